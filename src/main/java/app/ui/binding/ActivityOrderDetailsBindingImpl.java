/*
 * Renders one order onto the details layout. Five setters each store a value, set its dirty bit
 * and request a rebind. executeBindings then snapshots the flags, derives texts and visibilities
 * from the order, forwards each address to an included AddressSubItemBinding and runs those
 * bindings in the same pass. Clicks on the return, details and bottom views go through
 * ClickListener to onClick. onClick reads the handler and order at that moment and calls the
 * matching OrderActions method.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.config.BR;
import app.config.LayoutIds;
import app.config.StringIds;
import app.config.ViewIds;
import app.ui.listeners.ClickListener;
import app.order.OrderActions;
import app.order.OrderMenuHelper;
import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.model.Address;
import com.lorvilia.prestashop_app.model.Message;
import com.lorvilia.prestashop_app.model.Order;

import java.util.ArrayList;

/**
 * Binds the order detail layout: order fields, two included address sub-bindings and three click
 * targets, which all reach onClick with their own source id.
 */
public class ActivityOrderDetailsBindingImpl extends ActivityOrderDetailsBinding implements ClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 26 is the total number of binding slots, and every index cast in the private constructor
        // must be below it. The two address layouts included inside the view at slot 2 take slots
        // 16 and 17.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // The string, slot and layout-id arrays pair by position: the first include goes to slot
        // 16, which becomes the shipping binding, and the second to slot 17, which becomes
        // billing.
        sIncludes.setIncludes(2,
            new String[] {"address_sub_item", "address_sub_item"}, new int[] {16, 17},
            new int[] {LayoutIds.address_sub_item, LayoutIds.address_sub_item});
        // These views have ids but no binding expressions. Their slots (15 and 18 to 25) are the
        // indexes the private constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.toolbar, 15);
        sViewsWithIds.put(ViewIds.dataView, 18);
        sViewsWithIds.put(ViewIds.data, 19);
        sViewsWithIds.put(ViewIds.product_recycler, 20);
        sViewsWithIds.put(ViewIds.voucher_layout, 21);
        sViewsWithIds.put(ViewIds.voucher_recycler, 22);
        sViewsWithIds.put(ViewIds.bottom_buttons, 23);
        sViewsWithIds.put(ViewIds.container, 24);
        sViewsWithIds.put(ViewIds.progressBar1, 25);
    }
    // bits: 0x1 billing address, 0x2 shipping address, 0x4 handler, 0x8 products, 0x10 order, 0x20 full rebind
    private long dirtyFlags = -1L;
    private final RelativeLayout rootLayout;
    private final TextView nameView;
    private final LinearLayout itemContainer;
    /**
     * Each included sub-binding owns the views of one address block. This binding pushes an
     * Address into each one and executes it from its own pass.
     */
    private final AddressSubItemBinding shippingAddressBinding;
    private final AddressSubItemBinding billingAddressBinding;
    private final TextView quantityView;
    private final TextView priceView;
    private final TextView statusView;
    /**
     * cancelButton gets no click listener here. This binding only sets its visibility.
     */
    private final AppCompatButton cancelButton;
    private final TextView dateView;
    private final MaterialButton actionButton;
    private final TextView orderIdView;
    private final TextView totalView;
    private final TextView detailsButton;
    private final TextView statusLabelView;
    /**
     * Created once in the constructor and attached on full rebinds. Each one tags its clicks with
     * a fixed source id.
     */
    private final View.OnClickListener returnClickListener;
    private final View.OnClickListener detailsClickListener;
    /**
     * Drives source id 3, which reorders. It is attached to bottomButton, not to actionButton.
     */
    private final View.OnClickListener bottomClickListener;
    public ActivityOrderDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the 26-slot array from the view tree. The private constructor casts by
        // slot index, so moving a view to another slot in the layout breaks those casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityOrderDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (Button) bindings[7]
            , (LinearLayout) bindings[23]
            , (FrameLayout) bindings[24]
            , (LinearLayout) bindings[19]
            , (NestedScrollView) bindings[18]
            , (RecyclerView) bindings[20]
            , (ProgressBar) bindings[25]
            , (AppCompatButton) bindings[13]
            , (View) bindings[15]
            , (LinearLayout) bindings[21]
            , (RecyclerView) bindings[22]
            );
        // The views are already mapped to slots, so their layout tags are cleared.
        this.bottomButton.setTag(null);
        this.returnButton.setTag(null);
        // Slot 0 is the layout root. Only its tag is cleared, and no content is bound to it.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        this.quantityView = (TextView) bindings[10];
        this.quantityView.setTag(null);
        this.priceView = (TextView) bindings[11];
        this.priceView.setTag(null);
        this.statusView = (TextView) bindings[12];
        this.statusView.setTag(null);
        this.cancelButton = (AppCompatButton) bindings[14];
        this.cancelButton.setTag(null);
        this.itemContainer = (LinearLayout) bindings[2];
        this.itemContainer.setTag(null);
        // Cast from slot 16, which the include table gave to the first address layout. Billing
        // follows at slot 17.
        this.shippingAddressBinding = (AddressSubItemBinding) bindings[16];
        // Makes this binding the container of the included shipping address binding.
        setContainedBinding(this.shippingAddressBinding);
        this.billingAddressBinding = (AddressSubItemBinding) bindings[17];
        // Registered the same way as the shipping binding, so both sub-bindings are contained by
        // this one.
        setContainedBinding(this.billingAddressBinding);
        this.dateView = (TextView) bindings[3];
        this.dateView.setTag(null);
        this.actionButton = (MaterialButton) bindings[4];
        this.actionButton.setTag(null);
        this.orderIdView = (TextView) bindings[5];
        this.orderIdView.setTag(null);
        this.totalView = (TextView) bindings[6];
        this.totalView.setTag(null);
        this.detailsButton = (TextView) bindings[8];
        this.detailsButton.setTag(null);
        this.statusLabelView = (TextView) bindings[9];
        this.statusLabelView.setTag(null);
        // Marks the root as belonging to this binding so the binding can be retrieved from the
        // view later.
        setRootTag(root);
        // Source ids 1, 2 and 3 are the cases in onClick: 1 for returnButton, 2 for detailsButton and
        // 3 for bottomButton.
        this.returnClickListener = new ClickListener(this, 1);
        this.detailsClickListener = new ClickListener(this, 2);
        this.bottomClickListener = new ClickListener(this, 3);
        // Sets bit 0x20, so the first executeBindings attaches the listeners and writes every
        // field.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Each branch casts to its setter's type, so a value of the wrong type for its id throws
        // ClassCastException.
        boolean variableSet = true;
        if (BR.shippingAddress == variableId) {
            setShippingAddress((Address) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((OrderActions) variable);
        }
        else if (BR.products == variableId) {
            // Unchecked cast: the list's element type is not verified here.
            setProducts((ArrayList<Message>) variable);
        }
        else if (BR.order == variableId) {
            setOrder((Order) variable);
        }
        else if (BR.billingAddress == variableId) {
            setBillingAddress((Address) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs the flags, because every check in executeBindings
                // includes 0x20 and already covers the other bits.
                dirtyFlags = 0x20L;
        }
        // The included bindings are invalidated as well, so their address views are rewritten on
        // the next pass too.
        this.shippingAddressBinding.invalidateAll();
        this.billingAddressBinding.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A rebind is pending while this binding or either address binding has unapplied
            // changes.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's own flags, so an address change made directly on a
        // sub-binding still counts as a pending pass.
        if (shippingAddressBinding.hasPendingBindings()) {
            return true;
        }
        if (billingAddressBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No fields are observed. New data only arrives through the setters below.
        return false;
    }
    @Override
    public void setShippingAddress(Address shippingAddress) {
        // Only the shipping address binding uses this value. Bit 0x2 alone leaves the order texts
        // untouched in the next pass.
        this.shippingAddress = shippingAddress;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged alerts observers of this binding. The rebind request is separate
        // and schedules the view update.
        notifyPropertyChanged(BR.shippingAddress);
        super.requestRebind();
    }
    @Override
    public void setHandler(OrderActions handler) {
        // No check in executeBindings tests bit 0x4. The new handler is picked up by onClick when
        // the next click arrives.
        this.handler = handler;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setProducts(ArrayList<Message> products) {
        // Bit 0x8 triggers no view update. The list is read only when the details view is clicked.
        this.products = products;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.products);
        super.requestRebind();
    }
    @Override
    public void setOrder(Order order) {
        // Bit 0x10 is part of every 0x30 check, so a new order recomputes all order texts and both
        // visibilities.
        this.order = order;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.order);
        super.requestRebind();
    }
    @Override
    public void setBillingAddress(Address billingAddress) {
        // Bit 0x1 is matched only by the 0x21 check, so only the billing address binding is
        // updated.
        this.billingAddress = billingAddress;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.billingAddress);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter called during this pass
        // marks a new pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fields are copied to locals once, so every value in this pass comes from the same reads.
        Address billingAddress = this.billingAddress;
        Address shippingAddress = this.shippingAddress;
        OrderActions handler = this.handler;
        ArrayList<Message> products = this.products;
        Order order = this.order;

        // Starts visible and changes only in the cancelDisabled branch.
        int cancelVisibility = 0;
        // Java's definite assignment rule requires this initial value, because the outer else
        // branch assigns neither name nor cancelVisibility.
        String name = null;
        // The remaining locals need no initial value, because both branches of the 0x30 check
        // assign them.
        String reference;
        String stateName;
        int returnVisibility;
        String placedOnText;
        String stateColor;
        String status;
        String total;
        String discountText;
        String quantity;
        String statusLabel;
        // 0x30 is the order bit (0x10) or the full rebind bit (0x20). Only these recompute the
        // values taken from the order.
        if ((dirtyFlags & 0x30L) != 0) {
            String discount;
            String dateAdd;
            String cancelState;
            boolean returnable;
            // Each getter is called once per pass, and only when an order is bound.
            if (order != null) {
                stateName = order.getStateName();
                reference = order.getReference();
                discount = order.getDiscount();
                stateColor = order.getStateColor();
                cancelState = order.getCancelState();
                returnable = order.isReturnable();
                // The local names do not match the getters: status holds the total shipping, name
                // the carrier name, statusLabel the payment method and quantity the total
                // products.
                status = order.getTotalShipping();
                name = order.getCarrierName();
                statusLabel = order.getPaymentMethod();
                total = order.getTotal();
                dateAdd = order.getDateAdd();
                quantity = order.getTotalProducts();
            } else {
                // With no order every text is null, the return view is hidden and the cancel
                // button stays visible. The two format strings still receive a null argument.
                stateName = null;
                discount = null;
                reference = null;
                stateColor = null;
                quantity = null;
                status = null;
                name = null;
                statusLabel = null;
                total = null;
                dateAdd = null;
                cancelState = null;
                returnable = false;
            }
            // discountText and placedOnText are the only derived strings. Every other text goes to
            // its view exactly as the order returns it.
            discountText = priceView.getResources().getString(StringIds.minus, discount);
            placedOnText = dateView.getResources().getString(StringIds.placed_on, dateAdd);
            if ((dirtyFlags & 0x30L) != 0) {
                dirtyFlags |= returnable ? 0x200L : 0x100L;
            }
            boolean cancelDisabled;
            if (cancelState != null) {
                // A cancel state of exactly "0" hides the cancel button. A null state or any other
                // value leaves it visible.
                cancelDisabled = cancelState.equals("0");
            } else {
                cancelDisabled = false;
            }
            if ((dirtyFlags & 0x30L) != 0) {
                dirtyFlags |= cancelDisabled ? 0x80L : 0x40L;
            }
            // 0 is View.VISIBLE and 8 is View.GONE.
            returnVisibility = returnable ? 0 : 8;
            if (cancelDisabled) {
                cancelVisibility = 8;
            }
        } else {
            // Reached when only the addresses or the handler changed. These values are never
            // applied, because the 0x30 block below is skipped as well.
            statusLabel = null;
            quantity = null;
            discountText = null;
            status = null;
            placedOnText = null;
            stateName = null;
            stateColor = null;
            total = null;
            reference = null;
            returnVisibility = 0;
        }
        // The listeners read handler and order at click time, so they are attached once, on a full
        // rebind, and a handler change needs no new listener.
        if ((dirtyFlags & 0x20L) != 0) {
            this.returnButton.setOnClickListener(this.returnClickListener);
            this.detailsButton.setOnClickListener(this.detailsClickListener);
            this.bottomButton.setOnClickListener(this.bottomClickListener);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // returnButton is shown only when the order is returnable.
            this.returnButton.setVisibility(returnVisibility);
            TextViewBindingAdapter.setText(this.nameView, name);
            TextViewBindingAdapter.setText(this.quantityView, quantity);
            TextViewBindingAdapter.setText(this.priceView, discountText);
            TextViewBindingAdapter.setText(this.statusView, status);
            this.cancelButton.setVisibility(cancelVisibility);
            TextViewBindingAdapter.setText(this.dateView, placedOnText);
            // The action button shows the state name as its label and is then coloured from the
            // state's colour string.
            TextViewBindingAdapter.setText(this.actionButton, stateName);
            // Receives a null color when no order is bound.
            OrderMenuHelper.applyButtonColor(actionButton, stateColor);
            // orderIdView shows the order reference string, not the numeric id that reorder
            // receives.
            TextViewBindingAdapter.setText(this.orderIdView, reference);
            TextViewBindingAdapter.setText(this.totalView, total);
            TextViewBindingAdapter.setText(this.statusLabelView, statusLabel);
        }
        // 0x22 is the shipping bit (0x2) or a full rebind. 0x21 below is the billing bit (0x1) or
        // a full rebind.
        if ((dirtyFlags & 0x22L) != 0) {
            // A null shipping address is passed on unchanged.
            this.shippingAddressBinding.setAddress(shippingAddress);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // For example, after setBillingAddress alone the flags are 0x1. 0x1 & 0x21 is non-zero
            // while 0x1 & 0x22 and 0x1 & 0x30 are zero, so only the billing sub-binding gets a new
            // value.
            this.billingAddressBinding.setAddress(billingAddress);
        }
        // The included bindings run in this same pass, so they apply the addresses set just above.
        executeBindingsOn(shippingAddressBinding);
        executeBindingsOn(billingAddressBinding);
    }
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // Source ids come from the three ClickListener instances. An id outside 1 to 3 matches no
        // case and is ignored.
        switch(sourceId) {
            case 2: {
                // Each case reads the fields when the click happens, so values set after the last
                // rebind are used.
                OrderActions handler = this.handler;
                ArrayList<Message> products = this.products;
                Order order = this.order;
                // Only the handler is checked here, so order and products may reach
                // showOrderMessages as null.
                if (handler != null) {
                    // The stored list reference is handed over as it is.
                    handler.showOrderMessages(order, products);
                }
                break;
            }
            case 3: {
                OrderActions handler = this.handler;
                Order order = this.order;
                // reorder needs the order id, so nothing happens while no order is bound.
                if (handler != null && order != null) {
                    // getId() is read at click time, so a reorder always uses the order bound at
                    // that moment.
                    handler.reorder(order.getId());
                }
                break;
            }
            case 1: {
                OrderActions handler = this.handler;
                Order order = this.order;
                if (handler != null) {
                    // The order is passed even when it is null. Only a missing handler stops the
                    // call.
                    handler.showProductSelection(order);
                }
                break;
            }
        }
    }
}
