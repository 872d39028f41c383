/*
 * Builds an address form at run time from an XML field list sent by the server, then submits it as
 * an XML body to create or update an address. On view creation it asks for the fields: blank ones
 * for a new address, or those of the edited address. parseFields rebuilds the layout as one row
 * per field, with a label and an EditText, a placeholder for the state and a country spinner.
 * populateCountries picks the starting country and the request method, and updateStateField swaps
 * the state placeholder for a state spinner or drops that row. On submit, collectFormValues reads
 * the views into fieldValues and required fields are checked; saveAddress and sendRequest then
 * send the XML and handle the status reply. fieldValues is shared by all these steps, so values
 * typed before a reload are carried into the rebuilt form.
 */
package com.lorvilia.prestashop_app.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashop_app.model.Address;
import com.lorvilia.prestashop_app.model.Country;
import com.lorvilia.prestashop_app.model.State;

import app.ui.binding.AddAddressLayoutBinding;
import app.config.LayoutIds;
import app.config.StringIds;
import app.config.IntentKeys;
import app.net.ApiEndpoints;
import app.net.ApiCall;
import app.net.LoadingDialog;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import java.io.StringReader;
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

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Used to add or edit store address
 */

public class AddressFormFragment extends BaseFragment {
    AddAddressLayoutBinding binding;
    UserDetailsActivity activity;
    Context context;
    /**
     * Country whose state list feeds collectFormValues when it reads the state id. It is set in
     * populateCountries, and for a new address it is kept across reloads so the same country
     * (matched by id) is selected again.
     */
    Country selectedCountry;
    /**
     * When not null, updateStateField selects this state name in the rebuilt state spinner after
     * the stored-id match, so the name takes priority.
     */
    String selectedStateName;

    /**
     * Filled by parseFields in response order. Index i here is position i in the country spinner,
     * which populateCountries, updateStateField and collectFormValues all rely on.
     */
    List<Country> countries = new ArrayList<>();

    /**
     * Address being edited, read from the "address" argument. Null means a new address: POST
     * instead of PUT, and no id_address in the request or the body.
     */
    Address address;

    /**
     * Both are set only in populateCountries, to POST or PUT against the same save endpoint, so
     * the form must have loaded before sendRequest uses them.
     */
    int requestType;
    String requestUrl;
    ArrayAdapter<CharSequence> countryAdapter;
    private ArrayAdapter<CharSequence> stateAdapter;
    LocationManager locationManager;
    /**
     * Minimum interval in milliseconds and minimum distance in metres passed to
     * requestLocationUpdates. The request code is matched in onRequestPermissionsResult.
     */
    private Integer minTimeMs = 1000;
    private Integer minDistanceM = 1000;
    private int permissionRequestCode = 102;
    String pendingLabel, pendingHint, pendingTag, pendingValue;
    /**
     * While null, requestLocation registers for location updates; once it holds a value,
     * requestLocation only closes the loading dialog.
     */
    List<android.location.Address> foundAddresses = null;
    String addressLine, city, state, country, postcode;
    /**
     * Maps each field name (the view tag) to its value. collectFormValues fills it on submit and
     * parseFields fills it from server defaults. Because parseFields prefers entries already here,
     * input survives a reload of the fields.
     */
    HashMap<String, String> fieldValues = new HashMap<>();
    /**
     * Maps each field name to whether the server marked it required with "1". The submit handler
     * looks up every collected field here.
     */
    HashMap<String, Boolean> requiredFields = new HashMap<>();
    /**
     * When true, a successful save finishes the host activity and returns the new address id,
     * instead of popping the back stack.
     */
    boolean returnResult;


