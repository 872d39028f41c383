/*
 * Binds wishlist products to RecyclerView rows. Each bind sets the product, gives the row's
 * priority spinner a fresh ArrayAdapter built from the AttrIds.priority resource array, and
 * attaches a new WishlistProductHandler built from the context, selectedKey and options passed to
 * the constructor. Rows share the constructor's options map through their handlers.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AttrIds;
import app.order.WishlistProductHandler;
import app.ui.binding.WishlistProductItemBinding;

import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.holder.WishlistProductViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for products in a wishlist. Each row gets a priority spinner filled from a resource
 * array, plus a selection handler.
 */
public class WishlistProductAdapter extends RecyclerView.Adapter<WishlistProductViewHolder>{
    private List<Product> items=new ArrayList<>();
    private Context context;
    /**
     * The default empty map is always replaced in the constructor; if the caller passes null, the
     * handlers receive null.
     */
    private HashMap<String,String> options=new HashMap<>();
    /**
     * Never reassigned after construction; every handler gets this same value.
     */
    private String selectedKey;

    /**
     * The options map is kept as given, not copied, so every handler sees the caller's map.
     */
    public WishlistProductAdapter(Context context, List<Product> items,String selectedKey,HashMap<String,String> options) {
        this.items = items;
        this.context=context;
        this.selectedKey=selectedKey;
        this.options=options;
    }


    @Override
    public void onBindViewHolder(WishlistProductViewHolder holder, int position) {
        holder.binding.setProduct(items.get(position));
        // A new spinner adapter is built on every bind from the same resource array.
        ArrayAdapter<CharSequence> adapter=ArrayAdapter.createFromResource(context,AttrIds.priority,android.R.layout.simple_spinner_item);
        // simple_spinner_item draws the closed spinner and simple_spinner_dropdown_item the open
        // list; both are platform layouts.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.binding.prioritySpinner.setAdapter(adapter);
        // Every row's handler receives the same selectedKey and options map given to the
        // constructor.
        holder.binding.setHandler(new WishlistProductHandler(context,selectedKey,options));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public WishlistProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false; RecyclerView attaches the row itself.
        WishlistProductItemBinding binding=WishlistProductItemBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new WishlistProductViewHolder(binding);
    }
}
