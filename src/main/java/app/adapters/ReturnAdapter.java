/*
 * Lists order products for a return in rows built from RmaProductItemBinding. Each row gets its
 * product and the OrderActions handler. A ReturnQuantityWatcher checks the typed quantity and
 * enables the callback only for a value from 1 up to quantity minus returned quantity. For
 * example, with 5 bought and 2 returned, 3 enables it and 4 disables it.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.order.OrderActions;
import app.ui.binding.RmaProductItemBinding;

import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.holder.ReturnViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ReturnAdapter extends RecyclerView.Adapter<ReturnViewHolder> {
    /**
     * These fields are package-private because ReturnQuantityWatcher reads the items, context and
     * callback directly.
     */
    List<Product> items=new ArrayList<>();
    Context context;
    OrderActions callback;

    public ReturnAdapter(Context context, List<Product> products, OrderActions callback){
        this.context=context;
        this.items=products;
        this.callback=callback;
    }
    @Override
    public void onBindViewHolder(final ReturnViewHolder holder, final int position) {
        holder.binding.setItem(items.get(position));
        // Every row shares the same callback, so the last quantity checked decides whether it is
        // enabled.
        holder.binding.setHandler(callback);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ReturnViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RmaProductItemBinding binding=RmaProductItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()),viewGroup,false);
        ReturnViewHolder holder=new ReturnViewHolder(binding);
        // One watcher per holder. It looks up the holder's adapter position when the text
        // changes, so it serves each item the holder is bound to.
        holder.binding.quantityInput.addTextChangedListener(new ReturnQuantityWatcher(this,holder));
        return holder;
    }
}
