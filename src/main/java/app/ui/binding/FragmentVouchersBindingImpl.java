/*
 * Implements the voucher screen binding by mapping views out of the inflated layout, tracking
 * which inputs changed in a bit set, and applying them in executeBindings. Setters and the
 * included empty layout's change callback set bits under a lock and request a rebind.
 * executeBindings takes and clears those bits, sets the visibility of the container and list, and
 * configures the empty layout. The empty layout's own pending bindings are executed at the end of
 * each pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashopbasemodule.constants.AppCredentials;

import app.config.BR;
import app.config.LayoutIds;
import app.config.ViewIds;

public class FragmentVouchersBindingImpl extends FragmentVouchersBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven binding slots: index 0 is the root, 1 and 2 the container and list, 3 the included
        // empty_layout, and 4 to 6 the views looked up by id in sViewsWithIds; the private
        // constructor casts each slot to its type.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"empty_layout"}, new int[]{3}, new int[]{LayoutIds.empty_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.voucher_code_field, 4);
        sViewsWithIds.put(ViewIds.apply_button, 5);
        sViewsWithIds.put(ViewIds.progressBar, 6);
    }
    private final RelativeLayout rootLayout;
    // 0x1: included empty layout, 0x2: listVisible, 0x4: containerVisible, 0x8: full rebind
    private long dirtyFlags = -1;

    public FragmentVouchersBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentVouchersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the included empty layout, which onFieldChange handles as
        // local field 0.
        super(bindingComponent, root, 1
              , (LinearLayout) bindings[1]
              , (AppCompatButton) bindings[5]
              , (EmptyLayoutBinding) bindings[3]
              , (ProgressBar) bindings[6]
              , (RecyclerView) bindings[2]
              , (EditText) bindings[4]
        );
        this.voucherContainer.setTag((Object) null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.voucherList.setTag((Object) null);
        setRootTag(root);
        // Replaces the all-ones starting flags with the full-rebind bit, so the first pass applies
        // every value.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for ids this layout does not declare; a null Boolean for either known id
        // throws a NullPointerException on unboxing.
        boolean variableSet = true;
        if (BR.listVisible == variableId) {
            setListVisible((Boolean) variable);
        }
        else if (BR.containerVisible == variableId) {
            setContainerVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.emptyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so only the full-rebind bit remains, and in executeBindings
            // that bit matches both the 0xa and 0xc masks.
            this.dirtyFlags = 8;
        }
        this.emptyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onEmptyLayoutChanged((EmptyLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onEmptyLayoutChanged(EmptyLayoutBinding EmptyLayout, int fieldId) {
        // Only a whole-object change of the included layout marks it dirty; other field ids are
        // ignored and return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setListVisible(boolean listVisible) {
        this.listVisible = listVisible;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listVisible);
        super.requestRebind();
    }

    @Override
    public void setContainerVisible(boolean containerVisible) {
        this.containerVisible = containerVisible;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.containerVisible);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared inside the lock, so a setter called while this pass
            // runs sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean listVisible = this.listVisible;
        boolean containerVisible = this.containerVisible;
        int listVisibleViewVISIBLEViewGONE = 0;
        int containerVisibleViewVISIBLEViewGONE = 0;
        // Mask 0xa covers listVisible or a full rebind, 0xc covers containerVisible or a full
        // rebind. Example: setContainerVisible(true) after the first pass leaves flags at 0x4, so
        // only the container is set to VISIBLE, while the list, the empty layout content and the
        // empty type are left as they were.
        if ((dirtyFlags & 0xaL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                if(listVisible) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            listVisibleViewVISIBLEViewGONE = listVisible ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                if(containerVisible) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            containerVisibleViewVISIBLEViewGONE = containerVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.voucherContainer.setVisibility(containerVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The empty type is constant, so it is applied only on a full rebind.
            this.emptyLayout.setEmptyType(AppCredentials.EmptyLayoutType.VOUCHERS);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.emptyLayout.setContentVisible(listVisible);
            this.voucherList.setVisibility(listVisibleViewVISIBLEViewGONE);
        }
        ViewDataBinding.executeBindingsOn(this.emptyLayout);
    }
}
