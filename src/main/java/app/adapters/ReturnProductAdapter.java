/*
 * Adapts a caller-owned list of Product objects to RecyclerView rows: onCreateViewHolder inflates
 * a cart customization row and wraps it in a ReturnProductHolder, and onBindViewHolder only sets
 * the product at that position on the row's binding.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CartCustomizationBinding;

import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.holder.ReturnProductHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists products using the cart customization layout inside a ReturnProductHolder.
 */
public class ReturnProductAdapter extends RecyclerView.Adapter<ReturnProductHolder> {

    /**
     * The initial empty list is always replaced by the constructor's argument, so a null list
     * passed in makes getItemCount throw.
     */
    private List<Product> items=new ArrayList<>();
    Context context;

    public ReturnProductAdapter(Context context, List<Product> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ReturnProductHolder holder, int position) {
        // Binding sets nothing but the product, so every other part of the row's state comes from
        // creation.
        holder.binding.setProduct(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ReturnProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CartCustomizationBinding binding = CartCustomizationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // The options layout is hidden once, at creation. onBindViewHolder never changes it, so
        // recycled holders keep it hidden.
        binding.optionsLayout.setVisibility(View.GONE);
        return new ReturnProductHolder(binding);
    }
}