    /**
     * If neither fine nor coarse location is granted, it asks for fine location, and the flow
     * resumes in onRequestPermissionsResult, which calls startLocationUpdates again. Otherwise it
     * registers a LocationHandler for this fragment on the given provider, unless foundAddresses
     * is already set. In that case it just closes the dialog that startLocationUpdates opened.
     */
    @SuppressLint("MissingPermission")
    private void requestLocation(String provider) {
        if ((context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                && (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            //for permission denied, only for android Os>=6(marshmallow)
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, permissionRequestCode);
        } else {
            if (foundAddresses == null) {
                locationManager.requestLocationUpdates(provider, minTimeMs, minDistanceM, new LocationHandler(this));
            } else {
                LoadingDialog.dismiss();
            }
        }
    }

    /**
     * Display state field on selecting country, name of state is fetched from associated country object
     */
    final void updateStateField() {
        // Finds the Country whose name matches the spinner's selected text and falls back to the
        // first country, so countries must not be empty when this runs.
        String selectedCountryText = (String) ((Spinner) binding.addressFormLayout.findViewWithTag("id_country")).getSelectedItem();
        Country country = countries.get(0);
        for (int i = 0; i < countries.size(); i++) {
            if (selectedCountryText.equals(countries.get(i).getName())) {
                country = countries.get(i);
                break;
            }
        }
        // The view under the id_state tag is either the blank placeholder made by parseFields or a
        // spinner from an earlier call; both are replaced the same way.
        View childReference = binding.addressFormLayout.findViewWithTag("id_state");
        if (country.getStates() != null && country.getStates().size() > 0) {
            //if state exists for selected country
            if (childReference != null) {
                //if state field exists, then remove and add again with updated values
                ViewGroup parent = (ViewGroup) childReference.getParent();
                // Keeping the index puts the new spinner exactly where the old view sat, below the
                // state label in the same row.
                int index = parent.indexOfChild(childReference);
                parent.removeView(childReference);
                // A state id already in fieldValues, from the edited address or from a stored
                // earlier value, is used to preselect the matching state.
                String value = "";
                if (fieldValues.get("id_state") != null && !fieldValues.get("id_state").isEmpty()) {
                    value = fieldValues.get("id_state");
                }
                if (country.getStates() != null && country.getStates().size() > 0) {
                    //if state contains values (checking again to avoid exception on set adapter
                    Spinner spinner = new Spinner(context);
                    spinner.setTag("id_state");
                    // Items are the state names in list order, so spinner position i maps back to
                    // getStates().get(i), which is how collectFormValues turns a selection into a
                    // state id.
                    String[] spinnerItems = new String[country.getStates().size()];
                    for (int i = 0; i < spinnerItems.length; i++) {
                        spinnerItems[i] = country.getStates().get(i).getName();
                    }
                    //array adapter for spinner
                    stateAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, spinnerItems);
                    stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(stateAdapter);
                    if (!value.isEmpty()) {
                        //if value is set for state, then select that value
                        for (int i = 0; i < country.getStates().size(); i++) {
                            // The stored value is an id, not a name: a stored value "5" selects
                            // the first state whose getId() is "5".
                            if (value.equals(country.getStates().get(i).getId())) {
                                spinner.setSelection(i);
                                break;
                            }
                        }
                    }
                    if (selectedStateName != null) {
                        spinner.setSelection(stateAdapter.getPosition(selectedStateName));
                    }
                    parent.addView(spinner, index);
                } else {
                    //if state not exists for selected country
                    EditText editText = new EditText(context);
                    editText.setTag("id_state");
                    editText.setText(value);
                    parent.addView(editText, index);

                }
            }
        } else {
            //if state not exists for selected country
            try {
                // The country has no states, so the whole state row (the LinearLayout holding the
                // label and the state view) is removed. When there is no state view, the exception
                // from its missing parent is ignored.
                binding.addressFormLayout.removeView((View) childReference.getParent());
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Used to get current address, choose location provider then call {@link this.requestLocation}
     */
    final void startLocationUpdates() {
        // The loading dialog opens first and is closed by requestLocation or by the permission
        // result. The network provider is preferred and GPS is used only when network is off. Both
        // branches require API 23 or later because requestLocation calls
        // Context.checkSelfPermission.
        LoadingDialog.show(context);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            /*use network provider only*/
            if (Build.VERSION.SDK_INT >= 23) {
                requestLocation(LocationManager.NETWORK_PROVIDER);
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            requestLocation(LocationManager.GPS_PROVIDER);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        //to cancel all pending calls
        ApiCall.cancelRequests(context, AddressFormFragment.class.getName());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflating the main layout of fragment
        binding = DataBindingUtil.inflate(inflater, LayoutIds.add_address_layout, container, false);
        return binding.getRoot();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the request code sent from requestLocation is handled. On a grant the location flow
        // starts over; on a denial the loading dialog is closed and a toast is shown.
        if (requestCode == permissionRequestCode) {
            // An empty grantResults array, which the platform delivers when the request is
            // interrupted, is treated as a denial.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                //excute only if it is user permission result
                startLocationUpdates();
            } else {
                LoadingDialog.dismiss();
                Toast.makeText(context, context.getString(StringIds.permission_denied), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /**
         * Setting all click handler, listeners
         */
        context = getActivity();
        // The host must be a UserDetailsActivity or the cast throws. activity is later used to pop
        // the back stack or to finish with a result.
        activity = ((UserDetailsActivity) getActivity());
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("address")) {
                address = (Address) args.getSerializable("address");
            }
            if (args.containsKey(IntentKeys.KEY_RETURN_RESULT)) {
                returnResult = args.getBoolean(IntentKeys.KEY_RETURN_RESULT);
            }
        }

        // Add Button Click Listener
        binding.submitButton.setOnClickListener(button -> {
            LoadingDialog.show(context);

            // Cleared first so fields missing from the rebuilt form don't linger in the request
            // body.
            fieldValues.clear();
            //getting field values, stored in map at fieldValues and current state of fields
            collectFormValues(binding.addressFormLayout);
            //check for required values before sending
            boolean allValid = true;
            // Only fields found in the form are checked. A required field that is empty or only
            // whitespace blocks the save. Only EditTexts get a visible error; a blank required
            // spinner value just blocks the save.
            for (Map.Entry<String, String> entry : fieldValues.entrySet()) {
                // Every collected tag is looked up here, so each field view's tag must have an
                // entry that parseFields put in requiredFields.
                if (requiredFields.get(entry.getKey())) {
                    if ((entry.getValue().isEmpty()) || (entry.getValue().trim().length() == 0)) {
                        allValid = false;
                        if ((binding.addressFormLayout.findViewWithTag(entry.getKey()) instanceof EditText)) {
                            //setting error on edittext, without checking for null, if exists
                            ((EditText) binding.addressFormLayout.findViewWithTag(entry.getKey())).setError(getString(StringIds.required_field));
                        }
                    }
                }
            }
            //if all required fields are valid, call creat address method
            if (allValid)
                saveAddress(fieldValues);
            else
                LoadingDialog.dismiss();
            // The keyboard is hidden whether or not the save goes ahead.
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(button.getWindowToken(), 0);
            }
        });
        // A new address loads blank fields (with the guest's customer id, if any); editing loads
        // the fields of this address with no country override.
        if (address == null) {
            //new address: fetch empty fields, else fetch fields of the edited address
            fetchCustomerFields();
        } else {
            fetchAddressFields(null);
        }

        binding.currentLocationButton.setOnClickListener(new CurrentLocationClickListener(this));
    }

    /**
     * Used to store the value of each form field in {@link #fieldValues}, depending upon child type
     *
     * @param viewGroup main layout or child of main layout
     */
    public void collectFormValues(ViewGroup viewGroup) {
        // Walks the direct children and recurses into each LinearLayout (every field row is one),
        // so any tagged EditText or Spinner in the tree is stored under its tag.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            //in case of edit text
            if (child instanceof EditText) {
                // EditText values are trimmed, and the key is the view tag, which parseFields set
                // to the server's field_name.
                fieldValues.put(String.valueOf(child.getTag()), ((EditText) child).getText().toString().trim());
            }
            // in case of spinner
            else if (child instanceof Spinner) {
                //to identify which list is spinner, set tag with value as id_country or id_state, else you need to add more if check
                String value = "";
                //country and state spinners store the id of the selected item
                if (String.valueOf(child.getTag()).equals("id_country")) {
                    // The spinner position is used directly as an index into countries, because
                    // the adapter was built from that list in the same order.
                    value = countries.get(((Spinner) child).getSelectedItemPosition()).getId();
                } else if (String.valueOf(child.getTag()).equals("id_state")) {
                    // The state id is read from selectedCountry's state list at the spinner
                    // position. Any failure leaves the value blank, for example a null
                    // selectedCountry or a position outside the list.
                    try {
                        if (selectedCountry.getStates() != null && selectedCountry.getStates().size() > 0) {
                            //checking is that state field, and selected country contains states
                            value = selectedCountry.getStates().get(((Spinner) child).getSelectedItemPosition()).getId();
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    // Any other spinner sends its selected text as the value.
                    value = String.valueOf(((Spinner) child).getSelectedItem());
                }
                fieldValues.put(String.valueOf(child.getTag()), value);
            }
            //if child field is of type linear layout, call recursively
            else if (child instanceof LinearLayout) {
                collectFormValues((ViewGroup) child);
            }
        }
    }

    /**
     * Create xml string of all values, and call send request method
     *
     * @param values contains all fieldname and value in Hash map
     */
    public void saveAddress(HashMap<String, String> values) {
        // Builds the body prestashop > saveaddress > id_customer, then id_address when editing,
        // then one element per map entry in HashMap iteration order. For example, city=Lyon
        // becomes <city>Lyon</city>. The root is created with a namespace URI; saveaddress and its
        // children are created without one.
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            DocumentBuilder db = dbf.newDocumentBuilder();
            DOMImplementation dom = db.getDOMImplementation();
            Document xmlDoc = dom.createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            xmlDoc.setXmlVersion("1.0");
            xmlDoc.setXmlStandalone(true);
            Element doc = xmlDoc.getDocumentElement();
            Element parent = xmlDoc.createElement("saveaddress");
            doc.appendChild(parent);

            Element child = xmlDoc.createElement("id_customer");
            // The customer id comes from stored preferences, not from the form.
            child.appendChild(xmlDoc.createTextNode(String.valueOf(AppPreferences.getCustomerId(getContext()))));
            parent.appendChild(child);

            if (this.address != null) {
                child = xmlDoc.createElement("id_address");
                child.appendChild(xmlDoc.createTextNode(this.address.getId()));
                parent.appendChild(child);
            }
            // Each key becomes an element name, so it must be a legal XML name; createElement
            // throws otherwise and the catch below stops the send.
            for (Map.Entry<String, String> entry : values.entrySet()) {
                child = xmlDoc.createElement(entry.getKey());
                child.appendChild(xmlDoc.createTextNode(entry.getValue()));
                parent.appendChild(child);
            }
            TransformerFactory transfac = TransformerFactory.newInstance();
            Transformer trans = transfac.newTransformer();
            // The output has no XML declaration and is indented, and the string is passed
            // unchanged to sendRequest as the body.
            trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            trans.setOutputProperty(OutputKeys.INDENT, "yes");

            StringWriter sw = new StringWriter();
            StreamResult result = new StreamResult(sw);
            DOMSource source = new DOMSource(xmlDoc);
            trans.transform(source, result);
            sendRequest(sw.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Send the add address request to the server
     *
     * @param body this body is created by {@link this.saveAddress}
     */
    public void sendRequest(String body) {
        // The method and path come from populateCountries, and the class-name tag lets onStop
        // cancel the request.
        ApiCall request = new ApiCall(context, AddressFormFragment.class.getName());
        request.setMethod(requestType);
        request.setPath(requestUrl);
        request.setBody(body);
        request.setListener(response -> {
                    // Only a reply that parses as XML is handled.
                    Document document = parseXml(response);
                    if (document != null) {
                        // getValueFromDocument returns "" for a missing tag, so status is never
                        // null when compared below.
                        String status = getValueFromDocument(document, "status");
                        String message = getValueFromDocument(document, "message");
                        LoadingDialog.dismiss();
                        try {
                            // Guarded because getContext() can be null once the fragment is
                            // detached, and Toast.makeText then fails.
                            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                        } catch (Exception ignored) {
                        }
                        // Status "1" means the address was saved. The reply's id_address is then
                        // either handed back in the "id" extra with RESULT_OK, when returnResult
                        // is set, or the fragment is popped off the back stack.
                        if (status.equals("1")) {
                            String id = getValueFromDocument(document, "id_address");
                            if (id != null) {
                                if (!returnResult) {
                                    activity.getSupportFragmentManager().popBackStack();
                                } else {
                                    Intent intent = new Intent();
                                    intent.putExtra("id", id);
                                    activity.setResult(Activity.RESULT_OK, intent);
                                    activity.finish();
                                }
                            }
                        } else if (status.equals("0")) {
                            // Status "0" means rejected. Each error_message holds a field_name and
                            // a message; the message is set on the EditText with that tag, if
                            // there is one, and each error also gets its own toast.
                            NodeList messages = document.getElementsByTagName("error_messages");
                            if (messages.getLength() > 0) {
                                for (int i = 0; i < messages.getLength(); i++) {
                                    Element errors = (Element) messages.item(i);
                                    NodeList messageList = errors.getElementsByTagName("error_message");
                                    if (messageList.getLength() > 0) {
                                        for (int j = 0; j < messageList.getLength(); j++) {
                                            Element error = (Element) messageList.item(j);
                                            // Both field_name and message are read with item(0),
                                            // so every error_message is expected to contain both.
                                            String field = error.getElementsByTagName("field_name").item(0).getTextContent();
                                            message = error.getElementsByTagName("message").item(0).getTextContent();
                                            // The spinners and fields without a view show the error in the toast alone
                                            if (binding.addressFormLayout.findViewWithTag(field) instanceof EditText)
                                                ((EditText) binding.addressFormLayout.findViewWithTag(field)).setError(message);
                                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        );
        request.execute();
    }

    /**
     * Used to fetch fields for the selected address
     *
     * @param countryId if not null, populate field values from this countryId
     */
    public void fetchAddressFields(String countryId) {
        // id_country, when given, is sent with the field request, and id_address is sent when
        // editing. The reply goes to parseFields, which rebuilds the form.
        HashMap<String, String> params = new HashMap<>();
        if (countryId != null) {
            params.put("id_country", countryId);
        }
        if (this.address != null) {
            params.put("id_address", this.address.getId());
        }
        ApiCall request = new ApiCall(context, AddressFormFragment.class.getName());
        request.setPath(ApiEndpoints.ADDRESS_FIELDS);
        request.setParams(params);
        request.setListener(this::parseFields);
        request.execute();
    }

    /**
     * Parse the content of xml string, depending upon value of field, add a view for each field to the form layout
     *
     * @param fieldXml xml string containing the address fields and countries
     */
    public void parseFields(String fieldXml) {
        // Clears the country list and every view first, so each reply rebuilds the whole form;
        // fieldValues and requiredFields are kept.
        countries.clear();
        binding.addressFormLayout.removeAllViewsInLayout();

        try {
            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document document = db.parse(new InputSource(new StringReader(fieldXml)));

            // Expected shape: an address_fields element whose field children each have field_name
            // and display_name, plus optional required and value. A separate countries element
            // lists country entries with name, id_country, selected, contains_states and an
            // optional states list of state entries with name and id_state.
            NodeList addressFieldsList = document.getElementsByTagName("address_fields");
            if (addressFieldsList.getLength() > 0) {
                Element addressFields = (Element) addressFieldsList.item(0);
                NodeList fields = addressFields.getElementsByTagName("field");
                HashMap<String, String> defaultValues = new HashMap<>();
                for (int i = 0; i < fields.getLength(); i++) {
                    Element field = (Element) fields.item(i);
                    String name = field.getElementsByTagName("field_name").item(0).getTextContent();
                    String required = "";
                    if (field.getElementsByTagName("required").getLength() > 0)
                        required = field.getElementsByTagName("required").item(0).getTextContent();
                    String value = "";
                    if (field.getElementsByTagName("value").getLength() > 0)
                        value = field.getElementsByTagName("value").item(0).getTextContent();
                    // An empty first or last name from the server is filled from the stored
                    // customer profile.
                    if (name.equalsIgnoreCase("firstname") && ((value == null) || value.trim().equalsIgnoreCase("")))
                        value = AppPreferences.getFirstname(getContext());
                    if (name.equalsIgnoreCase("lastname") && ((value == null) || value.trim().equalsIgnoreCase("")))
                        value = AppPreferences.getLastname(getContext());
                    // A value already in fieldValues takes priority over the server's value; for
                    // example, a city typed before the fields were fetched again is kept.
                    if (fieldValues.containsKey(name)) {
                        defaultValues.put(name, fieldValues.get(name));
                    } else if (value != null) {
                        defaultValues.put(name, value);
                    }
                    // Any value other than "1", including a missing required element, marks the
                    // field optional.
                    if (required.equals("1")) {
                        requiredFields.put(name, true);
                    } else {
                        requiredFields.put(name, false);
                    }
                    // Each field gets its own vertical row with the label above the input, and
                    // collectFormValues recurses into these rows.
                    LinearLayout layout = new LinearLayout(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layout.setLayoutParams(params);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    TextView label = new TextView(context);
                    String labelText = field.getElementsByTagName("display_name").item(0).getTextContent();
                    if (required.equals("1")) {
                        labelText = labelText + " *";
                    }
                    label.setText(labelText);
                    // The country row holds only the label. populateCountries runs right here
                    // inside the loop, so the country spinner is appended to the form directly
                    // after this row, before the later fields.
                    if (name.equals("id_country")) {
                        layout.addView(label);
                        binding.addressFormLayout.addView(layout);
                        NodeList countryElements = document.getElementsByTagName("countries");
                        if (countryElements.getLength() > 0) {
                            Element countriesElement = (Element) countryElements.item(0);
                            NodeList countryDetails = countriesElement.getElementsByTagName("country");
                            for (int j = 0; j < countryDetails.getLength(); j++) {
                                Element countryEl = (Element) countryDetails.item(j);
                                // Each country entry must carry name, id_country, selected and
                                // contains_states, since item(0) is read on each of them.
                                String countryName = countryEl.getElementsByTagName("name").item(0).getTextContent();
                                String id = countryEl.getElementsByTagName("id_country").item(0).getTextContent();
                                Country country = new Country(countryName, id);
                                String selected = countryEl.getElementsByTagName("selected").item(0).getTextContent();
                                //default or selected country
                                if (selected.equals("1")) {
                                    country.setSelected(true);
                                }
                                // States are read only when contains_states is "1"; otherwise
                                // setStates is never called for that country.
                                if (countryEl.getElementsByTagName("contains_states").item(0).getTextContent().equals("1")) {
                                    country.setHasStates(true);
                                    ArrayList<State> states = new ArrayList<>();
                                    NodeList statesElement = countryEl.getElementsByTagName("states");
                                    if (statesElement.getLength() > 0) {
                                        Element statesRoot = (Element) statesElement.item(0);
                                        NodeList stateDetails = statesRoot.getElementsByTagName("state");
                                        for (int k = 0; k < stateDetails.getLength(); k++) {
                                            Element stateEl = (Element) stateDetails.item(k);
                                            String stateName = stateEl.getElementsByTagName("name").item(0).getTextContent();
                                            String stateId = stateEl.getElementsByTagName("id_state").item(0).getTextContent();
                                            states.add(new State(stateName, stateId));
                                        }
                                    }
                                    country.setStates(states);
                                }
                                countries.add(country);
                            }
                        }
                        // updateStateField, reached from here, can only replace a state
                        // placeholder that already exists, so id_state has to come before
                        // id_country in the field list.
                        populateCountries();
                    } else if (name.equals("id_state")) {
                        // A blank placeholder view, 160 pixels tall and tagged id_state, which
                        // updateStateField finds by tag and replaces.
                        View view = new View(context);
                        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 160);
                        view.setLayoutParams(viewParams);
                        // dummy view for state field, until populate country is called
                        view.setTag(name);
                        layout.addView(label);
                        layout.addView(view);
                        binding.addressFormLayout.addView(layout);
                        // The state spinner, made once the countries are read, selects the address's state.
                        fieldValues.put(name, defaultValues.get(name));
                    } else {
                        EditText editText = new EditText(context);
                        LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        editText.setLayoutParams(editTextParams);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            editText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                        }
                        editText.setTag(name);
                        // The server value is set first, and any value already in fieldValues then
                        // overwrites it.
                        if (value != null) {
                            editText.setText(value);
                        }
                        // Phone fields get the phone keypad.
                        if (name.equals("phone") || name.equals("phone_mobile")) {
                            editText.setInputType(InputType.TYPE_CLASS_PHONE);
                        }
                        layout.addView(label);
                        layout.addView(editText);
                        if (fieldValues.get(name) != null) {
                            editText.setText(fieldValues.get(name));
                        }
                        binding.addressFormLayout.addView(layout);
                    }
                }
                // Merges the defaults into fieldValues after the loop. Keys that were already
                // present get their own value back, so nothing typed is lost.
                fieldValues.putAll(defaultValues);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The form is shown even if parsing failed part way, with whatever rows were built up to
        // that point.
        binding.progressBar.setVisibility(View.GONE);
        binding.mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Populate country field with the values of countries stored in list , represented with name and id_coountry
     */
    public void populateCountries() {
        // Items are the country names in list order, so spinner position i matches
        // countries.get(i).
        String[] spinnerItems = new String[countries.size()];
        for (int i = 0; i < spinnerItems.length; i++) {
            spinnerItems[i] = countries.get(i).getName();
        }
        final Spinner countrySpinner = new Spinner(context);
        countrySpinner.setTag("id_country");
        countryAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, spinnerItems);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countryAdapter);
        // New address: select the previously chosen country by id, or, the first time, the country
        // the server flagged as selected. If nothing matches, selectedCountry keeps its old value
        // and the spinner shows its first item.
        if (this.address == null) {
            //if new address is added
            requestType = ApiCall.METHOD_POST;
            requestUrl = ApiEndpoints.SAVE_ADDRESS;
            for (int i = 0; i < countries.size(); i++) {
                //default or selected country
                if (selectedCountry == null) {
                    if (countries.get(i).isSelected()) {
                        selectedCountry = countries.get(i);
                        countrySpinner.setSelection(i);
                        break;
                    }
                } else {
                    if (countries.get(i).getId().equals(selectedCountry.getId())) {
                        selectedCountry = countries.get(i);
                        countrySpinner.setSelection(i);
                        break;
                    }
                }
            }
        } else {
            //if address is edited
            requestType = ApiCall.METHOD_PUT;
            requestUrl = ApiEndpoints.SAVE_ADDRESS;
            // Editing: first match the address's country name; if it is empty, use the server's
            // selected flag instead.
            if (!this.address.getCountry().equals("")) {
                for (int i = 0; i < countries.size(); i++) {
                    if (countries.get(i).getName().equals(this.address.getCountry())) {
                        countrySpinner.setSelection(i);
                        break;
                    }
                }
            } else {
                for (int i = 0; i < countries.size(); i++) {
                    //default or selected country
                    if (countries.get(i).isSelected()) {
                        countrySpinner.setSelection(i);
                        break;
                    }
                }
            }

            // A country id already in fieldValues overrides both of the above; a stored "8", for
            // example, selects the country whose id is "8".
            if (fieldValues != null && fieldValues.containsKey("id_country") && !fieldValues.get("id_country").isEmpty() && (fieldValues.get("id_country") != null)) {
                for (int i = 0; i < countries.size(); i++) {
                    if (countries.get(i).getId().equals(fieldValues.get("id_country"))) {
                        countrySpinner.setSelection(i);
                        break;
                    }
                }
            }
            // selectedCountry follows whatever position the spinner ended on, so collectFormValues
            // reads state ids from the country that is shown.
            selectedCountry = countries.get(countrySpinner.getSelectedItemPosition());
        }
        binding.progressBar.setVisibility(View.GONE);
        binding.mainLayout.setVisibility(View.VISIBLE);
        // The spinner is appended at the current end of the form, which is right after the country
        // label row that parseFields just added.
        binding.addressFormLayout.addView(countrySpinner);
        countrySpinner.setOnItemSelectedListener(new CountrySelectionListener(this, countrySpinner));
        // The state field is built for the chosen country straight away rather than waiting for a
        // selection event.
        updateStateField();
    }

    /**
     * Used to fetch fields for creating new address, for a guest the customer id is sent with the request
     */
    public void fetchCustomerFields() {
        HashMap<String, String> params = new HashMap<>();
        // A guest is a non-zero stored customer id with no login, and only then is id_customer
        // sent. The reply is handled by parseFields, as in fetchAddressFields.
        if ((AppPreferences.getCustomerId(context) != 0) && (!AppPreferences.isLoggedIn(context))) {
            //if guest
            params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
        }
        ApiCall request = new ApiCall(context, AddressFormFragment.class.getName());
        request.setPath(ApiEndpoints.ADDRESS_FIELDS);
        request.setParams(params);
        request.setListener(this::parseFields);
        request.execute();
    }

}
