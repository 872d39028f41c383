/*
 * Keeps the wishlist products layout's empty-state TextView, ProgressBar and RecyclerView as final
 * fields that a subclass constructor supplies in that order. There are no variables; showing or
 * hiding these views is left to the code holding the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base type for the products of one wishlist: the list, its empty text and the progress bar.
 */
public abstract class ViewWishlistBinding extends ViewDataBinding {
    public final TextView emptyLayout;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    protected ViewWishlistBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView emptyLayout, ProgressBar progressBar, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyLayout = emptyLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }
}
