package com.lansalor.prestashopmarketplace.sellerform;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.lorvilia.prestashop_app.model.Country;
import com.lorvilia.prestashop_app.model.State;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the fragment's selected country, state list and dependent layouts in step with the country
 * spinner.
 */
class CountrySelectedListener implements AdapterView.OnItemSelectedListener {

    final BecomeSellerFragment seller;
    final List countries;

    CountrySelectedListener(BecomeSellerFragment sellerFragment, List list) {
        seller = sellerFragment;
        countries = list;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions match because the spinner adapter was built from this same list, in order.
        seller.selectedCountry = (Country) countries
                .get(seller.binding.countrySpinner.getSelectedItemPosition());

        //displays states list on country click
        if (seller.selectedCountry.hasStates()) {
            seller.binding.stateLayout.setVisibility(View.VISIBLE);
            ArrayList<State> states = seller.selectedCountry.getStates();

            String[] stateNameList = new String[states.size()];
            for (int i = 0; i < stateNameList.length; i++) {
                stateNameList[i] = states.get(i).getName();
            }

            ArrayAdapter<String> adapterStates = new ArrayAdapter<String>(
                    seller.context, android.R.layout.simple_spinner_item, stateNameList);
            // Setting a fresh adapter puts the state spinner back on entry 0, the "0" placeholder,
            // so an old state never carries over.
            seller.binding.stateSpinner.setAdapter(adapterStates);
            adapterStates.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        } else
            seller.binding.stateLayout.setVisibility(View.GONE);

        //displays zip code field on country click
        if (seller.selectedCountry.isZipCodeNeeded())
            seller.binding.zipLayout.setVisibility(View.VISIBLE);
        else
            seller.binding.zipLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
