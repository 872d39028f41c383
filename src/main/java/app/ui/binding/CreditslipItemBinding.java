/*
 * Binds one credit slip row. bind stores the slip and marks bit 0x1, and executeBindings writes
 * the order id and date texts and stores the order id and slip id as view tags. Bit 0x2 is the
 * full refresh set by invalidateAll, so either bit leads to the same single update of all three
 * views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.lorvilia.prestashop_app.model.CreditSlip;

/**
 * Binding for creditslip_item.
 */
public class CreditslipItemBinding extends CreditSlipBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public CreditslipItemBinding(DataBindingComponent bindingComponent, View root) {
        // 4 bound views: the root LinearLayout, then at 1 to 3 the order id text, the date text
        // and the download button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CreditslipItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            );
        // These clears run in the constructor, before the first binding pass, so they come ahead
        // of the id tags that executeBindings sets.
        this.orderIdText.setTag(null);
        this.dateText.setTag(null);
        this.downloadButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Always returns false. This binding takes no layout variables, so the slip can only
            // be given through bind.
            variableSet = false;
            return variableSet;
    }

    @Override
    public void bind(CreditSlip slip) {
        this.slip = slip;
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CreditSlip slipValue = this.slip;
        // 0x3 covers a new slip or a full refresh. A null slip empties both texts and sets both
        // tags to null.
        if ((dirtyFlags & 0x3L) != 0) {
            String orderId = slipValue != null ? slipValue.getOrderId() : null;
            // The tags carry the ids the click handlers read.
            TextViewBindingAdapter.setText(this.orderIdText, orderId);
            this.orderIdText.setTag(orderId);
            TextViewBindingAdapter.setText(this.dateText, slipValue != null ? slipValue.getDate() : null);
            // The button shows no text; its tag alone carries the slip id.
            this.downloadButton.setTag(slipValue != null ? slipValue.getSlipId() : null);
        }
    }
}
