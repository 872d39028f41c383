package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Wishlist;

import app.ui.binding.WishlistItemBinding;
import app.order.WishlistManager;

import com.lorvilia.prestashop_app.model.holder.WishlistViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binds wishlists into rows built from WishlistItemBinding. Each row gets its wishlist, the same
 * id-to-name map of every wishlist, and a new WishlistManager on the adapter's context.
 */
public class WishlistAdapter extends RecyclerView.Adapter<WishlistViewHolder>{
    private List<Wishlist> wishlists=new ArrayList<>();
    private Context context;
    /**
     * Keys are wishlist ids and values are names. If two wishlists share an id, the later one's
     * name stays.
     */
    private HashMap<String,String> options=new HashMap<>();

    public WishlistAdapter(Context context, List<Wishlist> wishlists) {
        this.context=context;
        this.wishlists = wishlists;
        // The map is built only here, so wishlists added to the list later are missing from it.
        for (Wishlist wishlist:wishlists){
            options.put(wishlist.getId(),wishlist.getName());
        }
    }

    @Override
    public void onBindViewHolder(WishlistViewHolder holder, int position) {
        holder.binding.setWishlist(wishlists.get(position));
        // Every row receives this same map instance, not a copy.
        holder.binding.setExtras(options);
        holder.binding.setHandler(new WishlistManager(context));
    }

    @Override
    public int getItemCount() {
        return wishlists.size();
    }

    @NonNull
    @Override
    public WishlistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        WishlistItemBinding binding=WishlistItemBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new WishlistViewHolder(binding);
    }
}
