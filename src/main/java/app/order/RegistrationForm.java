/*
 * Validates a registration form, serializes the accepted fields into an XML body and posts it to
 * the customer-save endpoint, then hands a successful response to the login flow. The constructor
 * prepares a date picker whose callback stores year, month and day in fields and writes the chosen
 * date into the birth-date input; showDatePicker only displays it. submitRegistration reads every
 * input, collects valid values into a string map and calls saveRegistration only when every check
 * passes. The loading dialog it shows is dismissed on failed validation and on each path of the
 * response listener. The context must be a BaseActivity, since the response listener casts it.
 */
package app.order;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.lorvilia.prestashopbasemodule.helper.InputValidator;

import app.net.ApiEndpoints;
import app.ui.binding.ActivityRegisterBinding;
import app.fingerprint.AutoLoginHelper;
import app.config.StringIds;
import app.base.BaseActivity;
import app.net.ApiCall;
import app.net.LoadingDialog;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Registration form on a shared binding. firstNameInput holds the first name, lastNameInput the
 * last name, passwordInput the password, emailInput the email and birthDateInput the date of birth.
 * genderGroup is gender, newsletterCheckBox newsletter, partnerOffersCheckBox optin and
 * termsCheckBox the terms.
 */
public class RegistrationForm {

    private Context context;
    private ActivityRegisterBinding binding;
    private String returnTo;
    /**
     * Last date accepted by the picker, with the month kept 1-based. submitRegistration sends
     * these only when the birth-date text is non-empty, so values left from an earlier pick are
     * not sent after the text has been cleared.
     */
    private int day, month, year;
    private DatePickerDialog datePickerDialog;

