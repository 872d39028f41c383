/*
 * Binds a Product to a tappable row with an image, title, detail text and a wishlist toggle
 * button, and reports row and button taps to a WishlistHelper. Setters store their value, mark a
 * dirty bit and request a rebind; executeBindings then updates only the views whose inputs
 * changed. The bits are product 0x1, handler 0x2, selected 0x4, product detail property 0x8 and
 * full refresh 0x10. The product is also observed, so its own change notifications mark bits
 * through onFieldChange.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.config.BR;
import app.config.DrawableIds;
import app.ui.listeners.ClickListener;
import app.order.WishlistHelper;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.ImageHelper;
import com.lorvilia.prestashopbasemodule.helper.ViewUtils;

public class ProductRowBindingImpl extends ProductRowBinding implements ClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout productContainer;
    private final android.widget.ImageView productImage;
    private final android.widget.TextView titleText;
    private final android.widget.TextView detailText;
    private final android.view.View.OnClickListener rowClickListener;
    private final android.view.View.OnClickListener buttonClickListener;
    // variables
    private long mDirtyFlags = -1L;

    public ProductRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Collects 6 views by index: 0 the container, 1 the product layout, 2 the image, 3 the
        // title, 4 the detail text and 5 the wishlist button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ProductRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for observing the product.
        super(bindingComponent, root, 1
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.ImageButton) bindings[5]
        );
        this.productContainer = (android.widget.LinearLayout) bindings[0];
        this.productContainer.setTag(null);
        this.productImage = (android.widget.ImageView) bindings[2];
        this.productImage.setTag(null);
        this.titleText = (android.widget.TextView) bindings[3];
        this.titleText.setTag(null);
        this.detailText = (android.widget.TextView) bindings[4];
        this.detailText.setTag(null);
        this.productLayout.setTag(null);
        this.wishlistButton.setTag(null);
        setRootTag(root);
        // listeners
        rowClickListener = new ClickListener(this, 1);
        // This listener reports sourceId 2 (wishlist toggle) to onClick; the row listener just
        // above reports 1 (open product).
        buttonClickListener = new ClickListener(this, 2);
        // Sets only 0x10. Every mask tested in executeBindings includes 0x10, so the first pass
        // binds all views and wires the listeners.
        invalidateAll();
    }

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
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.product == variableId) {
            setProduct((Product) variable);
        }
        else if (BR.handler == variableId) {
            // The handler variable id is applied through setListener.
            setListener((WishlistHelper) variable);
        }
        else if (BR.selected == variableId) {
            // The Boolean is unboxed, so passing null throws a NullPointerException.
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the product registered in setProduct.
                return onChangeProduct((Product) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProduct(Product Product, int fieldId) {
        // A whole-object change (_all) sets 0x1 and refreshes everything that depends on the
        // product. A detail-only change sets 0x8 and rebinds just the detail text. Any other
        // property id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.detail) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setProduct(Product Product) {
        // Moves the observer from the old product to the new one, or drops it for null, before
        // storing it, so the old product's notifications stop dirtying this row.
        updateRegistration(0, Product);
        this.product = Product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.product);
        super.requestRebind();
    }
    @Override
    public void setListener(WishlistHelper Handler) {
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.selected);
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
        java.lang.String productUrl = null;
        boolean productInWishlist = false;
        android.graphics.drawable.Drawable wishlistIcon = null;
        boolean stringProductQuantity0 = false;
        java.lang.String productTitle = null;
        int wishlistButtonVISIBLEProductQuantity0INVISIBLEVISIBLE = 0;
        java.lang.String productQuantity = null;
        com.lorvilia.prestashop_app.model.Product product = this.product;
        android.graphics.drawable.Drawable productInWishlistROOTdrawableIconVectorWishlistAddedROOTdrawableIconVectorWishlist = null;
        java.lang.String productDetail = null;
        WishlistHelper handlerLocal = this.handler;
        int wishlistButtonVISIBLEGONE = 0;
        boolean selectedLocal = this.selected;

        // 0x19 covers product, detail and full refresh. With only 0x8 set, the product fields are
        // not read, so quantity and icon stay null; those values are applied only under 0x11 and
        // never reach the views in that case.
        if ((dirtyFlags & 0x19L) != 0) {


            if ((dirtyFlags & 0x11L) != 0) {
                if (product != null) {
                    // read product.quantity
                    productQuantity = product.getQuantity();
                    // read product.url
                    productUrl = product.getImageUrl();
                    // read product.name
                    productTitle = product.getName();
                    // read product.inWishlist()
                    productInWishlist = product.isInWishlist();
                }
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if(productInWishlist) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // A null quantity counts as not "0". For example, "0" gives true, while "00" or "3"
            // gives false.
            if(productQuantity != null) {
                // read product.quantity.equals("0")
                stringProductQuantity0 = productQuantity.equals("0");
            }
            if ((dirtyFlags & 0x11L) != 0) {
                    if (stringProductQuantity0) {
                            dirtyFlags |= 0x400L;
                    } else {
                            dirtyFlags |= 0x200L;
                    }
            }
            // Picks the added icon when the product is in the wishlist and the plain icon
            // otherwise; a null product counts as not in the wishlist.
            if ((dirtyFlags & 0x11L) != 0) {
                    // read product.inWishlist() ? @drawable/ic_vector_wishlist_added : @drawable/ic_vector_wishlist
                    productInWishlistROOTdrawableIconVectorWishlistAddedROOTdrawableIconVectorWishlist = (productInWishlist) ? ViewDataBinding.getDrawableFromResource(wishlistButton, DrawableIds.ic_vector_wishlist_added) : ViewDataBinding.getDrawableFromResource(wishlistButton, DrawableIds.ic_vector_wishlist);
            }
            wishlistIcon = productInWishlistROOTdrawableIconVectorWishlistAddedROOTdrawableIconVectorWishlist;
            // The detail is read on every 0x19 pass, including detail-only changes.
            if(product != null) {
                // read product.detail
                productDetail = product.getDetail();
            }
        }
        // read selected ? View.VISIBLE : View.GONE
        if ((dirtyFlags & 0x14L) != 0) {
                if ((dirtyFlags & 0x14L) != 0) {
                    // Selected shows the wishlist button; unselected uses GONE, so the button also
                    // takes no space in the layout.
                    if(selectedLocal) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // read selected ? View.VISIBLE : View.GONE
                wishlistButtonVISIBLEGONE = ((selectedLocal) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Quantity "0" hides the detail text with INVISIBLE, keeping its space. Any other
        // quantity, or none, shows it.
        if ((dirtyFlags & 0x11L) != 0) {
            // read product.quantity.equals("0") ? View.INVISIBLE : View.VISIBLE
            wishlistButtonVISIBLEProductQuantity0INVISIBLEVISIBLE = ((stringProductQuantity0) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // Listeners and the tiny-product width are set once, on the full refresh, since none of
        // them depends on a variable.
        if ((dirtyFlags & 0x10L) != 0) {
            this.productContainer.setOnClickListener(rowClickListener);
            ViewUtils.setWidthByType(this.productLayout, ImageHelper.ImageType.PRODUCT_TINY);
            this.wishlistButton.setOnClickListener(buttonClickListener);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            ViewUtils.loadImage(this.productImage, productUrl, ImageHelper.ImageType.PRODUCT_TINY, null);
            TextViewBindingAdapter.setText(this.titleText, productTitle);
            this.detailText.setVisibility(wishlistButtonVISIBLEProductQuantity0INVISIBLEVISIBLE);
            ImageViewBindingAdapter.setImageDrawable(this.wishlistButton, wishlistIcon);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.detailText, productDetail);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.wishlistButton.setVisibility(wishlistButtonVISIBLEGONE);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Both cases copy handler and product into locals at tap time, so the latest values are
        // used. A null handler makes either tap do nothing, while a null product is passed
        // through.
        switch(sourceId) {
            case 1: {
				// localize variables for thread safety
				// handler
				WishlistHelper handler = this.handler;
				// product
				com.lorvilia.prestashop_app.model.Product product = this.product;
				// handler != null
				boolean handlerJavaLangObjectNull = false;


				handlerJavaLangObjectNull = (handler) != (null);
				if (handlerJavaLangObjectNull) {




                    handler.openProductList(product);
                }
                break;
            }
            case 2: {
				// localize variables for thread safety
				// product
				com.lorvilia.prestashop_app.model.Product product = this.product;
				// handler
				WishlistHelper handler = this.handler;
				// handler != null
				boolean handlerJavaLangObjectNull = false;


				handlerJavaLangObjectNull = (handler) != (null);
				if (handlerJavaLangObjectNull) {




                    // The tapped button view is passed along with the product.
                    handler.toggleWishlist(callbackArg_0, product);
                }
                break;
            }
        }
    }

}
