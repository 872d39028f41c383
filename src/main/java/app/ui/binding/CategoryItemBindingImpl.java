/*
 * Binds a Category to a tappable name TextView and forwards taps to a CategoryHandler. Each setter
 * stores its value, marks a bit in mDirtyFlags and requests a rebind; executeBindings then takes
 * and clears those bits and touches only the views whose inputs changed. The bits are handler 0x1,
 * selected 0x2, category 0x4 and full refresh 0x8. The handler is used only at tap time, so
 * changing it updates no view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.config.BR;
import app.ui.listeners.ClickListener;
import app.order.CategoryHandler;
import com.lorvilia.prestashop_app.model.Category;

public class CategoryItemBindingImpl extends CategoryItemBinding implements ClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.view.View.OnClickListener mboundView01;
    // variables
    private long mDirtyFlags = -1L;

    public CategoryItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Passes 1 as the count of views to collect; only index 0, the name TextView, is used.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CategoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[0]
        );
        this.categoryName.setTag(null);
        setRootTag(root);
        // listeners
        mboundView01 = new ClickListener(this, 1);
        // The listener built just above reports sourceId 1 to onClick. invalidateAll then replaces
        // the initial -1 flags with only 0x8, and both view masks include 0x8, so the first pass
        // still sets the text and the click state.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.category == variableId) {
            setCategory((Category) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((CategoryHandler) variable);
        }
        else if (BR.clickable == variableId) {
            // The variable id named clickable is stored in mSelected; the Boolean is unboxed, so
            // passing null throws a NullPointerException.
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed fields exist and this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setCategory(Category Category) {
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.category);
        super.requestRebind();
    }
    @Override
    public void setHandler(CategoryHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean selected) {
        this.mSelected = selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickable);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter called while binding runs sets fresh bits
        // for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CategoryHandler handler = this.mHandler;
        boolean selected = this.mSelected;
        com.lorvilia.prestashop_app.model.Category category = this.mCategory;
        java.lang.String categoryName = null;

        // 0xc is category 0x4 plus full refresh 0x8; a null category leaves the name null, which
        // empties the TextView.
        if ((dirtyFlags & 0xcL) != 0) {

            if(category != null) {
                // read category.name
                categoryName = category.getName();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.categoryName, categoryName);
        }
        // 0xa is selected 0x2 plus full refresh 0x8. For example, setSelected(false) sets 0x2, so
        // the listener stays attached but the view becomes non-clickable.
        if ((dirtyFlags & 0xaL) != 0) {
            ViewBindingAdapter.setOnClick(this.categoryName, mboundView01, selected);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
		// localize variables for thread safety
		// handler
		CategoryHandler handler = this.mHandler;
		// category
		com.lorvilia.prestashop_app.model.Category category = this.mCategory;
		// handler != null
		boolean handlerJavaLangObjectNull = false;


		handlerJavaLangObjectNull = (handler) != (null);
		// A null handler makes the tap do nothing; the category is passed as it is and may be
		// null.
		if (handlerJavaLangObjectNull) {




            handler.onCategoryClick(category);
        }
    }

}
