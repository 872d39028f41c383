/*
 * Click handler that puts a new AddressFormFragment into ViewIds.content_frame through the host
 * fragment's manager. The replace goes on the back stack, so Back brings the previous content
 * back.
 */
package com.lorvilia.prestashop_app.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.config.ViewIds;

/**
 * Opens the address form in the content frame.
 */

class AddAddressClickListener implements View.OnClickListener {
    final AddressListFragment host;

    AddAddressClickListener(AddressListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = new AddressFormFragment();
        FragmentTransaction transaction = host.getFragmentManager().beginTransaction();
        transaction.replace(ViewIds.content_frame, fragment, "string");
        // Recording the replace on the back stack is what lets the back button undo it.
        transaction.addToBackStack("stack");
        transaction.commit();
    }
}
