package com.lorvilia.prestashop_app.fragment;

import android.view.View;

class ClickHandler implements View.OnClickListener {
    final AddressFormFragment owner;

    ClickHandler(AddressFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startLocationUpdates();
    }
}
