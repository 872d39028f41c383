package com.lansalor.prestashopmarketplace.sellerform;

import android.view.View;
import android.widget.AdapterView;

import com.lorvilia.prestashop_app.model.State;

import java.util.ArrayList;

class StateSelectedListener implements AdapterView.OnItemSelectedListener {

    final BecomeSellerFragment seller;

    StateSelectedListener(BecomeSellerFragment sellerFragment) {
        seller = sellerFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // States are read from the country that is current at selection time. Index 0 is the
        // placeholder with id "0", which validation rejects.
        ArrayList<State> states = seller.selectedCountry.getStates();
        seller.selectedState = states.get(seller.binding.stateSpinner.getSelectedItemPosition()).getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
