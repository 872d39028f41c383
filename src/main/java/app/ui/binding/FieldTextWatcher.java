/*
 * Two-way binding listener: when the watched view changes, it reads the text of the binding's
 * stockText view and stores it on the bound product through setShareText.
 */
package app.ui.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.Product;

class FieldTextWatcher implements InverseBindingListener {
    final ActivityProductBindingImpl binding;

    FieldTextWatcher(ActivityProductBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        String value = TextViewBindingAdapter.getTextString(binding.stockText);
        Product item = binding.item;
        // With no product bound, the typed text is dropped.
        if (item != null) {
            item.setShareText(value);
        }
    }
}
