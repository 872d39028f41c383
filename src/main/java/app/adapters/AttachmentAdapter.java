/*
 * Shows a list of attachments: each row is inflated from AttachmentItemBinding, bound to the
 * Attachment at its position, and given an AttachmentClickListener. That listener reads this
 * adapter's context and items back when the row is tapped. The list is held as passed in, so
 * caller changes to it appear once the adapter is notified.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Attachment;
import com.lorvilia.prestashop_app.model.holder.AttachmentViewHolder;

import app.ui.binding.AttachmentItemBinding;

import java.util.List;

/**
 * Lists attachments. context and items are package-visible so that AttachmentClickListener can
 * read them.
 */
public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentViewHolder> {

    final Context context;
    final List<Attachment> items;

    public AttachmentAdapter(Context context, List<Attachment> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(AttachmentViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so this get stays within the list
        // as long as the list and its notifications agree.
        holder.binding.setAttachment(items.get(position));
        // The listener keeps the holder rather than the bound position, so the attachment is
        // looked up when tapped.
        holder.binding.getRoot().setOnClickListener(new AttachmentClickListener(this,holder));
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on every call.
        return items.size();
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context.
        AttachmentItemBinding binding = AttachmentItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new AttachmentViewHolder(binding);
    }


}
