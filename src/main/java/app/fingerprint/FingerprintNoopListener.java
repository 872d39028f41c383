/*
 * Cancel handler of the scan dialog; the dialog dismisses itself after the click, so the dismiss
 * listener does the actual work.
 */
package app.fingerprint;

import android.content.DialogInterface;

class FingerprintNoopListener implements DialogInterface.OnClickListener {

    final FingerprintOkListener owner;

    FingerprintNoopListener(FingerprintOkListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
