/*
 * Reads the reason input's current text and stores it through setDescription, which marks the
 * description dirty and requests a rebind.
 */
package app.ui.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

// Two-way binding of the reason field: writes the edited text back into the description variable.
class ReasonTextWatcher implements InverseBindingListener {
    final ReasonDialogboxBindingImpl binding;

    ReasonTextWatcher(ReasonDialogboxBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        // getTextString turns the EditText's text into a String for the description field.
        String nullableToString = TextViewBindingAdapter.getTextString(this.binding.reasonInput);
        ReasonDialogboxBindingImpl target = this.binding;
        String str = target.description;
        if (target != null) {
            target.setDescription(nullableToString);
        }
    }
}
