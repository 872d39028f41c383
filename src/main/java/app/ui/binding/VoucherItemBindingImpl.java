/*
 * Binds a Voucher to the seven text views of a voucher card. setVoucher stores the voucher, sets
 * dirty bit 0x1 and requests a rebind, while invalidateAll sets 0x2. executeBindings takes and
 * clears the bits under the lock and, when either bit is set, rewrites every text view at once.
 * The voucher is not observed, so changes made to it after binding show only after another
 * setVoucher or invalidateAll call.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.config.BR;
import app.config.StringIds;

import com.lorvilia.prestashop_app.model.Voucher;

public class VoucherItemBindingImpl extends VoucherItemBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * With no id map, all eight views, the card and the seven texts, are located through their
     * layout tags.
     */
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Starts with every bit set; the constructor then narrows it to the full-rebind bit 0x2.
     */
    private long mDirtyFlags = -1L;
    private final TextView titleText;
    private final TextView descriptionText;
    private final TextView validTillText;
    private final TextView codeText;
    private final TextView valueText;
    private final TextView typeText;
    private final TextView nameText;

    public VoucherItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    private VoucherItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are registered because the voucher is not observed.
        super(bindingComponent, root, 0
            , (CardView) bindings[0]
            );
        this.cardView.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.descriptionText = (TextView) bindings[2];
        this.descriptionText.setTag(null);
        this.validTillText = (TextView) bindings[3];
        this.validTillText.setTag(null);
        this.codeText = (TextView) bindings[4];
        this.codeText.setTag(null);
        this.valueText = (TextView) bindings[5];
        this.valueText.setTag(null);
        this.typeText = (TextView) bindings[6];
        this.typeText.setTag(null);
        this.nameText = (TextView) bindings[7];
        this.nameText.setTag(null);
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
    public void setVoucher(Voucher Voucher) {
        this.mVoucher = Voucher;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.voucher);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.voucher == variableId) {
            setVoucher((Voucher) variable);
        }
        else {
            // Any id other than BR.voucher returns false and leaves the value unset.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: nothing is observed, so there is no field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a setVoucher called during binding leaves a bit set
            // for the next pass.
            mDirtyFlags = 0;
        }
        Voucher voucher = mVoucher;
        String voucherValid = null;
        String voucherCode = null;
        String voucherValue = null;
        String voucherTitle = null;
        String voucherDescription = null;
        String validTillString = null;
        String voucherType = null;
        String voucherName = null;

        // 0x3 covers both the voucher bit and the full-rebind bit, so either one refreshes all
        // texts.
        if ((dirtyFlags & 0x3L) != 0) {
                if (voucher != null) {
                    voucherName = voucher.getName();
                    voucherValid = voucher.getDateTo();
                    voucherCode = voucher.getCode();
                    voucherValue = voucher.getValue();
                    // Title and name both come from getName, so titleText and nameText show the
                    // same value.
                    voucherTitle = voucher.getName();
                    voucherType = voucher.getType();
                    voucherDescription = voucher.getDescription();
                }
                // The valid-till text is formatted even when there is no voucher, in which case
                // the date argument is null.
                validTillString = this.validTillText.getResources().getString(StringIds.valid_till, voucherValid);
        }

        // With a null voucher every text is set to null, clearing any values left from an earlier
        // voucher.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, voucherTitle);
            TextViewBindingAdapter.setText(this.descriptionText, voucherDescription);
            TextViewBindingAdapter.setText(this.validTillText, validTillString);
            TextViewBindingAdapter.setText(this.codeText, voucherCode);
            TextViewBindingAdapter.setText(this.valueText, voucherValue);
            TextViewBindingAdapter.setText(this.typeText, voucherType);
            TextViewBindingAdapter.setText(this.nameText, voucherName);
        }
    }
}
