/*
 * Declares the typed view handles and bindable variables for a customer form layout: name, email,
 * password and birth-date text fields, newsletter and opt-in checkboxes, a gender radio group and
 * a submit button. A concrete subclass supplies the two setters, which store the customer and the
 * form view model that the layout's expressions read.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.model.Customer;

import app.order.FormViewModel;

public abstract class CustomerFormBinding extends ViewDataBinding {

    public final EditText birthDateField;
    public final EditText emailField;
    /**
     * Last value passed to setCustomer; protected so the subclass's binding code can read it, as
     * with viewModel below.
     */
    protected Customer customer;
    public final EditText firstNameField;
    public final EditText lastNameField;
    public final CheckBox newsletterBox;
    public final CheckBox optinBox;
    public final EditText passwordField;
    public final RadioGroup genderGroup;
    protected FormViewModel viewModel;
    public final MaterialButton submitButton;

  /**
   * Views arrive already resolved from the inflated layout and are stored once; only the two
   * bindable variables change afterwards.
   */
  protected CustomerFormBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText birthDateField, EditText emailField, EditText firstNameField, EditText lastNameField, CheckBox newsletterBox, CheckBox optinBox, EditText passwordField, RadioGroup genderGroup, MaterialButton submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.birthDateField = birthDateField;
        this.emailField = emailField;
        this.firstNameField = firstNameField;
        this.lastNameField = lastNameField;
        this.newsletterBox = newsletterBox;
        this.optinBox = optinBox;
        this.passwordField = passwordField;
        this.genderGroup = genderGroup;
        this.submitButton = submitButton;
    }
    public abstract void setCustomer(Customer customer);

  public abstract void setViewModel(FormViewModel viewModel);
}
