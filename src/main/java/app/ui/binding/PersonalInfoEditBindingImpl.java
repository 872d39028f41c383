/*
 * Fills the personal information form from a Customer and routes its actions to a ProfileForm.
 * setUser and setForm store their value, set a dirty bit and request a rebind. executeBindings
 * snapshots and clears the bits, writes the consent box and the stored details when the user or a
 * full rebind is pending, and attaches the listeners only on a full rebind. The three click
 * listeners and the checked listener call back into onClick and onItemChecked, which read the form
 * current at that moment, so the form may be set after the listeners are attached.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.order.ProfileForm;
import app.ui.listeners.CheckedChangeListener;
import app.ui.listeners.ClickListener;
import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.model.Customer;
import com.lorvilia.prestashop_app.model.CustomerDetails;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the personal information form: a customer and the ProfileForm that picks the image and the
 * date, toggles the password and submits.
 */
public class PersonalInfoEditBindingImpl extends PersonalInfoEditBinding implements ClickListener.Callback, CheckedChangeListener.CheckedCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout rootLayout;
    private final View.OnClickListener callback1;
    private final View.OnClickListener callback2;
    private final View.OnClickListener callback3;
    // Bits: 0x1 user, 0x2 form, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public PersonalInfoEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nineteen slots: the root at 0 and eighteen views at 1 to 18, all found by tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private PersonalInfoEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 6 becomes
        // confirmPasswordField, slot 17 consentCheckBox, slot 5 avatarImage, slot 1 progressBar
        // and slot 18 submitButton.
        super(bindingComponent, root, 0
                , (EditText) bindings[6]
                , (CheckBox) bindings[17]
                , (EditText) bindings[8]
                , (EditText) bindings[9]
                , (EditText) bindings[10]
                , (EditText) bindings[11]
                , (EditText) bindings[12]
                , (CheckBox) bindings[15]
                , (CheckBox) bindings[16]
                , (EditText) bindings[13]
                , (CircleImageView) bindings[5]
                , (ProgressBar) bindings[1]
                , (RadioGroup) bindings[7]
                , (MaterialButton) bindings[18]
                , (ScrollView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (CheckBox) bindings[14]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.scrollView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.avatarImage.setTag(null);
        this.confirmPasswordField.setTag(null);
        this.genderGroup.setTag(null);
        this.birthDateField.setTag(null);
        this.emailField.setTag(null);
        this.firstNameField.setTag(null);
        this.lastNameField.setTag(null);
        this.newPasswordField.setTag(null);
        this.passwordField.setTag(null);
        this.showPasswordCheckBox.setTag(null);
        this.newsletterCheckBox.setTag(null);
        this.partnerOffersCheckBox.setTag(null);
        this.consentCheckBox.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // The ids 1, 2 and 3 are the values onClick tests: 1 opens the image picker, 2 the date
        // picker, and anything else submits.
        callback1 = new ClickListener(this, 1);
        callback2 = new ClickListener(this, 2);
        callback3 = new ClickListener(this, 3);
        // checkedCallback is set by a field initializer, so it already holds its listener here
        // even though it is declared after this constructor; Java runs field initializers right
        // after the super call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending user or form bit, because 0x4 passes both the 0x5 and the 0x4
            // tests.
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
        // No id is accepted, so user and form can only be set through setUser and setForm.
        return false;
    }

    @Override
    public void setUser(Customer user) {
        this.user = user;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setForm(ProfileForm form) {
        this.form = form;
        synchronized(this) {
            // A form change alone (flags 0x2) runs neither block in executeBindings, and none is
            // needed, because the listeners read this.form when they fire.
            mDirtyFlags |= 0x2L;
        }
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
        Customer user = this.user;
        String userConsentText = null;
        // The consent box shows only when the shop sends a consent text.
        if ((dirtyFlags & 0x5L) != 0) {
            if (user != null) {
                userConsentText = user.getConsentText();
            }
            // Example: a consent text of "" or null gives View.GONE, while any non-empty text
            // gives View.VISIBLE.
            boolean hasConsent = userConsentText != null && !userConsentText.equals("");
            this.consentCheckBox.setVisibility(hasConsent ? View.VISIBLE : View.GONE);
            // The stored details fill the form; the optional fields show as the shop says.
            if (user != null && user.getDetails() != null) {
                // Reached only when both the user and its details are non-null; otherwise the text
                // fields, the checks and their visibility keep what they showed before.
                CustomerDetails details = user.getDetails();
                this.firstNameField.setText(details.getFirstname());
                this.lastNameField.setText(details.getLastname());
                this.emailField.setText(details.getEmail());
                this.birthDateField.setText(details.getDateOfBirth());
                this.newsletterCheckBox.setChecked(details.isNewsletter());
                this.partnerOffersCheckBox.setChecked(details.isOptin());
                this.birthDateField.setVisibility(user.isDobFieldDisplayed() ? View.VISIBLE : View.GONE);
                this.newsletterCheckBox.setVisibility(user.isNewsletterFieldDisplayed() ? View.VISIBLE : View.GONE);
                this.partnerOffersCheckBox.setVisibility(user.isOptinFieldDisplayed() ? View.VISIBLE : View.GONE);
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Listeners are attached only on a full rebind, normally once from the constructor's
            // invalidateAll; setUser or setForm alone never reattach them.
            this.avatarImage.setOnClickListener(callback1);
            this.birthDateField.setOnClickListener(callback2);
            this.submitButton.setOnClickListener(callback3);
            this.showPasswordCheckBox.setOnCheckedChangeListener(checkedCallback);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The form is read into a local once, so one click uses one form; with no form the click
        // is ignored.
        ProfileForm form = this.form;
        if (form == null) {
            return;
        }
        if (sourceId == 1) {
            form.showImagePicker();
        } else if (sourceId == 2) {
            form.showDatePicker();
        } else {
            form.submitForm();
        }
    }

    private final CompoundButton.OnCheckedChangeListener checkedCallback = new CheckedChangeListener(this, 4);

    @Override
    public final void onItemChecked(int sourceId, CompoundButton switchView, boolean isChecked) {
        ProfileForm form = this.form;
        if (form != null) {
            form.togglePasswordVisibility(switchView, isChecked);
        }
    }
}
