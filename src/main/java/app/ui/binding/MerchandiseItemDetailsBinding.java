/*
 * Abstract base for a merchandise-return details binding. It fixes the data block, product
 * recycler, progress bar and toolbar views at construction and leaves setting the
 * MerchandiseReturn to subclasses.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.MerchandiseReturn;

/**
 * Base binding that holds a MerchandiseReturn and exposes the data block, product recycler,
 * progress bar and toolbar views.
 */
public abstract class MerchandiseItemDetailsBinding extends ViewDataBinding {

    public final android.widget.LinearLayout data;
    public final androidx.recyclerview.widget.RecyclerView productRecycler;
    public final android.widget.ProgressBar progressBar1;
    /**
     * The toolbar is typed only as View, so callers that need toolbar methods must cast it.
     */
    public final View toolbar;
    /**
     * Protected so that subclasses can read and set the bound MerchandiseReturn.
     */
    protected MerchandiseReturn productList;

    /**
     * Arguments arrive as data, recycler, progress bar and then toolbar, and callers must keep
     * that order.
     */
    protected MerchandiseItemDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout data
            , androidx.recyclerview.widget.RecyclerView productRecycler
            , android.widget.ProgressBar progressBar1
            , View toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.data = data;
        this.productRecycler = productRecycler;
        this.progressBar1 = progressBar1;
        this.toolbar = toolbar;
    }

    public abstract void setProductList(MerchandiseReturn productList);
}
