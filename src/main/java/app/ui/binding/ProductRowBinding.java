/*
 * Declares the binding base for the catalog list row, exposing the image container and wishlist
 * button as final view references set once in the constructor. A Product, a WishlistHelper and a
 * boolean live in protected fields that subclasses fill through the abstract setters before a
 * rebind. The static inflate builds the row from LayoutIds.item_catalog_list with the default
 * component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.config.LayoutIds;
import app.order.WishlistHelper;
import com.lorvilia.prestashop_app.model.Product;

/**
 * Base type for one product row of the catalog list: the image layout and the wishlist button,
 * with the product, its WishlistHelper and the grid-mode flag as variables.
 */
public abstract class ProductRowBinding extends ViewDataBinding {
    public final RelativeLayout productLayout;
    public final ImageButton wishlistButton;
    protected Product product;
    protected WishlistHelper handler;
    /**
     * As a primitive field it is false until setSelected is called.
     */
    protected boolean selected;

    protected ProductRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout productLayout, ImageButton wishlistButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.productLayout = productLayout;
        this.wishlistButton = wishlistButton;
    }

    public abstract void setProduct(Product product);

    public abstract void setListener(WishlistHelper handler);

    public abstract void setSelected(boolean selected);

    public static ProductRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProductRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The three-argument inflate routes here with DataBindingUtil.getDefaultComponent() as the
        // component.
        return (ProductRowBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.item_catalog_list, root, attachToRoot, component);
    }
}
