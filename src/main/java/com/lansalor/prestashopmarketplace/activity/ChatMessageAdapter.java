/*
 * Fills each chat row from a ChatMessage that FirebaseRecyclerAdapter reads through the query. The
 * child views are looked up by id on every bind instead of being held as fields of the holder.
 */
package com.lansalor.prestashopmarketplace.activity;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.Query;
import com.lansalor.prestashopmarketplace.model.chat.ChatMessage;
import com.lansalor.prestashopmarketplace.model.holder.ChatMessageViewHolder;
import com.safecert.shopez1.R;

/**
 * One row per message of a chat thread: sender name, text and time.
 */
class ChatMessageAdapter extends FirebaseRecyclerAdapter<ChatMessage, ChatMessageViewHolder> {

    final Context context;

    ChatMessageAdapter(Context context, Class<ChatMessage> modelClass, int modelLayout, Class<ChatMessageViewHolder> viewHolderClass, Query ref) {
        super(modelClass, modelLayout, viewHolderClass, ref);
        this.context = context;
    }

    /**
     * Called for every shown position. The timestamp shows as day of month, short month name, then
     * 24-hour time, and the month name follows the device locale.
     */
    @Override
    protected void populateViewHolder(ChatMessageViewHolder viewHolder, ChatMessage model, int position) {
        ((TextView) viewHolder.itemView.findViewById(R.id.title)).setText(model.getName());
        ((TextView) viewHolder.itemView.findViewById(R.id.message)).setText(model.getMessage());
        ((TextView) viewHolder.itemView.findViewById(R.id.label)).setText(DateFormat.format("dd MMM, HH:mm", model.getTimestamp()));
    }
}
