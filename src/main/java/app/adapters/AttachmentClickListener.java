/*
 * Click handler for one attachment row. It keeps the adapter and the row holder so that, on tap,
 * it can find the current attachment's id and pass it to ProductActivity.startAttachmentDownload.
 */
package app.adapters;

import android.view.View;

import com.lorvilia.prestashop_app.activity.ProductActivity;
import com.lorvilia.prestashop_app.model.holder.AttachmentViewHolder;

/**
 * Starts the download of the tapped attachment through the hosting ProductActivity.
 */
class AttachmentClickListener implements View.OnClickListener {
    final AttachmentAdapter adapter;
    final AttachmentViewHolder holder;

    /**
     * A new listener is made on every bind, and both references stay fixed for its life.
     */
    AttachmentClickListener(AttachmentAdapter attachmentAdapter, AttachmentViewHolder holder) {adapter = attachmentAdapter;
        this.holder = holder;
    }

    /**
     * The position is read at tap time, so it follows moves in the list. The adapter's context
     * must be a ProductActivity or the cast throws.
     */
    @Override
    public void onClick(View v) {
        ((ProductActivity) adapter.context).startAttachmentDownload(adapter.items.get(holder.getAdapterPosition()).getId());
    }
}
