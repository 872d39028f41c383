/*
 * Concrete binding for the order summary screen. It maps the inflated view tree into 18 slots,
 * forwards its Address variable to the included address item and drives that child's binding
 * passes. setAddress and the child's whole-object changes set bits in mDirtyFlags and request a
 * rebind. executeBindings reads and clears those flags under the lock, pushes the address to the
 * child when needed and always flushes the child. invalidateAll, hasPendingBindings and
 * executeBindings all reach into the child, so the two layouts update and report pending work as
 * one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.config.BR;
import app.config.LayoutIds;
import app.config.ViewIds;

import com.lorvilia.prestashop_app.model.Address;

/**
 * Dirty bits are 1 for a change in the included address item, 2 for setAddress and 4 for a full
 * rebind from invalidateAll.
 */
public class FragmentOrderSummaryBindingImpl extends FragmentOrderSummaryBinding {

    /**
     * This table is shared by every instance and read only by mapBindings, which uses it to find
     * the include inside slot 1.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are 18 slots. Slot 1, the content layout, holds the address_sub_item include,
        // whose binding goes into slot 2.
        sIncludes = new IncludedLayouts(18);
        sIncludes.setIncludes(1
            , new String[]{"address_sub_item"}
            , new int[]{2}
            , new int[]{LayoutIds.address_sub_item});

        // This maps view ids to slots 3 to 17. Slots 0 and 1 are the root and the content layout,
        // whose tags the constructor clears after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.card, 3);
        sViewsWithIds.put(ViewIds.tv, 4);
        sViewsWithIds.put(ViewIds.view1, 5);
        sViewsWithIds.put(ViewIds.tv2, 6);
        sViewsWithIds.put(ViewIds.recycler_view, 7);
        sViewsWithIds.put(ViewIds.voucher_view, 8);
        sViewsWithIds.put(ViewIds.product_total, 9);
        sViewsWithIds.put(ViewIds.shipping_label, 10);
        sViewsWithIds.put(ViewIds.shipping_total, 11);
        sViewsWithIds.put(ViewIds.tax_layout, 12);
        sViewsWithIds.put(ViewIds.total_tax, 13);
        sViewsWithIds.put(ViewIds.voucher_label, 14);
        sViewsWithIds.put(ViewIds.voucher_total, 15);
        sViewsWithIds.put(ViewIds.cart_total, 16);
        sViewsWithIds.put(ViewIds.order_continue, 17);
    }

    /**
     * The field starts at -1, with every bit set, until the constructor's invalidateAll narrows it
     * to 4. Every read and write is guarded by this.
     */
    private long mDirtyFlags = -1L;

    public FragmentOrderSummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings runs once, before the private constructor, so every view lookup is finished
        // before any field is assigned.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private FragmentOrderSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the included address binding. onFieldChange handles it as id
        // 0.
        super(bindingComponent, root, 1
            , (AddressSubItemBinding) bindings[2]
            , (CardView) bindings[3]
            , (TextView) bindings[16]
            , (ConstraintLayout) bindings[1]
            , (AppCompatButton) bindings[17]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[9]
            , (RecyclerView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TableRow) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (View) bindings[5]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (RecyclerView) bindings[8]
        );

        // Clears the tags that mapBindings used to find these two views.
        contentLayout.setTag(null);
        rootLayout.setTag(null);

        // Tags the root with this binding, so the runtime can find the binding from the view.
        setRootTag(root);
        // Schedules the first full pass. Until that pass runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int viewId, Object object, int fieldId) {
        // Id 0 is the only local field, which matches the count of 1 given to super. Any other id
        // returns false.
        switch (viewId) {
            case 0:
                return onChangeAddressSub((AddressSubItemBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-object change (BR._all) in the included binding marks bit 1 and counts as
     * handled. Any other field id is ignored.
     */
    private boolean onChangeAddressSub(AddressSubItemBinding AddressSub, int id) {
        if (id == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setAddress(Address Address) {
        // The field is written outside the lock; only the dirty bit is guarded.
        this.address = Address;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        // Notifies observers of this binding under BR.address. The rebind request that follows
        // makes the child receive the value on the next pass.
        notifyPropertyChanged(BR.address);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the address id is accepted. Any other id returns false and changes nothing.
        if (BR.address == variableId) {
            setAddress((Address) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing in one locked block means a setter that runs during the pass
            // sets fresh bits and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one value.
        Address addressValue = address;
        // The address goes to the child on bit 2 or bit 4. A pass where only the child changed
        // (dirty 1, and 1 & 6 is 0) skips setAddress but still runs the child below.
        if ((dirtyFlags & 6) != 0) {
            addressSubItem.setAddress(addressValue);
        }
        // Runs on every pass, so pending work in the included binding is flushed along with this
        // one.
        ViewDataBinding.executeBindingsOn(addressSubItem);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (addressSubItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. It drops bits 1 and 2, which is harmless because bit 4
            // alone passes both checks in executeBindings.
            mDirtyFlags = 4L;
        }
        // The child is invalidated too, so a full rebind refreshes both layouts.
        addressSubItem.invalidateAll();
        // Requested after the child is invalidated, so the child is already dirty when this
        // binding's pass flushes it.
        requestRebind();
    }


}
