/*
 * Holds the shared fields of the product image binding: the image view, set once by the subclass
 * constructor, and the item and handler that the subclass reads during binding and on click.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.order.ProductImageActions;
import com.lorvilia.prestashop_app.model.ProductImage;

/**
 * Base binding for one product image. It holds the image, its click handler and the image view.
 */
public abstract class HomePageExtraBannerBinding extends ViewDataBinding {
    protected ProductImage item;
    protected ProductImageActions handler;
    public final ImageView image;

    protected HomePageExtraBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }
}
