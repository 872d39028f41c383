/*
 * Reacts to a country spinner choice by storing the chosen Country on the fragment and fitting the
 * rest of the form to it. The state spinner is rebuilt from that country's states and shown only
 * when the country has states, and the zip field is shown only when the country needs a zip.
 */
package com.lansalor.prestashopmarketplace.sellerform;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.lorvilia.prestashop_app.model.Country;
import com.lorvilia.prestashop_app.model.State;

import java.util.ArrayList;
import java.util.List;

class CountrySelectedListener implements AdapterView.OnItemSelectedListener {

    final BecomeSellerFragment fragment;
    final List<Country> countries;

    CountrySelectedListener(BecomeSellerFragment fragment, List<Country> countries) {
        this.fragment = fragment;
        this.countries = countries;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner's current position indexes countries, which parseCountries built in the same
        // order as the spinner's names.
        fragment.selectedCountry = countries
                .get(fragment.binding.countrySpinner.getSelectedItemPosition());

        //displays states list on country click
        if (fragment.selectedCountry.hasStates()) {
            fragment.binding.stateLayout.setVisibility(View.VISIBLE);
            ArrayList<State> states = fragment.selectedCountry.getStates();

            String[] stateNameList = new String[states.size()];
            for (int i = 0; i < stateNameList.length; i++) {
                stateNameList[i] = states.get(i).getName();
            }

            // Position 0 of the new adapter is the "0" placeholder, which validation rejects until
            // a real state is picked.
            ArrayAdapter<String> adapterStates = new ArrayAdapter<String>(
                    fragment.context, android.R.layout.simple_spinner_item, stateNameList);
            fragment.binding.stateSpinner.setAdapter(adapterStates);
            adapterStates.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        } else
            fragment.binding.stateLayout.setVisibility(View.GONE);

        //displays zip code field on country click
        if (fragment.selectedCountry.isZipCodeNeeded())
            fragment.binding.zipLayout.setVisibility(View.VISIBLE);
        else
            fragment.binding.zipLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
