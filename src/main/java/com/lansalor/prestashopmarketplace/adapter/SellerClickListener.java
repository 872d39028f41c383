/*
 * Handles a seller's chat button: it builds a ChatClient from the seller at the holder's current
 * position and opens AdminChatBoardActivity with it, where the seller's customer id becomes the
 * chat id.
 */
package com.lansalor.prestashopmarketplace.adapter;

import android.content.Intent;
import android.view.View;

import com.lansalor.prestashopmarketplace.activity.AdminChatBoardActivity;
import com.lansalor.prestashopmarketplace.extras.ExtraKeys;
import com.lansalor.prestashopmarketplace.model.holder.SellerViewHolder;
import com.lansalor.prestashopmarketplace.model.chat.ChatClient;

class SellerClickListener implements View.OnClickListener {

    final SellerListAdapter adapter;
    final SellerViewHolder holder;

    SellerClickListener(SellerListAdapter adapter, SellerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, so the seller followed is the one the holder shows
        // now. Integer.valueOf throws NumberFormatException if the customer id is not numeric.
        ChatClient chatClient = new ChatClient(Integer.valueOf(adapter.sellers.get(holder.getAdapterPosition()).getSellerCustomerId()), adapter.sellers.get(holder.getAdapterPosition()).getName(), adapter.sellers.get(holder.getAdapterPosition()).getBusinessEmail(), 0, 0);
        Intent intent = new Intent(adapter.context, AdminChatBoardActivity.class);
        // Stored under the key AdminChatBoardActivity reads with getParcelable; a missing extra
        // there leaves the chat unwired.
        intent.putExtra(ExtraKeys.sellerToChatKey, chatClient);
        adapter.context.startActivity(intent);
    }
}
