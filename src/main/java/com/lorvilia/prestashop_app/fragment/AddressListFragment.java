/*
 * Shows the customer's saved addresses in a vertical list and lets a new one be added from a
 * floating button. When the view is created the fragment finds its views, reads an optional
 * selectable flag from its arguments and starts an address request tagged with its own class name;
 * onStop cancels requests carrying that tag. The response goes to an AddressResponseListener built
 * with this fragment, and parseAddresses turns an XML body into Address objects, returning null
 * instead of a list when parsing fails.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvilia.prestashop_app.model.Address;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.adapters.AddressAdapter;
import app.base.BaseActivity;
import app.net.ApiEndpoints;
import app.config.IntentKeys;
import app.config.LayoutIds;
import app.config.ViewIds;
import app.net.ApiCall;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class AddressListFragment extends BaseFragment {

    boolean selectable;
    TextView emptyView;
    FloatingActionButton fab;
    RecyclerView addressList;
    ProgressBar progressBar;
    /**
     * Both context and activity hold the host from getActivity(), assigned in onViewCreated, so
     * they are null until the view exists.
     */
    Context context;
    BaseActivity activity;
    AddressAdapter adapter;

    @Override
    public void onStop() {
        super.onStop();
        // Uses the same tag that loadAddresses gives its ApiCall, so a load still pending is
        // cancelled when the fragment stops.
        ApiCall.cancelRequests(context, AddressListFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.my_addresses, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        activity = (BaseActivity) getActivity();

        // Without arguments the flag keeps its default of false.
        if (getArguments() != null) selectable = getArguments().getBoolean(IntentKeys.ADDRESS_SELECTABLE);
        progressBar = view.findViewById(ViewIds.myprogressbar);
        fab = view.findViewById(ViewIds.fab);
        fab.setOnClickListener(new AddAddressClickListener(this));
        emptyView = view.findViewById(ViewIds.textview1);
        addressList = view.findViewById(ViewIds.myaddressLayout);

        // The list needs a layout manager before an adapter is attached, since a RecyclerView
        // without one lays nothing out.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        addressList.setLayoutManager(layoutManager);
        // Called last, once every view field has been assigned.
        loadAddresses();
    }

    /**
     * Builds a DOM from the whole response string and collects one Address per address element
     * under each addresses element. Each text field falls back to an empty string when its tag is
     * missing, while the id falls back to null. For example,
     * <addresses><address><id>5</id><city>Paris</city></address></addresses> gives one Address
     * with id 5, city Paris and every other field empty.
     */
    List<Address> parseAddresses(String response) {
        List<Address> addresses = new ArrayList<>();
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(response));
            Document doc = db.parse(is);
            NodeList addressParentNode = doc.getElementsByTagName("addresses");
            for (int j = 0; j < addressParentNode.getLength(); j++) {
                Element addressesElement = (Element) addressParentNode.item(j);
                // getElementsByTagName matches descendants at any depth, not only direct children.
                NodeList nodeList = addressesElement.getElementsByTagName("address");
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Element element = (Element) nodeList.item(i);
                    String deleted = "";
                    // When a tag occurs more than once inside one address, the first match in
                    // document order is used.
                    if (element.getElementsByTagName("deleted").getLength() > 0)
                        deleted = element.getElementsByTagName("deleted").item(0).getTextContent();
                    String company = "";
                    if (element.getElementsByTagName("company").getLength() > 0)
                        company = element.getElementsByTagName("company").item(0).getTextContent();
                    String line1 = "";
                    if (element.getElementsByTagName("address1").getLength() > 0)
                        line1 = element.getElementsByTagName("address1").item(0).getTextContent();
                    String line2 = "";
                    if (element.getElementsByTagName("address2").getLength() > 0)
                        line2 = element.getElementsByTagName("address2").item(0).getTextContent();
                    String cityName = "";
                    if (element.getElementsByTagName("city").getLength() > 0)
                        cityName = element.getElementsByTagName("city").item(0).getTextContent();
                    String stateName = "";
                    if (element.getElementsByTagName("state").getLength() > 0)
                        stateName = element.getElementsByTagName("state").item(0).getTextContent();
                    String postCode = "";
                    if (element.getElementsByTagName("postcode").getLength() > 0)
                        postCode = element.getElementsByTagName("postcode").item(0).getTextContent();
                    String countryName = "";
                    if (element.getElementsByTagName("country").getLength() > 0)
                        countryName = element.getElementsByTagName("country").item(0).getTextContent();
                    String phoneNumber = "";
                    if (element.getElementsByTagName("phone").getLength() > 0)
                        phoneNumber = element.getElementsByTagName("phone").item(0).getTextContent();
                    String mobileNumber = "";
                    if (element.getElementsByTagName("phone_mobile").getLength() > 0)
                        mobileNumber = element.getElementsByTagName("phone_mobile").item(0).getTextContent();
                    String other = "";
                    if (element.getElementsByTagName("other").getLength() > 0)
                        other = element.getElementsByTagName("other").item(0).getTextContent();
                    String addressId = null;
                    if (element.getElementsByTagName("id").getLength() > 0)
                        addressId = element.getElementsByTagName("id").item(0).getTextContent();
                    String alias = "";
                    if (element.getElementsByTagName("alias").getLength() > 0)
                        alias = element.getElementsByTagName("alias").item(0).getTextContent();
                    String firstName = "";
                    if (element.getElementsByTagName("firstname").getLength() > 0)
                        firstName = element.getElementsByTagName("firstname").item(0).getTextContent();
                    String lastName = "";
                    if (element.getElementsByTagName("lastname").getLength() > 0)
                        lastName = element.getElementsByTagName("lastname").item(0).getTextContent();

                    // The argument order must follow the Address constructor, id and alias first
                    // and deleted last; every value is a String, so a swapped pair would still
                    // compile.
                    Address address = new Address(
                            addressId,
                            alias,
                            firstName,
                            lastName,
                            company,
                            line1,
                            line2,
                            cityName,
                            stateName,
                            postCode,
                            countryName,
                            phoneNumber,
                            mobileNumber,
                            other,
                            deleted
                    );
                    addresses.add(address);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, from malformed XML to a node that is not an Element, discards the
            // addresses already parsed and returns null, so callers must treat null as an error
            // and an empty list as no addresses.
            addresses = null;
        }
        return addresses;
    }

    /**
     * Can be called again to reload the list; each call builds a fresh ApiCall, so repeated calls
     * send separate requests.
     */
    public void loadAddresses() {
        ApiCall apiCall = new ApiCall(context, AddressListFragment.class.getName());
        apiCall.setPath(ApiEndpoints.ADDRESSES);
        if ((AppPreferences.getCustomerId(context) != 0) && (!AppPreferences.isLoggedIn(context))) {
            // a guest at checkout: ApiCall adds the customer id only for logged-in customers
            HashMap<String, String> params = new HashMap<>();
            // Sent only when a customer id is stored but the session is not a login; otherwise no
            // params are set on the call.
            params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
            apiCall.setParams(params);
        }
        apiCall.setListener(new AddressResponseListener(this));
        apiCall.execute();
    }
}
