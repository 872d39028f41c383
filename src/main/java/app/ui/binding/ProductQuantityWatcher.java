/*
 * Copies edits in the quantity input back into the bound Product, the reverse direction of data
 * binding for a wishlist product card.
 */
package app.ui.binding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.Product;

class ProductQuantityWatcher implements InverseBindingListener {
  final WishlistProductItemBindingImpl binding;

  ProductQuantityWatcher(WishlistProductItemBindingImpl b) {
    this.binding = b;
  }

  @Override
  public void onChange() {
    String quantityString = TextViewBindingAdapter.getTextString(this.binding.quantityInput);
    Product product = this.binding.mProduct;
    // With no product bound, the typed text is dropped.
    if ((product) != (null)) {
      product.setQuantity(quantityString);
    }
  }
}
