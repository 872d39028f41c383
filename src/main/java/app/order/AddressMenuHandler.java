/*
 * Handles a click on the address popup menu. Update opens AddressFormFragment with the address as
 * a serialized "address" argument; it replaces the content frame and goes on the back stack, so
 * Back returns to the list. Delete sends the address id and the stored cart id to the delete
 * endpoint. When the XML reply has status "1", the address is removed from the adapter, and the
 * reply's message is toasted either way. Any other item is left unhandled.
 */
package app.order;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashop_app.fragment.AddressFormFragment;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.net.ApiEndpoints;
import app.config.ViewIds;
import app.net.ApiCall;

import java.util.HashMap;

import org.w3c.dom.Document;

class AddressMenuHandler implements PopupMenu.OnMenuItemClickListener {
    final AddressActionListener owner;

    AddressMenuHandler(AddressActionListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == ViewIds.update) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("address", owner.address);
            Fragment fragment = new AddressFormFragment();
            fragment.setArguments(bundle);
            // The update item is reported as handled whether or not a fragment manager was
            // available.
            if (((UserDetailsActivity) owner.context).getSupportFragmentManager() != null) {
                FragmentTransaction transaction = ((UserDetailsActivity) owner.context).getSupportFragmentManager().beginTransaction();
                transaction.replace(ViewIds.content_frame, fragment, "string");
                transaction.addToBackStack("stack");
                transaction.commit();
                return true;
            }
            return true;
        }
        // Items other than update and delete return false, so the menu treats them as unhandled.
        if (id != ViewIds.delete) {
            return false;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id_address", owner.address.getId());
        // The cart id is read from AppPreferences and sent as text, so 42 becomes "42".
        params.put("id_cart", String.valueOf(AppPreferences.getCartId(owner.context)));

        ApiCall deleteCall = new ApiCall(owner.context, AddressMenuHandler.class.getName());
        deleteCall.setPath(ApiEndpoints.DELETE_ADDRESS);
        deleteCall.setParams(params);
        // Runs when the call returns. When parseXml gives null, neither the adapter nor a toast is
        // touched.
        deleteCall.setListener(xmlResponse -> {
            Document doc = ((UserDetailsActivity) owner.context).parseXml(xmlResponse);
            if (doc != null) {
                // Only a status of exactly "1" removes the row, while the message toast appears
                // for both outcomes.
                if (((UserDetailsActivity) owner.context).getValueFromDocument(doc, "status").equals("1")) {
                    owner.adapter.removeAddress(owner.address);
                }
                Toast.makeText(owner.context, ((UserDetailsActivity) owner.context).getValueFromDocument(doc, "message"), Toast.LENGTH_LONG).show();
            }
        });
        deleteCall.execute();
        return false;
    }
}
