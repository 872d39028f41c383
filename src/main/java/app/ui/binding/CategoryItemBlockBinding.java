/*
 * Binds one category block. Setting the category or the handler marks a dirty bit and asks for a
 * rebind, and executeBindings later writes the name text and the click listener from the stored
 * values. Bits are 0x1 for category, 0x2 for handler and 0x4 for a full refresh, and the mask on
 * each step picks which views to touch.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.config.BR;
import app.order.CategoryHandler;
import com.lorvilia.prestashop_app.model.Category;

/**
 * Binding for category_item_block.
 */
public class CategoryItemBlockBinding extends CategoryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll leaves just the full-refresh bit.
     */
    private long mDirtyFlags = -1L;

    public CategoryItemBlockBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of bound views: bindings[0] is the root LinearLayout and bindings[1]
        // the name TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CategoryItemBlockBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        // Clears the tags mapBindings read to find the views, leaving them free for other use.
        this.nameText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the category and handler ids are taken. Any other id returns false and changes
        // nothing.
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
        // Takes and clears the flags under the lock, so a setter running during the bind marks its
        // bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Category categoryValue = this.category;
        CategoryHandler handlerValue = this.handler;
        // 0x5 is category or full refresh. After only setHandler the flags are 0x2, and 0x2 & 0x5
        // is 0, so the text stays as it is.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, categoryValue != null ? categoryValue.getName() : null);
        }
        // The lambda captures the category read above, so the listener is rebuilt when the
        // category changes too. A null handler removes the listener.
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView0.setOnClickListener(handlerValue == null ? null : v -> handlerValue.onCategoryClick(categoryValue));
        }
    }
}
