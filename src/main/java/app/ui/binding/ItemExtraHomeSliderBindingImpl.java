/*
 * Binds a home-screen product slider: the title text comes from the ProductSlider, and the "view
 * all" text gets a click callback that opens the slider in the catalog. Each of the five setters
 * stores its value, raises its own dirty bit and requests a rebind. executeBindings touches the
 * views only for the slider bit or a full rebind. Title, type, handler and listener appear in no
 * view; they are read only when onClick runs, so changing them takes effect on the next click.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.config.BR;
import app.order.CatalogNavigator;
import app.ui.listeners.ClickListener;
import com.lorvilia.prestashop_app.model.ProductSlider;

/**
 * Binds one product slider of the home screen: its title and the "view all" link, which opens the
 * whole slider through the handler or the section listener.
 */
public class ItemExtraHomeSliderBindingImpl extends ItemExtraHomeSliderBinding implements ClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView titleText;
    private final View.OnClickListener callback1;
    // Bits: 0x1 slider, 0x2 title, 0x4 type, 0x8 handler, 0x10 listener, 0x20 full rebind
    private long mDirtyFlags = -1L;

    public ItemExtraHomeSliderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings yields four views: 0 the container, 1 the title text kept private here, 2
        // the "view all" text and 3 the recycler.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemExtraHomeSliderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (TextView) bindings[2]
                , (RecyclerView) bindings[3]);
        this.sliderContainer.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.viewAll.setTag(null);
        this.productRecycler.setTag(null);
        setRootTag(root);
        // One ClickListener with id 1 is built once and reused; it forwards clicks to onClick
        // below.
        callback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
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
        // Only the title and handler ids are accepted. Slider, type and listener must be set
        // through their setters, and any other id returns false.
        boolean variableSet = true;
        if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((CatalogNavigator) variable);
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
    public void setTitle(String title) {
        this.title = title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Title and handler also notify observers of this binding under their BR id; the other
        // setters only request a rebind.
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public void setType(String type) {
        this.type = type;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public void setHandler(CatalogNavigator handler) {
        this.handler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void setListener(CatalogNavigator listener) {
        this.listener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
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
        ProductSlider slider = this.slider;
        // The slider shows its own title; the binding's title is the slider type "view all" passes.
        if ((dirtyFlags & 0x21L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, slider != null ? slider.getTitle() : null);
        }
        // The click callback is attached only on a full rebind, because callback1 never changes.
        // The first pass after the constructor's invalidateAll installs it.
        if ((dirtyFlags & 0x20L) != 0) {
            this.viewAll.setOnClickListener(callback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        ProductSlider slider = this.slider;
        CatalogNavigator handler = this.handler;
        CatalogNavigator listener = this.listener;
        // When both targets are set, the handler wins and receives the type; the listener gets the
        // title only when there is no handler. With neither set, the click does nothing. The
        // slider passed on is null if setSlider was never called.
        if (handler != null) {
            handler.openCatalog(slider, this.type);
        } else if (listener != null) {
            listener.openCatalog(slider, this.title);
        }
    }
}
