/*
 * Binds each Message in the caller's list to a message item. New messages go in through addItem,
 * and refresh rebinds every row, for callers that don't track which position changed.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.MessageItemBinding;

import com.lorvilia.prestashop_app.model.Message;
import com.lorvilia.prestashop_app.model.holder.MessageViewHolder;

import java.util.ArrayList;

/**
 * Message list that holds the caller's ArrayList directly, without copying it.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageViewHolder> {

    private ArrayList<Message> items;
    private Context context;


    public MessageAdapter(Context context, ArrayList<Message> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        holder.binding.setMessage(items.get(position));
    }

    public void addItem(Message item) {
        // Appends to the shared list without notifying. The caller must notify afterwards, for
        // example notifyItemInserted(getItemCount() - 1).
        this.items.add(item);
    }

    /**
     * notifyDataSetChanged treats every item as changed, so all visible rows are rebound.
     */
    public void refresh() {
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context, not the parent's.
        MessageItemBinding binding = MessageItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new MessageViewHolder(binding);
    }
}
