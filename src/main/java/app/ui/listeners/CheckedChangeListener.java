package app.ui.listeners;

import android.widget.CompoundButton;

/**
 * Forwards checked-state changes together with a source id that is fixed when the listener is
 * created.
 */
public final class CheckedChangeListener
        implements CompoundButton.OnCheckedChangeListener {

    public interface CheckedCallback {
        void onItemChecked(int sourceId, CompoundButton switchView, boolean isChecked);
    }

    final CheckedCallback callback;
    final int sourceId;

    /**
     * The source id is captured once, when the listener is made.
     */
    public CheckedChangeListener(CheckedCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        callback.onItemChecked(sourceId, buttonView, isChecked);
    }
}
