/*
 * Concrete binding for one product image. It loads the image on a rebind and sends clicks to the
 * handler. The constructor maps two slots, creates one ClickListener with id 1 and schedules a
 * full pass. executeBindings reads and clears the dirty bits under the lock, then attaches the
 * listener and loads the item's URL into the view. onClick, the ClickListener callback, reads item
 * and handler as they are when the click happens.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listeners.ClickListener;
import app.order.ProductImageActions;
import com.lorvilia.prestashop_app.model.ProductImage;
import com.lorvilia.prestashopbasemodule.helper.ViewUtils;

/**
 * Binds one product image. It loads the image URL into the view and forwards clicks to the
 * handler.
 */
public class HomePageExtraBannerBindingImpl extends HomePageExtraBannerBinding implements ClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no extra id views. The two slots are the root frame
        // (0) and the image (1).
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * 0x4 is the full rebind bit. The image is reloaded when 0x2 or 0x4 is set.
     */
    private long dirtyFlags = -1L;
    private final FrameLayout frameLayout;
    /**
     * Created once and reused on every rebind. Its id, 1, comes back as the first onClick
     * argument.
     */
    private final View.OnClickListener clickListener;
    public HomePageExtraBannerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Maps two slots: the root frame and the image.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HomePageExtraBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes no observed local fields, so onFieldChange returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.image.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, because the first pass attaches this listener to the
        // image.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked block means a bit set during the pass schedules a new
        // pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String itemImageUrl = null;
        ProductImageActions handler = this.handler;
        ProductImage item = this.item;

        if ((dirtyFlags & 0x6L) != 0) {
                // With a null item, itemImageUrl stays null.
                if (item != null) {
                    itemImageUrl = item.getImageUrl();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener reads handler and item at click time, so it is attached only on a full
            // rebind.
            this.image.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With no item, loadImage is still called, with a null URL.
            ViewUtils.loadImage(this.image, itemImageUrl, null, null);
        }
    }
    @Override
    public final void onClick(int callbackArg_0 , View callbackArg_1) {
        // callbackArg_0 is the id 1 given to ClickListener. This method ignores both arguments.
        ProductImageActions handler = this.handler;
        boolean handlerNotNull = (handler) != (null);
        ProductImage item = this.item;
        // Only the handler is checked, so onImageClick may receive a null item.
        if (handlerNotNull) {
            handler.onImageClick(item);
        }
    }
}
