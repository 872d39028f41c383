package app.ui.listeners;

import android.view.View;

/**
 * Forwards clicks together with a source id that is fixed when the listener is created.
 */
public final class ClickListener implements View.OnClickListener {

    public interface Callback {
        void onClick(int sourceId, View view);
    }

    final Callback callback;
    final int sourceId;

    public ClickListener(Callback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        callback.onClick(sourceId, v);
    }
}
