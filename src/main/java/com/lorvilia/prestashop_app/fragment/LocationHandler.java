/*
 * Fills an address form from a device location. It reverse-geocodes the location, takes the first
 * match, writes its address line, city and postcode into tagged fields of the owning fragment, and
 * stores the state and country on the owner. It then selects the country in the spinner and asks
 * the owner to refresh its state field. The loading dialog is dismissed on success and on I/O
 * failure alike.
 */
package com.lorvilia.prestashop_app.fragment;

import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;

import app.net.LoadingDialog;

import java.io.IOException;
import java.util.Locale;

class LocationHandler implements LocationListener {
    final AddressFormFragment owner;

    LocationHandler(AddressFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The Geocoder uses the device's default locale, so the returned place names, including
        // the country matched below, are in that language.
        Geocoder geocoder = new Geocoder(owner.context, Locale.getDefault());
        try {
            // At most one result is requested; if the list is empty, no field is touched.
            owner.foundAddresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (owner.foundAddresses.size() > 0) {
                owner.addressLine = owner.foundAddresses.get(0).getAddressLine(0);
                // Fields are found by tag, so a form layout that lacks a given tag simply skips
                // that field.
                if (owner.binding.addressFormLayout.findViewWithTag("address1") != null)
                    ((EditText) owner.binding.addressFormLayout.findViewWithTag("address1")).setText(owner.addressLine);
                owner.city = owner.foundAddresses.get(0).getLocality();
                if (owner.binding.addressFormLayout.findViewWithTag("city") != null)
                    ((EditText) owner.binding.addressFormLayout.findViewWithTag("city")).setText(owner.city);

                // Every field is filled before the country changes: the form reloaded for it keeps them.
                owner.postcode = owner.foundAddresses.get(0).getPostalCode();
                if (owner.binding.addressFormLayout.findViewWithTag("postcode") != null)
                    ((EditText) owner.binding.addressFormLayout.findViewWithTag("postcode")).setText(owner.postcode);
                owner.foundAddresses.get(0).getSubLocality();
                owner.state = owner.foundAddresses.get(0).getAdminArea();
                owner.country = owner.foundAddresses.get(0).getCountryName();

                if (owner.binding.addressFormLayout.findViewWithTag("id_country") != null) {
                    Spinner countrySpinner = owner.binding.addressFormLayout.findViewWithTag("id_country");
                    if (owner.countryAdapter != null) {
                        // The country is matched by its display name against the adapter.
                        // updateStateField is called after the selection so that the state options
                        // follow the chosen country. Neither step runs until the owner has a
                        // country adapter.
                        countrySpinner.setSelection(owner.countryAdapter.getPosition(owner.country));
                        owner.updateStateField();
                    }
                }
                owner.foundAddresses.get(0).getFeatureName();
            }
            // Dismissed whether or not an address was found.
            LoadingDialog.dismiss();
        } catch (IOException e) {
            e.printStackTrace();
            LoadingDialog.dismiss();
        }
    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }
}
