/*
 * Handles the delivery screen's Continue tap: after a repeat guard, it either saves the typed
 * message and sends the chosen carrier behind a loading dialog, or asks the user to pick a
 * shipping method.
 */
package com.lorvilia.prestashop_app.fragment;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import app.config.StringIds;
import app.net.LoadingDialog;

class ContinueClickListener implements View.OnClickListener {

    final DeliveryMethodFragment fragment;

    ContinueClickListener(DeliveryMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Ignore taps repeated within two seconds
        if (SystemClock.elapsedRealtime() - fragment.lastClickTime < 2000) {
            return;
        }
        // The time is stored only for accepted taps, so a tap at 10000 ms blocks taps until 12000
        // ms, and fast tapping never stretches the window.
        fragment.lastClickTime = SystemClock.elapsedRealtime();

        if (DeliveryMethodFragment.selectedCarrierId != null) {
            fragment.message = fragment.binding.messageInput.getText().toString().trim();
            LoadingDialog.show(fragment.activity);
            fragment.sendCarrierSelection();
        } else if (DeliveryMethodFragment.selectedCarrierId == null) {
            Toast.makeText(fragment.activity, fragment.getString(StringIds.select_shipping_method), Toast.LENGTH_LONG).show();
        }
    }
}
