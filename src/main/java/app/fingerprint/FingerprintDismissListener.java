/*
 * Runs when the fingerprint scan dialog closes and always finishes the login. The
 * fingerprint-login preference, as it stands when the dialog is dismissed, picks the branch: if it
 * is unset the pending scan is cancelled, and if it is set the entered email and password are
 * saved.
 */
package app.fingerprint;

import android.content.DialogInterface;

import app.order.FingerprintAuthenticator;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

class FingerprintDismissListener implements DialogInterface.OnDismissListener {

    final FingerprintOkListener owner;
    final FingerprintAuthenticator authenticator;

    FingerprintDismissListener(FingerprintOkListener owner, FingerprintAuthenticator authenticator) {
        this.owner = owner;
        this.authenticator = authenticator;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (!AppPreferences.getFingerprintLogin(owner.context)) {
            authenticator.cancelAuthentication();
        } else {
            AppPreferences.setFingerprintLoginEmail(owner.context, owner.email);
            AppPreferences.setFingerprintLoginPassword(owner.context, owner.password);
        }
        owner.helper.completeLogin(owner.context, owner.document, owner.redirectUrl);
    }
}
