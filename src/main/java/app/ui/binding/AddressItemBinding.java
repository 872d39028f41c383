/*
 * Fills an address_item row from an Address and wires its taps to an AddressActionListener.
 * setAddress sets bit 0x1 and setActionListener sets bit 0x2, and each then requests a rebind.
 * invalidateAll sets 0x4, which both masks in executeBindings include, so a full rebind refreshes
 * the text and the listeners alike. executeBindings copies and clears the flags under the lock. It
 * writes the alias, full name and formatted address when the address changed, and resets both
 * click listeners when the listener changed.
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
import app.order.AddressActionListener;
import com.lorvilia.prestashop_app.model.Address;

/**
 * Binding for address_item.
 */
public class AddressItemBinding extends AddressBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public AddressItemBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0, then the three texts and the menu button at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AddressItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ImageView) bindings[4]
            );
        this.aliasText.setTag(null);
        this.nameText.setTag(null);
        this.addressText.setTag(null);
        this.menuButton.setTag(null);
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
        // Only the address is routed by id; the action listener has to be set with
        // setActionListener.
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
    public void setActionListener(AddressActionListener actionListener) {
        this.actionListener = actionListener;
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
        Address addressValue = this.address;
        AddressActionListener actionListenerValue = this.actionListener;
        // Mask 0x5 is the address bit or the full-rebind bit. For example, a call to
        // setActionListener alone leaves the flags at 0x2, so the texts stay as they are.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null address leaves the previous texts in place rather than clearing them.
            if (addressValue != null) {
                TextViewBindingAdapter.setText(this.aliasText, addressValue.getAlias());
                TextViewBindingAdapter.setText(this.nameText, addressValue.getFirstname() + " " + addressValue.getLastname());
                // Uses the same formatting as the sub item, with one part per line and blank parts
                // left out.
                TextViewBindingAdapter.setText(this.addressText, AddressSubItemBinding.format(addressValue));
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A tap on the row picks the address, the menu button opens its actions.
            this.mboundView0.setOnClickListener(actionListenerValue == null ? null : v -> actionListenerValue.finishWithResult());
            // showMenu is passed as a method reference, so it receives the tapped menu view.
            this.menuButton.setOnClickListener(actionListenerValue == null ? null : actionListenerValue::showMenu);
        }
    }
}
