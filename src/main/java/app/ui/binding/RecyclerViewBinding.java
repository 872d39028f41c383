/*
 * Keeps the single RecyclerView of the product collection layout as a final field supplied by a
 * subclass constructor; there are no variables to set.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for fragment_home_page_product_collection, whose only view is a RecyclerView.
 */
public abstract class RecyclerViewBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    protected RecyclerViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
