/*
 * Declares the binding for one wishlist card: a delete button and the card view, plus a Wishlist,
 * a WishlistManager handler and a map of extra strings, whose setters a subclass implements. The
 * inflate methods build the card from the wishlist item layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.config.LayoutIds;
import app.order.WishlistManager;
import com.lorvilia.prestashop_app.model.Wishlist;

import java.util.HashMap;

public abstract class WishlistItemBinding extends ViewDataBinding {
  public final ImageButton deleteButton;

  public final CardView cardView;

  protected Wishlist mWishlist;

  protected WishlistManager mHandler;

  /**
   * Extra key-value strings that the implementation hands unchanged to the handler when the card
   * is opened.
   */
  protected HashMap<String, String> mExtras;

  protected WishlistItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton deleteButton, CardView cardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.cardView = cardView;
  }

  public abstract void setWishlist(Wishlist wishlist);

  public abstract void setHandler(WishlistManager handler);

  public abstract void setExtras(HashMap<String, String> extras);

  public static WishlistItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  public static WishlistItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // The returned binding's root is added to root only when attachToRoot is true.
    return (WishlistItemBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.wishlist_item, root, attachToRoot, bindingComponent);
  }
}
