/*
 * Holds the typed views of the checkout address step, including two included address sub-item
 * bindings. It also holds the delivery and invoice addresses that a subclass pushes into those
 * sub-items. The inflate methods build it from the address layout, and callers set addresses
 * through the two abstract setters and can read the delivery one back.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.safecert.shopez1.R;
import com.lorvilia.prestashop_app.model.Address;

/**
 * Base binding for fragment_address: the delivery and invoice addresses of the checkout.
 */
public abstract class FragmentAddressBinding extends ViewDataBinding {

    public final LinearLayout contentLayout;
    public final LinearLayout addressesLayout;
    /**
     * An included layout's binding rather than a view; its own views are reached through it.
     */
    public final AddressSubItemBinding deliveryAddressItem;
    public final Button changeDeliveryButton;
    public final Button editDeliveryButton;
    public final CheckBox sameAsDeliveryBox;
    public final LinearLayout invoiceBlock;
    public final AddressSubItemBinding invoiceAddressItem;
    public final Button editInvoiceButton;
    public final Button addAddressButton;
    public final Button continueButton;

    /**
     * Both start as null until their setter runs, and they keep the last address set.
     */
    protected Address deliveryAddress;
    protected Address invoiceAddress;

    protected FragmentAddressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout contentLayout
        , LinearLayout addressesLayout
        , AddressSubItemBinding deliveryAddressItem
        , Button changeDeliveryButton
        , Button editDeliveryButton
        , CheckBox sameAsDeliveryBox
        , LinearLayout invoiceBlock
        , AddressSubItemBinding invoiceAddressItem
        , Button editInvoiceButton
        , Button addAddressButton
        , Button continueButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.addressesLayout = addressesLayout;
        this.deliveryAddressItem = deliveryAddressItem;
        // Links the included binding to this one as its container, so rebinds and lifecycle flow
        // from this binding. The invoice sub-item is linked the same way below.
        setContainedBinding(this.deliveryAddressItem);
        this.changeDeliveryButton = changeDeliveryButton;
        this.editDeliveryButton = editDeliveryButton;
        this.sameAsDeliveryBox = sameAsDeliveryBox;
        this.invoiceBlock = invoiceBlock;
        this.invoiceAddressItem = invoiceAddressItem;
        setContainedBinding(this.invoiceAddressItem);
        this.editInvoiceButton = editInvoiceButton;
        this.addAddressButton = addAddressButton;
        this.continueButton = continueButton;
    }

    public abstract void setDeliveryAddress(Address deliveryAddress);

    public abstract void setInvoiceAddress(Address invoiceAddress);

    /**
     * Returns the last address passed to setDeliveryAddress, or null if none was set.
     */
    public Address getDeliveryAddress() {
        return deliveryAddress;
    }

    /**
     * Uses the default binding component. The overload's result is cast to this class.
     */
    public static FragmentAddressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAddressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentAddressBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_address, root, attachToRoot, component);
    }
}
