/*
 * Declares the binding base for the layout inflated from LayoutIds.item_home_page_view_all. It
 * stores a ProductSlider and a CatalogNavigator that concrete subclasses push into the views
 * through the abstract setters. Callers get an instance through the static inflate, which passes
 * the default binding component and returns the subclass built for that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.order.CatalogNavigator;
import com.lorvilia.prestashop_app.model.ProductSlider;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.config.LayoutIds;

/**
 * Base type for the "view all" card that ends a product slider, with the slider and its listener
 * as variables.
 */
public abstract class ProductFooterBinding extends ViewDataBinding {
    protected ProductSlider slider;
    protected CatalogNavigator listener;

    protected ProductFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setSlider(ProductSlider slider);

    public abstract void setListener(CatalogNavigator listener);

    public static ProductFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProductFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only when the binding made for this layout is a subclass of this type;
        // otherwise it throws ClassCastException.
        return (ProductFooterBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.item_home_page_view_all, root, attachToRoot, component);
    }
}
