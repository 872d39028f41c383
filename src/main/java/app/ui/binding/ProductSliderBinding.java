/*
 * Keeps the slider's label TextView and product RecyclerView as final fields that a subclass
 * constructor supplies after finding them; there are no variables or inflate helpers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base type for a titled product slider: its label and product list.
 */
public abstract class ProductSliderBinding extends ViewDataBinding {
    public final TextView label;
    public final RecyclerView productRecycler;

    protected ProductSliderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView label, RecyclerView productRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
        this.productRecycler = productRecycler;
    }
}
