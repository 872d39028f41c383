/*
 * Abstract base binding for a layout that has a progress bar, an empty-state text and a
 * RecyclerView, exposing them as public final fields that a subclass passes in from the inflated
 * views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract  class ProgressListBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final TextView emptyText;
    public final RecyclerView itemsRecyclerView;
    protected ProgressListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progressBar
        , TextView emptyText
        , RecyclerView itemsRecyclerView
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.emptyText = emptyText;
        this.itemsRecyclerView = itemsRecyclerView;
    }
}
