/*
 * Fills the checkout customer form. After the view is created it binds a FormViewModel, then asks
 * the server for the customer form, adding id_customer when a customer id is stored. The XML reply
 * is parsed into a Customer with its details, genders and flags for the birth date, opt-in and
 * newsletter fields, which is set on the binding. Parsing the genders also adds one radio button
 * per gender to the form. openAddressPage replaces this step with the checkout address fragment.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorvilia.prestashop_app.activity.CheckoutActivity;
import com.lorvilia.prestashop_app.model.Customer;
import com.lorvilia.prestashop_app.model.CustomerDetails;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.net.ApiCall;
import app.config.LayoutIds;
import app.config.ViewIds;
import app.net.ApiEndpoints;
import app.ui.binding.CustomerFormBinding;
import app.order.FormViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GuestAccountFragment extends BaseFragment {
    Context context;
    CustomerFormBinding binding;
    /**
     * Written by parseCustomer and read by parseGenders to check the radio button whose tag
     * matches.
     */
    private String genderId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.guest_account_activity, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        FormViewModel viewModel = new FormViewModel(context, binding, this);
        binding.setViewModel(viewModel);

        loadGuestForm();

    }

    private void loadGuestForm() {
        final ApiCall call = new ApiCall(context, GuestAccountFragment.class.getName());
        call.setPath(ApiEndpoints.CUSTOMER_FORM);
        // With a stored id of 0, the request is sent without parameters.
        if (AppPreferences.getCustomerId(context)!=0){
            HashMap<String,String> data= new HashMap<>();
            data.put("id_customer",String.valueOf(AppPreferences.getCustomerId(context)));
            call.setParams(data);
        }
        // Runs when the response arrives. The progress bar is hidden even when the XML does not
        // parse, and context must be a CheckoutActivity for that cast to succeed.
        call.setListener(response -> {
            Document doc = parseXml(response);

            if (doc != null) {

                Customer customer = new Customer();
                // parseCustomer must run first: it stores the gender id used by parseGenders
                customer.setDetails(parseCustomer(doc));

                customer.setGenders(parseGenders(doc));
                // Each display flag is true only when the document's value is exactly "1".
                customer.setDobFieldDisplayed(getValueFromDocument(doc,"display_dob_field").equals("1"));
                customer.setOptinFieldDisplayed(getValueFromDocument(doc,"display_optin_field").equals("1"));
                customer.setNewsletterFieldDisplayed(getValueFromDocument(doc,"display_newsletter_field").equals("1"));
                binding.setCustomer(customer);
            }
            ((CheckoutActivity) context).findViewById(ViewIds.main_progress_bar).setVisibility(View.GONE);
        });
        call.execute();
    }

    /**
     * Builds an id-to-name map in document order. For each gender it appends a radio button to
     * genderGroup whose tag is the id, and checks the one equal to genderId.
     */
    private LinkedHashMap<String, String> parseGenders(Document doc) {
        LinkedHashMap<String, String> genders = new LinkedHashMap<>();
        NodeList nodeList = doc.getElementsByTagName("gender");
        if (nodeList.getLength() > 0) {
            for (int i = 0; i < nodeList.getLength(); i++) {
                Element element = (Element) nodeList.item(i);
                // Each gender element needs both id and name children; a missing one makes item(0)
                // return null and getTextContent throw.
                genders.put(element.getElementsByTagName("id").item(0).getTextContent(), element.getElementsByTagName("name").item(0).getTextContent());
                RadioButton radioButton = new RadioButton(context);
                radioButton.setText(element.getElementsByTagName("name").item(0).getTextContent());
                radioButton.setTag(element.getElementsByTagName("id").item(0).getTextContent());
                binding.genderGroup.addView(radioButton);
                if (genderId != null && genderId.equals(element.getElementsByTagName("id").item(0).getTextContent())) {
                    radioButton.setChecked(true);
                }
            }
        }
        return genders;
    }

    private CustomerDetails parseCustomer(Document doc) {

        // The details stay empty when the document has no customer_details element.
        CustomerDetails details = new CustomerDetails(context);
        NodeList nodeList = doc.getElementsByTagName("customer_details");
        if (nodeList.getLength() > 0) {
            Element element = (Element) nodeList.item(0);
            details.setFirstname(element.getElementsByTagName("firstname").item(0).getTextContent());
            details.setLastname(element.getElementsByTagName("lastname").item(0).getTextContent());
            details.setEmail(element.getElementsByTagName("email").item(0).getTextContent());
            details.setNewsletter(element.getElementsByTagName("newsletter").item(0).getTextContent().equals("1"));
            details.setOptin(element.getElementsByTagName("optin").item(0).getTextContent().equals("1"));
            // Kept in the field as well as on the details so parseGenders can preselect the
            // matching radio button.
            genderId = element.getElementsByTagName("id_gender").item(0).getTextContent();
            details.setGenderId(genderId);
            String dob = element.getElementsByTagName("years").item(0).getTextContent();
            // A years value of "0000" skips the date of birth, which stays unset.
            if (!dob.equals("0000")) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Calendar dobCalendar = Calendar.getInstance();
                // Calendar months are zero-based, so the month is reduced by 1; for example, years
                // 1990, months 7, days 4 formats as "1990-07-04".
                dobCalendar.set(Integer.valueOf(element.getElementsByTagName("years").item(0).getTextContent()), Integer.valueOf(element.getElementsByTagName("months").item(0).getTextContent()) - 1, Integer.valueOf(element.getElementsByTagName("days").item(0).getTextContent()));
                details.setDateOfBirth(simpleDateFormat.format(dobCalendar.getTime()));
            }
        }
        return details;
    }

    /**
     * Does nothing when getFragmentManager() returns null. Otherwise the first transaction acts on the fragment
     * tagged "account", and the second puts a new CheckoutAddressFragment in ViewIds.container
     * under the tag "address".
     */
    public void openAddressPage() {
        if (getFragmentManager() != null) {
            Fragment fragment = getFragmentManager().findFragmentByTag("account");
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // The removal is committed in its own transaction, which is not added to the back
            // stack; only the later add is recorded.
            transaction.remove(fragment);
            transaction.commit();

            fragment = new CheckoutAddressFragment();
            // The arguments this fragment received are passed on to the address step.
            fragment.setArguments(getArguments());
            transaction = getFragmentManager().beginTransaction();
            transaction.add(ViewIds.container, fragment, "address");
            transaction.addToBackStack("stack");
            transaction.commit();
        }
    }


}
