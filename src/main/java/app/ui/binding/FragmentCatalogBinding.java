/*
 * Declares the abstract binding for the catalog layout. It exposes that layout's views as public
 * fields and declares two variables, showFilters and filterHandler, whose setters a subclass
 * implements. The empty-state area is a nested EmptyLayoutBinding rather than a plain view, and
 * the constructor ties it to this binding. The static inflate methods inflate the catalog layout
 * through the data binding library and cast the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.config.LayoutIds;
import app.order.FilterListener;

public abstract class FragmentCatalogBinding extends ViewDataBinding {

    /**
     * Child binding for the included empty-state layout, with its own variables and dirty flags.
     */
    public final EmptyLayoutBinding emptyState;

    public final ProgressBar loadingBar;
    public final RelativeLayout contentLayout;
    public final RecyclerView productRecycler;
    public final ProgressBar pageLoader;

    public final RecyclerView filterRecycler;
    public final HorizontalScrollView filterScroll;
    public final FrameLayout rootLayout;

    /**
     * Variables backing the two abstract setters, held here so the implementing subclass can read
     * them when binding.
     */
    protected boolean showFilters;
    protected FilterListener filterHandler;

    protected FragmentCatalogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.FrameLayout rootLayout
            , EmptyLayoutBinding emptyState
            , android.widget.ProgressBar loadingBar
            , android.widget.RelativeLayout contentLayout
            , androidx.recyclerview.widget.RecyclerView productRecycler
            , android.widget.ProgressBar pageLoader
            , androidx.recyclerview.widget.RecyclerView filterRecycler
            , android.widget.HorizontalScrollView filterScroll
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.emptyState = emptyState;
        // setContainedBinding registers the child with this binding, so the library runs the
        // child's pending bindings as part of this binding's pass.
        setContainedBinding(this.emptyState);
        this.loadingBar = loadingBar;
        this.contentLayout = contentLayout;
        this.productRecycler = productRecycler;
        this.pageLoader = pageLoader;
        this.filterRecycler = filterRecycler;
        this.filterScroll = filterScroll;
    }

    public abstract void setShowFilters(boolean showFilters);

    public abstract void setFilterHandler(FilterListener filterHandler);

    public static FragmentCatalogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCatalogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentCatalogBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_catalog, root, attachToRoot, component);
    }
}
