/*
 * Handles OK on the question of whether to enable fingerprint login. If the device passes
 * canUseFingerprint and the cipher can be prepared, it shows a non-cancelable scan dialog and
 * starts a FingerprintAuthenticator with that cipher. Completing the login is then left to the
 * dismiss listener. Otherwise it clears the fingerprint settings and completes the login at once.
 * The dismiss and no-op listeners read its fields directly.
 */
package app.fingerprint;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.order.FingerprintAuthenticator;
import app.config.DrawableIds;
import app.config.StringIds;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import org.w3c.dom.Document;

class FingerprintOkListener implements DialogInterface.OnClickListener {

    final AutoLoginHelper helper;
    final Context context;
    final String email;
    final String password;
    final Document document;
    final String redirectUrl;
    final FingerprintManager fingerprintManager;

    FingerprintOkListener(AutoLoginHelper helper,
                          Context context,
                          FingerprintManager fingerprintManager,
                          String email,
                          String password,
                          Document document,
                          String redirectUrl) {
        this.helper = helper;
        this.context = context;
        this.fingerprintManager = fingerprintManager;
        this.email = email;
        this.password = password;
        this.document = document;
        this.redirectUrl = redirectUrl;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // generateKey must run before initCipher, because it assigns the keystore that initCipher
        // loads.
        if (helper.canUseFingerprint(context)) {
            helper.generateKey();

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getResources().getString(StringIds.place_your_finger_on_sensor));
            builder.setTitle(context.getResources().getString(StringIds.fingerprint_authentication));
            builder.setIcon(context.getResources().getDrawable(DrawableIds.ic_fp_40px));
            builder.setNegativeButton(context.getResources().getString(StringIds.cancel), new FingerprintNoopListener(this));
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            FingerprintAuthenticator authenticator = new FingerprintAuthenticator(fingerprintManager, context, dialog, null);
            // The dismiss listener is attached before the dialog is shown, so every way of closing
            // it, including the Cancel button, reaches completeLogin.
            dialog.setOnDismissListener(new FingerprintDismissListener(this, authenticator));

            if (helper.initCipher()) {
                FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(helper.cipher);
                authenticator.startAuthentication(fingerprintManager, cryptoObject);
                dialog.show();

                // Returning here leaves completion to the dismiss listener; falling through would
                // run completeLogin a second time.
                return;
            } else {
                Toast.makeText(context,
                        context.getString(StringIds.fingerprint_error),
                        Toast.LENGTH_SHORT).show();
            }
        }
        // Reached when the device check fails or the cipher cannot be initialised; in that case
        // the scan dialog built above is never shown.
        AppPreferences.setFingerprintLogin(context, false);
        AppPreferences.setFingerprintLoginEmail(context, "");
        AppPreferences.setFingerprintLoginPassword(context, "");
        helper.completeLogin(context, document, redirectUrl);
    }

}
