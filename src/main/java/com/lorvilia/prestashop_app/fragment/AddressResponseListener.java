/*
 * Applies a server response to the host's address screen. It hides the progress bar and shows the
 * add button only when the list is not in selection mode. It then shows either the empty view or a
 * fresh AddressAdapter built from the parsed addresses, reading and writing the host's fields
 * directly.
 */
package com.lorvilia.prestashop_app.fragment;

import android.view.View;

import app.net.ResultListener;
import app.adapters.AddressAdapter;

/**
 * Handle server request response
 */

class AddressResponseListener implements ResultListener {
    final AddressListFragment host;

    AddressResponseListener(AddressListFragment addressListFragment) {
        this.host = addressListFragment;
    }

    @Override
    public void onResult(String result) {
        host.progressBar.setVisibility(View.GONE);
        // In selection mode the add button stays hidden, so the screen only picks an existing
        // address.
        if (host.selectable) {
            host.fab.setVisibility(View.GONE);
        } else {
            host.fab.setVisibility(View.VISIBLE);
        }
        // When the response's "addresses" value is empty, the empty view replaces the list and no
        // adapter is built.
        if (host.activity.getXmlValue(result, "addresses").equals("")) {
            host.emptyView.setVisibility(View.VISIBLE);
            host.addressList.setVisibility(View.GONE);
        } else {
            host.emptyView.setVisibility(View.GONE);
            host.addressList.setVisibility(View.VISIBLE);
            try {
                // A null parse result or any exception leaves the previous adapter in place with
                // the list visible; the exception is only printed.
                if (host.parseAddresses(result) != null) {
                    host.adapter = new AddressAdapter(host.context, host.parseAddresses(result), host.selectable);
                    host.addressList.setAdapter(host.adapter);
                    host.adapter.notifyDataSetChanged();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
