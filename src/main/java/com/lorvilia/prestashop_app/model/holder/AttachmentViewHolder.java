/*
 * Keeps an attachment row's binding with its holder. The binding's root becomes the item view, and
 * the public field exposes the row's views.
 */
package com.lorvilia.prestashop_app.model.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AttachmentItemBinding;

public class AttachmentViewHolder extends RecyclerView.ViewHolder {
    public AttachmentItemBinding binding;

    public AttachmentViewHolder(AttachmentItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
