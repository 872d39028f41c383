/*
 * Shows an order message's sender, date and text in three private text views. setMessage stores
 * the message, raises bit 0x1 and requests a rebind, and invalidateAll raises 0x2. When
 * executeBindings finds either bit, it copies getFrom, getDate and getMessage into the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.Message;

/**
 * Binds one order message: who wrote it, when, and its text.
 */
public class ItemOrderMessageBinding extends MessageItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final TextView fromText;
    private final TextView dateText;
    private final TextView messageText;
    // Bits: 0x1 message, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public ItemOrderMessageBinding(DataBindingComponent bindingComponent, View root) {
        // Four views: 0 the root layout, then the sender, date and message texts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemOrderMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No views go to the superclass; all four are held as private fields here.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fromText = (TextView) bindings[1];
        this.fromText.setTag(null);
        this.dateText = (TextView) bindings[2];
        this.dateText.setTag(null);
        this.messageText = (TextView) bindings[3];
        this.messageText.setTag(null);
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
        // Every id returns false, so the message can only be set with setMessage.
        return false;
    }

    @Override
    public void setMessage(Message message) {
        this.message = message;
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
        // The snapshot is taken and cleared under the lock, so a setMessage during binding
        // re-raises its bit and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Message message = this.message;
        String messageFrom = null;
        String messageDate = null;
        // This local String has the same name as the messageText TextView field, so the view must
        // be reached as this.messageText below.
        String messageText = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null message passes null to all three views, clearing any text left from an
            // earlier message.
            if (message != null) {
                messageFrom = message.getFrom();
                messageDate = message.getDate();
                messageText = message.getMessage();
            }
            TextViewBindingAdapter.setText(this.fromText, messageFrom);
            TextViewBindingAdapter.setText(this.dateText, messageDate);
            TextViewBindingAdapter.setText(this.messageText, messageText);
        }
    }
}
