/*
 * Wraps a chat list row and binds its existing view through DataBindingUtil.bind, so the item
 * layout must be a data-binding layout that produces ItemChatListBinding.
 */
package com.lansalor.prestashopmarketplace.model.holder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lansalor.prestashopmarketplace.databinding.ItemChatListBinding;

public class ChatViewHolder extends RecyclerView.ViewHolder {
    public ItemChatListBinding binding;

    public ChatViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }
}
