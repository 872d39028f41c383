/*
 * Shows a fixed address-required message in the given dialog while the countdown runs, then
 * dismisses the dialog when it ends.
 */
package com.lorvilia.prestashop_app.fragment;

import android.os.CountDownTimer;

import androidx.appcompat.app.AlertDialog;

class AddressWarningTimer extends CountDownTimer {
    final AlertDialog dialog;
    final CheckoutAddressFragment owner;

    AddressWarningTimer(CheckoutAddressFragment owner, long millisInFuture, long countDownInterval, AlertDialog dialog) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onTick(long l) {
        // CountDownTimer fires a tick as soon as it starts, so the dialog appears at once; each
        // later tick shows it again with the same text.
        dialog.setMessage("At least one address is requier");
        dialog.show();
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
    }
}
