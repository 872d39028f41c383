/*
 * Fills an order card from an Order and routes two clicks to an OrderMenuHelper. setMenuHelper
 * marks bit 1, setOrder bit 2 and invalidateAll bit 4. executeBindings reads the reference, date,
 * total, payment method, state name and state color from the order, formats four of them through
 * string resources, and writes them to the texts and the state button. The card and remove-button
 * listeners are attached only on a full rebind, and each click reads the handler and order at that
 * moment.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.model.Order;

import app.config.BR;
import app.config.StringIds;
import app.ui.listeners.ClickListener;
import app.order.OrderMenuHelper;

public class OrderItemBindingImpl extends OrderItemBinding implements ClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final MaterialButton mboundView6;

    // OnClick Listener
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private long mDirtyFlags = -1L;

    public OrderItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven tagged slots: 0 card, 1 reference, 2 date, 3 remove button, 4 total, 5 payment
        // method, 6 state button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private OrderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardView) bindings[0]
                , (ImageButton) bindings[3]
        );
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (MaterialButton) bindings[6];
        this.mboundView6.setTag(null);
        this.card.setTag(null);
        this.removeButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void onClick(int position, View v) {
        // Position 1 comes from the card listener and 2 from the remove button, matching the
        // ClickListener ids set in the constructor and attached in executeBindings.
        switch (position) {
            case 1:
                // listener
                OrderMenuHelper listener = handler;
                // order
                Order order = this.order;

                boolean viewModelIsNotNull = listener != null;
                if (viewModelIsNotNull) {
                    // Details open only when both the helper and the order exist, since the call
                    // needs order.getId(); with no order, the click does nothing.
                    if (order != null) {
                        listener.openOrderDetails(order.getId());
                    }
                }
                break;
            case 2:
                // listener
                OrderMenuHelper listener1 = handler;
                // order
                Order order1 = this.order;
                boolean viewModelIsNotNull1 = listener1 != null;
                if (viewModelIsNotNull1) {

                    // Unlike case 1, the menu is shown even when order is null; the helper
                    // receives it as is, along with the clicked view.
                    listener1.showOrderMenu(v, order1);
                }
                break;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone covers the text views (mask 6) and the listeners (bit 4), so plain
            // assignment replaces any older bits.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.order == variableId) {
            setOrder((Order) variable);
        }
        else if (BR.handler == variableId) {
            // The layout variable named handler is routed to setMenuHelper, which fills the
            // handler field.
            setMenuHelper((OrderMenuHelper) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setOrder(Order order) {
        this.order = order;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.order);
        super.requestRebind();
    }

    @Override
    public void setMenuHelper(OrderMenuHelper handler) {
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String orderStatusName = null;
        String orderStatus = null;
        Order orderValue = this.order;
        String orderTotal = null;
        OrderMenuHelper listenerValue = handler;
        String orderId = null;
        String paymentType = null;
        String date = null;
        String stringMboundView1 = null;
        String stringMboundView2 = null;

        String stringMboundView4 = null;
        String stringMboundView5 = null;
        // Mask 6 is bits 2 and 4, so the texts are rebuilt after setOrder or invalidateAll.
        // setMenuHelper alone gives 1 & 6 = 0 and skips them, since no text depends on the helper.
        long dirtyFlagsAndConstants = dirtyFlags & 6L;
        if (dirtyFlagsAndConstants != 0) {
            // A null order leaves every extracted string null, and the four format calls still run
            // with a null argument.
            if (orderValue != null) {
                orderStatusName = orderValue.getStateName();
                orderTotal = orderValue.getTotal();
                orderId = orderValue.getReference();
                paymentType = orderValue.getPaymentMethod();
                orderStatus = orderValue.getStateColor();
                date = orderValue.getDateAdd();
            }


            stringMboundView2 = this.mboundView2.getResources().getString(StringIds.placed_on, date);
            stringMboundView4 = this.mboundView4.getResources().getString(StringIds.total_x, orderTotal);
            // The order_x text uses the order's reference, while the details click passes getId().
            stringMboundView1 = this.mboundView1.getResources().getString(StringIds.order_x, orderId);
            stringMboundView5 = this.mboundView5.getResources().getString(StringIds.order_payment_method, paymentType);
        }
        if (dirtyFlagsAndConstants != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, stringMboundView1);
            TextViewBindingAdapter.setText(this.mboundView2, stringMboundView2);
            TextViewBindingAdapter.setText(this.mboundView4, stringMboundView4);
            TextViewBindingAdapter.setText(this.mboundView5, stringMboundView5);
            TextViewBindingAdapter.setText(this.mboundView6, orderStatusName);
            // The state color string is applied to the state button by OrderMenuHelper after the
            // button's label is set to the state name.
            OrderMenuHelper.applyButtonColor(this.mboundView6, orderStatus);
        }
        // Listeners are set only on a full rebind; they read the handler and order on each click,
        // so the setters need no reattachment.
        if ((dirtyFlags & 4) != 0) {

            this.card.setOnClickListener(this.mCallback1);
            this.removeButton.setOnClickListener(this.mCallback2);
        }
    }
}
