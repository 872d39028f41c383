/*
 * Binds the checkout address screen. The two setters store an address, mark a dirty bit and ask
 * for a rebind, and executeBindings forwards each address to its included sub-item binding. Bits
 * are 0x1 delivery, 0x2 invoice and 0x4 full refresh. The included sub-items are invalidated,
 * checked and executed together with this binding, so the screen updates as one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.config.LayoutIds;
import com.lorvilia.prestashop_app.model.Address;

/**
 * Binding for fragment_address.
 */
public class FragmentAddressBindingImpl extends FragmentAddressBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = null;
    static {
        // 12 slots match the 12 entries mapBindings fills, with index 0 being the root
        // RelativeLayout.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The view at index 2 includes address_sub_item, and its binding lands at index 3, which
        // the constructor passes as the delivery item.
        sIncludes.setIncludes(2
            , new String[] {"address_sub_item"}
            , new int[] {3}
            , new int[] {LayoutIds.address_sub_item});
        // Same for the invoice block at index 7, whose included binding lands at index 8.
        sIncludes.setIncludes(7
            , new String[] {"address_sub_item"}
            , new int[] {8}
            , new int[] {LayoutIds.address_sub_item});
    }
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentAddressBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (AddressSubItemBinding) bindings[3]
            , (Button) bindings[4]
            , (Button) bindings[5]
            , (CheckBox) bindings[6]
            , (LinearLayout) bindings[7]
            , (AddressSubItemBinding) bindings[8]
            , (Button) bindings[9]
            , (Button) bindings[10]
            , (Button) bindings[11]
            );
        // Tags are cleared on plain views only. The included bindings at 3 and 8 are not views, so
        // they are skipped.
        this.contentLayout.setTag(null);
        this.addressesLayout.setTag(null);
        this.changeDeliveryButton.setTag(null);
        this.editDeliveryButton.setTag(null);
        this.sameAsDeliveryBox.setTag(null);
        this.invoiceBlock.setTag(null);
        this.editInvoiceButton.setTag(null);
        this.addAddressButton.setTag(null);
        this.continueButton.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        // A full refresh reaches the sub-items too, so they redraw even when their address object
        // is unchanged.
        deliveryAddressItem.invalidateAll();
        invoiceAddressItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either sub-item counts as pending for the whole screen.
        if (deliveryAddressItem.hasPendingBindings()) {
            return true;
        }
        if (invoiceAddressItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // No layout variables are taken; addresses come only through the two setters.
            variableSet = false;
            return variableSet;
    }

    @Override
    public void setDeliveryAddress(Address deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setInvoiceAddress(Address invoiceAddress) {
        this.invoiceAddress = invoiceAddress;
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
        Address deliveryAddressValue = this.deliveryAddress;
        Address invoiceAddressValue = this.invoiceAddress;
        // 0x5 is delivery or full refresh. After only setInvoiceAddress the flags are 0x2, and 0x2
        // & 0x5 is 0, so delivery is skipped. Only the invoice branch below runs, since 0x2 & 0x6
        // is 2.
        if ((dirtyFlags & 0x5L) != 0) {
            this.deliveryAddressItem.setAddress(deliveryAddressValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.invoiceAddressItem.setAddress(invoiceAddressValue);
        }
        // Runs the sub-items' own pending bindings in this same pass, so the addresses just set
        // show at once rather than on a later frame.
        executeBindingsOn(deliveryAddressItem);
        executeBindingsOn(invoiceAddressItem);
    }
}
