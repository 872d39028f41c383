/*
 * Passes each click on the view it is attached to to the owning address form fragment, which
 * starts location updates.
 */
package com.lorvilia.prestashop_app.fragment;

import android.view.View;

class CurrentLocationClickListener implements View.OnClickListener {
    final AddressFormFragment owner;

    CurrentLocationClickListener(AddressFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startLocationUpdates();
    }
}
