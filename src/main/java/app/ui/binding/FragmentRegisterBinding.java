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
public abstract class FragmentRegisterBinding extends ViewDataBinding {

    public final CheckBox agreeCheckBox;
    public final MaterialButton submitButton;
    public final EditText emailField;
    public final EditText phoneField;
    public final EditText addressField;
    public final EditText cityField;
    public final EditText zipField;
    public final CheckBox newsletterCheckBox;
    public final CheckBox smsCheckBox;
    public final EditText passwordField;
    public final RadioGroup genderGroup;
    public final CircleImageView avatarImage;
    public final ProgressBar progressBar;
    public final TextView subtitleText;
    public final CheckBox rememberCheckBox;
    public final EditText nameField;

    public final TextView titleText;

    public final ScrollView scrollView;

    protected Customer user;

    protected ProfileForm form;

    /**
     * Parameter order differs from field order. Subclasses pass views by position, so swapping two
     * same-typed arguments, such as EditTexts or CheckBoxes, would wire fields to the wrong views
     * with no error.
     */
    protected FragmentRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText nameField, CheckBox agreeCheckBox, EditText emailField, EditText phoneField, EditText addressField, EditText cityField, EditText zipField
        , CheckBox newsletterCheckBox, CheckBox smsCheckBox, EditText passwordField, CircleImageView avatarImage, ProgressBar progressBar, RadioGroup genderGroup
        , MaterialButton submitButton, ScrollView scrollView, TextView titleText, TextView subtitleText, CheckBox rememberCheckBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameField = nameField;
        this.agreeCheckBox = agreeCheckBox;
        this.emailField = emailField;
        this.phoneField = phoneField;
        this.addressField = addressField;
        this.cityField = cityField;
        this.zipField = zipField;
        this.newsletterCheckBox = newsletterCheckBox;
        this.smsCheckBox = smsCheckBox;
        this.passwordField = passwordField;
        this.avatarImage = avatarImage;
        this.progressBar = progressBar;
        this.genderGroup = genderGroup;
        this.submitButton = submitButton;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.rememberCheckBox = rememberCheckBox;
    }

    /**
     * Implementations must store the variable and schedule a rebind; nothing in this class does
     * it.
     */
    public abstract void setUser(Customer user);
    public abstract void setForm(ProfileForm form);

}
