/*
 * Declares the order details screen's public views and five bindable values: billing address,
 * shipping address, handler, message list and order. A subclass turns these values into view
 * content. The setters are abstract so the subclass can record which value changed and schedule a
 * rebind. The protected fields are what its executeBindings and click handling read.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.order.OrderActions;

import com.lorvilia.prestashop_app.model.Address;
import com.lorvilia.prestashop_app.model.Message;
import com.lorvilia.prestashop_app.model.Order;

import java.util.ArrayList;

/**
 * Base binding for activity_order_details: the order, its two addresses, its messages and the
 * handler for the order actions.
 */
public abstract class ActivityOrderDetailsBinding extends ViewDataBinding {

    public final Button returnButton;
    public final LinearLayout customerLayout;
    public final FrameLayout container;
    public final LinearLayout detailsLayout;
    public final NestedScrollView contentLayout;
    public final RecyclerView productsRecyclerView;
    public final ProgressBar progressBar;
    public final AppCompatButton bottomButton;
    /**
     * Typed as a plain View, so callers get no toolbar-specific methods through this field.
     */
    public final View toolbar;
    public final LinearLayout discountsLayout;
    public final RecyclerView discountsRecyclerView;

    protected Address billingAddress;
    protected Address shippingAddress;
    /**
     * Called back on clicks. Null means clicks do nothing.
     */
    protected OrderActions handler;
    /**
     * Named products but holds Message objects. The subclass passes it unchanged to the handler
     * when the details view is clicked.
     */
    protected ArrayList<Message> products;
    protected Order order;

    protected ActivityOrderDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button returnButton, LinearLayout customerLayout, FrameLayout container, LinearLayout detailsLayout
        , NestedScrollView contentLayout, RecyclerView productsRecyclerView, ProgressBar progressBar
        , AppCompatButton bottomButton, View toolbar, LinearLayout discountsLayout
        , RecyclerView discountsRecyclerView) {
        // Views arrive in constructor parameter order, which is how the subclass maps its slot
        // casts onto these fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.returnButton = returnButton;
        this.customerLayout = customerLayout;
        this.container = container;
        this.detailsLayout = detailsLayout;
        this.contentLayout = contentLayout;
        this.productsRecyclerView = productsRecyclerView;
        this.progressBar = progressBar;
        this.bottomButton = bottomButton;
        this.toolbar = toolbar;
        this.discountsLayout = discountsLayout;
        this.discountsRecyclerView = discountsRecyclerView;
    }

    /**
     * Null is allowed. The subclass forwards it to the included address binding.
     */
    public abstract void setShippingAddress(Address shippingAddress);

    public abstract void setHandler(OrderActions handler);

    public abstract void setProducts(ArrayList<Message> products);

    public abstract void setOrder(Order order);

    public abstract void setBillingAddress(Address billingAddress);
}
