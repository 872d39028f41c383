/*
 * Binds a featured category as a single clickable text view that shows the category's name; a
 * click hands the category to the CategoryHandler. setCategory and setHandler store their value,
 * raise bits 0x1 and 0x2, notify observers by BR id and request a rebind. executeBindings rewrites
 * the name on a category change or a full rebind, and attaches the click callback only on a full
 * rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.config.BR;
import app.order.CategoryHandler;
import app.ui.listeners.ClickListener;
import com.lorvilia.prestashop_app.model.Category;

/**
 * Binds one featured category of the home screen: its name, which opens the category when clicked.
 */
public class ItemHomeFeaturedCategoryBinding extends CategoryListItemBinding implements ClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final View.OnClickListener callback1;
    // Bits: 0x1 category, 0x2 handler, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public ItemHomeFeaturedCategoryBinding(DataBindingComponent bindingComponent, View root) {
        // Only one view is mapped: the root itself is the name text, so the whole item is the
        // click target.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemHomeFeaturedCategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[0]);
        this.nameText.setTag(null);
        setRootTag(root);
        callback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts the category and handler ids, so an adapter can bind by id; any other id returns
        // false.
        boolean variableSet = true;
        if (BR.category == variableId) {
            setCategory((Category) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((CategoryHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCategory(Category category) {
        this.category = category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.category);
        super.requestRebind();
    }

    @Override
    public void setHandler(CategoryHandler handler) {
        this.handler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Category category = this.category;
        String categoryName = null;
        // Mask 0x5 combines the category bit 0x1 with the full-rebind bit 0x4. A handler change
        // alone (0x2) skips both blocks, because the handler is read only in onClick.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null category passes null to the name text and clears it.
            if (category != null) {
                categoryName = category.getName();
            }
            TextViewBindingAdapter.setText(this.nameText, categoryName);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.nameText.setOnClickListener(callback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The category is read at click time, so it is null if none was bound. A null handler
        // makes the click do nothing.
        CategoryHandler handler = this.handler;
        if (handler != null) {
            handler.onCategoryClick(this.category);
        }
    }
}
