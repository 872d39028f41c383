/*
 * Keeps only the row view handed to RecyclerView. It caches no binding and no child views.
 */
package com.lansalor.prestashopmarketplace.model.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChatMessageViewHolder extends RecyclerView.ViewHolder {

    public ChatMessageViewHolder(View itemView) {
        super(itemView);
    }
}
