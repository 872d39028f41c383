/*
 * Drives a become-a-seller screen: on view creation it fetches a form configuration over the API,
 * turns the XML reply into a SellerFormConfig plus country and language spinner data, and binds
 * both to the layout. When the register button is pressed, validateAndSubmit checks each field the
 * config asks for and collects the values into a key map; buildSellerXml wraps that map as XML,
 * and postSellerRequest posts it. The three spinner listener classes write the chosen country,
 * state and language back into this fragment's package-private fields, which validation then
 * reads. Both requests carry this class name as their tag, so onStop can cancel them.
 */
package com.lansalor.prestashopmarketplace.sellerform;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.net.ApiEndpoints;
import com.lansalor.prestashopmarketplace.databinding.SellerRegisterBinding;
import com.lansalor.prestashopmarketplace.handler.SellerRegisterHandler;
import com.lansalor.prestashopmarketplace.model.SellerFormConfig;
import com.safecert.shopez1.R;
import com.lorvilia.prestashop_app.fragment.BaseFragment;
import com.lorvilia.prestashop_app.model.Country;
import com.lorvilia.prestashop_app.model.State;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.lorvilia.prestashopbasemodule.helper.InputValidator;

import app.fingerprint.IntentHelper;
import app.net.ApiCall;
import app.net.LoadingDialog;
import com.lorvilia.prestashop_app.model.Language;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BecomeSellerFragment extends BaseFragment {

    /**
     * Ids picked in the spinners, set by LanguageSelectedListener and StateSelectedListener; a
     * state id of "0" is the placeholder row and counts as no choice.
     */
    String selectedLanguage, selectedState;
    /**
     * Set by CountrySelectedListener to the Country at the country spinner's current position; a
     * Country whose id is "0" counts as unselected.
     */
    Country selectedCountry;
    /**
     * Activity captured in onViewCreated and used for dialogs, toasts, adapters and ApiCall, so it
     * is null before that callback.
     */
    Context context;

    /**
     * Data-binding object for the layout; the listener classes in this package also reach the
     * views through it.
     */
    SellerRegisterBinding binding;
    /**
     * Built only when the config response parses, so it is null until then; validateAndSubmit
     * reads its flags to decide which fields are checked.
     */
    private SellerFormConfig sellerConfig;

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending requests tagged with this class name, the same tag passed to both
        // ApiCall constructors below.
        ApiCall.cancelRequests(context, BecomeSellerFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through data binding and keeps the binding, since the handler and form config
        // are set on it later and all views are reached through it.
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_become_a_seller, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // context must be set before loadSellerConfig runs, because that method uses it for the
        // loading dialog and the ApiCall.
        context = getActivity();
        // The boolean that validateAndSubmit returns is dropped by this listener.
        binding.registerButton.setOnClickListener(v -> validateAndSubmit());

        loadSellerConfig();
    }

    /**
     * Runs every check instead of stopping at the first failure, so all bad fields show their
     * errors at once, and each passing field adds its trimmed value to map under its server key.
     * Because each failure calls requestFocus, focus ends on the last failing field in this order.
     * City, state and zip are checked only when the config requires a country. Returns whether all
     * checks passed, and starts the submit only in that case.
     */
    private boolean validateAndSubmit() {

        HashMap<String, String> map = new HashMap<>();

        boolean isValid = true;
        if (sellerConfig.isCountryRequired()) {
            // An id of "0" is treated as no country chosen; selectedCountry is whatever the
            // country spinner listener last stored.
            if (selectedCountry.getId().equals("0")) {
                isValid = false;
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle(R.string.error).setMessage(R.string.required_country);
                alertDialog.create().show();
            } else
                map.put("id_country", selectedCountry.getId());

            // The text typed in cityInput is sent under the "city" key.
            if (binding.cityInput.getText().toString().trim().matches("")) {
                isValid = false;
                binding.cityInput.requestFocus();
                binding.cityInput.setError(getString(R.string.required_field));
            } else {
                binding.cityInput.setError(null);
                map.put("city", binding.cityInput.getText().toString().trim());
            }

            //state
            if (selectedCountry.hasStates()) {
                // State id "0" is the "select item" placeholder that parseCountries puts at index
                // 0 of every states list.
                if (selectedState.equals("0")) {
                    isValid = false;
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle(R.string.error).setMessage(R.string.required_state);
                    alertDialog.create().show();
                } else {
                    //add state
                    map.put("id_state", selectedState);
                }
            }

            if (selectedCountry.isZipCodeNeeded()) {
                String zipcode = binding.zipInput.getText().toString().trim();
                // matches("") on trimmed text is true only for an empty string, so input made of
                // spaces alone counts as missing.
                if (zipcode.matches("")) {
                    isValid = false;
                    binding.zipInput.setError(getString(R.string.required_field));
                } else {
                    // An empty zip format accepts any non-empty zip; otherwise the whole trimmed
                    // text must match the country's pattern, since Matcher.matches needs a full
                    // match. Example: with format "" the text "ABC" passes and is stored as
                    // postcode.
                    if (selectedCountry.getZipCodeFormat().equals("")
                            || selectedCountry.getZipCodePattern().matcher(zipcode).matches()) {
                        binding.zipInput.setError(null);
                        // add zip code
                        map.put("postcode", zipcode);
                    } else {
                        isValid = false;
                        binding.zipInput.setError(getString(R.string.incorrect_zip));
                    }
                }
            }
        }

        // check validation for phone number
        if (sellerConfig.isPhoneRequired()) {
            if (binding.phoneInput.getText().toString().trim().isEmpty()) {
                isValid = false;
                binding.phoneInput.requestFocus();
                binding.phoneInput.setError(getString(R.string.required_field));
            } else if (InputValidator.isValidPhone(binding.phoneInput.getText().toString().trim())) {
                binding.phoneInput.setError(null);
                map.put("phone_number", binding.phoneInput.getText().toString().trim());
            } else {
                isValid = false;
                binding.phoneInput.requestFocus();
                binding.phoneInput.setError(getString(R.string.enter_valid_phone_number));
            }

        }

        // terms and condition
        if (sellerConfig.isTermsConditionsRequired()) {
            if (!binding.termsCheckBox.isChecked()) {
                isValid = false;
                // Unlike the text fields, an unchecked box has no inline error, so a long toast is
                // the only feedback.
                Toast.makeText(context, getString(R.string.accept_terms), Toast.LENGTH_LONG).show();
            }
        }

        // email
        if (binding.emailInput.getText().toString().trim().isEmpty()) {
            // Email and every field after it are required whatever the config says; an empty email
            // and a rejected one get different messages.
            isValid = false;
            binding.emailInput.requestFocus();
            binding.emailInput.setError(getString(R.string.required_field));
        } else if (InputValidator.isValidEmail(binding.emailInput.getText().toString().trim())) {
            binding.emailInput.setError(null);
            map.put("business_email", binding.emailInput.getText().toString().trim());
        } else {
            isValid = false;
            binding.emailInput.requestFocus();
            binding.emailInput.setError(getResources().getString(R.string.enter_valid_email));
        }

        // name
        if (binding.firstNameInput.getText().toString().trim().isEmpty()) {
            isValid = false;
            binding.firstNameInput.requestFocus();
            binding.firstNameInput.setError(getString(R.string.required_field));
        } else {
            binding.firstNameInput.setError(null);
            map.put("seller_firstname", binding.firstNameInput.getText().toString().trim());
        }

        // address
        if (binding.lastNameInput.getText().toString().trim().isEmpty()) {
            isValid = false;
            binding.lastNameInput.requestFocus();
            binding.lastNameInput.setError(getString(R.string.required_field));
        } else {
            binding.lastNameInput.setError(null);
            // Text from lastNameInput is sent under "seller_lastname".
            map.put("seller_lastname", binding.lastNameInput.getText().toString().trim());
        }

        // shop name
        if (binding.shopNameInput.getText().toString().trim().isEmpty()) {
            isValid = false;
            binding.shopNameInput.requestFocus();
            binding.shopNameInput.setError(getString(R.string.required_field));
        } else {
            binding.shopNameInput.setError(null);
            map.put("shop_name", binding.shopNameInput.getText().toString().trim());
        }

        // unique shop name
        if (binding.shopNameUniqueInput.getText().toString().trim().isEmpty()) {
            isValid = false;
            binding.shopNameUniqueInput.requestFocus();
            binding.shopNameUniqueInput.setError(getString(R.string.required_field));
        } else {
            binding.shopNameUniqueInput.setError(null);
            map.put("shop_name_unique", binding.shopNameUniqueInput.getText().toString().trim());
        }

        // Only a fully valid form is sent; otherwise the field errors and dialogs above are the
        // only outcome.
        if (isValid) {
            // The dialog stays up until the post response is parsed or the request fails (ApiCall
            // closes it then), and touches outside it do not close it.
            LoadingDialog.show(context);
            // The customer id comes from stored preferences rather than the form, and is added
            // only after validation passes.
            map.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));

            // selectedLanguage holds the id_lang value stored by LanguageSelectedListener.
            if (sellerConfig.isLanguageRequired())
                map.put("lang_selected", selectedLanguage);

            buildSellerXml(map);
        }

        return isValid;
    }

    /**
     * Serializes map as XML nested as prestashop, then createsellerrequest, then one child per
     * entry, named by the key and holding the value as text. HashMap iteration order sets the
     * child order, so that order is not fixed. Any exception is only printed, and nothing is
     * posted.
     */
    private void buildSellerXml(HashMap<String, String> map) {
        DocumentBuilderFactory docFactory;
        DocumentBuilder docBuilder;
        Document doc;
        Transformer transformer;

        try {
            docFactory = DocumentBuilderFactory.newInstance();
            docFactory.setNamespaceAware(true);
            //Using factory get an instance of document builder
            docBuilder = docFactory.newDocumentBuilder();
            //create an empty document with a "prestashop" root element
            doc = docBuilder.getDOMImplementation().createDocument("http://www.w3.org/1999/xlink", "prestashop", null);

            doc.setXmlVersion("1.0");
            // With the declaration omitted below, the version and standalone settings do not
            // appear in the output.
            doc.setXmlStandalone(true);

            Element root = doc.getDocumentElement();
            Element rootElement = doc.createElement("createsellerrequest");
            root.appendChild(rootElement);

            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Keys become element names exactly as given, so each must be a valid XML name or
                // createElement throws; values go into text nodes, which the transformer escapes
                // on output.
                Element key = doc.createElement(entry.getKey());
                key.appendChild(doc.createTextNode(entry.getValue()));
                rootElement.appendChild(key);
            }

            transformer = TransformerFactory.newInstance().newTransformer();
            // Omitting the declaration leaves only the element tree in the request body.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");

            //write the document into a string
            StringWriter stringWriter = new StringWriter();
            StreamResult result = new StreamResult(stringWriter);
            DOMSource source = new DOMSource(doc);

            transformer.transform(source, result);
            // The post starts only after serialization has succeeded.
            postSellerRequest(stringWriter.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends request to server to register as a seller.
     */
    public void postSellerRequest(String xml) {
        // This tag matches the one onStop cancels by.
        ApiCall apiCall = new ApiCall(context, BecomeSellerFragment.class.getName());
        apiCall.setMethod(ApiCall.METHOD_POST);
        // Unlike loadSellerConfig, this call sets POST explicitly and sends the XML as its body.
        apiCall.setPath(ApiEndpoints.createSellerRequestPath);

        apiCall.setBody(xml);

        // Status "1" means success: the server message is shown and the home intent is built and
        // passed on. Any other status shows the message only. An unparsable response closes the
        // dialog only.
        apiCall.setListener(result -> {
            Document doc = parseXml(result);
            if (doc != null) {
                String status = getValueFromDocument(doc, "status");
                String msg = getValueFromDocument(doc, "message");
                // status is compared as a string, so only the exact text "1" takes the success
                // branch.
                if (status.equals("1")) {
                    LoadingDialog.dismiss();
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();

                    // Opens the screen built by IntentHelper.createHomeIntent once the toast has
                    // been queued.
                    startActivity(IntentHelper.createHomeIntent(context));
                } else {
                    LoadingDialog.dismiss();
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                }
            } else {
                LoadingDialog.dismiss();
            }
        });

        apiCall.execute();
    }

    /**
     * Loads the become seller config
     */
    private void loadSellerConfig() {

        // Shown while the config is being fetched.
        LoadingDialog.show(context);

        ApiCall apiCall = new ApiCall(context, BecomeSellerFragment.class.getName());
        // No method is set here, unlike postSellerRequest, which sets POST.
        apiCall.setPath(ApiEndpoints.sellerRequestInfoPath);

        apiCall.setListener(result -> {

                    Document doc = parseXml(result);
                    // Dismissed on any response, an unparsable one too.
                    LoadingDialog.dismiss();
                    if (doc != null) {

                        // Each flag is true only when its tag's text is exactly "1", and any other
                        // text gives false. Example: countryrequired "1" with allowmultilang "0"
                        // makes the country checks run and leaves lang_selected out of the
                        // request.
                        sellerConfig = new SellerFormConfig();
                        sellerConfig.setCountryRequired(getValueFromDocument(
                                doc, "countryrequired")
                                .equals("1"));
                        sellerConfig.setLanguageRequired(getValueFromDocument(
                                doc, "allowmultilang")
                                .equals("1"));
                        sellerConfig.setTermsConditionsRequired(getValueFromDocument(
                                doc, "termandconditionrequired")
                                .equals("1"));

                        if (sellerConfig.isTermsConditionsRequired()) {
                            // Only the first term_and_conditions element and its first message are
                            // read.
                            NodeList termsNodes = doc
                                    .getElementsByTagName("term_and_conditions");
                            if (termsNodes.getLength() > 0) {
                                Element termsElement = (Element) termsNodes.item(0);
                                if (termsElement.getElementsByTagName("message").item(0)
                                        .getTextContent() != null) {
                                    String termsText = termsElement
                                            .getElementsByTagName("message").item(0)
                                            .getTextContent();

                                    sellerConfig.setTermsConditionsText(termsText);
                                }
                            }
                        }

                        sellerConfig.setPhoneRequired(getValueFromDocument(
                                doc, "display_phone_field")
                                .equals("1"));

                        // get country list
                        if (sellerConfig.isCountryRequired()) {
                            // parseCountries and parseLanguages also fill and wire the spinners,
                            // so they need binding and context ready; each runs only for an option
                            // the config enables.
                            sellerConfig.setCountryList(parseCountries(doc));
                        }

                        // get language list
                        if (sellerConfig.isLanguageRequired()) {
                            sellerConfig.setLanguageList(parseLanguages(doc));
                        }

                        // Set last, after the lists are stored, so the bound config already
                        // carries its countries and languages.
                        binding.setHandler(new SellerRegisterHandler(getContext(), BecomeSellerFragment.this));
                        binding.setFormConfig(sellerConfig);
                    }
                }
        );

        apiCall.execute();
    }

    /**
     * Parses xml response to extract language list for seller form.
     *
     * @param doc Document for parsing response.
     */
    private List<Language> parseLanguages(Document doc) {

        // Gathers language entries from every languages element into one list, reading each
        // entry's first name and id_lang; the list keeps document order.
        List<Language> languageList = new ArrayList<>();

        NodeList languageNodes = doc.getElementsByTagName("languages");
        if (languageNodes.getLength() > 0) {
            for (int i = 0; i < languageNodes.getLength(); i++) {
                Element languagesListNode = (Element) languageNodes.item(i);
                NodeList singleLanguageNode = languagesListNode
                        .getElementsByTagName("language");

                for (int j = 0; j < singleLanguageNode.getLength(); j++) {
                    Element languageNode = (Element) singleLanguageNode.item(j);

                    String name = languageNode.getElementsByTagName("name").item(0)
                            .getTextContent();
                    String id = languageNode.getElementsByTagName("id_lang").item(0)
                            .getTextContent();

                    languageList.add(new Language(name, id, null));
                }
            }

            //displays language name in the dropdown
            String[] languageNameList = new String[languageList.size()];
            // Names are copied in list order, so spinner position i maps to languageList index i,
            // which LanguageSelectedListener relies on.
            for (int i = 0; i < languageNameList.length; i++) {
                languageNameList[i] = languageList.get(i).getName();
            }
            ArrayAdapter<String> adapterLanguages = new ArrayAdapter<>(context,
                    android.R.layout.simple_spinner_item, languageNameList);
            adapterLanguages.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.languageSpinner.setAdapter(adapterLanguages);

            //Triggers on item click of  language in dropdown menu
            binding.languageSpinner.setOnItemSelectedListener(new LanguageSelectedListener(this, languageList));
            // Starts the spinner on the first language in the list.
            binding.languageSpinner.setSelection(0);
        }

        return languageList;
    }

    /**
     * Parses xml response to extract country list for seller form.
     *
     * @param doc Document for parsing response.
     */
    public List<Country> parseCountries(Document doc) {

        // Only the first countries element is read; each country becomes a Country with its
        // states, iso code, zip rules and default flag, in document order.
        List<Country> countryList = new ArrayList<>();
        NodeList countriesListNode = doc.getElementsByTagName("countries");

        if (countriesListNode.getLength() > 0) {
            Element countriesElement = (Element) countriesListNode.item(0);
            NodeList countryNodes = countriesElement
                    .getElementsByTagName("country");

            for (int i = 0; i < countryNodes.getLength(); i++) {

                Element countryElement = (Element) countryNodes.item(i);

                String name = countryElement.getElementsByTagName("country_name")
                        .item(0).getTextContent();
                String countryId = countryElement.getElementsByTagName("id_country")
                        .item(0).getTextContent();

                Country country = new Country(name, countryId);

                String stateTag = countryElement.getElementsByTagName("contains_states")
                        .item(0).getTextContent();
                if (stateTag.equals("1")) {
                    country.setHasStates(true);

                    ArrayList<State> states = new ArrayList<>();
                    // Index 0 is a placeholder with id "0", so real states start at index 1 and
                    // validation can tell that none was picked. Example: states A and B give
                    // [placeholder, A, B] at spinner positions 0 to 2.
                    states.add(0, new State(getString(R.string.select_item), "0"));

                    NodeList statesListNode = countryElement.getElementsByTagName("states");
                    if (statesListNode.getLength() > 0) {
                        Element statesElement = (Element) statesListNode.item(0);
                        NodeList stateNodes = statesElement.getElementsByTagName("state");

                        for (int j = 0; j < stateNodes.getLength(); j++) {
                            Element stateElement = (Element) stateNodes.item(j);

                            String stateName = stateElement.getElementsByTagName("name")
                                    .item(0).getTextContent();
                            String stateId = stateElement.getElementsByTagName("id_state")
                                    .item(0).getTextContent();

                            states.add(new State(stateName, stateId));
                        }
                    }
                    country.setStates(states);
                }

                String isoCode = countryElement.getElementsByTagName("iso_code")
                        .item(0).getTextContent();
                // An empty iso_code leaves setIsoCode uncalled.
                if (!isoCode.equals("")) {
                    country.setIsoCode(isoCode);
                }

                String zipCodeNeeded = countryElement
                        .getElementsByTagName("need_zip_code").item(0)
                        .getTextContent();
                country.setZipCodeNeeded(zipCodeNeeded.equals("1"));

                // The format text is stored raw; validateAndSubmit treats "" as no format and
                // otherwise matches against getZipCodePattern.
                country.setZipCodeFormat(countryElement.getElementsByTagName("zip_code_format")
                        .item(0).getTextContent());

                // is_default is optional, unlike the other country tags read here, and only the
                // text "1" sets the flag.
                if (countryElement.getElementsByTagName("is_default").getLength() > 0) {
                    String isDefault = countryElement
                            .getElementsByTagName("is_default").item(0)
                            .getTextContent();
                    if (isDefault.equals("1")) {
                        country.setDefault(true);
                    }
                }

                countryList.add(country);
            }

            // Copying names in list order keeps spinner positions aligned with countryList indexes
            // for CountrySelectedListener.
            String[] countryNameList = new String[countryList.size()];
            for (int i = 0; i < countryNameList.length; i++) {
                countryNameList[i] = countryList.get(i).getName();
            }

            ArrayAdapter<String> adapterCountries = new ArrayAdapter<>(
                    context, android.R.layout.simple_spinner_item,
                    countryNameList);
            adapterCountries
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.countrySpinner.setAdapter(adapterCountries);

            binding.countrySpinner
                    .setOnItemSelectedListener(new CountrySelectedListener(this, countryList));

            // The state listener is attached once; it reads selectedCountry at selection time, so
            // it follows whichever country is current.
            binding.stateSpinner
                    .setOnItemSelectedListener(new StateSelectedListener(this));
        }

        return countryList;
    }
}
