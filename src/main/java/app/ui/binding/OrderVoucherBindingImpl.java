/*
 * Binds a Voucher to its row: the name goes to the title, and the code goes to the subtitle and to
 * the icon's tag. setVoucher, or setVariable with BR.item, stores the voucher, sets bit 0x1 and
 * requests a rebind, while invalidateAll sets 0x2. executeBindings snapshots and clears the flags,
 * reads both getters once, and writes the three targets when either bit was set.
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

import app.config.BR;
import com.lorvilia.prestashop_app.model.Voucher;

/**
 * Binds a Voucher to a row of image, title and subtitle. The image view itself is a field of
 * OrderVoucherBinding.
 */
public class OrderVoucherBindingImpl extends OrderVoucherBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mContainer;
    private final TextView mTitle;
    private final TextView mSubtitle;
    /**
     * Bit 0x1 marks a new item and 0x2 a full invalidation. Starting at -1 keeps the binding
     * pending until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public OrderVoucherBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: container 0, title 1, subtitle 2, image 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private OrderVoucherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 goes to the base constructor as icon, which is why its tag is cleared through the
        // inherited field.
        super(bindingComponent, root, 0, (ImageView) bindings[3]);
        this.icon.setTag(null);
        this.mContainer = (LinearLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mTitle = (TextView) bindings[1];
        this.mTitle.setTag(null);
        this.mSubtitle = (TextView) bindings[2];
        this.mSubtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setVoucher(Voucher item) {
        // The voucher is not registered for change events, so edits made inside it show only after
        // another setVoucher or invalidateAll.
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The property-change notice uses BR.item, the same id that setVariable matches.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            // A value that is not a Voucher throws ClassCastException; other ids return false and
            // store nothing.
            setVoucher((Voucher) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields, so no change events arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setItem that arrives during binding marks a new
        // pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final Voucher item = this.item;
        String itemCode = null;
        java.lang.String itemName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item both values stay null, which clears both texts and the
                // image tag.
                if (item != null) {
                    // read voucher.code
                    itemCode = item.getCode();
                    // read voucher.name
                    itemName = item.getName();
                }
        }
        // Same mask as the read above, so the views are written exactly when the values were just
        // read, for example with flags 0x1 after setVoucher or 0x2 after invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {

            // Once bound, the image tag carries the voucher code.
            this.icon.setTag(itemCode);
            TextViewBindingAdapter.setText(this.mTitle, itemName);
            // The code is written twice, once as the icon tag and once as the subtitle text.
            TextViewBindingAdapter.setText(this.mSubtitle, itemCode);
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
            // Replaces any pending 0x1 bit, because 0x2 alone still passes both 0x3 tests.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
