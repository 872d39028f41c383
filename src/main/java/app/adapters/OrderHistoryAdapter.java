/*
 * Binds each Order to an order item through the ProductViewHolder's orderBinding, together with a
 * new OrderMenuHelper made from the context. The list field is named products, but its element
 * type is Order.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.order.OrderMenuHelper;
import app.ui.binding.OrderItemBinding;

import com.lorvilia.prestashop_app.model.Order;
import com.lorvilia.prestashop_app.model.holder.ProductViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that lists Order objects, binding each order and a menu helper to an order item row.
 */
public  class OrderHistoryAdapter extends RecyclerView.Adapter<ProductViewHolder> {
    /**
     * The initial empty list is always replaced by the constructor argument.
     */
    private List<Order> products=new ArrayList<>();

    private Context context;

    public OrderHistoryAdapter(Context context,List<Order> products) {
        this.context=context;
        this.products = products;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        holder.orderBinding.setOrder(products.get(position));
        // A fresh helper is made for every bind, so rows never share a helper instance.
        OrderMenuHelper helper=new OrderMenuHelper(context);
        holder.orderBinding.setMenuHelper(helper);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context; the stored context goes only to the menu helpers.
        OrderItemBinding binding=OrderItemBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new ProductViewHolder(binding);
    }

}
