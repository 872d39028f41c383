/*
 * Declares the typed view binding for a home screen product card. It exposes the card, the image
 * layout and the wishlist button, and holds the product, wishlist handler, selection flag and
 * image type that the implementation binds into the views. Inflation goes through the data binding
 * library with the home_product_item layout, and the implementation's setters each schedule a
 * rebind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.config.LayoutIds;
import app.order.WishlistHelper;

import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.ImageHelper;

public abstract class HomeProductItemBinding extends ViewDataBinding {
  public final CardView cardView;

  public final RelativeLayout productImageLayout;

  public final ImageButton wishlistButton;

  protected Product mProduct;

  protected WishlistHelper mListener;

  protected boolean mSelected;

  /**
   * The implementation uses this image type both to size the info layout and to load the product
   * image.
   */
  protected ImageHelper.ImageType mImageType;

  protected HomeProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, RelativeLayout productImageLayout, ImageButton wishlistButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.productImageLayout = productImageLayout;
    this.wishlistButton = wishlistButton;
  }

  public abstract void setProduct(Product product);

  public abstract void setListener(WishlistHelper listener);

  public abstract void setSelected(boolean selected);

  public abstract void setImageType(ImageHelper.ImageType imageType);

  public static HomeProductItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so both inflate overloads produce the same binding type.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeProductItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (HomeProductItemBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.home_product_item, root, attachToRoot, component);
  }
}
