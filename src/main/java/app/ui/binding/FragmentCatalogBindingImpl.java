/*
 * Binds the catalog screen. setShowFilters and setFilterHandler store a value, mark a dirty bit
 * and ask for a rebind, and executeBindings updates the filter row, the included empty state and
 * the options click. Bits are 0x1 showFilters, 0x2 filterHandler and 0x4 full refresh. The empty
 * state is an included binding whose invalidation, pending check and execution run together with
 * this one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.config.LayoutIds;
import com.lorvilia.prestashopbasemodule.constants.AppCredentials;
import app.order.FilterListener;

/**
 * Binding for fragment_catalog: the product list, its loaders, the filter row and the empty state.
 */
public class FragmentCatalogBindingImpl extends FragmentCatalogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = null;
    static {
        // 8 slots match the views mapBindings fills. The root at index 0 includes empty_layout,
        // whose binding lands at index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0
            , new String[] {"empty_layout"}
            , new int[] {1}
            , new int[] {LayoutIds.empty_layout});
    }
    private long mDirtyFlags = -1L;
    // Opens the list's filter, sort and layout menu.
    private final View options;

    public FragmentCatalogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentCatalogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (EmptyLayoutBinding) bindings[1]
            , (ProgressBar) bindings[2]
            , (RelativeLayout) bindings[3]
            , (RecyclerView) bindings[4]
            , (ProgressBar) bindings[5]
            , (RecyclerView) bindings[6]
            , (HorizontalScrollView) bindings[7]
            );
        // Clears the tags on the plain views. The included empty state at index 1 is a binding and
        // is left out.
        this.rootLayout.setTag(null);
        this.loadingBar.setTag(null);
        this.contentLayout.setTag(null);
        this.productRecycler.setTag(null);
        this.pageLoader.setTag(null);
        this.filterRecycler.setTag(null);
        this.filterScroll.setTag(null);
        // The options view is looked up by id in the root instead of through mapBindings, so it
        // has no slot in the bindings array.
        this.options = root.findViewById(app.config.ViewIds.options);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        // A full refresh also reaches the empty state, so its type is set again below.
        emptyState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emptyState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // No layout variables are taken; both values come in through their setters.
            variableSet = false;
            return variableSet;
    }

    @Override
    public void setShowFilters(boolean showFilters) {
        this.showFilters = showFilters;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setFilterHandler(FilterListener filterHandler) {
        this.filterHandler = filterHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        boolean showFiltersValue = this.showFilters;
        FilterListener filterHandlerValue = this.filterHandler;
        // For example, setShowFilters(true) alone gives flags 0x1. Since 0x1 & 0x5 is 1, the row
        // becomes visible and the empty state gets true. Since 0x1 & 0x6 is 0, the options
        // listener stays as it was.
        if ((dirtyFlags & 0x5L) != 0) {
            // The filter row shows only when filters are on.
            this.filterScroll.setVisibility(showFiltersValue ? View.VISIBLE : View.GONE);
        }
        // The empty type never changes, so it is set only on full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            this.emptyState.setEmptyType(AppCredentials.EmptyLayoutType.CATALOG);
        }
        // The same showFilters value feeds the empty state's content flag, so the two always
        // change together.
        if ((dirtyFlags & 0x5L) != 0) {
            // No products: the empty state shows.
            this.emptyState.setContentVisible(showFiltersValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The method reference binds to the handler read above, so a new handler needs a new
            // listener. A null handler clears the click.
            this.options.setOnClickListener(filterHandlerValue == null ? null : filterHandlerValue::showOptionsMenu);
        }
        // Runs the empty state's pending bindings in this pass, so the type and content flag just
        // set take effect now.
        executeBindingsOn(emptyState);
    }
}
