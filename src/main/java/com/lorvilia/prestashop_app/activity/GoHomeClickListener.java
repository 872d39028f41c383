package com.lorvilia.prestashop_app.activity;

import android.view.View;

import app.fingerprint.IntentHelper;

/**
 * "Continue shopping" on the order confirmation: back to the home screen.
 */
class GoHomeClickListener implements View.OnClickListener {

    final OrderConfirmationActivity activity;

    GoHomeClickListener(OrderConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(IntentHelper.createHomeIntent(activity));
        activity.finish();
    }
}
