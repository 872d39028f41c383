/*
 * Builds the contact form binding by looking up fifteen views by id, placing each in a fixed slot,
 * and passing them to the base constructor. With no variables and no expressions, the dirty-flag
 * cycle only tracks whether a rebind is pending. invalidateAll marks it, requestRebind schedules
 * it, and executeBindings clears it without touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.config.ViewIds;

public class ActivityContactUsBindingImpl extends ActivityContactUsBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Every view is found by id. Slots 1 to 15 come from this map and the root takes slot 0,
        // which gives the 16 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.toolbar, 1);
        sViewsWithIds.put(ViewIds.main_layout, 2);
        sViewsWithIds.put(ViewIds.heading, 3);
        sViewsWithIds.put(ViewIds.emailAddress, 4);
        sViewsWithIds.put(ViewIds.orderReference, 5);
        sViewsWithIds.put(ViewIds.spinner_layout, 6);
        sViewsWithIds.put(ViewIds.order_reference_spinner, 7);
        sViewsWithIds.put(ViewIds.product_tv, 8);
        sViewsWithIds.put(ViewIds.product_spinner, 9);
        sViewsWithIds.put(ViewIds.attachUploadFile, 10);
        sViewsWithIds.put(ViewIds.attach, 11);
        sViewsWithIds.put(ViewIds.choose, 12);
        sViewsWithIds.put(ViewIds.message, 13);
        sViewsWithIds.put(ViewIds.saveButton, 14);
        sViewsWithIds.put(ViewIds.progress, 15);
    }
    private final RelativeLayout rootLayout;

    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true even before the
     * constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityContactUsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and fills a 16-entry array, putting each view
        // whose id is in sViewsWithIds at its mapped slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ActivityContactUsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields. Arguments follow the base constructor's parameter order, not the
        // slot order.
        super(bindingComponent, root, 0
            , (TextView) bindings[11]
            , (LinearLayout) bindings[10]
            , (Button) bindings[12]
            , (EditText) bindings[4]
            , (Spinner) bindings[3]
            , (ScrollView) bindings[2]
            , (EditText) bindings[13]
            , (EditText) bindings[5]
            , (Spinner) bindings[7]
            , (Spinner) bindings[9]
            , (TextView) bindings[8]
            , (ProgressBar) bindings[15]
            , (Button) bindings[14]
            , (LinearLayout) bindings[6]
            , (Toolbar) bindings[1]
            );
        // Slot 0 is the root. It is cast to RelativeLayout, so the layout's top view must be that
        // type or construction throws ClassCastException.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so the root can later be matched back to it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, so no field change can require a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Every variable id is rejected because the layout declares no variables. Returning
            // false tells the caller the id was not used.
            variableSet = false;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate. Clearing the flags ends the pending state.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit, so hasPendingBindings stays true until the next
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
