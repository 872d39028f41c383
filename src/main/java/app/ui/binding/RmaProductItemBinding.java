/*
 * Declares the views and bound variables of a product row inflated from the rma_product_item
 * layout: a container, card, check box, quantity input and subtotal text. The inflate methods
 * build the concrete binding through the data binding library, and subclasses store the Product
 * and OrderActions in setItem and setHandler and then schedule a rebind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.config.LayoutIds;
import app.order.OrderActions;
import com.lorvilia.prestashop_app.model.Product;

public abstract class RmaProductItemBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final CardView card;
    public final CheckBox selectBox;
    public final EditText quantityInput;
    public final TextView subtotalText;
    protected Product product;
    protected OrderActions handler;

    /**
     * The subclass resolves the views from the root before calling this; the field count is how
     * many observable objects the base class may track.
     */
    protected RmaProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,LinearLayout container, CardView card, CheckBox selectBox, EditText quantityInput, TextView subtotalText){
        super(_bindingComponent, _root, _localFieldCount);
        this.container=container;
        this.card=card;
        this.selectBox=selectBox;
        this.quantityInput=quantityInput;
        this.subtotalText=subtotalText;
    }
    public abstract void setItem(Product item);
    /**
     * Uses the library's default binding component and delegates to the four-argument overload.
     */
    public static RmaProductItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RmaProductItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast relies on the layout being bound to this binding type.
        return (RmaProductItemBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.rma_product_item, root, attachToRoot, component);
    }

    public abstract void setHandler(OrderActions handler);
}
