/*
 * Finds the register layout's views, then turns a Customer's display flags into visibility for the
 * newsletter and partner-offer checkboxes, the birth-date layout and the scroll view. It also
 * turns HTML consent text into the terms checkbox label. Setters and invalidateAll set bits in
 * mDirtyFlags under the object lock and request a rebind. executeBindings takes and clears those
 * bits in one step, then touches only the views whose inputs changed. Clicks on the register
 * button and the birth-date input go through ClickListener back to onClick, which calls the
 * RegistrationForm held at that moment.
 */
package app.ui.binding;

import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.config.BR;
import app.config.ViewIds;
import app.ui.listeners.ClickListener;
import app.order.RegistrationForm;

import com.lorvilia.prestashop_app.model.Customer;

/**
 * Binds a Customer as filter and a RegistrationForm as view model onto the ActivityRegisterBinding
 * views. Flag bits: 0x1 is the filter, 0x2 the view model and 0x4 a full rebind. Higher bits only
 * mark which branch this pass took.
 */
public class ActivityRegisterBindingImpl extends ActivityRegisterBinding implements ClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Indexes here must match the casts in the private constructor: 7 becomes consentView, 8
     * genderGroup, 9 and 10 the name inputs, 11 the email input and 12 the password input.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(ViewIds.title, 7);
        viewsWithIds.put(ViewIds.radioGroup1, 8);
        viewsWithIds.put(ViewIds.Fname, 9);
        viewsWithIds.put(ViewIds.Lname, 10);
        viewsWithIds.put(ViewIds.email_id, 11);
        viewsWithIds.put(ViewIds.password, 12);
    }
    /**
     * Guarded by this, and holds -1 only until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    /**
     * Taken from bindings[0], and executeBindings sets it to GONE whenever the filter is null.
     */
    private final ScrollView scrollView;
    /**
     * Its visibility follows isDobFieldDisplayed, while birthDateInput itself is never toggled.
     */
    private final TextInputLayout birthDateLayout;

    public ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 is the size of the bindings array, so indexes run from 0 to 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }
    private ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 matches onFieldChange, which always returns false.
        super(bindingComponent, root, 0
            , (TextInputEditText) bindings[9]
            , (TextInputEditText) bindings[10]
            , (MaterialButton) bindings[6]
            , (CheckBox) bindings[3]
            , (CheckBox) bindings[4]
            , (CheckBox) bindings[5]
            , (TextInputEditText) bindings[2]
            , (TextInputEditText) bindings[11]
            , (TextInputEditText) bindings[12]
            , (RadioGroup) bindings[8]
            , (TextView) bindings[7]
            );
        this.registerButton.setTag(null);
        this.newsletterCheckBox.setTag("1");
        this.partnerOffersCheckBox.setTag("1");
        this.termsCheckBox.setTag("1");
        this.birthDateInput.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.birthDateLayout = (TextInputLayout) bindings[1];
        this.birthDateLayout.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // The register button gets source id 2, which submits the registration. The birth date
        // input gets id 1, which opens the date picker; see onClick.
        mCallback1 = new ClickListener(this, 2);
        mCallback2 = new ClickListener(this, 1);
        // Runs after both listeners exist, so the first pass, which sees 0x4, can attach them.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Unknown ids return false so the caller knows the variable was not taken, and a value of
        // the wrong type throws ClassCastException from the cast.
        boolean variableSet = true;
        if (BR.filter == variableId) {
            setFilter((Customer) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((RegistrationForm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing drops the initial -1. With 0x4 alone, every block in
            // executeBindings runs on the next pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, since invalidateAll leaves 0x4
        // set.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFilter(Customer Filter) {
        // The field is written outside the lock, and only the flag update is synchronized.
        this.mFilter = Filter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.filter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(RegistrationForm ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // No block in executeBindings reads 0x2. The view model is read at click time in
            // onClick, so setting it needs no view update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one synchronized step means a setter called during this pass
            // sets fresh bits that cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into locals so the whole pass works on the same pair even if a setter replaces
        // them meanwhile.
        Customer filter = mFilter;
        RegistrationForm viewModel = mViewModel;
        Spanned consentText = null;
        String filterConsentText = null;
        boolean hasConsentText = false;
        int newsletterVisibility = 0;
        int partnerOffersVisibility = 0;
        int scrollViewVisibility = 0;
        int birthDateLayoutVisibility = 0;

        // 0x5 means the filter changed or a full rebind is due. A null filter leaves all three
        // flags false, which hides both checkboxes, the input layout and the scroll view.
        if ((dirtyFlags & 0x5L) != 0) {
            boolean filterOptinFieldDisplayed = false;
            boolean filterNewsletterFieldDisplayed = false;
            boolean filterDobFieldDisplayed = false;
            if (filter != null) {
                filterOptinFieldDisplayed = filter.isOptinFieldDisplayed();
                filterConsentText = filter.getConsentText();
                filterNewsletterFieldDisplayed = filter.isNewsletterFieldDisplayed();
                filterDobFieldDisplayed = filter.isDobFieldDisplayed();
            }
            if (filterOptinFieldDisplayed) {
                dirtyFlags |= 0x40L;
            } else {
                dirtyFlags |= 0x20L;
            }
            if (filterNewsletterFieldDisplayed) {
                dirtyFlags |= 0x400L;
            } else {
                dirtyFlags |= 0x200L;
            }
            if (filterDobFieldDisplayed) {
                dirtyFlags |= 0x1000L;
            } else {
                dirtyFlags |= 0x800L;
            }
            boolean filterIsNull = filter == null;
            if (filterIsNull) {
                dirtyFlags |= 0x100L;
            } else {
                dirtyFlags |= 0x80L;
            }
            // isOptinFieldDisplayed drives newsletterCheckBox and isNewsletterFieldDisplayed
            // drives partnerOffersCheckBox. Example: a Customer with optin true, newsletter false,
            // dob true and consent text set gives VISIBLE, GONE and VISIBLE, a VISIBLE scroll
            // view, and adds 0x40, 0x200, 0x1000, 0x80 and 0x10 to dirtyFlags.
            newsletterVisibility = filterOptinFieldDisplayed ? View.VISIBLE : View.GONE;
            hasConsentText = filterConsentText != null;
            partnerOffersVisibility = filterNewsletterFieldDisplayed ? View.VISIBLE : View.GONE;
            birthDateLayoutVisibility = filterDobFieldDisplayed ? View.VISIBLE : View.GONE;
            scrollViewVisibility = filterIsNull ? View.GONE : View.VISIBLE;
            // bit 0x10 requests the HTML conversion of the label below
            if (hasConsentText) {
                dirtyFlags |= 0x10L;
            } else {
                dirtyFlags |= 0x8L;
            }
        }
        // 0x10 is set only when getConsentText() returned non-null, so fromHtml never gets null here.
        // Otherwise consentText stays null and the label text is cleared.
        Spanned filterConsentTextHtml = (dirtyFlags & 0x10L) != 0 ? Html.fromHtml(filterConsentText) : null;
        // When only 0x2 is set, neither this condition nor the later ones hold, and the pass
        // changes no view at all.
        if ((dirtyFlags & 0x5L) != 0 && hasConsentText) {
            consentText = filterConsentTextHtml;
        }
        // The click listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.registerButton.setOnClickListener(mCallback1);
            this.birthDateInput.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.newsletterCheckBox.setVisibility(newsletterVisibility);
            this.partnerOffersCheckBox.setVisibility(partnerOffersVisibility);
            // A null consentText, from a null filter or from null consent text, clears the label.
            TextViewBindingAdapter.setText(this.termsCheckBox, consentText);
            this.scrollView.setVisibility(scrollViewVisibility);
            this.birthDateLayout.setVisibility(birthDateLayoutVisibility);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The view model is read at click time. Clicks before setViewModel, or while it is null,
        // do nothing.
        if (sourceId == 1) {
            RegistrationForm viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.showDatePicker();
            }
        } else if (sourceId == 2) {
            RegistrationForm viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.submitRegistration();
            }
        }
    }
}
