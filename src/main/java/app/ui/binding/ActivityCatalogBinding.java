/*
 * Declares the abstract binding for the catalog screen layout. It holds final references to the
 * tab strip, pager, frame, list container and the included empty-state binding, plus a loading
 * flag that a subclass pushes into the views. Callers get an instance through inflate, which
 * inflates LayoutIds.activity_catalog and casts the result; the concrete subclass fills the fields
 * and implements setLoading.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.config.LayoutIds;

public abstract class ActivityCatalogBinding extends ViewDataBinding {

    public final EmptyLayoutBinding emptyLayout;
    public final FrameLayout frameLayout;
    public final LinearLayout listContainer;
    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    protected boolean loading;

    protected ActivityCatalogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewPager viewPager, EmptyLayoutBinding emptyLayout, FrameLayout frameLayout
        , TabLayout tabLayout, LinearLayout listContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.emptyLayout = emptyLayout;
        // Registers the included empty-layout binding as a child of this one, so it has to come
        // after that field is assigned.
        setContainedBinding(this.emptyLayout);
        this.frameLayout = frameLayout;
        this.tabLayout = tabLayout;
        this.listContainer = listContainer;
    }

    public static ActivityCatalogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the library's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCatalogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityCatalogBinding)inflateInternal(inflater, LayoutIds.activity_catalog, root, attachToRoot, bindingComponent);
    }

    public abstract void setLoading(boolean loading);
}
