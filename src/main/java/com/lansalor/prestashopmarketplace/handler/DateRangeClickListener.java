/*
 * Holds the owner and the two date inputs, and on tap passes both texts to the owner's dashboard.
 */
package com.lansalor.prestashopmarketplace.handler;

import android.view.View;
import android.widget.EditText;

/**
 * Apply button of the date range sheet: closes the sheet and reloads the dashboard for the picked
 * yyyy-MM-dd range.
 */
class DateRangeClickListener implements View.OnClickListener {

    final DashboardHandler owner;
    final EditText fromInput;
    final EditText toInput;

    DateRangeClickListener(DashboardHandler owner, EditText fromInput, EditText toInput) {
        this.owner = owner;
        this.fromInput = fromInput;
        this.toInput = toInput;
    }

    @Override
    public void onClick(View v) {
        owner.dateDialog.dismiss();
        // The texts are passed as typed, with no format check here. An empty field sends an empty
        // string.
        owner.dashboard.loadDashboard(fromInput.getText().toString(), toInput.getText().toString());
    }
}
