package com.lorvilia.prestashop_app.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class CountrySelectionListener implements AdapterView.OnItemSelectedListener {
    final AddressFormFragment owner;
    final Spinner spinner;

    CountrySelectionListener(AddressFormFragment owner, Spinner spinner) {
        this.owner = owner;
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {

        if (owner.selectedCountry == null) {
            if (owner.countries != null && owner.countries.size() > 0)
                owner.selectedCountry = owner.countries.get(spinner.getSelectedItemPosition());
        }
        // Only reload the form when another country than the current one was picked
        if (owner.selectedCountry != null && !owner.countries.get(spinner.getSelectedItemPosition()).getId().equals(owner.selectedCountry.getId())) {
            // What was typed or located is kept: the reloaded form takes its values back.
            owner.collectFormValues(owner.binding.addressFormLayout);
            owner.selectedCountry = owner.countries.get(spinner.getSelectedItemPosition());
            owner.fetchAddressFields(owner.countries.get(spinner.getSelectedItemPosition()).getId());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
