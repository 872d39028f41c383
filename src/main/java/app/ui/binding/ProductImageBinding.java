/*
 * Binds one product image to an ImageView inside a RelativeLayout and sends clicks to a
 * ProductImageActions handler. The setters record dirty bits under a lock and request a rebind.
 * executeBindings takes and clears those bits, attaches the click listener on a full rebind and
 * reloads the image when the item or full-rebind bit is set. Clicks come back through a
 * ClickListener to onClick, which reads the handler and item as they are at click time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.config.BR;
import app.ui.listeners.ClickListener;
import app.order.ProductImageActions;
import com.lorvilia.prestashop_app.model.ProductImage;
import com.lorvilia.prestashopbasemodule.helper.ViewUtils;

public class ProductImageBinding extends ImageListItemBinding implements ClickListener.Callback {
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds =
            null;
    private final RelativeLayout rootLayout;
    private final View.OnClickListener onClickListener;
    // Bits: 0x1 handler, 0x2 item, 0x4 full rebind
    private long mDirtyFlags;
    public ProductImageBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers the 2 views of the layout into an array: index 0 is the root
        // RelativeLayout and index 1 is the ImageView, which the private constructor casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ProductImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
        );
        this.mDirtyFlags = -1;
        this.image.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The id 1 comes back as sourceId in onClick, which ignores it because there is only one
        // listener.
        this.onClickListener = new ClickListener(this, 1);
        // This replaces the initial -1 with only the full-rebind bit, so the first executeBindings
        // attaches the listener and loads the image.
        invalidateAll();
    }
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        ProductImageActions handler = this.handler;
        ProductImage item = this.item;
        boolean handlerNonNull = false;
        // Only the handler is checked, so a null item is still passed to onImageClick.
        handlerNonNull = handler != null;
        if (handlerNonNull) {
            handler.onImageClick(item);}
    }
    @Override
    public void setItem(ProductImage item) {
        // The field is written outside the lock; only the dirty-bit update is synchronized.
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.image);
        super.requestRebind();
    }
    @Override
    public void setHandler(ProductImageActions handler) {
        this.handler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.image == variableId) {
            setItem((ProductImage) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((ProductImageActions) variable);
        }
        else {
            // Returning false for an unknown id tells the caller that this binding did not take
            // the variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind here.
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock means a setter called during binding
            // sets new bits and schedules another pass, so its change is not lost.
            mDirtyFlags = 0;
        }
        ProductImageActions handler = this.handler;
        ProductImage item = this.item;
        // The mask covers the item bit and the full-rebind bit: after only setItem the flags are
        // 0x2 and 0x6 & 0x2 = 2, so the image reloads but the listener is not attached again.
        long itemDirtyFlags = 0x6L & dirtyFlags;
        java.lang.String itemUrl = itemDirtyFlags != 0 && item != null ? item.getImageUrl() : null;
        if ((dirtyFlags & 0x4L) != 0) {
            this.image.setOnClickListener(this.onClickListener);
        }
        if (itemDirtyFlags != 0) {
            ViewUtils.loadImage(this.image, itemUrl, null, null);
        }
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
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, but dropping pending bits loses nothing because
                // 0x4 alone causes both the listener and the image steps.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
