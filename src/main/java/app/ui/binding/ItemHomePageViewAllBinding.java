/*
 * Binds the "view all" card at the end of a product slider: its text shows the slider's title, and
 * a click anywhere on the card asks the listener to open the slider. setSlider raises bit 0x1,
 * setListener raises 0x2 and notifies under the handler id, and invalidateAll raises 0x4.
 * executeBindings redraws the text for 0x1 or 0x4 and attaches the click callback only for 0x4.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.config.BR;
import app.order.CatalogNavigator;
import app.ui.listeners.ClickListener;
import com.lorvilia.prestashop_app.model.ProductSlider;

/**
 * Binds the "view all" card that ends a product slider; a click opens the whole slider.
 */
public class ItemHomePageViewAllBinding extends ProductFooterBinding implements ClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final TextView viewAllText;
    private final View.OnClickListener callback1;
    // Bits: 0x1 slider, 0x2 listener, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public ItemHomePageViewAllBinding(DataBindingComponent bindingComponent, View root) {
        // Two views: 0 the root layout, which takes the click, and 1 the text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemHomePageViewAllBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No views are passed to the superclass; the root layout and the text are kept as private
        // fields instead.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewAllText = (TextView) bindings[1];
        this.viewAllText.setTag(null);
        setRootTag(root);
        callback1 = new ClickListener(this, 1);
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the handler id is accepted, and it is routed to setListener; the slider must come
        // through setSlider.
        if (BR.handler == variableId) {
            setListener((CatalogNavigator) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSlider(ProductSlider slider) {
        this.slider = slider;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setListener(CatalogNavigator listener) {
        this.listener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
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
        ProductSlider slider = this.slider;
        String sliderTitle = null;
        // For example, setSlider gives flags 0x1, and 0x1 & 0x5 is non-zero, so the text is
        // redrawn. setListener alone gives 0x2, which matches neither mask, so no view changes.
        if ((dirtyFlags & 0x5L) != 0) {
            if (slider != null) {
                sliderTitle = slider.getTitle();
            }
            TextViewBindingAdapter.setText(this.viewAllText, sliderTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(callback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        CatalogNavigator listener = this.listener;
        if (listener != null) {
            // Passes null as the second argument, unlike the section header, which passes its
            // title. The listener gets only the slider, which may be null.
            listener.openCatalog(this.slider, null);
        }
    }
}
