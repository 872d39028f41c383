/*
 * Maps the review form's seven views into ReviewFormBinding and tracks one variable, a
 * ProductActionHandler, through the dirty-flag cycle. setViewModel stores the handler and sets bit
 * 0x1, and invalidateAll sets 0x2. executeBindings only clears the flags, so no pass writes to a
 * view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.config.BR;
import app.order.ProductActionHandler;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for the product review form. Its one variable is the product screen's handler; the form
 * views are read by the dialog that shows it.
 */
public class ReviewFormBindingImpl extends ReviewFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    // Bits: 0x1 viewModel, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public ReviewFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots with no id table: index 0 is the root and 1 to 6 are the form views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ReviewFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not the slot numbers: slot 5 comes first
        // and slot 4 last.
        super(bindingComponent, root, 0
                , (EditText) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (RatingBar) bindings[2]
                , (MaterialButton) bindings[6]
                , (EditText) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ratingLabel.setTag(null);
        this.ratingBar.setTag(null);
        this.dateLabel.setTag(null);
        this.reviewText.setTag(null);
        this.commentField.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Any other id returns false and leaves the handler unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((ProductActionHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ProductActionHandler viewModel) {
        // The handler is only stored; executeBindings reads no variable, so the rebind this
        // requests changes no view.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The copy is taken under the lock, so bits a setter ORs in after the clear survive for
        // the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
