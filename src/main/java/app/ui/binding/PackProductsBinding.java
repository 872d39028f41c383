/*
 * Declares the abstract binding for the pack products card layout, exposing the root card, a
 * products container and the product variable. inflate loads LayoutIds.pack_products through the
 * library and casts the result; the subclass maps the views and implements setProduct to refresh
 * them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.config.LayoutIds;
import com.lorvilia.prestashop_app.model.Product;

public abstract class PackProductsBinding extends ViewDataBinding {

    public final CardView card;

    public final LinearLayout productsContainer;

    /**
     * The product last passed to setProduct, read by the subclass during its binding pass.
     */
    protected Product product;

    protected PackProductsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout productsContainer, CardView card) {
        super(_bindingComponent, _root, _localFieldCount);
        this.productsContainer = productsContainer;
        this.card = card;
    }

    public static PackProductsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the library's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PackProductsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (PackProductsBinding)inflateInternal(inflater, LayoutIds.pack_products, root, attachToRoot, bindingComponent);
    }

    public abstract void setProduct(Product product);
}
