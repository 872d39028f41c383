/*
 * Concrete binding for the product row: setters record which inputs changed as bits in dirtyFlags
 * and request a rebind, and executeBindings later reads and clears those bits and pushes only the
 * affected values into the views. Bit 0x1 marks the item, 0x2 the handler and 0x4 a full refresh,
 * which the constructor sets through invalidateAll so the first pass fills every view. The
 * quantity input is bound both ways, with typed text written back by RmaProductTextWatcher.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.config.BR;
import app.config.StringIds;
import app.config.ViewIds;
import app.fingerprint.ProductCheckBinder;
import app.order.OrderActions;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.ImageHelper;
import com.lorvilia.prestashopbasemodule.helper.ViewUtils;

public class RmaProductItemBindingImpl extends RmaProductItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The quantity container is found by id rather than by tag and lands at index 7 of the
        // eight-slot bindings array the constructor reads.
        sViewsWithIds.put(ViewIds.QuantityLayout, 7);
    }

    /**
     * Attached to the quantity input only on a full refresh.
     */
    private InverseBindingListener quantityWatcher = new RmaProductTextWatcher(this);
    private long dirtyFlags = -1L;
    private final TextView quantityLabel;
    private final TextView nameText;
    private final ImageView image;

    public RmaProductItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private RmaProductItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 tracks the bound Product for change notifications; indices 0 to
        // 6 are the tagged views.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[7]
                , (CardView) bindings[0]
                , (CheckBox) bindings[1]
                , (EditText) bindings[6]
                , (TextView) bindings[5]
        );

        // Tags used to find views while mapping are cleared once the views are held in fields.
        this.card.setTag(null);
        this.selectBox.setTag(null);
        this.image = (ImageView) bindings[2];
        this.image.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.quantityLabel = (TextView) bindings[4];
        this.quantityLabel.setTag(null);
        this.quantityInput.setTag(null);
        this.subtotalText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of ORing them; 0x4 alone still passes both the 0x7 and
            // 0x5 checks in executeBindings, so every view is refreshed.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((Product) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((OrderActions) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((Product) variable, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-object notification (BR._all) marks the item dirty; single-property changes
     * return false and cause no rebind.
     */
    private boolean onChangeItem(Product item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(Product item) {
        // Points slot 0's change listener at the new product before storing it.
        updateRegistration(0, item);
        this.product = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setHandler(OrderActions handler) {
        // Sets only bit 0x2, so the next pass rebinds just the check box and leaves texts and
        // image alone.
        this.handler = handler;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter running during this pass schedules
        // another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OrderActions handler = this.handler;
        Product item = this.product;
        int subtotalVisibility = 0;
        String productImageUrl = null;
        String productName = null;
        String subtotalString = null;
        String quantityString = null;
        String returnQuantity = null;
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                String subtotal = null;
                int quantity = 0;
                // With no product the text sources stay null and quantity stays 0, yet the labels
                // are still formatted.
                if (item != null) {
                    productImageUrl = item.getImageUrl();
                    productName = item.getName();
                    subtotal = item.getSubtotal();
                    returnQuantity = item.getReturnQuantity();
                    quantity = Integer.valueOf(item.getQuantity());
                }

                Resources resources = subtotalText.getResources();
                subtotalString = resources.getString(StringIds.subtotal_with_string, subtotal);
                quantityString = quantityLabel.getResources().getString(StringIds.quantity, Integer.valueOf(quantity));
                // Example: a subtotal of null or "" gives length 0, so the subtotal view gets
                // visibility 8 (View.GONE); "12.00" leaves it at 0, visible.
                boolean hasSubtotal = (subtotal != null ? subtotal.length() : 0) > 0;
                if ((dirtyFlags & 0x5L) != 0) {
                    dirtyFlags |= hasSubtotal ? 0x10L : 0x8L;
                }
                if (!hasSubtotal) {
                    subtotalVisibility = 8;
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The check box depends on both item and handler, so it is rebound when any of the
            // three bits is set.
            ProductCheckBinder.bindProductCheckBox(this.selectBox, item, handler);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ViewUtils.loadImage(this.image, productImageUrl, ImageHelper.ImageType.PRODUCT_TINY, null);
            TextViewBindingAdapter.setText(this.nameText, productName);
            TextViewBindingAdapter.setText(this.quantityLabel, quantityString);
            TextViewBindingAdapter.setText(this.quantityInput, returnQuantity);
            TextViewBindingAdapter.setText(this.subtotalText, subtotalString);
            this.subtotalText.setVisibility(subtotalVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Later passes keep the listener already attached here.
            TextViewBindingAdapter.setTextWatcher(this.quantityInput, null, null, null, this.quantityWatcher);
        }
    }
}
