package app.ui.listeners;

import android.view.View;

/**
 * Forwards clicks together with a list position that is fixed when the listener is created.
 */
public final class ClickListener implements View.OnClickListener {

    public interface Callback {
        void onClick(int position, View view);
    }

    final Callback callback;
    final int position;

    public ClickListener(Callback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onClick(position, v);
    }
}
