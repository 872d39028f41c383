/*
 * Listener the quantity input calls when its text changes: it reads the input's current text and
 * saves it as the bound product's return quantity, ignoring it while no product is bound.
 */
package app.ui.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.Product;

class RmaProductTextWatcher implements InverseBindingListener {
    final RmaProductItemBindingImpl binding;

    RmaProductTextWatcher(RmaProductItemBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        String quantity = TextViewBindingAdapter.getTextString(binding.quantityInput);
        Product product = binding.product;
        if (product != null) {
            product.setReturnQuantity(quantity);
        }
    }
}