    public RegistrationForm(Context context, ActivityRegisterBinding binding, String returnTo) {
        this.context = context;
        this.binding = binding;
        this.returnTo = returnTo;
        // date picker dialog
        final Calendar calendar = Calendar.getInstance();
        // The picker opens on the current date. A date after now is rejected: the input is cleared
        // and a toast is shown, while the stored year, month and day keep their previous values.
        datePickerDialog = new DatePickerDialog(context,
                (view, year, monthOfYear, dayOfMonth) -> {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",
                            Locale.US);
                    Calendar dateSelected = Calendar.getInstance();
                    dateSelected.set(year, monthOfYear, dayOfMonth);
                    Calendar today = Calendar.getInstance();
                    // The chosen date keeps the current time of day and is built before the today
                    // instance, so picking today is not after it and is accepted. Picker months
                    // are 0-based, so March arrives as 2 and is stored as 3; the text uses
                    // yyyy-MM-dd, giving 1990-03-05 for 5 March 1990.
                    if (!dateSelected.getTime().after(today.getTime())) {
                        this.year = year;
                        this.month = monthOfYear + 1;
                        this.day = dayOfMonth;
                        this.binding.birthDateInput.setText(simpleDateFormat.format(dateSelected.getTime()));
                    } else {
                        this.binding.birthDateInput.setText("");
                        Toast.makeText(context, StringIds.please_enter_valid_dob,
                                Toast.LENGTH_LONG).show();
                    }
                }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** if all validations pass, register the user
     * @param parameters form properties*/
    private void saveRegistration(HashMap<String, String> parameters) {
        try {
            // These keys are present here because submitRegistration calls this method only after
            // the name, email and password checks pass. The values are kept for the listener,
            // which stores them and passes them on to the login step.
            String email = parameters.get("email");
            String firstname = parameters.get("firstname");
            String lastname = parameters.get("lastname");
            String password = parameters.get("passwd");
            //XML parser settings.........
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilderFactory.setNamespaceAware(true);
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            DOMImplementation domImplementation = documentBuilder.getDOMImplementation();

            // Builds a prestashop root element in the xlink namespace with one savecustomer child.
            // Each map entry becomes a child element named by its key with its value as text, for
            // example <active>1</active>. HashMap iteration order decides the order of these
            // elements.
            Document dom = domImplementation.createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            dom.setXmlVersion("1.0");
            dom.setXmlStandalone(true);
            Element node = dom.getDocumentElement();
            Element root = dom.createElement("savecustomer");
            node.appendChild(root);
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                Element element = dom.createElement(entry.getKey());
                element.appendChild(dom.createTextNode(entry.getValue()));
                root.appendChild(element);
            }
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            final Transformer transformer = transformerFactory.newTransformer();
            // The serialized body has no XML declaration and is indented; it becomes the POST body
            // below.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");

            StringWriter sw = new StringWriter();
            StreamResult streamResult = new StreamResult(sw);
            DOMSource source = new DOMSource(dom);
            transformer.transform(source, streamResult);

            String body = sw.toString();
            ApiCall apiCall = new ApiCall(context, getClass().getName());
            apiCall.setMethod(ApiCall.METHOD_POST);
            apiCall.setPath(ApiEndpoints.SAVE_CUSTOMER);
            apiCall.setBody(body);
            // Runs with the raw response text. The admin id is reset to an empty value on every
            // response, before parsing.
            apiCall.setListener(data -> {
                AppPreferences.setAdminId(context, "");
                BaseActivity baseActivity = (BaseActivity) context;
                Document document = baseActivity.parseXml(data);
                if (document != null) {
                    // Status 1 means the account was created. The email and names are stored, then
                    // on API 23 and above the login goes through the fingerprint prompt with the
                    // entered email and password; on older versions it completes directly with the
                    // returned document and returnTo.
                    if (baseActivity.getValueFromDocument(document, "status").equals(
                            "1")) {
                        LoadingDialog.dismiss();
                        AppPreferences.setEmail(context, email);
                        AppPreferences.setFirstname(context, firstname);
                        AppPreferences.setLastname(context, lastname);

                        AutoLoginHelper autoLoginHelper = new AutoLoginHelper();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            autoLoginHelper.promptFingerprintLogin(
                                    context, document, returnTo, email, password);
                        } else {
                            autoLoginHelper.completeLogin(context, document, returnTo);
                        }
                    } else {
                        // On a refused registration the server message is shown. When it matches
                        // the localized duplicate-email text, the email input also gets an inline
                        // error.
                        String message = baseActivity.getValueFromDocument(document, "message");
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        if (message.equals(context.getString(StringIds.email_already_exisit_error_msg))) {
                            binding.emailInput.setError(context.getString(StringIds.already_registered));
                        }

                        LoadingDialog.dismiss();
                    }
                } else {
                    // A response that cannot be parsed gets a generic retry message.
                    LoadingDialog.dismiss();
                    Toast.makeText(context, context.getString(StringIds.error_please_try_again), Toast.LENGTH_LONG).show();
                }
            });
            apiCall.execute();
        } catch (Exception pce) {
            pce.printStackTrace();
        }
    }

    /** validates the form fields and if all validations pass, calls api to save the registration */
    public void submitRegistration() {
        // Shown before validation so the same dialog covers the request. A failed validation
        // dismisses it below; otherwise it stays up until saveRegistration's listener dismisses
        // it.
        LoadingDialog.show(context);

        HashMap<String, String> parameters = new HashMap<>();
        // -1 means no gender radio button is checked, so id_gender is omitted. Otherwise the
        // checked button's tag, trimmed, is the value sent.
        int selectedId = binding.genderGroup.getCheckedRadioButtonId();
        if (selectedId != -1) {
            RadioButton radioButton = binding.getRoot().findViewById(selectedId);
            parameters.put("id_gender", radioButton.getTag().toString()
                    .trim());
        }
        parameters.put("active", "1");
        if (!binding.birthDateInput.getText().toString().trim().isEmpty()) {
            parameters.put("years", String.valueOf(year));
            parameters.put("months", String.valueOf(month));
            parameters.put("days", String.valueOf(day));
        }
        String first = binding.firstNameInput.getText().toString()
                .trim();
        String last = binding.lastNameInput.getText().toString()
                .trim();
        String password = binding.passwordInput.getText().toString()
                .trim();
        String email = binding.emailInput.getText().toString().trim();
        if (binding.newsletterCheckBox.isChecked()) {
            parameters.put("newsletter", "1");
        }
        if (binding.partnerOffersCheckBox.isChecked()) {
            parameters.put("optin", "1");
        }
        // Checks do not stop at the first failure, so every invalid field shows its error in one
        // pass. A valid field has its error cleared and its value added to the map.
        boolean valid = true;
        if (!InputValidator.isValidName(first)) {
            binding.firstNameInput.setError(
                    context.getString(StringIds.enter_valid_name));
            valid = false;
        } else {
            binding.firstNameInput.setError(null);
            parameters.put("firstname", first);
        }
        if (!InputValidator.isValidName(last)) {
            binding.lastNameInput.setError(
                    context.getString(StringIds.enter_valid_name));
            valid = false;
        } else {
            binding.lastNameInput.setError(null);
            parameters.put("lastname", last);
        }
        if (email.isEmpty()) {
            binding.emailInput.setError(
                    context.getString(StringIds.required_field));
            valid = false;
        } else if (!InputValidator.isValidEmail(email)) {
            binding.emailInput.setError(
                    context.getString(StringIds.enter_valid_email));
            valid = false;
        } else {
            parameters.put("email", email);
        }

        if (password.isEmpty()) {
            binding.passwordInput.setError(
                    context.getString(StringIds.required_field));
            valid = false;
        } else if (password.length() < 5) {
            binding.passwordInput.setError(
                    context.getString(StringIds.password) +
                            " " + context.getString(StringIds.alert_password_length));
            valid = false;
        } else {
            parameters.put("passwd", password);
        }

        // A non-zero stored cart id sends both the cart id and the guest id with the registration.
        if (AppPreferences.getCartId(context) != 0) {
            parameters.put("id_cart",
                    String.valueOf(AppPreferences.getCartId(context)));
            parameters.put("id_guest",
                    AppPreferences.getGuestId(context));
        }
        // The terms box blocks submission only while it is visible; a hidden box is not checked.
        if ((!binding.termsCheckBox.isChecked()) && binding.termsCheckBox.getVisibility() == View.VISIBLE) {
            Toast.makeText(context, context.getString(StringIds.please_agree_to_terms_and_conditions_to_continue_further), Toast.LENGTH_SHORT)
                    .show();
            valid = false;
        }
        if (valid) { // finally validation
            saveRegistration(parameters);
        } else {
            LoadingDialog.dismiss();
        }
    }

    /** opens the date picker dialog */
    public void showDatePicker() {
        datePickerDialog.show();
    }
}
