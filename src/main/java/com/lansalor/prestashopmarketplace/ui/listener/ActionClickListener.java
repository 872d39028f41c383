/*
 * Forwards a click to a callback together with the list position fixed when the listener was
 * created.
 */
package com.lansalor.prestashopmarketplace.ui.listener;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Captured at construction, so it reflects the position at bind time, not any later shift.
     */
    final int position;
    final ActionListener callback;

    public ActionClickListener(ActionListener callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.callback.onClick(this.position, v);
    }

    public interface ActionListener {
         void onClick(int position, View view);
    }
}
