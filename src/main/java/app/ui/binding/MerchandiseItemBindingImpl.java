/*
 * Fills a merchandise-return card from a MerchandiseReturnItem and sends card clicks to a
 * ReturnNavigator. The handler sets dirty bit 1, the item bit 2 and invalidateAll bit 4.
 * executeBindings reads the item's fields, formats the date and order id through string resources,
 * and writes them to the texts, the state button's color and two view tags. The card listener is
 * attached only on a full rebind, and each click reads the current handler and item.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.model.MerchandiseReturnItem;

import app.config.BR;
import app.config.StringIds;
import app.ui.listeners.ClickListener;
import app.order.OrderMenuHelper;
import app.order.ReturnNavigator;

public class MerchandiseItemBindingImpl extends MerchandiseItemBinding implements ClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final MaterialButton mboundView5;

    // OnClick Listener
    private final View.OnClickListener mCallback;
    private long mDirtyFlags = -1L;

    public MerchandiseItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six tagged slots: 0 card, 1 name, 2 remove button, 3 date, 4 order id, 5 state button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MerchandiseItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[0]
                , (android.widget.ImageButton) bindings[2]
        );
        // card and removeButton are fields of the base class, assigned by the super call, so their
        // tags are cleared through those fields.
        this.card.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (MaterialButton) bindings[5];
        this.mboundView5.setTag(null);
        this.removeButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int position, View v) {
        // Only one callback exists, so the position is ignored. The handler and item are read at
        // click time, so the navigator gets the current item, which is null if setItem was never
        // called.
        ReturnNavigator listener = handler;
        MerchandiseReturnItem item = this.item;

        boolean viewModelIsNotNull = listener != null;
        if (viewModelIsNotNull) {
            listener.openMerchandiseReturn(item);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((ReturnNavigator) variable);
        }
        else if (BR.item == variableId) {
            setItem((MerchandiseReturnItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setHandler(ReturnNavigator handler) {
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void setItem(MerchandiseReturnItem item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ReturnNavigator listenerValue = handler;
        MerchandiseReturnItem itemValue = this.item;
        String stringMboundView3 = null;
        String stringMboundView4 = null;
        String itemDate = null;
        String itemName = null;
        String itemOrderId = null;
        String stateColor = null;
        String itemStateName = null;


        // Mask 6 is bits 2 and 4, so the item views are rebuilt after setItem or invalidateAll.
        // setHandler alone gives 1 & 6 = 0 and skips them, since no view shows the handler.
        long dirtyFlagsAndConstants = dirtyFlags & 6L;
        if (dirtyFlagsAndConstants != 0) {

            // With a null item, every extracted string stays null, and the two format calls still
            // run with a null argument rather than being skipped.
            if (itemValue != null) {
                itemDate = itemValue.getDate();
                itemOrderId = itemValue.getOrderId();
                itemName = itemValue.getName();
                stateColor = itemValue.getStateColor();
                itemStateName = itemValue.getStateName();
            }


            stringMboundView3 = this.mboundView3.getResources().getString(StringIds.placed_on, itemDate);
            stringMboundView4 = this.mboundView4.getResources().getString(StringIds.order_id, itemOrderId);
        }
        // Only a full rebind attaches the card listener; once attached, it reads current values on
        // every click, so the setters need no reattachment.
        if ((dirtyFlags & 4) != 0) {

            this.card.setOnClickListener(this.mCallback);
        }
        if (dirtyFlagsAndConstants != 0) {

            // The item name is stored as the tag of both the card and the remove button, so code
            // holding either view can read it back with getTag.
            this.card.setTag(itemName);
            TextViewBindingAdapter.setText(this.mboundView1, itemName);
            TextViewBindingAdapter.setText(this.mboundView4, stringMboundView4);
            TextViewBindingAdapter.setText(this.mboundView3, stringMboundView3);
            TextViewBindingAdapter.setText(this.mboundView5, itemStateName);
            // The state color string goes to OrderMenuHelper to tint the state button, whose label
            // has just been set to the state name.
            OrderMenuHelper.applyButtonColor(this.mboundView5, stateColor);
            this.removeButton.setTag(itemName);
        }
    }
}
