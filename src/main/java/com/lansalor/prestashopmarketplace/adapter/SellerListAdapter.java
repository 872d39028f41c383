/*
 * Binds sellers to seller_list_item rows, each with a SellerClickHandler. The chat button shows
 * only when the stored admin id is non-empty, and then opens a chat with that seller through
 * SellerClickListener. The sellers and context fields are package-private so that listener can
 * read them directly.
 */
package com.lansalor.prestashopmarketplace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lansalor.prestashopmarketplace.databinding.SellerBinding;
import com.lansalor.prestashopmarketplace.handler.SellerClickHandler;
import com.lansalor.prestashopmarketplace.model.holder.SellerViewHolder;
import com.lansalor.prestashopmarketplace.model.Seller;
import com.safecert.shopez1.R;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import java.util.List;

public class SellerListAdapter extends RecyclerView.Adapter<SellerViewHolder> {

    /**
     * Read by SellerClickListener at click time, so it must still hold the list the rows were
     * bound from.
     */
    List<Seller> sellers;

    Context context;

    public SellerListAdapter(Context context, List<Seller> sellers) {
        this.sellers = sellers;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(SellerViewHolder holder, int position) {
        Seller seller = sellers.get(position);
        holder.binding.setSeller(seller);
        holder.binding.setHandler(new SellerClickHandler(context, seller));

        // Both branches set the visibility because a recycled row keeps the button state from its
        // previous binding.
        if (!AppPreferences.getAdminId(context).isEmpty()) {
            holder.binding.chatButton.setVisibility(View.VISIBLE);
            // A new listener is attached on each bind; it takes the holder, so it resolves the
            // seller from the position at click time.
            holder.binding.chatButton.setOnClickListener(new SellerClickListener(this, holder));
        } else {
            holder.binding.chatButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return sellers.size();
    }

    @Override
    public SellerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SellerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.seller_list_item, parent, false);
        return new SellerViewHolder(binding);
    }
}
