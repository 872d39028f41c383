package com.lorvilia.prestashop_app.activity;

import android.content.DialogInterface;

/**
 * Fetches the configuration again when the dialog is cancelled.
 */
class SplashCancelListener implements DialogInterface.OnCancelListener {
    final SplashScreenActivity activity;

    SplashCancelListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Every cancel issues a new configuration request; this listener sets no retry limit.
        activity.fetchConfiguration();
    }
}
