/*
 * Binds the guest_dailog layout, which has one view slot and no variables. The constructor maps
 * the root LinearLayout, clears its tag and schedules a full pass. executeBindings only clears the
 * dirty flags, so hasPendingBindings turns false after the first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the guest_dailog layout. It declares no variables, so a binding pass only clears the pending bit.
 */
public class GuestDailogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Slot 0 is kept so its tag can be cleared; nothing reads it afterwards.
     */
    private final LinearLayout rootLayout;
    // Bit 0x1 full rebind
    private long mDirtyFlags = -1L;

    public GuestDailogBinding(DataBindingComponent bindingComponent, View root) {
        // Maps one slot with no include table and no id table, since the root is the only bound
        // view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private GuestDailogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observed local fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        // Rejects every variable id, since this binding has no variables.
        return false;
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
    }
}
