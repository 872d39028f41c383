/*
 * Finds the wishlist layout's root and three views, passes the three to ViewWishlistBinding and
 * keeps only a dirty flag. invalidateAll sets bit 0x1 and requests a rebind, and executeBindings
 * clears it. hasPendingBindings reports whether that clear is still owed; no pass writes to a
 * view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the products of one wishlist. It declares no variables; the fragment drives the
 * list, the empty text and the progress bar.
 */
public class ViewWishlistBindingImpl extends ViewWishlistBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout rootLayout;
    // Bit 0x1 full rebind
    private long mDirtyFlags = -1L;

    public ViewWishlistBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots without an id table: the root at 0, then the empty text, progress bar and
        // list at 1 to 3, matching the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ViewWishlistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (ProgressBar) bindings[2]
                , (RecyclerView) bindings[3]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The tags are cleared and setRootTag runs before invalidateAll, so the binding is
        // attached to the root before its first rebind is requested.
        this.rootLayout.setTag(null);
        this.emptyLayout.setTag(null);
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        // With no variables, every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The copied flags are never tested because there is nothing to bind; clearing them is
        // what ends the pending state.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
