/*
 * Binds each pack Product to a card and gives the card a PackProductClickListener that holds this
 * adapter and the bound position. items and context are package-visible so that listener can build
 * its Intent from them.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.PackProductsBinding;

import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.holder.OrderViewHolder;

import java.util.List;

/**
 * Adapter for pack product cards; tapping a card opens that product's screen.
 */
public class PackProductAdapter extends RecyclerView.Adapter<OrderViewHolder> {
    /**
     * The reference is final, but the list's contents can still change, and the listener reads
     * them at tap time.
     */
    final List<Product> items;
    Context context;

    public PackProductAdapter(Context context,List<Product> items) {
        this.items = items;
        this.context=context;
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, final int position) {
        holder.binding.setProduct(items.get(position));
        // The position is fixed in the listener at bind time, so the click resolves against
        // whatever item sits at that index when tapped.
        holder.binding.card.setOnClickListener(new PackProductClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Always returns view type 0, so every row uses the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
    @Override
    public OrderViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflates with the parent's context; the stored context is used by the listener to start
        // the activity.
        PackProductsBinding binding=PackProductsBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new OrderViewHolder(binding);
    }

}
