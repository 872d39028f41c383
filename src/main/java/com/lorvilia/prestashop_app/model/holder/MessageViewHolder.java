/*
 * Keeps a message-item binding for a RecyclerView row, with the binding's root as the item view
 * and the binding public for binding.
 */
package com.lorvilia.prestashop_app.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.MessageItemBinding;

public class MessageViewHolder extends RecyclerView.ViewHolder {
    public MessageItemBinding binding;

    public MessageViewHolder(MessageItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
