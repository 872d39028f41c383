/*
 * Shows one order's reference, date, total and state name in a card and sends a tap on the card to
 * a DashboardHandler with the order's id. The setters store the order or handler, set dirty bits
 * under the lock, notify the variable id and request a rebind. executeBindings takes and clears
 * the bits and rewrites the four texts when the order changed or a full rebind is pending. It
 * attaches the card's listener only on the full rebind, and that listener reads the current order
 * and handler on every tap.
 */
package com.lansalor.prestashopmarketplace.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.config.BR;
import com.lansalor.prestashopmarketplace.handler.DashboardHandler;
import com.lansalor.prestashopmarketplace.ui.listener.ActionClickListener;
import com.lorvilia.prestashop_app.model.Order;
import com.safecert.shopez1.R;

/**
 * Binds one order of the seller dashboard: reference, date, total and status. A click opens the
 * order through the DashboardHandler.
 */
public class OrderBinding extends ViewDataBinding implements ActionClickListener.ActionListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final CardView rootCard;
    private final TextView referenceText;
    private final TextView dateText;
    private final TextView totalText;
    private final TextView statusText;
    protected Order order;
    protected DashboardHandler handler;
    /**
     * Built once in the constructor and reused. onClick ignores its id 1.
     */
    private final View.OnClickListener callback1;
    // Bits: 0x1 order, 0x2 handler, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public OrderBinding(DataBindingComponent bindingComponent, View root) {
        // The five slots are the root card, reference, date, total and status texts, cast in that
        // order below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private OrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        this.referenceText = (TextView) bindings[1];
        this.referenceText.setTag(null);
        this.dateText = (TextView) bindings[2];
        this.dateText.setTag(null);
        this.totalText = (TextView) bindings[3];
        this.totalText.setTag(null);
        this.statusText = (TextView) bindings[4];
        this.statusText.setTag(null);
        setRootTag(root);
        callback1 = new ActionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The field starts at -1 with every bit set, and this call from the constructor
            // narrows it to 0x4, which covers both the texts and the listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Routes the order and handler ids to their setters. Any other id returns false and
        // changes nothing.
        if (BR.order == variableId) {
            setOrder((Order) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((DashboardHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOrder(Order order) {
        this.order = order;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.order);
        super.requestRebind();
    }

    public void setHandler(DashboardHandler handler) {
        this.handler = handler;
        synchronized(this) {
            // Bit 0x2 is not tested on its own in executeBindings, so a new handler rewrites no
            // text and is used from the next tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Order order = this.order;
        String orderReference = null;
        String orderDate = null;
        String orderTotal = null;
        String orderStatusName = null;
        // 0x5 joins order (0x1) and full rebind (0x4). setOrder after the first pass leaves 0x1,
        // so 0x1 & 0x5 rewrites the texts, while 0x1 & 0x4 = 0 skips the listener.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null order sets all four texts to null.
            if (order != null) {
                orderReference = order.getReference();
                orderDate = order.getDateAdd();
                orderTotal = order.getTotal();
                orderStatusName = order.getStateName();
            }
            TextViewBindingAdapter.setText(this.referenceText, orderReference);
            TextViewBindingAdapter.setText(this.dateText, orderDate);
            TextViewBindingAdapter.setText(this.totalText, orderTotal);
            TextViewBindingAdapter.setText(this.statusText, orderStatusName);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootCard.setOnClickListener(callback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        DashboardHandler handler = this.handler;
        Order order = this.order;
        // The id is read from the order, so a tap is dropped when either the handler or the order
        // is null.
        if (handler != null && order != null) {
            handler.openOrderDetails(order.getId());
        }
    }

    public static OrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component to the overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (OrderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.order, root, attachToRoot, component);
    }
}
