/*
 * Abstract binding for an address shown in the order screens, holding its name, address and phone
 * views and the bound address. Its static format method builds the multi-line address text that
 * both this layout's subclass and the address row use.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.lorvilia.prestashop_app.model.Address;

/**
 * Base binding for address_sub_item: an address shown inside the order screens.
 */
public abstract class AddressSubItemBinding extends ViewDataBinding {

    public final TextView nameText;
    public final TextView addressText;
    public final TextView phoneText;

    protected Address address;

    protected AddressSubItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView nameText
        , TextView addressText
        , TextView phoneText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.addressText = addressText;
        this.phoneText = phoneText;
    }

    public abstract void setAddress(Address address);

    /**
     * The street lines, city, postcode, state and country of an address, one part per line;
     * empty parts are left out.
     */
    static String format(Address address) {
        StringBuilder text = new StringBuilder();
        // Postcode and city are joined with a space into one part, so they share a line.
        for (String part : new String[] {address.getCompany(), address.getAddress1(), address.getAddress2(),
                address.getPostcode() + " " + address.getCity(), address.getState(), address.getCountry()}) {
            // Null or blank parts are skipped and kept parts are trimmed. For example, company
            // null, address1 "12 High St", address2 "", postcode "1000", city "Town", state null
            // and country "X" give "12 High St\n1000 Town\nX".
            if (part != null && !part.trim().isEmpty()) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part.trim());
            }
        }
        return text.toString();
    }
}
