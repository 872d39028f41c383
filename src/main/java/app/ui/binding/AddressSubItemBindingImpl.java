/*
 * Writes the name, multi-line address and phone of a bound Address into address_sub_item.
 * setAddress stores the address, sets bit 0x1, notifies observers and requests a rebind, while
 * invalidateAll sets 0x2. executeBindings clears both bits under the lock and rewrites the three
 * texts if either bit was set. There is no listener, so the address is the only input.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.config.BR;
import com.lorvilia.prestashop_app.model.Address;

/**
 * Binding for address_sub_item.
 */
public class AddressSubItemBindingImpl extends AddressSubItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public AddressSubItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0 and the name, address and phone texts at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AddressSubItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.nameText.setTag(null);
        this.addressText.setTag(null);
        this.phoneText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind bit, one above the address bit 0x1, so the mask 0x3 in
            // executeBindings catches both.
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
        // Any other id returns false, so the caller knows the variable was not taken.
        if (BR.address == variableId) {
            setAddress((Address) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAddress(Address address) {
        this.address = address;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.address);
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
        Address addressValue = this.address;
        // A null address skips the block, so the texts from an earlier address stay visible.
        if ((dirtyFlags & 0x3L) != 0) {
            if (addressValue != null) {
                TextViewBindingAdapter.setText(this.nameText, addressValue.getFirstname() + " " + addressValue.getLastname());
                // format leaves out blank parts and puts each remaining part on its own line.
                TextViewBindingAdapter.setText(this.addressText, format(addressValue));
                TextViewBindingAdapter.setText(this.phoneText, addressValue.getPhone());
            }
        }
    }
}
