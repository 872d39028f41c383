/*
 * Binds a progress list layout: a constraint layout that holds a recycler view, an empty-list text
 * and a progress bar, which are exposed through the parent class. It declares no variables and
 * observes nothing. So setVariable and onFieldChange always return false, and executeBindings only
 * clears the pending flags. Callers work with the views directly through the exposed fields.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.config.ViewIds;

public class ProgressListBindingImpl extends ProgressListBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Indexes 1 to 3 match the order in which the views are passed to the parent constructor;
        // the root layout takes slot 0.
        viewsWithIds.put(ViewIds.recycler_view, 1);
        viewsWithIds.put(ViewIds.no_product, 2);
        viewsWithIds.put(ViewIds.myprogressbar, 3);
    }
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public ProgressListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private ProgressListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local fields because nothing is registered for observation.
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[3]
            , (TextView) bindings[2]
            , (RecyclerView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is the only dirty bit; it records that a full pass is pending, even though the
            // pass sets nothing.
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
