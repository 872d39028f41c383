/*
 * Binds the home layout's single variable, position, and drives the included slider binding
 * alongside it. setPosition sets bit 2 and invalidateAll bit 4; when either is set,
 * executeBindings passes position with the pager to ViewUtils.setHeight. It then runs the slider's
 * pending bindings on every pass. hasPendingBindings and invalidateAll also reach into the slider,
 * so this binding and its child are refreshed together.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.config.BR;
import app.config.LayoutIds;
import app.config.ViewIds;

import com.lorvilia.prestashopbasemodule.helper.ViewUtils;

public class HomeBindingImpl extends HomeBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Twelve slots; slot 1, the LinearLayout, holds one include, the slider layout, whose
        // binding lands in slot 3.
        sIncludes = new IncludedLayouts(12);
        sIncludes.setIncludes(1
            , new String[]{"item_extra_home_slider"}
            , new int[]{3}
            , new int[]{LayoutIds.item_extra_home_slider});

        sViewsWithIds = new SparseIntArray();
        // Views reached only by id, slots 4 to 11.
        sViewsWithIds.put(ViewIds.main_layout, 4);
        sViewsWithIds.put(ViewIds.featuredCategoryRecy, 5);
        sViewsWithIds.put(ViewIds.pagerLayout, 6);
        sViewsWithIds.put(ViewIds.viewPagerIndicator, 7);
        sViewsWithIds.put(ViewIds.viewPagerCountDots, 8);
        sViewsWithIds.put(ViewIds.default_product_list, 9);
        sViewsWithIds.put(ViewIds.extra_banners, 10);
        sViewsWithIds.put(ViewIds.extra_products_slider, 11);
    }

    // views
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 4.
     */
    private long mDirtyFlags = -1L;

    public HomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private HomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: field 0 is the slider binding, observed through onFieldChange.
        super(bindingComponent, root, 1
            , (ViewPager) bindings[2]
            , (RecyclerView) bindings[9]
            , (RecyclerView) bindings[10]
            , (RecyclerView) bindings[11]
            , (RecyclerView) bindings[5]
            , (NestedScrollView) bindings[4]
            , (RelativeLayout) bindings[6]
            , (ItemExtraHomeSliderBinding) bindings[3]
            , (SwipeRefreshLayout) bindings[0]
            , (LinearLayout) bindings[8]
            , (RelativeLayout) bindings[7]
        );

        pager.setTag(null);
        rootLayout = (LinearLayout) bindings[1];
        rootLayout.setTag(null);
        swipeRefresh.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int viewId, Object object, int fieldId) {
        // Only local field 0 exists; any other id returns false.
        switch (viewId) {
            case 0:
                return onChangeExtraSlider((ItemExtraHomeSliderBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeExtraSlider(ItemExtraHomeSliderBinding ExtraSlider, int id) {
        // Only a whole-binding change (BR._all) marks bit 1; specific property ids return false.
        if (id == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPosition(int Position) {
        // Sets bit 2 under the same lock that executeBindings clears under, then schedules a
        // rebind.
        this.position = Position;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.position == variableId) {
            // Casts to Integer and unboxes, so a null value throws NullPointerException.
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int positionValue = position;

        // Mask 6 covers bit 2 (position set) and bit 4 (full pass).
        if ((dirtyFlags & 6) != 0) {
            ViewUtils.setHeight(pager, positionValue);
        }
        // Runs on every pass, whatever the flags, so the slider's own pending changes are flushed
        // here.
        ViewDataBinding.executeBindingsOn(extraSliderBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports the slider's pending work, since executeBindings flushes it.
        if (extraSliderBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 4, the only bit besides 2 that executeBindings tests, then invalidates the
            // slider so both redo all their bindings.
            mDirtyFlags = 4L;
        }
        extraSliderBinding.invalidateAll();
        requestRebind();
    }


}
