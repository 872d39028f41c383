package app.order;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.lorvilia.prestashopbasemodule.helper.InputValidator;

import app.net.ApiEndpoints;
import app.config.StringIds2;
import app.net.ApiCall;
import app.net.LoadingDialog;
import app.ui.binding.CustomerFormBinding;

import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Backs the guest and customer registration form. Year, month and day are set only by
 * DateSetListener; 0 means no date was picked.
 */
public class FormViewModel {

    CustomerFormBinding binding;
    Context context;
    int year;
    int month;
    int day;
    com.lorvilia.prestashop_app.fragment.GuestAccountFragment parentFragment;

    public FormViewModel(Context context, CustomerFormBinding binding,
                         com.lorvilia.prestashop_app.fragment.GuestAccountFragment parentFragment) {
        this.binding = binding;
        this.context = context;
        this.parentFragment = parentFragment;
    }

    /**
     * Wraps each param as a child element of savecustomer under the root prestashop in the xlink
     * namespace. Element order follows HashMap iteration. If building fails, the stack trace is
     * printed and no request is sent.
     */
    private void submitRegistration(HashMap<String, String> registerInfo) {
        try {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            docFactory.setNamespaceAware(true);
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Document doc = docBuilder.getDOMImplementation().createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            doc.setXmlVersion("1.0");
            doc.setXmlStandalone(true);
            Element prestaShop = doc.getDocumentElement();
            Element customer = doc.createElement("savecustomer");
            prestaShop.appendChild(customer);
            for (HashMap.Entry<String, String> entry : registerInfo.entrySet()) {
                Element element = doc.createElement(entry.getKey());
                Text value = doc.createTextNode(entry.getValue());
                element.appendChild(value);
                customer.appendChild(element);
            }
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            // The server body is sent without an XML declaration.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            DOMSource source = new DOMSource(doc);
            transformer.transform(source, result);
            String xmlString = writer.toString();
            ApiCall postCustomerCall = new ApiCall(context, getClass().getName());
            postCustomerCall.setMethod(ApiCall.METHOD_POST);
            postCustomerCall.setPath(ApiEndpoints.SAVE_CUSTOMER);
            postCustomerCall.setBody(xmlString);
            postCustomerCall.setListener(new RegisterResponseHandler(this, registerInfo));
            postCustomerCall.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TYPE_NULL stops the soft keyboard opening on the date field. The picker starts at today.
     */
    public void showDatePicker() {
        binding.birthDateField.setInputType(InputType.TYPE_NULL);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                context, new DateSetListener(this, simpleDateFormat),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Every field is checked before returning, so all errors show at once. The loading dialog
     * opened here is closed on failed validation, or else by RegisterResponseHandler.
     */
    public void onSubmit(View view) {
        LoadingDialog.show(context);
        boolean validationFlag = true;

        final HashMap<String, String> params = new HashMap<>();
        if (!AppPreferences.getGuestId(context).isEmpty()) {
            params.put("id_guest", AppPreferences.getGuestId(context));
            params.put("is_guest", "1");
        }
        if (AppPreferences.getCartId(context) != 0) {
            params.put("id_cart", String.valueOf(AppPreferences.getCartId(context)));
        }
        // id_gender is the checked button's tag, or "0" when none is checked.
        int customerGender = binding.genderGroup.getCheckedRadioButtonId();
        if (customerGender != -1) {
            RadioButton selectedGender = binding.genderGroup.findViewById(customerGender);
            params.put("id_gender", selectedGender.getTag().toString().trim());
        } else {
            params.put("id_gender", "0");
        }

        // The first name is read from firstNameField, the last name from lastNameField and the email
        // from emailField.
        String customerFirstName = binding.firstNameField.getText().toString().trim();
        if (customerFirstName.matches("")) {
            validationFlag = false;
            binding.firstNameField.setError(context.getString(StringIds2.required_field));
        } else if (InputValidator.isValidName(customerFirstName)) {
            binding.firstNameField.setError(null);
            params.put("firstname", customerFirstName);
        } else {
            validationFlag = false;
            binding.firstNameField.setError(context.getString(StringIds2.enter_valid_name));
        }

        String customerLastName = binding.lastNameField.getText().toString().trim();
        if (customerLastName.matches("")) {
            validationFlag = false;
            binding.lastNameField.setError(context.getString(StringIds2.required_field));
        } else if (InputValidator.isValidName(customerLastName)) {
            binding.lastNameField.setError(null);
            params.put("lastname", customerLastName);
        } else {
            validationFlag = false;
            binding.lastNameField.setError(context.getString(StringIds2.enter_valid_name));
        }

        String customerEmail = binding.emailField.getText().toString().trim();
        if (customerEmail.matches("")) {
            validationFlag = false;
            binding.emailField.setError(context.getString(StringIds2.required_field));
        } else if (InputValidator.isValidEmail(customerEmail)) {
            binding.emailField.setError(null);
            params.put("email", customerEmail);
        } else {
            validationFlag = false;
            binding.emailField.setError(context.getString(StringIds2.enter_valid_email));
        }

        // A password is sent only on PrestaShop 1.7. An empty one is allowed and omitted, and 1–4
        // characters are rejected: "abcd" fails, while "abcde" is sent.
        if (AppPreferences.isPrestashopVersion17(context)) {
            String customerPassword = binding.passwordField.getText().toString().trim();
            if (!customerPassword.isEmpty() && customerPassword.length() < 5) {
                validationFlag = false;
                binding.passwordField.setError(context.getString(StringIds2.password) + " " + context.getString(StringIds2.alert_password_length));
            } else {
                binding.passwordField.setError(null);
                if (!customerPassword.isEmpty()) {
                    params.put("passwd", customerPassword);
                }
            }
        }

        String customerDob = binding.birthDateField.getText().toString().trim();
        if (!customerDob.isEmpty()) {
            // With no picked date the field text is parsed as yyyy-MM-dd. "1990-03-07" gives years
            // 1990, months 3, days 7.
            if (year == 0) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Calendar calendar = Calendar.getInstance();

                try {
                    calendar.setTime(simpleDateFormat.parse(customerDob));
                    params.put("years", String.valueOf(calendar.get(Calendar.YEAR)));
                    params.put("months", String.valueOf(calendar.get(Calendar.MONTH) + 1));
                    params.put("days", String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                } catch (ParseException e) {
                    e.printStackTrace();
                    validationFlag = false;
                    binding.birthDateField.setError(context.getString(StringIds2.please_enter_valid_dob));
                }
            } else {
                params.put("years", String.valueOf(year));
                params.put("months", String.valueOf(month));
                params.put("days", String.valueOf(day));
            }
        }

        // Newsletter and optin are always sent, as "1" or "0".
        if (binding.newsletterBox.isChecked()) {
            params.put("newsletter", "1");
        } else {
            params.put("newsletter", "0");
        }

        if (binding.optinBox.isChecked()) {
            params.put("optin", "1");
        } else {
            params.put("optin", "0");
        }

        if (validationFlag) {
            submitRegistration(params);
        } else {
            LoadingDialog.dismiss();
        }

        // The keyboard is hidden whether or not validation passed.
        InputMethodManager inputMethodManager = (InputMethodManager) context.
                getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
