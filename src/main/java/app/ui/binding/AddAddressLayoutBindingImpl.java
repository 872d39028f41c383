/*
 * Builds the address form binding by mapping the inflated tree into six slots and casting each
 * slot to the type the abstract parent expects. The constructor then clears the root's tag, ties
 * the binding to the root and requests a rebind. With no variables, a rebind only resets the dirty
 * flag. The order of casts in the super call is tied to the slot numbers in sViewsWithIds.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.config.ViewIds;

/**
 * Binds a layout with no expressions and only exposes its views by id.
 */
public class AddAddressLayoutBindingImpl extends AddAddressLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to binding slots 1 to 5, with slot 0 as the root. The slots must match the
        // casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.main_layout, 1);
        sViewsWithIds.put(ViewIds.current_location, 2);
        sViewsWithIds.put(ViewIds.address_form_layout, 3);
        sViewsWithIds.put(ViewIds.submit, 4);
        sViewsWithIds.put(ViewIds.progressbar, 5);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    // variables
    private long mDirtyFlags = -1L;

    public AddAddressLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus the five mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AddAddressLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slot 3 goes first as
        // addressFormLayout, then slots 2, 1, 5 and 4. Swapping two would fail a cast at runtime
        // or store the wrong view in a field.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[3]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.ProgressBar) bindings[5]
                , (com.google.android.material.button.MaterialButton) bindings[4]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's own tag is cleared before setRootTag attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Returns false for every id, so a caller passing any variable learns it was not
            // accepted.
            variableSet = false;
            return variableSet;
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
            // Single full-rebind bit, since no variables exist.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no local field is observed, so every change notification is
        // ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound. Clearing the flags only makes hasPendingBindings return false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
