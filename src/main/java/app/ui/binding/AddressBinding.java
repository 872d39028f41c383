/*
 * Abstract binding for one saved-address row. It holds the row's alias, name, address text and
 * menu button, plus the address and action listener that a subclass binds to them. The static
 * inflate methods inflate address_item through the data binding machinery and cast the result to
 * this type, so the layout must resolve to a subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.config.LayoutIds;
import app.order.AddressActionListener;
import com.lorvilia.prestashop_app.model.Address;

/**
 * Base binding for address_item: one saved address with its menu.
 */
public abstract class AddressBinding extends ViewDataBinding {

    public final TextView aliasText;
    public final TextView nameText;
    public final TextView addressText;
    public final ImageView menuButton;

    protected Address address;
    protected AddressActionListener actionListener;

    protected AddressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView aliasText
        , TextView nameText
        , TextView addressText
        , ImageView menuButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aliasText = aliasText;
        this.nameText = nameText;
        this.addressText = addressText;
        this.menuButton = menuButton;
    }

    public abstract void setAddress(Address address);

    public abstract void setActionListener(AddressActionListener actionListener);

    public static AddressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default binding component from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AddressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast fails at runtime if LayoutIds.address_item maps to a binding of some other
        // type.
        return (AddressBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.address_item, root, attachToRoot, component);
    }
}
