/*
 * Fills the ContactSellerBinding fields from the inflated layout and, on each binding pass,
 * prefills the email input with the address stored in AppPreferences. The constructor maps the
 * views and then calls invalidateAll, which sets the single pending bit 0x1 and requests a rebind.
 * executeBindings later clears that bit and writes the text. There are no bound variables or
 * observed fields, so invalidateAll is the only thing that sets the bit.
 */
package com.lansalor.prestashopmarketplace.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.safecert.shopez1.R;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

public class ContactSellerBindingImpl extends ContactSellerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views found by plain id go into slots 2 to 4 of the five-slot array that mapBindings
        // fills; slot 0 is the root and slot 1 is the email input.
        sViewsWithIds.put(R.id.error, 2);
        sViewsWithIds.put(R.id.subject, 3);
        sViewsWithIds.put(R.id.description, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public ContactSellerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ContactSellerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (EditText) bindings[4]
                , (EditText) bindings[1]
                , (TextView) bindings[2]
                , (EditText) bindings[3]);
        // Clears the email view's tag once the view is held in a field.
        this.emailInput.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call reports the id as unknown and ignores the
        // value.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Runs on every pass after invalidateAll, so any text typed into the email input is
            // replaced by the stored address again.
            TextViewBindingAdapter.setText(this.emailInput, AppPreferences.getEmail(getRoot().getContext()));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
