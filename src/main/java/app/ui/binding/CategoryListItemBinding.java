/*
 * Gives the featured category item layout a typed binding. The inflate methods create it from
 * item_home_featured_category, and a subclass shows the category's name and routes clicks to the
 * handler.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.config.LayoutIds;
import app.order.CategoryHandler;
import com.lorvilia.prestashop_app.model.Category;

/**
 * Base binding for item_home_featured_category: one featured category that opens the category.
 */
public abstract class CategoryListItemBinding extends ViewDataBinding {

    public final TextView nameText;

    /**
     * Category and handler are stored here for a subclass to read when it binds the layout's
     * views.
     */
    protected Category category;
    protected CategoryHandler handler;

    protected CategoryListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
    }

    public abstract void setCategory(Category category);

    public abstract void setHandler(CategoryHandler handler);

    /**
     * Same as the four-argument inflate with the default binding component. The returned object is
     * cast, so the layout's registered binding must extend this class.
     */
    public static CategoryListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CategoryListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (CategoryListItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.item_home_featured_category, root, attachToRoot, component);
    }
}
