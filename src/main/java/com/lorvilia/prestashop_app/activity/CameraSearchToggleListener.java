/*
 * Maps the switch state to a processor mode, 1 when checked and 0 when not, and skips that step
 * while the activity's searchProcessor is still null.
 */
package com.lorvilia.prestashop_app.activity;

import android.widget.CompoundButton;

/**
 * Switches the search mode and restarts detection with cleared results.
 */
class CameraSearchToggleListener implements CompoundButton.OnCheckedChangeListener {
    final CameraSearchActivity activity;

    CameraSearchToggleListener(CameraSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (activity.searchProcessor != null) {
            if (isChecked) {
                activity.searchProcessor.setMode(1);
            } else {
                activity.searchProcessor.setMode(0);
            }
        }
        // The overlay, the results and the adapter are reset even without a processor, so the
        // shown list matches the emptied data before detection restarts.
        activity.graphicOverlay.clear();
        activity.searchResults.clear();
        activity.resultAdapter.notifyDataSetChanged();
        activity.restartDetection();
    }
}
