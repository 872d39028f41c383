/*
 * Logs the admin out in two steps. First it sends a logout request with the stored token and admin
 * id. Only when the response listener runs does it clear local customer data, refresh the menu,
 * dismiss the dialog and open the home screen.
 */
package com.lorvilia.prestashop_app.activity;

import android.content.DialogInterface;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.net.ApiEndpoints;
import app.fingerprint.IntentHelper;
import app.net.ApiCall;

import java.util.HashMap;

class LogoutClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    LogoutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        HashMap<String, String> data = new HashMap<>();
        data.put("token", AppPreferences.getToken(activity));
        data.put("id_admin", AppPreferences.getAdminId(activity));
        // The second argument is the class name, the same kind of tag that other screens pass to
        // ApiCall.cancelRequests.
        ApiCall call = new ApiCall(activity, LogoutClickListener.class.getName());
        call.setPath(ApiEndpoints.LOGOUT);
        call.setParams(data);
        call.setListener((String response) -> {
            // The "CustomerData" preferences are cleared before invalidateOptionsMenu, so the
            // rebuilt menu already sees the emptied data.
            AppPreferences.getEditor(activity, "CustomerData").clear().apply();
            activity.invalidateOptionsMenu();
            dialog.dismiss();
            activity.startActivity(IntentHelper.createHomeIntent(activity));
        });
        call.execute();
    }
}
