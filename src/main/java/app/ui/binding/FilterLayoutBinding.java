/*
 * Declares the abstract binding for the filter layout. It exposes the button row and two frame
 * containers as public fields and holds the click handler that a generated subclass reads. The
 * static inflate methods inflate that layout through the data binding library and cast the result
 * to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.config.LayoutIds;
import app.order.FilterListener;

public abstract class FilterLayoutBinding extends ViewDataBinding {

    public final android.widget.LinearLayout buttonLayout;

    public final android.widget.FrameLayout categoryContainer;

    public final android.widget.FrameLayout detailContainer;
    protected FilterListener handler;

    protected FilterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout buttonLayout
            , android.widget.FrameLayout categoryContainer
            , android.widget.FrameLayout detailContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonLayout = buttonLayout;
        this.categoryContainer = categoryContainer;
        this.detailContainer = detailContainer;
    }

    /**
     * The implementing subclass stores the handler and schedules a rebind.
     */
    public abstract void setHandler(FilterListener handler);

    public static FilterLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default DataBindingComponent, which is null when none has been
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FilterLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (FilterLayoutBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.filter_layout, root, attachToRoot, component);
    }
}
