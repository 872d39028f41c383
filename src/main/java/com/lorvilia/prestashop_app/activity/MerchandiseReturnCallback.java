/*
 * Passes the raw result string to the merchandise-return activity for parsing, then hides its
 * progress bar and shows its data view, in that order.
 */
package com.lorvilia.prestashop_app.activity;

import android.view.View;

import app.net.ResultListener;

class MerchandiseReturnCallback implements ResultListener {
    final MerchandiseReturnActivity activity;

    MerchandiseReturnCallback(MerchandiseReturnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        activity.loadReturnDetails(result);
        activity.binding.progressBar1.setVisibility(View.GONE);
        activity.binding.data.setVisibility(View.VISIBLE);
    }
}
