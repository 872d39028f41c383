/*
 * Gives the category block layout a typed binding. The inflate methods create it from
 * category_item_block, and a subclass keeps the name view current from the category and handler it
 * is given.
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
 * Base binding for category_item_block: one category block that opens the category.
 */
public abstract class CategoryBinding extends ViewDataBinding {

    public final TextView nameText;

    /**
     * Set through setCategory and read by the subclass when it binds. Null means no category is
     * shown.
     */
    protected Category category;
    protected CategoryHandler handler;

    protected CategoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
    }

    public abstract void setCategory(Category category);

    public abstract void setHandler(CategoryHandler handler);

    /**
     * Uses the app's default binding component. The overload below casts its result, so the
     * layout's registered binding must be a CategoryBinding or a ClassCastException follows.
     */
    public static CategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (CategoryBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.category_item_block, root, attachToRoot, component);
    }
}
