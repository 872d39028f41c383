/*
 * Holds one address row's context, address, adapter and a selectable flag, and offers two actions
 * on that row. finishWithResult hands the address id back to the calling screen, and showMenu
 * opens a popup whose clicks go to AddressMenuHandler. AddressMenuHandler reads this object's
 * package-visible fields directly. Both paths cast the context to UserDetailsActivity.
 */
package app.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashop_app.model.Address;

import app.adapters.AddressAdapter;
import app.config.ViewIds;
import app.config.MenuIds;

public class AddressActionListener {
    Context context;
    Address address;
    /**
     * When true, finishWithResult returns the id, and showMenu hides the delete item.
     */
    private boolean selectable;
    AddressAdapter adapter;

    public AddressActionListener(Context context, Address address, boolean selectable, AddressAdapter adapter) {
        this.context = context;
        this.address = address;
        this.selectable = selectable;
        this.adapter = adapter;
    }

    /**
     * Does nothing unless selectable. Otherwise it sets RESULT_OK with the id under the "id"
     * extra, then finishes the activity so the caller receives it.
     */
    public void finishWithResult() {
        if (selectable) {
            Intent intent = new Intent();
            intent.putExtra("id", address.getId());
            ((UserDetailsActivity) context).setResult(Activity.RESULT_OK, intent);
            ((UserDetailsActivity) context).finish();
        }
    }

    public void showMenu(View view) {
        PopupMenu popup = new PopupMenu(context, view);
        popup.inflate(MenuIds.address_menu);

        if (selectable) {
            popup.getMenu().findItem(ViewIds.delete).setVisible(false);
        }

        // The handler receives this listener rather than the popup, so it can reach the address,
        // context and adapter.
        popup.setOnMenuItemClickListener(new AddressMenuHandler(this));
        popup.show();
    }
}
