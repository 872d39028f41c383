/*
 * Declares the abstract binding for the order list fragment layout, exposing its container,
 * progress bar, recycler view and included empty-state binding, plus a loading flag. inflate loads
 * LayoutIds.fragment_order_list through the library and casts the result; the subclass assigns the
 * views and implements setLoading.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.config.LayoutIds;

public abstract class FragmentOrderListBinding extends ViewDataBinding {

    public final EmptyLayoutBinding emptyLayout;
    public final LinearLayout container;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    protected boolean loading;

    protected FragmentOrderListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EmptyLayoutBinding emptyLayout, LinearLayout container, ProgressBar progressBar
        , RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyLayout = emptyLayout;
        // Links the included empty-layout binding to this one as its parent, right after the field
        // is assigned.
        setContainedBinding(this.emptyLayout);
        this.container = container;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    public static FragmentOrderListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the library's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentOrderListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentOrderListBinding)inflateInternal(inflater, LayoutIds.fragment_order_list, root, attachToRoot, bindingComponent);
    }

    public abstract void setLoading(boolean loading);
}
