/*
 * Shows one cart product and forwards a tap on the whole row to a CartClickHandler. The setters
 * store the product or handler, set a dirty bit and request a rebind. executeBindings copies and
 * clears the bits under the lock, then rewrites the image and three texts when the product changed
 * or a full rebind is pending. The click listener is attached only on the full rebind and reads
 * the current handler and product at tap time, so replacing either needs no reattachment.
 */
package com.lansalor.prestashopmarketplace.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.config.BR;
import com.lansalor.prestashopmarketplace.handler.CartClickHandler;
import com.lansalor.prestashopmarketplace.ui.listener.ActionClickListener;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.ViewUtils;
import com.safecert.shopez1.R;

/**
 * Binds one cart product: image, name, price and quantity, with the toggle and container of its
 * customizations. A click hands the product to the CartClickHandler.
 */
public class CartBinding extends ViewDataBinding implements ActionClickListener.ActionListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final ImageView productImage;
    private final TextView nameText;
    private final TextView priceText;
    private final TextView quantityText;
    /**
     * Public and never written by executeBindings, so code that shows customizations drives the
     * toggle and container itself.
     */
    public final TextView expandToggle;
    public final LinearLayout customizationLayout;
    protected Product product;
    protected CartClickHandler handler;
    /**
     * Built once in the constructor and reused. Its id 1 is not checked by onClick, which has a
     * single target.
     */
    private final View.OnClickListener callback1;
    // Bits: 0x1 product, 0x2 handler, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public CartBinding(DataBindingComponent bindingComponent, View root) {
        // The seven slots are, in order, root, image, name, price, quantity, toggle and
        // customization container. The casts below rely on that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.productImage = (ImageView) bindings[1];
        this.productImage.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.priceText = (TextView) bindings[3];
        this.priceText.setTag(null);
        this.quantityText = (TextView) bindings[4];
        this.quantityText.setTag(null);
        this.expandToggle = (TextView) bindings[5];
        this.expandToggle.setTag(null);
        this.customizationLayout = (LinearLayout) bindings[6];
        this.customizationLayout.setTag(null);
        setRootTag(root);
        callback1 = new ActionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The field starts at -1, and this call from the constructor narrows it to 0x4. That
            // bit alone covers both the view writes and the listener setup.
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
    public boolean setVariable(int variableId, Object variable) {
        // Routes the generic variable ids to the typed setters. Any other id returns false and
        // changes nothing.
        boolean variableSet = true;
        if (BR.product == variableId) {
            setProduct((Product) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((CartClickHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setProduct(Product product) {
        this.product = product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.product);
        super.requestRebind();
    }

    public void setHandler(CartClickHandler handler) {
        this.handler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        // The 0x2 bit is never tested on its own in executeBindings, so a new handler rewrites no
        // view. The next tap picks it up.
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
        Product product = this.product;
        String productImageUrl = null;
        String productName = null;
        String productPrice = null;
        String productQuantity = null;
        // 0x5 joins product (0x1) and full rebind (0x4). After setHandler alone the flags are 0x2,
        // and 0x2 & 0x5 is 0, so the views keep their content.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null product passes null for the image URL and for all three texts.
            if (product != null) {
                productImageUrl = product.getImageUrl();
                productName = product.getName();
                productPrice = product.getPrice();
                productQuantity = product.getQuantity();
            }
            ViewUtils.loadImage(this.productImage, productImageUrl, null, null);
            TextViewBindingAdapter.setText(this.nameText, productName);
            TextViewBindingAdapter.setText(this.priceText, productPrice);
            TextViewBindingAdapter.setText(this.quantityText, productQuantity);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Reached only on the full rebind, so later product or handler changes leave the
            // listener as it is.
            this.rootLayout.setOnClickListener(callback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        CartClickHandler handler = this.handler;
        // With no handler the tap is dropped. The product is passed as it stands, even if null.
        if (handler != null) {
            handler.handleModel(this.product);
        }
    }

    public static CartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component to the overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (CartBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cart, root, attachToRoot, component);
    }
}
