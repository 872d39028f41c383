/*
 * Shows one chat client's name and e-mail and opens that chat through a ChatClickHandler on tap.
 * The setters set a dirty bit and request a rebind. executeBindings takes and clears the bits
 * under the lock and writes both texts when the client changed or a full rebind is pending. It
 * attaches the row's click listener only on the full rebind. onClick reads the current handler and
 * client, so changing either needs no new listener.
 */
package com.lansalor.prestashopmarketplace.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.config.BR;
import com.lansalor.prestashopmarketplace.handler.ChatClickHandler;
import com.lansalor.prestashopmarketplace.model.chat.ChatClient;
import com.lansalor.prestashopmarketplace.ui.listener.ActionClickListener;

/**
 * Binds one chat of the chat list: the customer's name and e-mail. A click opens the chat.
 */
public class ItemChatListBinding extends ViewDataBinding implements ActionClickListener.ActionListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final TextView nameText;
    private final TextView emailText;
    protected ChatClient client;
    protected ChatClickHandler handler;
    /**
     * Built once in the constructor. Its id 1 goes unchecked because onClick has a single target.
     */
    private final View.OnClickListener callback1;
    // Bits: 0x1 client, 0x2 handler, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public ItemChatListBinding(DataBindingComponent bindingComponent, View root) {
        // The three slots are the root row, the name text and the e-mail text, cast in that order
        // below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemChatListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.emailText = (TextView) bindings[2];
        this.emailText.setTag(null);
        setRootTag(root);
        callback1 = new ActionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The field starts at -1 with every bit set, and this call from the constructor
            // narrows it to 0x4, the full rebind.
            mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Only the handler id is matched here. The client is bound through setClient, and any
        // other id returns false.
        if (BR.handler == variableId) {
            setHandler((ChatClickHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClient(ChatClient client) {
        this.client = client;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setHandler(ChatClickHandler handler) {
        this.handler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatClient client = this.client;
        String clientName = null;
        String clientEmail = null;
        // 0x5 joins client (0x1) and full rebind (0x4). A handler change alone gives 0x2, and 0x2
        // & 0x5 = 0, so both texts stay as they are.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null client both texts are set to null.
            if (client != null) {
                clientName = client.getName();
                clientEmail = client.getEmail();
            }
            TextViewBindingAdapter.setText(this.nameText, clientName);
            TextViewBindingAdapter.setText(this.emailText, clientEmail);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(callback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        ChatClickHandler handler = this.handler;
        // A tap with no handler does nothing, and a null client is still handed to openChat.
        if (handler != null) {
            handler.openChat(this.client);
        }
    }
}
