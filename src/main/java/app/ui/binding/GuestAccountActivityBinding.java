/*
 * Concrete binding for the guest account form. It maps ten views by tag, takes a FormViewModel and
 * wires the submit button and the birth date field to it. Setters OR a bit into mDirtyFlags and
 * request a rebind. executeBindings reads and clears the flags under the lock, then reattaches
 * both click listeners whenever the view model bit or the full rebind bit is set. The form's view
 * fields belong to CustomerFormBinding, which this class fills through its constructor.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.config.BR;
import app.order.FormViewModel;
import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.model.Customer;

/**
 * Binding for guest_account_activity: the customer form, submitted through the view model.
 */
public class GuestAccountActivityBinding extends CustomerFormBinding {

    /**
     * Both tables are null because every view is found by its tag, so the mapping needs no include
     * table and no id lookup.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final ScrollView mboundView0;
    /**
     * The bits are 0x1 for the customer, 0x2 for the view model and 0x4 for a full rebind. The
     * field starts with all bits set until invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;

    public GuestAccountActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private GuestAccountActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed local fields. Slots 1 to 9 fill the parent's view fields in the order
        // the parent constructor takes them.
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (EditText) bindings[2]
            , (EditText) bindings[3]
            , (EditText) bindings[4]
            , (CheckBox) bindings[5]
            , (CheckBox) bindings[6]
            , (EditText) bindings[7]
            , (RadioGroup) bindings[8]
            , (MaterialButton) bindings[9]
            );
        // Clears the tags that mapBindings used to locate each view.
        this.birthDateField.setTag(null);
        this.emailField.setTag(null);
        this.firstNameField.setTag(null);
        this.lastNameField.setTag(null);
        this.newsletterBox.setTag(null);
        this.optinBox.setTag(null);
        this.passwordField.setTag(null);
        this.genderGroup.setTag(null);
        this.submitButton.setTag(null);
        // Slot 0 is the root ScrollView, kept so its tag can be cleared.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with the full rebind bit, which executeBindings treats
            // like a view model change through its 0x6 mask.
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
        // Only the view model id is handled. Any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((FormViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCustomer(Customer customer) {
        this.customer = customer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setViewModel(FormViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies BR.viewModel observers before the rebind request is made.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding tracks no observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Customer customerValue = this.customer;
        FormViewModel viewModelValue = this.viewModel;
        // The mask 0x6 covers bits 2 and 4. A new view model (dirty 0x2) or the first pass (0x4)
        // rewires both listeners, while a customer-only change (0x1) rewires neither.
        if ((dirtyFlags & 0x6L) != 0) {
            // A null view model clears both listeners rather than leaving the previous model's
            // handlers in place.
            this.submitButton.setOnClickListener(viewModelValue == null ? null : viewModelValue::onSubmit);
            // The lambda captures viewModelValue, so clicks go to the model present at bind time
            // until the next rebind.
            this.birthDateField.setOnClickListener(viewModelValue == null ? null : v -> viewModelValue.showDatePicker());
        }
    }
}
