/*
 * Binds a Product to a home product card and routes its taps to a WishlistHelper. Each setter
 * stores its value, sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits under the lock and updates only the views whose inputs changed. The
 * product is also observed: a price change rebinds just the price text, and other field changes
 * count only when reported as a whole. The listener is read when a tap happens in onClick, not
 * bound into views.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.config.BR;
import app.config.DrawableIds;
import app.config.ViewIds;
import app.ui.listeners.ClickListener;
import app.order.WishlistHelper;

import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.ImageHelper;
import com.lorvilia.prestashopbasemodule.helper.ViewUtils;

public class HomeProductItemBindingImpl extends HomeProductItemBinding implements ClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the image layout's view id to slot 6 of the bindings array; the remaining slots are
     * located through layout tags.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(ViewIds.productImageLayout, 6);
    }
    /**
     * Dirty bits: 0x1 product, 0x2 listener, 0x8 image type, 0x10 selected, 0x20 product price,
     * 0x40 full rebind. All bits start set, and the constructor narrows them to 0x40.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout productInfoLayout;
    private final ImageView productImage;
    private final TextView nameText;
    private final TextView priceText;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;

    public HomeProductItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots cover the card, info layout, image, two texts, wishlist button and image
        // layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private HomeProductItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved so the product can be observed in slot 0.
        super(bindingComponent, root, 1
            , (CardView) bindings[0]
            , (RelativeLayout) bindings[6]
            , (ImageButton) bindings[5]
            );
        // The tags were only needed to locate the views, so they are cleared once the views are
        // mapped.
        this.cardView.setTag(null);
        this.productInfoLayout = (LinearLayout) bindings[1];
        this.productInfoLayout.setTag(null);
        this.productImage = (ImageView) bindings[2];
        this.productImage.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.priceText = (TextView) bindings[4];
        this.priceText.setTag(null);
        this.wishlistButton.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 let onClick tell an info layout tap from a wishlist tap.
        mCallback3 = new ClickListener(this, 1);
        mCallback4 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, replacing any pending bits with the full-rebind bit
            // that every view group in executeBindings tests.
            mDirtyFlags = 0x40L;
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
    public void setProduct(Product Product) {
        // Moves the observation in slot 0 to the new product, so change events from the old
        // product stop reaching onFieldChange.
        updateRegistration(0, Product);
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.product);
        super.requestRebind();
    }
    @Override
    public void setListener(WishlistHelper Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // The listener property is announced under the id BR.handler, and setVariable accepts it
        // under that same id.
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }
    @Override
    public void setImageType(ImageHelper.ImageType ImageType) {
        this.mImageType = ImageType;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.imageType);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.product == variableId) {
            setProduct((Product) variable);
        }
        else if (BR.handler == variableId) {
            setListener((WishlistHelper) variable);
        }
        else if (BR.selected == variableId) {
            // A null value here throws NullPointerException when it is unboxed to boolean.
            setSelected((Boolean) variable);
        }
        else if (BR.imageType == variableId) {
            setImageType((ImageHelper.ImageType) variable);
        }
        else {
            // An unknown id returns false so the caller can tell that the variable does not belong
            // to this layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeProduct((Product) object, fieldId);
    }
    private boolean onChangeProduct(Product Product, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.price) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Changes to any other product field return false and trigger no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the bits under the lock lets a setter called during binding
            // queue a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WishlistHelper listener = mListener;
        ImageHelper.ImageType imageType = mImageType;
        Product product = mProduct;
        boolean selected = mSelected;
        String productName = null;
        Drawable wishlistDrawable = null;
        int priceVisibility = 0;
        String productImageUrl = null;
        String productPrice = null;
        int wishlistButtonVisibility = 0;

        // 0x69 is the union of the product, image type, price and full-rebind bits, so product
        // values are read only when one of those has changed.
        if ((dirtyFlags & 0x69L) != 0) {
            if ((dirtyFlags & 0x41L) != 0) {
                String productStock = null;
                boolean productInWishList = false;
                if (product != null) {
                    productStock = product.getQuantity();
                    productName = product.getName();
                    productInWishList = product.isInWishlist();
                }
                if (productInWishList) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
                // A null quantity counts as in stock; only the exact string "0" hides the price.
                boolean productStockEqualsZero = productStock != null ? productStock.equals("0") : false;
                if (productStockEqualsZero) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
                wishlistDrawable = getDrawableFromResource(this.wishlistButton,
                        productInWishList ? DrawableIds.ic_vector_wishlist_added : DrawableIds.ic_vector_wishlist);
                // INVISIBLE, unlike GONE, keeps the price view's space in the layout.
                priceVisibility = productStockEqualsZero ? View.INVISIBLE : View.VISIBLE;
            }
            // The image URL is fetched even when only the image type changed, because loadImage
            // needs both values.
            if ((dirtyFlags & 0x49L) != 0 && product != null) {
                productImageUrl = product.getImageUrl();
            }
            if ((dirtyFlags & 0x61L) != 0 && product != null) {
                productPrice = product.getPrice();
            }
        }
        if ((dirtyFlags & 0x50L) != 0) {
            if (selected) {
                dirtyFlags |= 0x400L;
            } else {
                dirtyFlags |= 0x200L;
            }
            // GONE removes the wishlist button from the layout when the card is not selected.
            wishlistButtonVisibility = selected ? View.VISIBLE : View.GONE;
        }
        // Click listeners are attached only on a full rebind, because the callbacks never change.
        if ((dirtyFlags & 0x40L) != 0) {
            this.productInfoLayout.setOnClickListener(this.mCallback3);
            this.wishlistButton.setOnClickListener(this.mCallback4);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            ViewUtils.setWidthByType(this.productInfoLayout, imageType);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            ViewUtils.loadImage(this.productImage, productImageUrl, imageType, null);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, productName);
            this.priceText.setVisibility(priceVisibility);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.wishlistButton, wishlistDrawable);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.priceText, productPrice);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            this.wishlistButton.setVisibility(wishlistButtonVisibility);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Source 1, the info layout, opens the product list for the bound product; with no
        // listener set, the tap is ignored.
        if (sourceId == 1) {
            WishlistHelper listener = mListener;
            Product product = mProduct;
            if (listener != null) {
                listener.openProductList(product);
            }
        } else if (sourceId == 2) {
            WishlistHelper listener = mListener;
            Product product = mProduct;
            if (listener != null) {
                // The tapped view is passed along with the product, which is null if no product
                // was bound.
                listener.toggleWishlist(callbackArg_0, product);
            }
        }
    }
}
