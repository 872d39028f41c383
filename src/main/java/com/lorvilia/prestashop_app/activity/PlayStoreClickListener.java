/*
 * Works as a dialog button handler: it reads the splash activity's updateUrl when clicked, not
 * when constructed, and opens it with an ACTION_VIEW intent for a result.
 */
package com.lorvilia.prestashop_app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of the update URL.
 */
class PlayStoreClickListener implements DialogInterface.OnClickListener {
    final SplashScreenActivity activity;

    PlayStoreClickListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(activity.updateUrl));
        activity.startActivityForResult(browserIntent, 1);
    }
}
