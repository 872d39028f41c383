/*
 * Binds the catalog layout to a single loading flag. setLoading records the value and a dirty bit,
 * then requests a rebind. executeBindings later takes and clears the bits under the lock, updates
 * only the views those bits cover, and finishes by flushing the included empty-layout binding. The
 * constructor runs invalidateAll, so the first pass always sets the empty type and the initial
 * list visibility.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvilia.prestashopbasemodule.constants.AppCredentials;

import app.config.BR;
import app.config.LayoutIds;
import app.config.ViewIds;

public class ActivityCatalogBindingImpl extends ActivityCatalogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six mapped slots: 0 is the root, 1 the list container, 2 the include named empty_layout
        // built from LayoutIds.empty_layout, and 3 to 5 the views listed by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0
            , new String[] {"empty_layout"}
            , new int[] {2}
            , new int[] {LayoutIds.empty_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.main_category_tabs, 3);
        sViewsWithIds.put(ViewIds.category_view_pager, 4);
        sViewsWithIds.put(ViewIds.frame_layout, 5);
    }
    private final RelativeLayout rootLayout;

    /**
     * Bits: 0x1 the included layout changed, 0x2 loading changed, 0x4 full invalidate. It starts
     * with every bit set until invalidateAll in the constructor replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivityCatalogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityCatalogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ViewPager) bindings[4]
            , (EmptyLayoutBinding) bindings[2]
            , (FrameLayout) bindings[5]
            , (TabLayout) bindings[3]
            , (LinearLayout) bindings[1]
            );
        this.listContainer.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeEmptyLayout(EmptyLayoutBinding EmptyLayout, int fieldId) {
        // Only a whole-object change marks 0x1. No branch of executeBindings tests that bit, but
        // it keeps hasPendingBindings true until the next pass.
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
            // A null value throws when unboxed; any id other than BR.loading returns false, so the
            // caller knows it was not consumed.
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
            // Copying and clearing under the lock means a setLoading arriving during the pass sets
            // fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loading = this.loading;
        int listContainerVisibility = 0;
        // 0x6 matches a loading change or a full invalidate; loading true gives GONE, false gives
        // VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {

            if(loading) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
            // the list is hidden while loading
            listContainerVisibility = ((loading) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The empty type is a constant, so only a full invalidate sets it.
            this.emptyLayout.setEmptyType(AppCredentials.EmptyLayoutType.CATEGORY);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.emptyLayout.setLoading(loading);
            this.listContainer.setVisibility(listContainerVisibility);
        }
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
            // Assigns rather than ORs, dropping any other bits; the included binding is
            // invalidated too so it redraws in full.
            mDirtyFlags = 0x4L;
        }
        emptyLayout.invalidateAll();
        requestRebind();
    }
}
