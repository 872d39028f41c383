package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.model.Customer;

import app.order.FormViewModel;

/**
 * Exposes the customer form's views. customer and viewModel are the binding variables, supplied
 * through the two abstract setters.
 */
public abstract class CustomerFormBinding extends ViewDataBinding {

    public final EditText firstNameField;
    public final EditText lastNameField;
    protected Customer customer;
    public final EditText emailField;
    public final EditText phoneField;
    public final CheckBox newsletterBox;
    public final CheckBox termsBox;
    public final EditText passwordField;
    public final RadioGroup genderGroup;
    protected FormViewModel viewModel;
    public final MaterialButton submitButton;

  /**
   * Fields are assigned by position in this argument list, so callers must pass the views in
   * exactly this order.
   */
  protected CustomerFormBinding(Object object, View view, int anInt, EditText rfirstNameField, EditText rlastNameField, EditText cmailField, EditText rphoneField, CheckBox cewsletterBox, CheckBox ermsBox, EditText rpasswordField, RadioGroup genderGroup, MaterialButton registerSubmit) {
        super(object, view, anInt);
        this.firstNameField = rfirstNameField;
        this.lastNameField = rlastNameField;
        this.emailField = cmailField;
        this.phoneField = rphoneField;
        this.newsletterBox = cewsletterBox;
        this.termsBox = ermsBox;
        this.passwordField = rpasswordField;
        this.genderGroup = genderGroup;
        this.submitButton = registerSubmit;
    }
    public abstract void setCustomer(Customer customer);

  public abstract void setViewModel(FormViewModel viewModel);
}
