/*
 * Fills a cart_product row from a Product: image, name, detail, price and quantity. It also sets
 * up a download button that is shown only for downloadable products and carries the product in its
 * tag. setProduct sets bit 0x1 and notifies observers, setCallback sets 0x2 and invalidateAll sets
 * 0x4, and each requests a rebind. executeBindings snapshots and clears the flags under the lock,
 * then refreshes the row when the product bit or the full-rebind bit is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.config.BR;
import app.order.OrderActions;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.ViewUtils;

/**
 * Binding for cart_product.
 */
public class CartProductBinding extends CartCustomizationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final Button downloadButton;
    private long mDirtyFlags = -1L;

    public CartProductBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root at 0, the eight parent views at 1 to 8 and the download button at 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CartProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (EditText) bindings[5]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[8]
            );
        this.productImage.setTag(null);
        this.nameText.setTag(null);
        this.attributesText.setTag(null);
        this.priceText.setTag(null);
        this.quantityInput.setTag(null);
        this.optionsLayout.setTag(null);
        this.customizationToggle.setTag(null);
        this.customizationLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The download button is kept in a private field rather than in the parent, so it is
        // reachable only inside this class.
        this.downloadButton = (Button) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the product is routed by id; a callback must be passed to setCallback directly.
        if (BR.product == variableId) {
            setProduct((Product) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProduct(Product product) {
        this.product = product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.product);
        super.requestRebind();
    }

    @Override
    public void setCallback(OrderActions callback) {
        this.callback = callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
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
        Product productValue = this.product;
        OrderActions callbackValue = this.callback;
        // Mask 0x5 is the product bit plus the full-rebind bit. After setProduct the flags hold
        // 0x1, or 0x5 before the first rebind, and either value ANDed with 0x5 is non-zero, so the
        // row refreshes.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null product the image and texts keep their old values, but the button's tag
            // and visibility below are still reset.
            if (productValue != null) {
                ViewUtils.loadImage(this.productImage, productValue.getImageUrl(), null, null);
                TextViewBindingAdapter.setText(this.nameText, productValue.getName());
                TextViewBindingAdapter.setText(this.attributesText, productValue.getDetail());
                TextViewBindingAdapter.setText(this.priceText, productValue.getPrice());
                TextViewBindingAdapter.setText(this.quantityInput, productValue.getQuantity());
            }
            // The order screen's onClickDownloadProduct reads the product from the tag.
            this.downloadButton.setTag(productValue);
            // The button is hidden unless a product exists and its isDownloadable returns true,
            // and GONE also removes the button's space from the layout.
            this.downloadButton.setVisibility(productValue != null && productValue.isDownloadable() ? View.VISIBLE : View.GONE);
        }
    }
}
