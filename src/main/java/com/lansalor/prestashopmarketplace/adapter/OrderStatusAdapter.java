/*
 * Binds a list of OrderStatus values to seller_order_status rows through data binding. Only the
 * status variable is set on each row.
 */
package com.lansalor.prestashopmarketplace.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lansalor.prestashopmarketplace.databinding.SellerOrderStatusBinding;
import com.lansalor.prestashopmarketplace.model.OrderStatus;
import com.lansalor.prestashopmarketplace.model.holder.OrderStatusViewHolder;
import com.safecert.shopez1.R;

import java.util.List;

public class OrderStatusAdapter extends RecyclerView.Adapter<OrderStatusViewHolder> {

    /**
     * Held by reference; changes to the list show only after the adapter is notified.
     */
    private List<OrderStatus> statuses;

    public OrderStatusAdapter(List<OrderStatus> statuses) {
        this.statuses = statuses;
    }

    @Override
    public void onBindViewHolder(OrderStatusViewHolder holder, int position) {
        OrderStatus status = statuses.get(position);
        // No executePendingBindings here, so the new status is applied on the next frame rather
        // than at once.
        holder.binding.setOrderStatus(status);
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    @Override
    public OrderStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The seller_order_status layout must produce a binding assignable to
        // SellerOrderStatusBinding, or the cast fails when rows are created.
        SellerOrderStatusBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.seller_order_status, parent, false);
        return new OrderStatusViewHolder(binding);
    }
}
