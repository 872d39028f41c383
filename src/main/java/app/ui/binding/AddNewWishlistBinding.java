/*
 * Binds the wishlist creation form by writing the wishlist name into the input and wiring the
 * handler to the create button. Each setter stores its value in a parent field, sets its own dirty
 * bit and requests a rebind: 0x1 for the name and 0x2 for the handler. invalidateAll sets 0x4, and
 * every mask in executeBindings includes that bit. executeBindings snapshots and clears the flags
 * under the lock, then updates only the views whose inputs changed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.config.BR;
import app.order.WishlistManager;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for add_new_wishlist: a title, the name input and the create button.
 */
public class AddNewWishlistBinding extends AddWishlistBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public AddNewWishlistBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0, then the title, button and input at the indexes cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AddNewWishlistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (MaterialButton) bindings[3]
            , (EditText) bindings[2]
            );
        // The tags on the bound views are cleared once their slots have been read.
        this.titleText.setTag(null);
        this.createButton.setTag(null);
        this.nameInput.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the handler is routed by id; the wishlist name has no case here and must be set
        // through setWishlistName.
        if (BR.handler == variableId) {
            setHandler((WishlistManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWishlistName(String wishlistName) {
        this.mWishlistName = wishlistName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setHandler(WishlistManager handler) {
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Only the handler notifies observers of a property change, whereas setWishlistName only
        // rebinds.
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
        String wishlistNameValue = this.mWishlistName;
        WishlistManager handlerValue = this.mHandler;
        // Mask 0x5 is the name bit plus the full-rebind bit. For example, setWishlistName alone
        // leaves the flags at 0x1, so this block runs and the 0x6 handler block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.nameInput, wishlistNameValue);
        }
        // Mask 0x6 is the handler bit plus the full-rebind bit. A null handler removes the
        // listener, and because the lambda captures handlerValue, a later setHandler takes effect
        // only after the next rebind.
        if ((dirtyFlags & 0x6L) != 0) {
            // The create button hands the typed name to the handler.
            this.createButton.setOnClickListener(handlerValue == null ? null : v -> handlerValue.addWishlist(this.nameInput.getText().toString()));
        }
    }
}
