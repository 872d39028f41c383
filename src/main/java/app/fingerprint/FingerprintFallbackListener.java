/*
 * Handles Cancel on the question of whether to enable fingerprint login. It clears the enabled
 * flag and the saved email and password before completeLogin runs, so no earlier fingerprint
 * credentials remain after the user declines.
 */
package app.fingerprint;

import android.content.Context;
import android.content.DialogInterface;

import org.w3c.dom.Document;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

class FingerprintFallbackListener implements DialogInterface.OnClickListener {

    final AutoLoginHelper helper;
    final Context context;
    final Document document;
    final String redirectUrl;

    FingerprintFallbackListener(AutoLoginHelper helper, Context context, Document document, String redirectUrl) {
        this.helper = helper;
        this.context = context;
        this.document = document;
        this.redirectUrl = redirectUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppPreferences.setFingerprintLogin(context, false);
        AppPreferences.setFingerprintLoginEmail(context, "");
        AppPreferences.setFingerprintLoginPassword(context, "");
        helper.completeLogin(context, document, redirectUrl);
    }
}
