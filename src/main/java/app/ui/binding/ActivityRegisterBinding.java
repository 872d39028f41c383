/*
 * Holds the registration screen's name, email, password and birth-date inputs, three checkboxes, a
 * radio group, a label and the register button as final references, and declares setters for the
 * Customer and RegistrationForm variables. A subclass finds the views and hands them to the
 * constructor once. It then implements the setters to store the value and refresh the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.lorvilia.prestashop_app.model.Customer;

import app.order.RegistrationForm;

/**
 * Base binding for the registration form. It exposes the inputs and buttons and declares the
 * filter and view model variables that subclasses bind.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {

    public final TextInputEditText firstNameInput;

    public final TextInputEditText lastNameInput;

    public final MaterialButton registerButton;

    public final CheckBox newsletterCheckBox;

    public final CheckBox partnerOffersCheckBox;

    public final CheckBox termsCheckBox;

    public final TextInputEditText birthDateInput;

    public final TextInputEditText emailInput;

    public final TextInputEditText passwordInput;

    public final RadioGroup genderGroup;

    /**
     * ActivityRegisterBindingImpl fills this with the view mapped from ViewIds.title, and the
     * consent text itself is written into termsCheckBox instead.
     */
    public final TextView consentView;

    /**
     * Set through setViewModel. Its type is RegistrationForm, as declared.
     */
    protected RegistrationForm mViewModel;

    /**
     * Set through setFilter. Its type is Customer, even though the field is named as a filter.
     */
    protected Customer mFilter;

    /**
     * localFieldCount goes straight to ViewDataBinding; the subclass passes 0, and its
     * onFieldChange always returns false.
     */
    protected ActivityRegisterBinding(Object bindingComponent, View view, int localFieldCount, TextInputEditText firstNameInput, TextInputEditText lastNameInput, MaterialButton registerButton, CheckBox newsletterCheckBox, CheckBox partnerOffersCheckBox, CheckBox termsCheckBox, TextInputEditText birthDateInput, TextInputEditText emailInput, TextInputEditText passwordInput, RadioGroup genderGroup, TextView consentView) {
        super(bindingComponent, view, localFieldCount);

        // Each reference is assigned once here and never checked, so whatever the subclass passes,
        // including null, is what later code sees.
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.registerButton = registerButton;
        this.newsletterCheckBox = newsletterCheckBox;
        this.partnerOffersCheckBox = partnerOffersCheckBox;
        this.termsCheckBox = termsCheckBox;
        this.birthDateInput = birthDateInput;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.genderGroup = genderGroup;
        this.consentView = consentView;

    }

    /**
     * Subclasses store the value and request a rebind.
     */
    public abstract void setFilter(Customer user);

    /**
     * Subclasses store the value and request a rebind.
     */
    public abstract void setViewModel(RegistrationForm viewModel);
}
