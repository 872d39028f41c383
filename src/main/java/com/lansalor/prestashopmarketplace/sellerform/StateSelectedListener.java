/*
 * Stores on the fragment the id of the state chosen in the state spinner, looked up in the current
 * country's states list.
 */
package com.lansalor.prestashopmarketplace.sellerform;

import android.view.View;
import android.widget.AdapterView;

import com.lorvilia.prestashop_app.model.State;

import java.util.ArrayList;

class StateSelectedListener implements AdapterView.OnItemSelectedListener {

    final BecomeSellerFragment fragment;

    StateSelectedListener(BecomeSellerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // CountrySelectedListener built this spinner from the same list, so positions line up;
        // position 0 yields the placeholder id "0".
        ArrayList<State> states = fragment.selectedCountry.getStates();
        fragment.selectedState = states.get(fragment.binding.stateSpinner.getSelectedItemPosition()).getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
