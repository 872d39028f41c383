/*
 * Declares the order summary screen's views and its Address variable as an abstract
 * ViewDataBinding. The constructor receives each view already mapped by a subclass and stores it
 * in a final field. Right after super, it registers the address item binding as a contained child,
 * so the child's changes reach this binding. setAddress is left to the subclass, which decides how
 * the address reaches the child. Callers get an instance through inflate, which hands back
 * inflateInternal's result typed by its declared return.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.config.LayoutIds;

import com.lorvilia.prestashop_app.model.Address;

/**
 * Base binding for the order summary layout. It holds the views by role and the Address variable,
 * which subclasses pass to the included address item.
 */
public abstract class FragmentOrderSummaryBinding extends ViewDataBinding {

    /**
     * Registered as a contained binding, so the included layout's rebind requests go through this
     * binding.
     */
    public final AddressSubItemBinding addressSubItem;

    public final CardView card;

    public final TextView cartTotal;

    public final ConstraintLayout contentLayout;

    /**
     * This is a button for moving the order on. No listener is set in this class.
     */
    public final AppCompatButton orderContinue;

    public final RelativeLayout rootLayout;

    public final TextView productTotal;

    public final RecyclerView recyclerView;

    public final TextView shippingLabel;

    public final TextView shippingTotal;

    public final TableRow taxLayout;

    public final TextView totalTax;

    /**
     * The Impl maps this from the tv id, not from voucher_label. voucher_label feeds voucherLabel
     * further down, so the two pairs are separate views.
     */
    public final TextView voucherLabelText;

    public final TextView voucherTotalText;

    /**
     * The Impl maps this from the view1 id. It is kept as a plain View.
     */
    public final View divider;

    public final TextView voucherLabel;

    public final TextView voucherTotal;

    /**
     * This is a second list beside recyclerView, mapped from the voucher_view id.
     */
    public final RecyclerView voucherView;

    /**
     * Only the subclass setter writes this field, and the base class never reads it.
     */
    protected Address address;

    /**
     * _localFieldCount is the number of local fields this binding observes.
     * FragmentOrderSummaryBindingImpl passes 1, for addressSubItem.
     */
    protected FragmentOrderSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, AddressSubItemBinding addressSubItem, CardView card, TextView cartTotal, ConstraintLayout contentLayout, AppCompatButton orderContinue, RelativeLayout rootLayout, TextView productTotal, RecyclerView recyclerView, TextView shippingLabel, TextView shippingTotal, TableRow taxLayout, TextView totalTax, TextView voucherLabelText, TextView voucherTotalText, View divider, TextView voucherLabel, TextView voucherTotal, RecyclerView voucherView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressSubItem = addressSubItem;
        // This must come after the assignment: setContainedBinding receives the object just
        // stored, so the child's rebinds go through this binding.
        setContainedBinding(this.addressSubItem);
        this.card = card;
        this.cartTotal = cartTotal;
        this.contentLayout = contentLayout;
        this.orderContinue = orderContinue;
        this.rootLayout = rootLayout;
        this.productTotal = productTotal;
        this.recyclerView = recyclerView;
        this.shippingLabel = shippingLabel;
        this.shippingTotal = shippingTotal;
        this.taxLayout = taxLayout;
        this.totalTax = totalTax;
        this.voucherLabelText = voucherLabelText;
        this.voucherTotalText = voucherTotalText;
        this.divider = divider;
        this.voucherLabel = voucherLabel;
        this.voucherTotal = voucherTotal;
        this.voucherView = voucherView;
    }


    /**
     * Uses the app-wide default DataBindingComponent.
     */
    public static FragmentOrderSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return inflate(inflater, parent, attach, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOrderSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach, Object component) {
        // Inflates fragment_order_summary. attach has the usual LayoutInflater meaning of adding
        // the view to parent.
        return inflateInternal(inflater, LayoutIds.fragment_order_summary, parent, attach, component);
    }

    /**
     * Implementations store the address, mark it dirty and request a rebind. The Impl then
     * forwards it to addressSubItem in its binding pass.
     */
    public abstract void setAddress(Address address);
}
