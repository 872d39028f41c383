package app.ui.listeners;

import android.widget.CompoundButton;

/**
 * Forwards checked-state changes together with a list position that is fixed when the listener is
 * created.
 */
public final class CheckedChangeListener
        implements CompoundButton.OnCheckedChangeListener {

    public interface CheckedCallback {
        void onItemChecked(int position, CompoundButton switchView, boolean isChecked);
    }

    final CheckedCallback callback;
    final int position;

    /**
     * The position is captured once, so a rebound row needs a new listener.
     */
    public CheckedChangeListener(CheckedCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        callback.onItemChecked(position, buttonView, isChecked);
    }
}
