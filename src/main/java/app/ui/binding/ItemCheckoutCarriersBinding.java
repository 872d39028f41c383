/*
 * Keeps a carrier row's radio button in step with the bound Carrier's selected flag. setCarrier
 * stores the carrier and raises dirty bit 0x1, and invalidateAll raises bit 0x2; each then
 * requests a rebind. executeBindings takes a snapshot of the flags, clears them and, if either bit
 * is set, checks or unchecks the button. Selection flows only from the carrier to the button here;
 * this class never reads the button back.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.Carrier;

/**
 * Binds one delivery carrier row: the radio button shows whether the carrier is selected.
 */
public class ItemCheckoutCarriersBinding extends CheckoutCarrierBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    // Bits: 0x1 mCarrier, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public ItemCheckoutCarriersBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns three views: index 0 the root layout, 1 the radio button and 2 the
        // carrier layout, which match the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemCheckoutCarriersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatRadioButton) bindings[1]
                , (LinearLayout) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.radioButton.setTag(null);
        this.carrierLayout.setTag(null);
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
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so the carrier can only be supplied through setCarrier.
        return false;
    }

    @Override
    public void setCarrier(Carrier carrier) {
        this.mCarrier = carrier;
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
        // The flags are read and cleared under the same lock the setter uses. A setCarrier that
        // runs during binding either lands before the snapshot and is bound now, or raises its bit
        // again and is bound on the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Carrier carrier = mCarrier;
        boolean carrierSelected = false;
        // The adapter fills carrierLayout with the carrier's label and value pairs itself.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null carrier leaves carrierSelected false, so clearing the carrier unchecks the
            // button.
            if (carrier != null) {
                carrierSelected = carrier.isSelected();
            }
            this.radioButton.setChecked(carrierSelected);
        }
    }
}
