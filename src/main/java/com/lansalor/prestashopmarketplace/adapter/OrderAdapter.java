/*
 * Binds orders to OrderBinding rows, giving each row its order and a new DashboardHandler built
 * with the adapter's context.
 */
package com.lansalor.prestashopmarketplace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lansalor.prestashopmarketplace.databinding.OrderBinding;
import com.lansalor.prestashopmarketplace.handler.DashboardHandler;
import com.lansalor.prestashopmarketplace.model.holder.OrderViewHolder;
import com.lorvilia.prestashop_app.model.Order;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderViewHolder> {

    private Context context;
    /**
     * Kept by reference; after changing it, the adapter must be told through the usual notify
     * calls.
     */
    private List<Order> orders;

    public OrderAdapter(Context context, List<Order> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        Order order = orders.get(position);
        holder.binding.setOrder(order);
        // A fresh handler is made on every bind, with null passed as its second argument.
        holder.binding.setHandler(new DashboardHandler(context, null));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row to the list itself.
        OrderBinding binding = OrderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new OrderViewHolder(binding);
    }
}
