/*
 * Abstract binding for one product carousel section of the home screen. It holds the view-all link
 * and the product list as final fields, and the slider, title and listener as variables set
 * through abstract setters. inflate uses the default component and the
 * item_home_default_product_carousals layout, then casts the runtime's result to this type, so
 * that layout must produce a subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.order.CatalogNavigator;
import com.lorvilia.prestashop_app.model.ProductSlider;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.config.LayoutIds;

/**
 * Base type for one product section of the home screen: its product list and "view all" link, with
 * the section, its title and its listener as variables.
 */
public abstract class HomeSectionBinding extends ViewDataBinding {
    /**
     * Both views are assigned once by the subclass constructor. Their content and listeners come
     * from the subclass binding pass.
     */
    public final TextView viewAll;
    public final RecyclerView productList;
    /**
     * Written only by subclass setters, which also schedule the rebind that applies these values.
     */
    protected ProductSlider slider;
    protected String title;
    protected CatalogNavigator listener;

    protected HomeSectionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView viewAll, RecyclerView productList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewAll = viewAll;
        this.productList = productList;
    }

    public abstract void setSlider(ProductSlider slider);

    public abstract void setTitle(String title);

    public abstract void setListener(CatalogNavigator listener);

    public static HomeSectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HomeSectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (HomeSectionBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.item_home_default_product_carousals, root, attachToRoot, component);
    }
}
