/*
 * Maps the reason dialog's eight views, binds the description both ways to the reason input and
 * forwards the submit button's click to OrderActions. Each setter stores its value, ORs a bit into
 * dirtyFlags, notifies the property and requests a rebind. executeBindings then copies and clears
 * the flags under the lock and updates only the views whose bits are set. ReasonTextWatcher closes
 * the loop by calling setDescription when the input changes, and onClick passes the current title
 * and description to submitReturn.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.config.BR;
import app.config.ViewIds;
import app.ui.listeners.ClickListener;
import app.order.OrderActions;

/**
 * Binds the search field and button. The button's click comes back through ClickListener as source
 * id 1.
 */
public class ReasonDialogboxBindingImpl extends ReasonDialogboxBinding implements ClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;


    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 7 hold id-only views. Slots 1 and 2 are the search input and button, which
        // carry bindings.
        sViewsWithIds.put(ViewIds.dataView, 3);
        sViewsWithIds.put(ViewIds.data, 4);
        sViewsWithIds.put(ViewIds.product_recycler, 5);
        sViewsWithIds.put(ViewIds.message, 6);
        sViewsWithIds.put(ViewIds.progressBar1, 7);
    }
    /**
     * Built once in the constructor and attached to the submit button during the full-rebind pass.
     */
    private final View.OnClickListener clickListener;

    /**
     * The outer RelativeLayout at slot 0, kept only so its tag can be cleared.
     */
    private final RelativeLayout mboundView0;
    /**
     * Created once, so the same listener instance is registered on each full rebind.
     */
    private InverseBindingListener reasonWatcher = new ReasonTextWatcher(this);
    // 0x1: viewModel, 0x2: description, 0x4: title, 0x8: full rebind
    private long dirtyFlags = -1;

    public ReasonDialogboxBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ReasonDialogboxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super call takes views in role order, not slot order: slot 4 becomes rootLayout and
        // slot 3 the scroll view, for example.
        super(bindingComponent, root, 0
              , (LinearLayout) bindings[4]
              , (NestedScrollView) bindings[3]
              , (CardView) bindings[6]
              , (RecyclerView) bindings[5]
              , (ProgressBar) bindings[7]
              , (EditText) bindings[1]
              , (Button) bindings[2]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.reasonInput.setTag((Object) null);
        this.submitButton.setTag((Object) null);
        setRootTag(root);
        // Source id 1 comes back in onClick. This is the only click binding, so onClick does not
        // check the id.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full-rebind bit. Because it is part of the 0xa mask, it also rewrites the search
            // text.
            this.dirtyFlags = 8;
        }
        // Setter calls made before the pass runs merge their bits into one executeBindings run.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids fall through to false and leave every field untouched.
        if (BR.viewModel == variableId) {
            setViewModel((OrderActions) variable);
        }
        else if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else if (BR.description == variableId) {
            setDescription((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so nothing here ever triggers a rebind.
        return false;
    }

    @Override
    public void setViewModel(OrderActions viewModel) {
        // The new model takes effect at the next click, because onClick reads the field at that
        // time.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public void setDescription(String description) {
        // Bit 0x2 makes the next pass copy this value into reasonInput. ReasonTextWatcher also
        // calls this on every edit, so typed text is set back into the same field.
        // TextViewBindingAdapter.setText returns early when the text is unchanged, which stops
        // that from looping.
        this.description = description;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.description);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Example: after setDescription the flags are 0x2. 0x2 & 0xa is nonzero, so the text is
        // written, but 0x2 & 0x8 is zero, so the watcher and click listener stay as they were
        // installed.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OrderActions viewModel = this.viewModel;
        String description = this.description;
        String title = this.title;
        // The text is reapplied when description changes or on a full rebind. A change to
        // viewModel or title alone rewrites no view.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.reasonInput, description);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The inverse listener is installed only on a full rebind. Typed text then flows back
            // into description through reasonWatcher.
            TextViewBindingAdapter.setTextWatcher(this.reasonInput, null, null, null, reasonWatcher);
            this.submitButton.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Fields are read at click time, so title and description are null if they were never set.
        OrderActions viewModel = this.viewModel;
        String description = this.description;
        String title = this.title;
        boolean viewModelJavaLangObjectNull = false;


        // With no view model attached, a click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.submitReturn(title, description);
        }
    }
}
