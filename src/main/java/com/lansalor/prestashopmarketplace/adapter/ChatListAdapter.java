/*
 * Shows chat list entries: each row is bound to the chat's client and a ChatClickHandler, and its
 * bindings are applied at once.
 */
package com.lansalor.prestashopmarketplace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lansalor.prestashopmarketplace.handler.ChatClickHandler;
import com.lansalor.prestashopmarketplace.model.holder.ChatViewHolder;
import com.lansalor.prestashopmarketplace.model.chat.ChatItem;
import com.safecert.shopez1.R;

import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatViewHolder> {

    private Context context;
    /**
     * Kept by reference in the order given; AdminChatActivity passes it already sorted newest
     * first.
     */
    private List<ChatItem> chats;

    public ChatListAdapter(Context context, List<ChatItem> chats) {
        this.context = context;
        this.chats = chats;
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        ChatItem chat = chats.get(position);
        holder.binding.setClient(chat.getClient());
        holder.binding.setHandler(new ChatClickHandler(this.context));
        // Applies the new client immediately, so a recycled row does not show the previous client
        // for a frame.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the adapter's context, not the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_list, parent, false);
        return new ChatViewHolder(view);
    }
}
