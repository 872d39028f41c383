/*
 * Holds the views and variables for the add-wishlist layout: a title, a name input and a create
 * button, plus a wishlist name and a WishlistManager handler. Concrete subclasses implement the
 * setters and apply these values to the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.config.LayoutIds;
import app.order.WishlistManager;
import com.google.android.material.button.MaterialButton;

public abstract class AddWishlistBinding extends ViewDataBinding {
  public final TextView titleText;

  public final MaterialButton createButton;

  public final EditText nameInput;

  protected String mWishlistName;

  protected WishlistManager mHandler;

  protected AddWishlistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, MaterialButton createButton, EditText nameInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.createButton = createButton;
    this.nameInput = nameInput;
  }

  public abstract void setWishlistName(String wishlistName);

  public abstract void setHandler(WishlistManager handler);

  @Deprecated
  public static AddWishlistBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return (AddWishlistBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.add_new_wishlist, null, false, bindingComponent);
  }
}
