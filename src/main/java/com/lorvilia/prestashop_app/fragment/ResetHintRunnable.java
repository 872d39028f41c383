/*
 * Puts the fingerprint dialog back into its waiting state by resetting the status text and icon;
 * showError posts it to run after each error.
 */
package com.lorvilia.prestashop_app.fragment;

import android.annotation.TargetApi;

import app.config.DrawableIds;

class ResetHintRunnable implements Runnable {
    final FingerprintAuthenticationDialogFragment owner;

    ResetHintRunnable(FingerprintAuthenticationDialogFragment fragment) {
        this.owner = fragment;
    }

    @Override
    @TargetApi(23)
    public void run() {
        this.owner.binding.fingerprintStatus.setText("Touch Sencor");
        this.owner.binding.fingerprintIcon.setImageResource(DrawableIds.ic_fp_40px);
    }
}
