/*
 * Exposes the subCategoryList RecyclerView of an inflated activity_subcategory layout and keeps
 * the base class's rebind bookkeeping, with no variables to bind. The public constructor maps the
 * view tree into a two-slot array: slot 0 holds the root and slot 1 holds the list found by its
 * id. The private constructor then reads the list out, tags the root and requests a first rebind.
 * The dirty flag only records whether that rebind is still pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.safecert.shopez1.R;

/**
 * Binding for activity_subcategory. It has no variables; subCategoryList is found by its id.
 */
public class ActivitySubcategoryBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 must match the index read in the private constructor, since slot 0 is kept for
        // the root.
        sViewsWithIds.put(R.id.subCategoryList, 1);
    }
    public final RecyclerView subCategoryList;
    /**
     * Starts non-zero, and the constructor's invalidateAll then narrows it to 0x1, so a rebind is
     * pending until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public ActivitySubcategoryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivitySubcategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.subCategoryList = (RecyclerView) bindings[1];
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            variableSet = false;
            return variableSet;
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
            // With no expressions, clearing the flag is all executeBindings does; afterwards
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
