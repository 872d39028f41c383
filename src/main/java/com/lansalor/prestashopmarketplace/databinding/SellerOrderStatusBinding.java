/*
 * Shows an OrderStatus's status and date in two text views. setOrderStatus stores the status and
 * sets a dirty bit; executeBindings takes and clears the bits under the lock and rewrites both
 * texts when any bit is set.
 */
package com.lansalor.prestashopmarketplace.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lansalor.prestashopmarketplace.model.OrderStatus;

/**
 * Binds one step of an order's status history: the status and its date.
 */
public class SellerOrderStatusBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final TextView statusText;
    private final TextView dateText;
    protected OrderStatus orderStatus;
    // Bits: 0x1 orderStatus, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public SellerOrderStatusBinding(DataBindingComponent bindingComponent, View root) {
        // Maps three views from the layout tags: the root at 0, the status at 1 and the date at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SellerOrderStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusText = (TextView) bindings[1];
        this.statusText.setTag(null);
        this.dateText = (TextView) bindings[2];
        this.dateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the bits with the full-rebind bit, which executeBindings treats the same as
            // a new status.
            mDirtyFlags = 0x2L;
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
        // No variable ids are handled, so every call returns false and the status can only be set
        // through setOrderStatus.
        return false;
    }

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Only a rebind is requested; no property change is announced.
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
            // Clearing while holding the lock means a status set during the bind marks fresh bits
            // for the next pass.
            mDirtyFlags = 0;
        }
        OrderStatus orderStatus = this.orderStatus;
        String status = null;
        String date = null;
        // 0x3 covers both bits, so either a new status or a full rebind rewrites the two texts.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null status both texts are set from null, which clears the old values.
            if (orderStatus != null) {
                status = orderStatus.getStatus();
                date = orderStatus.getDate();
            }
            TextViewBindingAdapter.setText(this.statusText, status);
            TextViewBindingAdapter.setText(this.dateText, date);
        }
    }
}
