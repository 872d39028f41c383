/*
 * Abstract data binding holder for an image list row; it holds the row's ImageView, and subclasses
 * store the bound ProductImage and ProductImageActions handler and rebind the row through setItem
 * and setHandler.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.order.ProductImageActions;
import com.lorvilia.prestashop_app.model.ProductImage;

public abstract class ImageListItemBinding extends ViewDataBinding {
    public final ImageView image;
    protected ProductImage item;
    protected ProductImageActions handler;

    protected ImageListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image){
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }
    public abstract void setItem(ProductImage item);

    public abstract void setHandler(ProductImageActions handler);
}
