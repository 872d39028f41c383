/*
 * Declares the views and variables that home-screen slider bindings share: a container, a "view
 * all" text, a product recycler, and the slider, title, type and two CatalogNavigator targets.
 * Subclasses keep the dirty state and implement the five setters. The views are fixed once in the
 * constructor and exposed as final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.order.CatalogNavigator;
import com.lorvilia.prestashop_app.model.ProductSlider;

/**
 * Base type for one product slider of the home screen: its container, "view all" link and product
 * list. The slider, its title and type, and the two click targets are the variables.
 */
public abstract class ItemExtraHomeSliderBinding extends ViewDataBinding {
    public final LinearLayout sliderContainer;
    public final TextView viewAll;
    public final RecyclerView productRecycler;
    protected ProductSlider slider;
    protected String title;
    protected String type;
    protected CatalogNavigator handler;
    protected CatalogNavigator listener;

    /**
     * The three views must arrive as container, "view all" text and recycler. They are stored as
     * given, and the root and local field count go to ViewDataBinding.
     */
    protected ItemExtraHomeSliderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout sliderContainer, TextView viewAll, RecyclerView productRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sliderContainer = sliderContainer;
        this.viewAll = viewAll;
        this.productRecycler = productRecycler;
    }

    public abstract void setSlider(ProductSlider slider);

    public abstract void setTitle(String title);

    public abstract void setType(String type);

    public abstract void setHandler(CatalogNavigator handler);

    public abstract void setListener(CatalogNavigator listener);
}
