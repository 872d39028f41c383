/*
 * Click handler for the fingerprint dialog's cancel button; a click dismisses the dialog fragment
 * it was built with.
 */
package com.lorvilia.prestashop_app.fragment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final FingerprintAuthenticationDialogFragment owner;

    CancelClickListener(FingerprintAuthenticationDialogFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.dismiss();
    }
}
