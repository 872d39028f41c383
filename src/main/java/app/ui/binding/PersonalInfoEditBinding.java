/*
 * Holds the view references and the two variables of the personal information form for a subclass
 * that does the binding. The subclass constructor passes eighteen views by position, this
 * constructor stores each in a public final field, and setUser and setForm are left abstract. In
 * PersonalInfoEditBindingImpl, user fills the form fields and form handles the clicks and the
 * password toggle.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

import app.order.ProfileForm;
import com.lorvilia.prestashop_app.model.Customer;

/**
 * Base class for the registration form, with variables user and form. It declares no inflate
 * helpers.
 */
public abstract class PersonalInfoEditBinding extends ViewDataBinding {

    /**
     * Each view field is assigned once in the constructor and never replaced, so callers may keep
     * the references.
     */
    public final CheckBox consentCheckBox;
    public final MaterialButton submitButton;
    public final EditText birthDateField;
    public final EditText emailField;
    public final EditText firstNameField;
    public final EditText lastNameField;
    public final EditText newPasswordField;
    public final CheckBox newsletterCheckBox;
    public final CheckBox partnerOffersCheckBox;
    public final EditText passwordField;
    public final RadioGroup genderGroup;
    public final CircleImageView avatarImage;
    public final ProgressBar progressBar;
    public final TextView subtitleText;
    public final CheckBox showPasswordCheckBox;
    public final EditText confirmPasswordField;

    public final TextView titleText;

    public final ScrollView scrollView;

    /**
     * Set through the subclass's setUser and read there when binding.
     */
    protected Customer user;

    /**
     * The implementation reads this field when a listener fires, not during binding, so a new form
     * takes effect on the next click.
     */
    protected ProfileForm form;

    /**
     * Parameter order differs from field order. Subclasses pass views by position, so swapping two
     * same-typed arguments, such as EditTexts or CheckBoxes, would wire fields to the wrong views
     * with no error.
     */
    protected PersonalInfoEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText confirmPasswordField, CheckBox consentCheckBox, EditText birthDateField, EditText emailField, EditText firstNameField, EditText lastNameField, EditText newPasswordField
        , CheckBox newsletterCheckBox, CheckBox partnerOffersCheckBox, EditText passwordField, CircleImageView avatarImage, ProgressBar progressBar, RadioGroup genderGroup
        , MaterialButton submitButton, ScrollView scrollView, TextView titleText, TextView subtitleText, CheckBox showPasswordCheckBox) {
        // The local field count passes straight to ViewDataBinding; the implementation passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmPasswordField = confirmPasswordField;
        this.consentCheckBox = consentCheckBox;
        this.birthDateField = birthDateField;
        this.emailField = emailField;
        this.firstNameField = firstNameField;
        this.lastNameField = lastNameField;
        this.newPasswordField = newPasswordField;
        this.newsletterCheckBox = newsletterCheckBox;
        this.partnerOffersCheckBox = partnerOffersCheckBox;
        this.passwordField = passwordField;
        this.avatarImage = avatarImage;
        this.progressBar = progressBar;
        this.genderGroup = genderGroup;
        this.submitButton = submitButton;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.showPasswordCheckBox = showPasswordCheckBox;
    }

    /**
     * Implementations must store the variable and schedule a rebind; nothing in this class does
     * it.
     */
    public abstract void setUser(Customer user);
    /**
     * Same contract as setUser, for the form that handles the screen's actions.
     */
    public abstract void setForm(ProfileForm form);

}
