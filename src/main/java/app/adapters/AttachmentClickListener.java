package app.adapters;

import android.view.View;

import com.lorvilia.prestashop_app.activity.ProductActivity;
import com.lorvilia.prestashop_app.model.holder.AttachmentViewHolder;

/**
 * Starts the download of the tapped attachment through the hosting ProductActivity.
 */
class AttachmentClickListener implements View.OnClickListener {
    final AttachmentAdapter productListAdapter;
    final AttachmentViewHolder holder;

    AttachmentClickListener(AttachmentAdapter mListAdapter, AttachmentViewHolder holder) {productListAdapter = mListAdapter;
        this.holder = holder;
    }

    /**
     * The position is read at tap time, so it follows moves in the list. The adapter's context
     * must be a ProductActivity or the cast throws.
     */
    @Override
    public void onClick(View v) {
        ((ProductActivity) productListAdapter.context).startAttachmentDownload(productListAdapter.items.get(holder.getAdapterPosition()).getId());
    }
}
