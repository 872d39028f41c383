package app.ui.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

// Two-way binding of the search field: writes the edited text back into the description variable.
class VoucherCodeWatcher implements InverseBindingListener {
    final ProductDataBindingImpl binding;

    VoucherCodeWatcher(ProductDataBindingImpl ProductDataBindingImpl) {
        this.binding = ProductDataBindingImpl;
    }

    @Override
    public void onChange() {
        String nullableToString = TextViewBindingAdapter.getTextString(this.binding.searchInput);
        ProductDataBindingImpl viewModel = this.binding;
        String str = viewModel.description;
        if (viewModel != null) {
            viewModel.setDescription(nullableToString);
        }
    }
}
