/*
 * Edits the customer's profile: onViewCreated locks the identity and password fields for a social
 * login, binds a ProfileForm and calls loadPersonalInfo. The response is parsed into a Customer
 * made of the details, the gender choices, three display flags and an HTML consent text, which is
 * set on the binding. Activity and permission results are forwarded to the ProfileForm, and links
 * in the consent text open in a WebView dialog through LinkSpan.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import com.lorvilia.prestashopbasemodule.helper.ViewUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.lorvilia.prestashop_app.model.Customer;
import com.lorvilia.prestashop_app.model.CustomerDetails;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.net.ApiEndpoints;
import app.config.IntentKeys;
import app.config.LayoutIds;
import app.net.ApiCall;
import app.order.ProfileForm;
import app.ui.binding.PersonalInfoEditBinding;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PersonalInfoFragment extends BaseFragment {

    private PersonalInfoEditBinding binding;
    private Context context;
    private ProfileForm profileForm;
    /**
     * Holds the id_gender text of the loaded customer; null until parseCustomer runs.
     */
    private String selectedGenderId;

    /**
     * Returns gender ids mapped to names in document order and, alongside, adds one RadioButton
     * per gender to genderGroup, labelled with the name and tagged with the id. Each gender
     * element needs both an id and a name child.
     */
    private LinkedHashMap<String, String> parseGenders(Document doc) {

        LinkedHashMap<String, String> genders = new LinkedHashMap<>();
        NodeList gendersList = doc.getElementsByTagName("gender");
        if (gendersList.getLength() > 0) {
            for (int i = 0; i < gendersList.getLength(); i++) {
                Element element = (Element) gendersList.item(i);
                genders.put(
                    element.getElementsByTagName("id").item(0).getTextContent(),
                    element.getElementsByTagName("name").item(0).getTextContent()
                );
                RadioButton radio = new RadioButton(context);
                radio.setText(element.getElementsByTagName("name").item(0).getTextContent());
                radio.setTag(element.getElementsByTagName("id").item(0).getTextContent());
                // A group disabled for a social login keeps its buttons disabled too.
                radio.setEnabled(binding.genderGroup.isEnabled());
                binding.genderGroup.addView(radio);
                // The button whose id equals the customer's id_gender is checked; with no stored
                // id none is checked.
                if (selectedGenderId != null)
                    if (selectedGenderId.equals(element.getElementsByTagName("id").item(0).getTextContent()))
                        radio.setChecked(true);
            }
        }
        return genders;
    }

    /**
     * Reads only the first customer_details element; when there is none the details stay as
     * constructed. Every tag used below must exist, or item(0) is null and the call throws.
     */
    private CustomerDetails parseCustomer(Document doc) {
        CustomerDetails customerDetails = new CustomerDetails(context);
        NodeList nodeList = doc.getElementsByTagName("customer_details");
        if (nodeList.getLength() > 0) {
            Element element = (Element) nodeList.item(0);
            customerDetails.setFirstname(
                element.getElementsByTagName("firstname").item(0).getTextContent()
            );
            customerDetails.setLastname(
                    element.getElementsByTagName("lastname").item(0).getTextContent()
            );
            customerDetails.setEmail(
                    element.getElementsByTagName("email").item(0).getTextContent()
            );
            // Only the exact text 1 counts as true; 0, empty or anything else gives false.
            boolean newsletter = element.getElementsByTagName("newsletter").item(0).getTextContent().equals("1");
            customerDetails.setNewsletter(newsletter);

            boolean optin = element.getElementsByTagName("optin").item(0).getTextContent().equals("1");
            customerDetails.setOptin(optin);

            selectedGenderId = element.getElementsByTagName("id_gender").item(0).getTextContent();
            customerDetails.setGenderId(selectedGenderId);
            // A years value of 0000 leaves the date of birth unset. Otherwise, for years 1990,
            // months 07 and days 04, the month becomes 6 for Calendar's zero-based months and the
            // date formats back as 1990-07-04.
            if (!element.getElementsByTagName("years").item(0).getTextContent().equals("0000")) {
                // Locale.US keeps the formatted digits ASCII whatever the device locale.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Calendar calendar = Calendar.getInstance();
                calendar.set(
                        Integer.valueOf(element.getElementsByTagName("years").item(0).getTextContent()),
                        Integer.valueOf(element.getElementsByTagName("months").item(0).getTextContent()) - 1,
                        Integer.valueOf(element.getElementsByTagName("days").item(0).getTextContent())
                );
                customerDetails.setDateOfBirth(format.format(calendar.getTime()));
            }
        }
        return customerDetails;
    }

    private void loadPersonalInfo() {
        ApiCall apiCall = new ApiCall(context, PersonalInfoFragment.class.getName());
        apiCall.setPath(ApiEndpoints.CUSTOMER_INFO);
        apiCall.setListener(response -> {
            Document document = parseXml(response);
            if (document != null) {
                Customer customer = new Customer();
                // Details are parsed before genders so selectedGenderId is already set when the
                // radio buttons are built.
                CustomerDetails details = parseCustomer(document);
                customer.setDetails(details);
                LinkedHashMap<String, String> genders = parseGenders(document);
                customer.setGenders(genders);
                // Each display flag is true only when its value is exactly 1.
                boolean dobDisplayed = getValueFromDocument(document,
                        "display_dob_field").equals("1");
                customer.setDobFieldDisplayed(dobDisplayed);
                boolean optinDisplayed = getValueFromDocument(document,
                        "display_optin_field").equals("1");
                customer.setOptinFieldDisplayed(optinDisplayed);
                boolean newsletterDisplayed = getValueFromDocument(document,
                        "display_newsletter_field").equals("1");
                customer.setNewsletterFieldDisplayed(newsletterDisplayed);
                customer.setConsentText(getValueFromDocument(document,
                        "consent_box"));
                binding.setUser(customer);
                // The checkbox keeps its layout visibility when the consent text is null or empty.
                if (customer.getConsentText() != null && !customer.getConsentText().equals("")) {
                    binding.consentCheckBox.setVisibility(View.VISIBLE);

                    Spannable spannable = new SpannableString(Html.fromHtml(customer.getConsentText()));
                    ViewUtils.addWebLinks(spannable);
                    // The spans are collected before the loop, so replacing them while iterating
                    // does not change the array being walked.
                    URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
                    for (URLSpan span : spans) {
                        // Each link keeps its range but gets a LinkSpan, and the original is
                        // removed so a tap reaches only the dialog handler.
                        spannable.setSpan(new LinkSpan((span.getURL())),
                                spannable.getSpanStart(span), spannable.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.removeSpan(span);
                    }
                    // Without LinkMovementMethod the spans in the checkbox text would not receive
                    // clicks.
                    binding.consentCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
                    binding.consentCheckBox.setText(spannable, TextView.BufferType.SPANNABLE);
                }
            }
            // These run even when parsing failed, so the form always replaces the progress bar.
            binding.progressBar.setVisibility(View.GONE);
            binding.scrollView.setVisibility(View.VISIBLE);
        });
        apiCall.execute();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApiCall.cancelRequests(context, PersonalInfoFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.personal_info_edit, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // profileForm is created in onViewCreated, so these forwards assume the view was created
        // first.
        profileForm.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        profileForm.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        String fragmentType = null;
        // fragmentType stays null without the argument and is passed as is to ProfileForm.
        if (getArguments() != null && getArguments().containsKey(IntentKeys.FRAGMENT_TYPE))
            fragmentType = getArguments().getString(IntentKeys.FRAGMENT_TYPE);
        if (AppPreferences.isSocialLoggedIn(context)) {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.firstNameField.setEnabled(false);
            binding.lastNameField.setEnabled(false);
            binding.newPasswordField.setEnabled(false);
            binding.confirmPasswordField.setEnabled(false);
            binding.emailField.setEnabled(false);
            binding.passwordField.setEnabled(false);
            // Disabling the group does not disable its children; parseGenders copies this state to
            // each radio button it adds.
            binding.genderGroup.setEnabled(false);
        }

        profileForm = new ProfileForm(context, binding, fragmentType);
        binding.setForm(profileForm);
        loadPersonalInfo();
    }

    /**
     * Replaces the consent text's links so a tap opens the target inside a dialog instead of the
     * default URLSpan handling.
     */
    private class LinkSpan extends URLSpan {

        private LinkSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            String url = getURL();
            if (url != null) {
                Log.d("TAG", "onClick: ");
                // The WebView sits in a vertical LinearLayout that becomes the dialog's whole
                // view, and the dialog is shown only while the fragment has a context.
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                WebView webView = new WebView(getContext());
                webView.loadUrl(url);
                linearLayout.addView(webView);

                if (getContext() != null) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                    dialog.setView(linearLayout);
                    dialog.show();
                }
            }
        }
    }
}
