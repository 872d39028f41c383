/*
 * Binds the order list layout to a loading flag that is only forwarded to the included empty-state
 * binding; the progress bar, container and recycler view are mapped but no binding writes to them.
 * Updates follow a dirty-bit cycle: the setter sets a bit and requests a rebind, executeBindings
 * consumes the bits and updates the matching views, and invalidateAll, called from the
 * constructor, forces a first full pass that sets the ORDER empty type.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashopbasemodule.constants.AppCredentials;

import app.config.BR;
import app.config.LayoutIds;
import app.config.ViewIds;

public class FragmentOrderListBindingImpl extends FragmentOrderListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five slots: 0 the root, 1 the empty_layout include, 2 to 4 the views listed by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
            , new String[] {"empty_layout"}
            , new int[] {1}
            , new int[] {LayoutIds.empty_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.mainLayout, 2);
        sViewsWithIds.put(ViewIds.recycler_view, 3);
        sViewsWithIds.put(ViewIds.progressbar, 4);
    }
    private final RelativeLayout rootLayout;

    /**
     * Bits: 0x1 included layout changed, 0x2 loading changed, 0x4 full invalidate. All bits are
     * set until the constructor's invalidateAll assigns 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentOrderListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentOrderListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (EmptyLayoutBinding) bindings[1]
            , (LinearLayout) bindings[2]
            , (ProgressBar) bindings[4]
            , (RecyclerView) bindings[3]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeEmptyLayout(EmptyLayoutBinding EmptyLayout, int fieldId) {
        // Only a whole-object change marks the bit, which keeps hasPendingBindings true; other
        // field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyLayout((EmptyLayoutBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.loading == variableId) {
            // A null value would throw when unboxed; unknown ids return false.
            setLoading((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loading = this.loading;
        // The ORDER empty type is constant, so it is set only on a full invalidate (0x4), not on
        // each loading change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.emptyLayout.setEmptyType(AppCredentials.EmptyLayoutType.ORDER);
        }
        // Reached for a loading change (0x2) or a full invalidate (0x4).
        if ((dirtyFlags & 0x6L) != 0) {

            this.emptyLayout.setLoading(loading);
        }
        // Flushes the included binding's own pending updates in this same pass.
        executeBindingsOn(emptyLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emptyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of OR-ing, clearing older bits, and invalidates the included binding
            // so both redraw in full.
            mDirtyFlags = 0x4L;
        }
        emptyLayout.invalidateAll();
        requestRebind();
    }
}
