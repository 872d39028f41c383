/*
 * Shows a product attachment's name, description and size in three text views. setAttachment
 * stores the attachment and raises dirty bit 0x1, and invalidateAll, which the constructor calls,
 * raises bit 0x2 for a full pass. Both then request a rebind. executeBindings copies the three
 * strings from the attachment into the views whenever either bit is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.Attachment;

/**
 * Binds one downloadable file of a product: its name, description and size.
 */
public class ItemDownloadsBinding extends AttachmentItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    // Bits: 0x1 attachment, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public ItemDownloadsBinding(DataBindingComponent bindingComponent, View root) {
        // Four views come back: index 0 the root layout, then the name, description and size
        // texts, in the order the superclass constructor takes them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemDownloadsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.descriptionText.setTag(null);
        this.sizeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused, so setAttachment is the only way to supply data.
        return false;
    }

    @Override
    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and zeroed under the lock the setter also takes. A change made
        // during binding raises its bit again and is picked up by the next pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Attachment attachment = this.attachment;
        String attachmentName = null;
        String attachmentDescription = null;
        String attachmentSize = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // With no attachment, all three strings stay null and null is passed to every view.
            // For example, a recycled row bound to null shows no text left over from the previous
            // file.
            if (attachment != null) {
                attachmentName = attachment.getName();
                attachmentDescription = attachment.getDescription();
                attachmentSize = attachment.getSize();
            }
            TextViewBindingAdapter.setText(this.nameText, attachmentName);
            TextViewBindingAdapter.setText(this.descriptionText, attachmentDescription);
            TextViewBindingAdapter.setText(this.sizeText, attachmentSize);
        }
    }
}
