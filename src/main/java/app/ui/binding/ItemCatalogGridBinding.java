/*
 * Binds one product card of the catalog grid. It fills the name, price, image and wishlist icon
 * from a Product, sizes the card from an int variable and shows or hides the wishlist button from
 * a boolean. Each setter ORs its bit into mDirtyFlags and requests a rebind. executeBindings takes
 * and clears the bits under the lock and updates only the views whose bits are set, with 0x10
 * standing for all of them. Two ClickListener objects, with ids 1 and 2, route clicks to onClick,
 * which reads the current listener and product when the click happens.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.config.BR;
import app.config.DrawableIds;
import app.order.WishlistHelper;
import app.ui.listeners.ClickListener;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.ImageHelper;
import com.lorvilia.prestashopbasemodule.helper.ViewUtils;

/**
 * Binds one product card of the catalog grid. Clicks on the card open the product, the wishlist
 * button toggles it in the wishlist.
 */
public class ItemCatalogGridBinding extends CatalogItemBinding implements ClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The root card (slot 0) and slots 2 to 4 are private to this class. Slots 1 and 5 go to the
     * parent as container and wishlistButton.
     */
    private final CardView rootCard;
    private final ImageView productImage;
    private final TextView nameText;
    private final TextView priceText;
    /**
     * Id 1 is attached to the container and opens the product.
     */
    private final View.OnClickListener callback1;
    /**
     * Id 2 is attached to the wishlist button and toggles the wishlist.
     */
    private final View.OnClickListener callback2;
    // Bits: 0x1 mProduct, 0x2 mListener, 0x4 mSelected, 0x8 mPosition, 0x10 full rebind
    private long mDirtyFlags = -1L;

    public ItemCatalogGridBinding(DataBindingComponent bindingComponent, View root) {
        // Maps six slots, all found by tag, since no include table and no id table are passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemCatalogGridBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[1]
                , (ImageButton) bindings[5]);
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        this.container.setTag(null);
        this.productImage = (ImageView) bindings[2];
        this.productImage.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.priceText = (TextView) bindings[4];
        this.priceText.setTag(null);
        this.wishlistButton.setTag(null);
        setRootTag(root);
        callback1 = new ClickListener(this, 1);
        callback2 = new ClickListener(this, 2);
        // Called last, after both callbacks exist, because the first pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full rebind bit, which every mask in executeBindings includes.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.product == variableId) {
            setProduct((Product) variable);
        }
        else if (BR.handler == variableId) {
            // BR.handler maps to setListener, which takes a WishlistHelper.
            setListener((WishlistHelper) variable);
        }
        else if (BR.selected == variableId) {
            setSelected((Boolean) variable);
        }
        else if (BR.position == variableId) {
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProduct(Product product) {
        // The field is written outside the lock; only the dirty bit is guarded.
        this.mProduct = product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified before the rebind request, as in the other setters.
        notifyPropertyChanged(BR.product);
        super.requestRebind();
    }

    @Override
    public void setListener(WishlistHelper listener) {
        this.mListener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void setSelected(boolean selected) {
        this.mSelected = selected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }

    @Override
    public void setPosition(int position) {
        this.mPosition = position;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Product product = mProduct;
        String productName = null;
        String productPrice = null;
        String productImageUrl = null;
        boolean productInWishList = false;
        // 0x11 means the product bit or a full rebind. With a null product the defaults stay, so
        // the views get null text, a null image URL and the plain wishlist icon.
        if ((dirtyFlags & 0x11L) != 0 && product != null) {
            productName = product.getName();
            productPrice = product.getPrice();
            productImageUrl = product.getImageUrl();
            productInWishList = product.isInWishlist();
        }
        // Listeners are attached only on a full pass, because onClick reads mListener and mProduct
        // when a click happens.
        if ((dirtyFlags & 0x10L) != 0) {
            this.container.setOnClickListener(callback1);
            this.wishlistButton.setOnClickListener(callback2);
        }
        // The position is the cell width the adapter works out from the screen and column count.
        if ((dirtyFlags & 0x18L) != 0) {
            // Reached with bit 0x8 or 0x10. A product-only change (0x1) leaves the width as it
            // was.
            ViewUtils.setWidth(this.container, mPosition);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            ViewUtils.loadImage(this.productImage, productImageUrl, ImageHelper.ImageType.PRODUCT_GENERIC, null);
            TextViewBindingAdapter.setText(this.nameText, productName);
            TextViewBindingAdapter.setText(this.priceText, productPrice);
            // The icon comes from the same isInWishlist read. Since product fields are not
            // observed, a change to that flag shows only after setProduct or invalidateAll.
            ImageViewBindingAdapter.setImageDrawable(this.wishlistButton, getDrawableFromResource(this.wishlistButton,
                    productInWishList ? DrawableIds.ic_vector_wishlist_added : DrawableIds.ic_vector_wishlist));
        }
        // The wishlist button shows only in grid mode.
        if ((dirtyFlags & 0x14L) != 0) {
            // 0x14 is the selected bit or a full rebind. For example, setSelected(false) sets 0x4,
            // and the pass hides the button with GONE, which also frees its layout space.
            this.wishlistButton.setVisibility(mSelected ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Both are read at click time, so a listener or product set after binding is used without
        // a rebind.
        WishlistHelper listener = mListener;
        Product product = mProduct;
        if (listener != null) {
            // Any source id other than 1 is treated as the wishlist button, which is id 2.
            if (sourceId == 1) {
                listener.openProductList(product);
            } else {
                // Passes the clicked view along with the product. A null product is passed through
                // unchecked.
                listener.toggleWishlist(callbackArg_0, product);
            }
        }
    }
}
