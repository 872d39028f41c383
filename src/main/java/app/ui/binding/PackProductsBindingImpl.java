/*
 * Shows one product on a card: image, name, rating, quantity, price, stock and description.
 * setProduct observes the new product and marks it dirty, while property notifications from that
 * product arrive through onFieldChange and set narrower bits for price, stock or description.
 * executeBindings then reads only the getters needed for the set bits and writes only the affected
 * views, so a price change rewrites only the price text. The constructor's invalidateAll forces
 * one full pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.ImageHelper;
import com.lorvilia.prestashopbasemodule.helper.ViewUtils;

import app.config.BR;
import app.config.StringIds;
import app.config.ViewIds;

public class PackProductsBindingImpl extends PackProductsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the products container has an id entry, at slot 9; slot 0 is the card and slots 1
        // to 8 are the bound views mapBindings fills without an id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.list, 9);
    }
    private final ImageView productImage;
    private final TextView nameText;
    private final RatingBar ratingBar;
    private final TextView priceText;
    private final TextView quantityText;
    private final LinearLayout stockLayout;
    private final TextView descriptionText;
    private final TextView stockText;

    /**
     * Bits: 0x1 product replaced or whole object changed, 0x2 price, 0x4 stock, 0x8 description,
     * 0x10 full invalidate. All bits are set until invalidateAll in the constructor assigns 0x10.
     */
    private long mDirtyFlags = -1L;

    public PackProductsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private PackProductsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[9]
            , (CardView) bindings[0]
            );
        this.productImage = (ImageView) bindings[1];
        this.productImage.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.ratingBar = (RatingBar) bindings[3];
        this.ratingBar.setTag(null);
        this.priceText = (TextView) bindings[4];
        this.priceText.setTag(null);
        this.quantityText = (TextView) bindings[5];
        this.quantityText.setTag(null);
        this.stockLayout = (LinearLayout) bindings[6];
        this.stockLayout.setTag(null);
        this.descriptionText = (TextView) bindings[7];
        this.descriptionText.setTag(null);
        this.stockText = (TextView) bindings[8];
        this.stockText.setTag(null);
        this.card.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeProduct(Product product, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.price) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.stock) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.description) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setProduct(Product product) {
        // Moves the observer in slot 0 from the previous product to this one, so later property
        // notifications come from the current object.
        updateRegistration(0, product);
        this.product = product;
        synchronized(this) {
            // 0x1 is part of every mask in executeBindings, so a new product refreshes all views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.product);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.product == variableId) {
            setProduct((Product) variable);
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
                return onChangeProduct((Product) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a notification arriving mid-pass sets bits for
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final Product product = this.product;
        java.lang.String productImageUrl = null;
        java.lang.String productName = null;
        java.lang.String productQuantity = null;
        java.lang.String productQuantityText = null;
        boolean hasRating = false;
        java.lang.String productPrice = null;
        float productRating = 0.0f;
        java.lang.String productStock = null;
        boolean productStockEqualsZero = false;
        int ratingBarVisibility = 0;
        int stockLayoutVisibility = 0;
        java.lang.String productDescription = null;

        // 0x1f covers all five state bits, and each inner mask adds 0x1 and 0x10 to its own bit so
        // a new product or full invalidate also reaches it. Example: a price notification gives
        // 0x2, which matches only 0x13.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x11L) != 0) {

                    // With a null product these stay null and the rating stays 0, so the rating
                    // bar ends up INVISIBLE.
                    if (product != null) {
                        // read product.imageUrl
                        productImageUrl = product.getImageUrl();
                        // read product.name
                        productName = product.getName();
                        // read product.rating
                        productRating = product.getRating();
                        // read product.quantity
                        productQuantity = product.getQuantity();
                    }

                    // read product.rating > 0f
                    hasRating = (productRating) > (0f);

                    // The quantity is formatted into the StringIds.quantity resource, and a null
                    // quantity is passed in as it is.
                    productQuantityText = this.quantityText.getResources().getString(StringIds.quantity, productQuantity);
                if((dirtyFlags & 0x11L) != 0) {
                    if(hasRating) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // read product.rating > 0f ? View.VISIBLE : View.INVISIBLE
                    ratingBarVisibility = ((hasRating) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }

            if (((dirtyFlags & 0x13L) != 0)) {

                    if (product != null) {
                        // read product.price
                        productPrice = product.getPrice();
                    }
            }

            // A stock notification re-reads getQuantity, the same value quantityText shows, but
            // here only stockText and stockLayout change; quantityText refreshes only under 0x11.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (product != null) {
                        // read product.quantity
                        productStock = product.getQuantity();
                    }

                    // read product.quantity.equals("0")
                    productStockEqualsZero = ((productStock)!=null) ? (productStock.equals("0")) : false;
                if((dirtyFlags & 0x15L) != 0) {
                    if(productStockEqualsZero) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read product.quantity.equals("0") ? View.INVISIBLE : View.VISIBLE
                    stockLayoutVisibility = ((productStockEqualsZero) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }

            if ((dirtyFlags & 0x19L) != 0) {

                    if (product != null) {
                        // read product.description
                        productDescription = product.getDescription();
                    }
            }
        }

        if ((dirtyFlags & 0x11L) != 0) {

            // All five writes in this group share mask 0x11, so they refresh together on a new
            // product or a full invalidate.
            ViewUtils.loadImage(this.productImage, productImageUrl, ImageHelper.ImageType.PRODUCT_GENERIC, null);
            TextViewBindingAdapter.setText(this.nameText, productName);
            RatingBarBindingAdapter.setRating(this.ratingBar, productRating);
            this.ratingBar.setVisibility(ratingBarVisibility);
            TextViewBindingAdapter.setText(this.quantityText, productQuantityText);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            TextViewBindingAdapter.setText(this.priceText, productPrice);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.stockLayout.setVisibility(stockLayoutVisibility);
            TextViewBindingAdapter.setText(this.stockText, productStock);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.descriptionText, productDescription);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // There are no included bindings, so only this binding's own bits count.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x10, clearing other bits; every mask includes 0x10, so the next pass
            // rewrites all views.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
}
