/*
 * Shows one wishlist as a card with its name, a default-wishlist badge, creation date and product
 * count, and sends card, badge and delete taps to a WishlistManager. Setters store a value, set a
 * dirty bit and request a rebind: handler 0x1, wishlist 0x2, extras 0x4, full refresh 0x8.
 * executeBindings takes and clears the bits and rebuilds the card's text only when the wishlist or
 * full-refresh bit is set (mask 0xa). Handler and extras are used only in onClick, so setting them
 * updates no view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.config.BR;
import app.config.ColorIds;
import app.config.DrawableIds;
import app.config.StringIds;
import app.ui.listeners.ClickListener;
import app.order.WishlistManager;
import com.lorvilia.prestashop_app.model.Wishlist;

import java.util.HashMap;

public class WishlistItemBindingImpl extends WishlistItemBinding implements ClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.view.View.OnClickListener mboundView21;
    private final android.view.View.OnClickListener mboundView3;
    private final android.view.View.OnClickListener mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    public WishlistItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Collects 6 views by index: 0 the card, 1 the name, 2 the default badge, 3 the delete
        // button, 4 the creation text and 5 the count text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WishlistItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing here is observed for property changes, so
        // onFieldChange never has work to do.
        super(bindingComponent, root, 0
                , (android.widget.ImageButton) bindings[3]
                , (androidx.cardview.widget.CardView) bindings[0]
        );
        this.deleteButton.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.cardView.setTag(null);
        setRootTag(root);
        // listeners
        mboundView21 = new ClickListener(this, 2);
        // The second argument is the sourceId onClick receives: 1 for the card, 2 for the default
        // badge (line above) and 3 for the delete button.
        mboundView3 = new ClickListener(this, 3);
        mboundView0 = new ClickListener(this, 1);
        // Sets only 0x8, which both the 0xa and 0x8 tests include, so the first pass fills the
        // text and attaches all three listeners.
        invalidateAll();
    }

    /**
     * True while any dirty bit waits for executeBindings, including the full-refresh bit set in
     * the constructor.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Returns false for a variable id this layout does not declare, so callers can tell the value
     * was not applied.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.wishlist == variableId) {
            setWishlist((Wishlist) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((WishlistManager) variable);
        }
        else if (BR.extras == variableId) {
            // Generic types are erased, so the cast checks only that the value is a HashMap, not
            // its key and value types.
            setExtras((HashMap<String, String>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setWishlist(Wishlist Wishlist) {
        this.mWishlist = Wishlist;
        synchronized(this) {
            // Bit 0x2 rebuilds every text view and the badge style on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.wishlist);
        super.requestRebind();
    }
    @Override
    public void setHandler(WishlistManager Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 is in no view mask, so a new handler affects only later taps; the same holds
            // for extras and bit 0x4.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setExtras(HashMap<String, String> Extras) {
        this.mExtras = Extras;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.extras);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter called while binding runs sets fresh bits
        // for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WishlistManager handler = this.mHandler;
        java.lang.String wishlistName = null;
        com.lorvilia.prestashop_app.model.Wishlist wishlist = this.mWishlist;
        int mboundView2Androidcolor7f03004fAndroidcolor7f03004dWishlistIsDefault1Androidcolor7f030041QUANTITYINT = 0;
        java.util.HashMap<String, String> extras = this.mExtras;
        java.lang.String ANDROIDSTRINGwishlistCreated = null;
        java.lang.String wishlistDefault = null;
        boolean wishlistIsDefault1 = false;
        int wishlistProductCount = 0;
        android.graphics.drawable.Drawable mboundView2AndroidDrawableRoundedStrokeAccentAndroidDrawableRoundedCornerAccent = null;
        java.lang.String wishlistDateAdd = null;
        java.lang.String ANDROIDSTRINGwishlistNoOfProductsQUANTITY = null;
        java.lang.String ANDROIDSTRINGsetDefaultWishlistDEFAULTANDROIDSTRINGdefaultWishlist = null;

        if ((dirtyFlags & 0xaL) != 0) {

            // With a null wishlist, the name and date stay null, the count stays 0 and the card is
            // treated as not default.
            if (wishlist != null) {
                    // read wishlist.name
                    wishlistName = wishlist.getName();
                    // read wishlist.default_
                    wishlistDefault = wishlist.getIsDefault();
                    // read wishlist.dateAdd
                    wishlistDateAdd = wishlist.getDateAdd();
                    // read wishlist.productCount
                    wishlistProductCount = wishlist.getProductCount();
                }
            // Only the exact string "1" marks the default wishlist. For example, "1" is default,
            // while "0", "true" or null are not.
            if (wishlistDefault != null) {
                    // read wishlist.default_.equals("1")
                    wishlistIsDefault1 = wishlistDefault.equals("1");
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if(wishlistIsDefault1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if(wishlistIsDefault1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if(wishlistIsDefault1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // The default wishlist gets the secondary_text color, the rounded_corner_accent
            // background and the default_wishlist label. Any other wishlist gets grey, the
            // rounded_stroke_accent background and the set_default_wishlist label.
            if ((dirtyFlags & 0xaL) != 0) {
                    // read wishlist.default_.equals("1") ? @color/secondary_text : @color/grey
                    mboundView2Androidcolor7f03004fAndroidcolor7f03004dWishlistIsDefault1Androidcolor7f030041QUANTITYINT = ViewDataBinding.getColorFromResource(mboundView2, (wishlistIsDefault1) ? (ColorIds.secondary_text) : (ColorIds.grey));
            }
            if ((dirtyFlags & 0xaL) != 0) {
                    // read wishlist.default_.equals("1") ? @drawable/rounded_corner_accent : @drawable/rounded_stroke_accent
                    mboundView2AndroidDrawableRoundedStrokeAccentAndroidDrawableRoundedCornerAccent = ((wishlistIsDefault1) ? (ViewDataBinding.getDrawableFromResource(mboundView2, DrawableIds.rounded_corner_accent)) : (ViewDataBinding.getDrawableFromResource(mboundView2, DrawableIds.rounded_stroke_accent)));
            }
            if ((dirtyFlags & 0xaL) != 0) {
                    // read wishlist.default_.equals("1") ? @string/default_wishlist : @string/set_default_wishlist
                    ANDROIDSTRINGsetDefaultWishlistDEFAULTANDROIDSTRINGdefaultWishlist = ((wishlistIsDefault1) ? (mboundView2.getResources().getString(StringIds.default_wishlist)) : (mboundView2.getResources().getString(StringIds.set_default_wishlist)));
            }
            if ((dirtyFlags & 0xaL) != 0) {
                    // Formats the creation text by passing dateAdd as the argument of the
                    // wishlist_created string.
                    ANDROIDSTRINGwishlistCreated = mboundView4.getResources().getString(StringIds.wishlist_created, wishlistDateAdd);
            }
            // Chooses the plural form of wishlist_no_of_products for the current locale from the
            // count and also inserts the count. For example, in English a count of 1 uses the one
            // form, while 0 or 5 use the other form.
            if ((dirtyFlags & 0xaL) != 0) {
                    mboundView5.getResources().getQuantityString(StringIds.wishlist_no_of_products, wishlistProductCount, Integer.valueOf(wishlistProductCount));
                    ANDROIDSTRINGwishlistNoOfProductsQUANTITY = mboundView5.getResources().getQuantityString(StringIds.wishlist_no_of_products, wishlistProductCount, Integer.valueOf(wishlistProductCount));
            }
        }
        // Listeners are attached once, on the full refresh, because onClick reads handler and
        // wishlist at tap time rather than capturing them.
        if ((dirtyFlags & 0x8L) != 0) {
            this.deleteButton.setOnClickListener(mboundView3);
            this.mboundView2.setOnClickListener(mboundView21);
            this.cardView.setOnClickListener(mboundView0);
        }
        // All text, background and color updates run together whenever the wishlist bit or the
        // full-refresh bit is set.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, wishlistName);
            ViewBindingAdapter.setBackground(this.mboundView2, mboundView2AndroidDrawableRoundedStrokeAccentAndroidDrawableRoundedCornerAccent);
            TextViewBindingAdapter.setText(mboundView2, ANDROIDSTRINGsetDefaultWishlistDEFAULTANDROIDSTRINGdefaultWishlist);
            this.mboundView2.setTextColor(mboundView2Androidcolor7f03004fAndroidcolor7f03004dWishlistIsDefault1Androidcolor7f030041QUANTITYINT);
            TextViewBindingAdapter.setText(this.mboundView4, ANDROIDSTRINGwishlistCreated);
            TextViewBindingAdapter.setText(this.mboundView5, ANDROIDSTRINGwishlistNoOfProductsQUANTITY);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            // Opening the card needs both a handler and a wishlist. It then passes the wishlist id
            // along with the extras map, which may be null.
            case 1: {
				// localize variables for thread safety
				// handler
				WishlistManager handler = this.mHandler;
				// wishlist
				com.lorvilia.prestashop_app.model.Wishlist wishlist = this.mWishlist;
				// extras
				java.util.HashMap<String, String> extras = this.mExtras;
				// handler != null
				boolean handlerJavaLangObjectNull = false;
				// wishlist != null
				boolean wishlistJavaLangObjectNull = false;


				handlerJavaLangObjectNull = (handler) != (null);
				if (handlerJavaLangObjectNull) {
					wishlistJavaLangObjectNull = (wishlist) != (null);
				}
				if (handlerJavaLangObjectNull) {
					if (wishlistJavaLangObjectNull) {



                    handler.openWishlistDetail(wishlist.getId(), extras);
					}
				}
                break;
            }
            // Only the handler must be present; the wishlist is passed as it is, so it may be
            // null.
            case 2: {
				// localize variables for thread safety
				// handler
				WishlistManager handler = this.mHandler;
				// wishlist
				com.lorvilia.prestashop_app.model.Wishlist wishlist = this.mWishlist;
				// handler != null
				boolean handlerJavaLangObjectNull = false;


				handlerJavaLangObjectNull = (handler) != (null);
				if (handlerJavaLangObjectNull) {




                    handler.confirmSetDefault(wishlist);
                }
                break;
            }
            // Delete, like opening, needs both a handler and a wishlist, and passes only the
            // wishlist id.
            case 3: {
				// localize variables for thread safety
				// handler
				WishlistManager handler = this.mHandler;
				// wishlist != null
				boolean wishlistJavaLangObjectNull = false;
				// wishlist
				com.lorvilia.prestashop_app.model.Wishlist wishlist = this.mWishlist;
				// handler != null
				boolean handlerJavaLangObjectNull = false;


				handlerJavaLangObjectNull = (handler) != (null);
				if (handlerJavaLangObjectNull) {
					wishlistJavaLangObjectNull = (wishlist) != (null);
				}
				if (handlerJavaLangObjectNull) {
					if (wishlistJavaLangObjectNull) {



                    handler.confirmDelete(wishlist.getId());
					}
				}
                break;
            }
        }
    }

}
