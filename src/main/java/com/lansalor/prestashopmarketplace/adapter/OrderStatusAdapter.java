package com.lansalor.prestashopmarketplace.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lansalor.prestashopmarketplace.databinding.BaseChatItemBinding;
import com.lansalor.prestashopmarketplace.model.OrderStatus;
import com.lansalor.prestashopmarketplace.model.holder.OrderStatusViewHolder;
import com.safecert.shopez1.R;

import java.util.List;

/**
 * Shows one OrderStatus per row.
 */
public class OrderStatusAdapter extends RecyclerView.Adapter<OrderStatusViewHolder> {

    private List<OrderStatus> statuses;

    public OrderStatusAdapter(List<OrderStatus> statuses) {
        this.statuses = statuses;
    }

    @Override
    public void onBindViewHolder(OrderStatusViewHolder holder, int position) {
        OrderStatus chat = statuses.get(position);
        // The status is bound through the chat-item variable that this binding declares.
        holder.binding.setChatItem(chat);
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    @Override
    public OrderStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The seller_order_status layout must produce a binding assignable to BaseChatItemBinding,
        // or the cast fails when rows are created.
        BaseChatItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.seller_order_status, parent, false);
        return new OrderStatusViewHolder(binding);
    }
}
