/*
 * Drives the seller dashboard's actions: a bottom-sheet date-range selector, opening one order's
 * details, and stacking the orders list over the dashboard. The date sheet wires one shared
 * DatePickerClickListener to both date fields, and that listener's DateSetListener later reads
 * this handler's dateDialog and context to find the other field and show messages.
 */
package com.lansalor.prestashopmarketplace.handler;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lansalor.prestashopmarketplace.activity.SellerOrderDetailsActivity;
import com.lansalor.prestashopmarketplace.sellerform.SellerDashboardFragment;
import com.lansalor.prestashopmarketplace.sellerform.SellerOrdersFragment;
import com.safecert.shopez1.R;
import com.lorvilia.prestashop_app.activity.UserDetailsActivity;

import app.config.IntentKeys;

public class DashboardHandler {
    Context context;
    /**
     * Replaced on every onFabClick; DateSetListener looks up the "to" and "from" fields through
     * this field, so it always refers to the most recently opened sheet.
     */
    BottomSheetDialog dateDialog;
    SellerDashboardFragment dashboard;
    private View.OnClickListener dateClickListener = new DatePickerClickListener(this);
    private UserDetailsActivity activity;

    public DashboardHandler(Context context, SellerDashboardFragment dashboard) {
        this.context = context;
        // The cast fails with ClassCastException unless the context is a UserDetailsActivity.
        this.activity = (UserDetailsActivity) context;
        this.dashboard = dashboard;
    }

    public void onFabClick(View view) {
        dateDialog = new BottomSheetDialog(context);

        dateDialog.setContentView(R.layout.date_selector);
        dateDialog.setCancelable(true);
        EditText toInput = dateDialog.findViewById(R.id.to);
        // Each wiring step depends on the previous view being found: if "to" is missing, neither
        // field nor the apply button gets a listener, yet the sheet is still shown.
        if (toInput != null) {
            toInput.setOnClickListener(this.dateClickListener);
            EditText fromInput = dateDialog.findViewById(R.id.from);
            if (fromInput != null) {
                fromInput.setOnClickListener(this.dateClickListener);
                Button applyButton = dateDialog.findViewById(R.id.button2);
                if (applyButton != null) {
                    // The apply listener receives both fields, whose tags hold the Date objects
                    // chosen in the picker.
                    applyButton.setOnClickListener(new DateRangeClickListener(this, fromInput, toInput));
                }

            }

        }

        dateDialog.show();
    }

    public void openOrderDetails(String orderId) {

        context.startActivity(new Intent(context, SellerOrderDetailsActivity.class).putExtra(IntentKeys.ORDER_ID, orderId));

    }

    public void onActionButtonClick(View view) {
        SellerOrdersFragment orders = new SellerOrdersFragment();
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        // add rather than replace keeps the dashboard under the orders list, and the back-stack
        // entry makes Back pop the orders list.
        fragmentTransaction.add(R.id.content_frame, orders, "orders");
        fragmentTransaction.addToBackStack("stack");
        fragmentTransaction.commit();
    }
}
