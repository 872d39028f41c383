/*
 * Declares the binding for one product card in a wishlist. It holds image, name, price, stock and
 * detail text, a quantity input with a save button, a priority spinner, add-to-cart and delete
 * buttons, plus a Product and a WishlistProductHandler whose setters a subclass implements. Edits
 * in the quantity input flow back into the product through ProductQuantityWatcher, which reads
 * mProduct, so that field must hold the product currently shown. The inflate methods build the
 * card from the wishlist product layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.config.LayoutIds;
import app.order.WishlistProductHandler;
import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.model.Product;

public abstract class WishlistProductItemBinding extends ViewDataBinding {
  public final CardView cardView;

  public final ImageButton deleteButton;

  public final ImageView productImage;

  public final MaterialButton addToCartButton;

  /**
   * Its text is copied into mProduct's quantity as a string each time ProductQuantityWatcher is
   * told of a change.
   */
  public final EditText quantityInput;

  public final MaterialButton saveButton;

  public final Spinner prioritySpinner;

  public final TextView nameText;

  public final TextView priceText;

  public final TextView stockText;

  public final TextView detailText;

  protected Product mProduct;

  protected WishlistProductHandler mHandler;

  protected WishlistProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageButton deleteButton, ImageView productImage,
      MaterialButton addToCartButton, EditText quantityInput, MaterialButton saveButton,
      Spinner prioritySpinner, TextView nameText, TextView priceText, TextView stockText,
      TextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.deleteButton = deleteButton;
    this.productImage = productImage;
    this.addToCartButton = addToCartButton;
    this.quantityInput = quantityInput;
    this.saveButton = saveButton;
    this.prioritySpinner = prioritySpinner;
    this.nameText = nameText;
    this.priceText = priceText;
    this.stockText = stockText;
    this.detailText = detailText;
  }

  public abstract void setProduct(Product product);

  public abstract void setHandler(WishlistProductHandler handler);

  public static WishlistProductItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil; the four-argument form lets a
    // caller pass a different one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  public static WishlistProductItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (WishlistProductItemBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.wishlist_product_item, root, attachToRoot, bindingComponent);
  }
}
