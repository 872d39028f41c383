/*
 * Declares the typed view binding for a catalog grid item. It exposes the container layout and the
 * wishlist button, and holds the product, wishlist handler, selection flag and position for a
 * concrete binding to apply to views. Inflation goes through the data binding library with the
 * item_catalog_grid layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.config.LayoutIds;
import app.order.WishlistHelper;

import com.lorvilia.prestashop_app.model.Product;

public abstract class CatalogItemBinding extends ViewDataBinding {
  public final RelativeLayout container;

  public final ImageButton wishlistButton;

  protected Product mProduct;

  protected WishlistHelper mListener;

  protected boolean mSelected;

  protected int mPosition;

  protected CatalogItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, ImageButton wishlistButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.wishlistButton = wishlistButton;
  }

  public abstract void setProduct(Product product);

  public abstract void setListener(WishlistHelper listener);

  public abstract void setSelected(boolean selected);

  public abstract void setPosition(int position);

  /**
   * Passes DataBindingUtil's default component, so callers that have no component of their own
   * need not supply one.
   */
  public static CatalogItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CatalogItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds because inflateInternal returns the binding built for the item_catalog_grid
    // layout.
    return (CatalogItemBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.item_catalog_grid, root, attachToRoot, component);
  }
}
