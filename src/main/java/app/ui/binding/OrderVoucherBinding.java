/*
 * Abstract binding for the voucher row layout. It keeps the icon view passed by the subclass,
 * stores the voucher given to setVoucher in the protected item field, and inflates
 * LayoutIds.order_voucher through the data binding library.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.config.LayoutIds;
import com.lorvilia.prestashop_app.model.Voucher;

/**
 * Base type for one voucher row of an order: its icon, with the voucher as variable.
 */
public abstract class OrderVoucherBinding extends ViewDataBinding {
    public final ImageView icon;
    protected Voucher item;

    protected OrderVoucherBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
    }

    public abstract void setVoucher(Voucher item);

    public static OrderVoucherBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Takes the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OrderVoucherBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Throws ClassCastException if the created binding is not an OrderVoucherBinding.
        return (OrderVoucherBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.order_voucher, root, attachToRoot, component);
    }
}
