package com.lorvilia.prestashop_app.activity;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.net.ResultListener;

import org.w3c.dom.Document;

/**
 * Handles the profile XML response in ProfileActivity; clears the stored
 * customer data when the response can't be parsed.
 */
class ProfileResponseHandler implements ResultListener {
    final ProfileActivity activity;

    ProfileResponseHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        Document doc = activity.parseXml(result);
        if (doc != null) {
            String status = activity.getValueFromDocument(doc, "status");
            // Only status "1" updates the screen. Any other status leaves it and the stored
            // customer data as they are.
            if (status.equals("1"))
                activity.onProfileLoaded(doc);
        } else {
            // Stored customer data is cleared only when the response cannot be parsed at all.
            AppPreferences.getEditor(activity, "CustomerData").clear();
        }
    }
}
