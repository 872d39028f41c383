/*
 * Finds the slider's label and product list by id and passes them to ProductSliderBinding, then
 * runs the dirty-flag cycle without writing to any view. The constructor maps the layout into a
 * three-slot array, clears the root's tag, ties the root to this binding and calls invalidateAll,
 * which sets the flag and requests a rebind. hasPendingBindings stays true until executeBindings
 * clears the flag. Both lock on this, so a flag set while a pass runs is kept for the next one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.config.ViewIds;

/**
 * No variables are declared. The label and product list are only looked up by id, so a binding
 * pass has nothing to apply.
 */
public class ProductSliderBindingImpl extends ProductSliderBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the casts in the private constructor: slot 1 is cast to
        // TextView and slot 2 to RecyclerView.
        sViewsWithIds.put(ViewIds.label, 1);
        sViewsWithIds.put(ViewIds.product_recycler, 2);
    }

    private final LinearLayout rootLayout;
    /**
     * Every bit is set until invalidateAll in the constructor narrows the flags to 1.
     */
    private long mDirtyFlags = -1L;

    public ProductSliderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are 3 slots: the root at 0, the label at 1 and product_recycler at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ProductSliderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (RecyclerView) bindings[2]
        );

        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected, so a caller setting variables by id gets false back.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Clearing the flags is the whole pass. It ends the pending state that hasPendingBindings
        // reports.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }


}
