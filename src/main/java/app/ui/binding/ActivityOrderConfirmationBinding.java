/*
 * Binds a confirmation screen whose two text views show primaryText and secondaryText, with a
 * button and a toolbar passed to the base class from slots 3 and 4. Each setter stores its string,
 * sets its own dirty bit and requests a rebind. executeBindings then writes only the views whose
 * bit, or the full-rebind bit, is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for activity_order_confirmation: the two confirmation messages, the toolbar and the action button.
 */
public class ActivityOrderConfirmationBinding extends SimpleActionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    /**
     * Bits are 0x1 for the primary text, 0x2 for the secondary text and 0x4 for a full rebind.
     * Starting at -1 keeps a rebind pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityOrderConfirmationBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root layout at 0, the two text views at 1 and 2, the button at 3 and the
        // toolbar at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityOrderConfirmationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[3]
            , (Toolbar) bindings[4]
            );
        this.actionButton.setTag(null);
        this.separator.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than ORed, because both checks in executeBindings include 0x4.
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
            // Every id is rejected. The texts are set through their setters, which this class
            // overrides directly.
            variableSet = false;
            return variableSet;
    }

    @Override
    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String primaryTextValue = this.primaryText;
        String secondaryTextValue = this.secondaryText;
        // 0x5 is the primary bit or a full rebind. After setSecondaryText alone the flags are 0x2,
        // so 0x2 & 0x5 is 0 and the first view is left as it is.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, primaryTextValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, secondaryTextValue);
        }
    }
}
