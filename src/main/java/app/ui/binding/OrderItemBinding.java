/*
 * Abstract binding for the order list row. It holds the card and its remove button as fixed view
 * references, keeps the order and the menu helper passed to the abstract setters in protected
 * fields, and inflates LayoutIds.item_orders_list through the data binding library.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.config.LayoutIds;
import app.order.OrderMenuHelper;
import com.lorvilia.prestashop_app.model.Order;

/**
 * Base type for one order row: the card and its menu button, with the order and the menu helper
 * as variables.
 */
public abstract class OrderItemBinding extends ViewDataBinding {
    public final CardView card;
    public final ImageButton removeButton;
    protected Order order;
    protected OrderMenuHelper handler;

    protected OrderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView card, ImageButton removeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.removeButton = removeButton;
    }

    public abstract void setOrder(Order order);

    public abstract void setMenuHelper(OrderMenuHelper handler);

    public static OrderItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OrderItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if the library returns a binding of another type for
        // this layout.
        return (OrderItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.item_orders_list, root, attachToRoot, component);
    }
}
