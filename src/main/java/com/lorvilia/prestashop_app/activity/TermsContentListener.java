package com.lorvilia.prestashop_app.activity;

import app.net.LoadingDialog;
import app.net.ResultListener;

/**
 * Shows the terms and conditions page (HTML in the "content" tag of the reply).
 */
class TermsContentListener implements ResultListener {

    final CheckoutActivity activity;

    TermsContentListener(CheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        LoadingDialog.dismiss();
        activity.showHtmlDialog(activity.getXmlValue(response, "content"));
    }
}
