/*
 * Binds the wishlists screen on top of ProgressListBinding and adds the root layout and a floating
 * action button that the base lacks. The only variable is a WishlistManager: setHandler stores it
 * and marks bit 0x1, but only the full-rebind bit 0x2 makes executeBindings attach the click
 * listener. A tap reaches onClick through ClickListener and uses whatever handler is current at
 * that moment. inflate creates the binding from LayoutIds.wishlist_fragment.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.config.BR;
import app.config.LayoutIds;
import app.order.WishlistManager;
import app.ui.listeners.ClickListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds the wishlists screen: the list of wishlists, its empty text, the progress bar and the button
 * that adds a wishlist through the WishlistManager.
 */
public class WishlistFragmentBinding extends ProgressListBinding implements ClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout rootLayout;
    private final FloatingActionButton addButton;
    protected WishlistManager handler;
    /**
     * Created in the constructor with source id 1 and attached to addButton on the first pass; it
     * calls back into onClick.
     */
    private final View.OnClickListener callback1;
    // Bits: 0x1 handler, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public WishlistFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots without an id table: root 0, empty text 1, progress bar 2, list 3 and the add
        // button 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private WishlistFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the progress bar before the empty text, so slot 2 is passed
        // ahead of slot 1.
        super(bindingComponent, root, 0
                , (ProgressBar) bindings[2]
                , (TextView) bindings[1]
                , (RecyclerView) bindings[3]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyText.setTag(null);
        this.progressBar.setTag(null);
        this.itemsRecyclerView.setTag(null);
        this.addButton = (FloatingActionButton) bindings[4];
        this.addButton.setTag(null);
        setRootTag(root);
        // Built before invalidateAll so that the listener exists when the first pass attaches it.
        callback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
        if (BR.handler == variableId) {
            setHandler((WishlistManager) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHandler(WishlistManager handler) {
        // A new handler needs no rebind to take effect, because onClick reads the field on each
        // tap.
        this.handler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        // Example: right after construction the flags are 0x2, so the listener is attached. A
        // later setHandler alone gives 0x1, and 0x1 & 0x2 is zero, so the listener stays as it
        // was.
        if ((dirtyFlags & 0x2L) != 0) {
            this.addButton.setOnClickListener(callback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // sourceId is not checked because addButton is the only view wired to this callback.
        WishlistManager handler = this.handler;
        // Taps made before a handler is set are ignored.
        if (handler != null) {
            handler.addWishlist();
        }
    }

    public static WishlistFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WishlistFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (WishlistFragmentBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.wishlist_fragment, root, attachToRoot, component);
    }
}
