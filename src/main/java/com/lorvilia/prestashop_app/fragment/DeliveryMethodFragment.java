/*
 * Runs the delivery step of checkout. On view creation it requests the cart's carriers;
 * CarrierListResponseHandler passes the parsed reply to showCarriers, and parseCarriers turns the
 * XML into Carrier objects for the list. Continue, handled by ContinueClickListener, saves the
 * message and posts the chosen carrier through sendCarrierSelection, whose reply
 * ShippingUpdateResponseHandler turns into navigation to OrderReviewFragment. The chosen carrier
 * id sits in a static field, so it outlives this fragment, while the message and click time are
 * package fields that the listeners write. An error status in the carrier reply opens a dialog
 * that leads back to the cart.
 */
package com.lorvilia.prestashop_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;

import app.adapters.CarrierAdapter;
import app.config.DrawableIds;
import app.config.LayoutIds;
import app.config.StringIds;
import app.config.ViewIds;
import app.net.ApiCall;
import app.net.LoadingDialog;
import app.ui.binding.DeliveryMethodBinding;

import com.lorvilia.prestashop_app.activity.CheckoutActivity;
import com.lorvilia.prestashop_app.model.Carrier;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.net.ApiEndpoints;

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

public class DeliveryMethodFragment extends BaseFragment {

    /**
     * Start as "0" and are replaced by the "delivery_id" and "invoice_id" arguments when a bundle
     * is given; sendCarrierSelection sends them as the delivery and invoice address ids.
     */
    private String deliveryId = "0", invoiceId = "0";
    CheckoutActivity activity;
    DeliveryMethodBinding binding;
    /**
     * Static, so one value is shared by every instance and kept across fragment recreation;
     * parseCarriers seeds it from the server's flag when it is null, and ContinueClickListener
     * refuses to continue while it is null.
     */
    public static String selectedCarrierId;
    /**
     * Set by ContinueClickListener from the trimmed input text and passed as the "message"
     * argument to OrderReviewFragment; it stays null until Continue is tapped.
     */
    String message;
    /**
     * Last accepted Continue tap in elapsed-realtime milliseconds, read and written by
     * ContinueClickListener.
     */
    long lastClickTime = 0;

    @Override
    public void onStop() {
        super.onStop();
        // Uses the same class-name tag as loadCarriers, so a carrier request still pending when
        // the fragment stops is cancelled.
        ApiCall.cancelRequests(activity, DeliveryMethodFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_checkout_delivery_method, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast requires the host to be a CheckoutActivity; any other host throws a
        // ClassCastException here.
        activity = (CheckoutActivity) getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            deliveryId = bundle.getString("delivery_id");
            invoiceId = bundle.getString("invoice_id");
        }

        binding.continueButton.setOnClickListener(new ContinueClickListener(this));

        // Called after the Continue listener is set, once activity and the address ids are in
        // place, since loadCarriers reads the cart id through activity.
        loadCarriers();
    }

    /**
     * Chooses among three outcomes: status "1" with address rows fills the carrier list; status
     * "1" without any address_row skips carrier choice and goes straight to order review; any
     * other status shows the server message in a dialog. Every exception, including a missing tag,
     * is only logged.
     */
    public void showCarriers(Document responseDoc) {

        try {
            // Read before the status check, so a reply without a message element throws here and
            // nothing is shown, even when status is "1".
            String errorMsg = responseDoc.getElementsByTagName("message").item(0).getTextContent();
            if (responseDoc.getElementsByTagName("status").item(0).getTextContent().equals("1")) {
                if (responseDoc.getElementsByTagName("address_row").getLength() > 0) {

                    List<Carrier> carriers = parseCarriers(responseDoc);

                    binding.recyclerView.setAdapter(new CarrierAdapter(activity, carriers));

                    binding.contentLayout.setVisibility(View.VISIBLE);
                    // Hides the activity's main progress bar only once the list is in place.
                    activity.findViewById(ViewIds.main_progress_bar).setVisibility(View.GONE);

                } else {

                    // This branch runs the same step-bar updates and order-review navigation as
                    // ShippingUpdateResponseHandler, with the message as it stands, which is null
                    // if Continue was never tapped.
                    LoadingDialog.dismiss();
                    activity.findViewById(ViewIds.checkout_shipping).setClickable(true);
                    ((ImageView) activity.findViewById(ViewIds.checkout_order))
                            .setImageDrawable(ContextCompat.getDrawable(activity, DrawableIds.ic_vector_order_review_activated));

                    ((ImageView) activity.findViewById(ViewIds.shipping_review))
                            .setImageDrawable(ContextCompat.getDrawable(activity, DrawableIds.line_enabled));

                    Fragment orderReviewFragment = new OrderReviewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", message);
                    orderReviewFragment.setArguments(bundle);

                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    transaction.replace(ViewIds.container, orderReviewFragment, "order");
                    transaction.addToBackStack("stack");
                    transaction.commit();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(StringIds.error);
                builder.setMessage(errorMsg);
                // Not cancelable, so the only way out is OK, which GoToCartClickListener turns
                // into a return to the cart.
                builder.setCancelable(false);
                builder.setPositiveButton(android.R.string.ok, new GoToCartClickListener(this));
                builder.create().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only the first address_row and, under it, every carrier_row inside every carriers
     * element. A row holding carrier_list entries gives one Carrier whose name, logo and delay
     * arrays have one slot per entry; a row without them gives one-slot arrays taken from the row
     * itself. A missing required tag throws a NullPointerException that showCarriers catches, so
     * no list is shown.
     */
    private List<Carrier> parseCarriers(Document responseDoc) {

        System.out.println(" ---------------------  selectedCarrierID " + selectedCarrierId);
        List<Carrier> carriers = new ArrayList<>();

        NodeList addressRows = responseDoc.getElementsByTagName("address_row");
        if (addressRows.getLength() > 0) {

            Element addressElement = (Element) addressRows.item(0);

            NodeList carriersElements = addressElement.getElementsByTagName("carriers");

            for (int i = 0; i < carriersElements.getLength(); i++) {

                NodeList carrierRows = ((Element) carriersElements.item(i)).getElementsByTagName("carrier_row");

                // getElementsByTagName matches descendants at any depth, not only direct children,
                // so every lookup below searches the whole row.
                for (int j = 0; j < carrierRows.getLength(); j++) {

                    Element carrierRow = (Element) carrierRows.item(j);

                    NodeList carrierNodeList = carrierRow.getElementsByTagName("carrier_list");


                    if (carrierNodeList.getLength() > 0) {

                        // All three arrays share the carrier_list count, so index k in names,
                        // images and delays describes the same entry.
                        String[] names = new String[carrierNodeList.getLength()];
                        String[] images = new String[carrierNodeList.getLength()];
                        String[] delays = new String[carrierNodeList.getLength()];


                        for (int k = 0; k < carrierNodeList.getLength(); k++) {
                            Element carrierListElement = (Element) carrierNodeList.item(k);
                            names[k] = carrierListElement.getElementsByTagName("name").item(0).getTextContent();
                            images[k] = carrierListElement.getElementsByTagName("logo").item(0).getTextContent();
                            delays[k] = carrierListElement.getElementsByTagName("delay").item(0).getTextContent();
                        }

                        Carrier carrier = new Carrier(names, images,
                                carrierRow.getElementsByTagName("id_carrier").item(0).getTextContent(),
                                carrierRow.getElementsByTagName("shipping_price").item(0).getTextContent(),
                                carrierRow.getElementsByTagName("display_message").item(0).getTextContent(),
                                delays);
                        // Multi-carrier rows follow an earlier pick when there is one, and
                        // otherwise the server's flag.
                        if (selectedCarrierId == null)
                            carrier.setSelected(carrierRow.getElementsByTagName("selected").item(0).getTextContent().equals("1"));
                        else
                            carrier.setSelected(selectedCarrierId.equals(carrierRow.getElementsByTagName("id_carrier").item(0).getTextContent()));
                        carriers.add(carrier);

                    } else {
                        String[] names = new String[1];
                        String[] images = new String[1];
                        String[] delays = new String[1];

                        names[0] = carrierRow.getElementsByTagName("name").item(0).getTextContent();
                        images[0] = carrierRow.getElementsByTagName("logo").item(0).getTextContent();
                        delays[0] = carrierRow.getElementsByTagName("delay").item(0).getTextContent();


                        Carrier carrier = new Carrier(names, images,
                                carrierRow.getElementsByTagName("id_carrier").item(0).getTextContent(),
                                carrierRow.getElementsByTagName("shipping_price").item(0).getTextContent(),
                                carrierRow.getElementsByTagName("display_message").item(0).getTextContent(),
                                delays);

                        // Single-carrier rows use the same selection rule as multi-carrier rows.
                        if (selectedCarrierId == null)
                            carrier.setSelected(carrierRow.getElementsByTagName("selected").item(0).getTextContent().equals("1"));
                        else
                            carrier.setSelected(selectedCarrierId.equals(carrierRow.getElementsByTagName("id_carrier").item(0).getTextContent()));

                        carriers.add(carrier);

                    }

                    // Adopts the first server-selected row as the current pick. Example: rows A
                    // (selected 0), B (selected 1), C (selected 1): A is unselected by its flag, B
                    // is selected and sets the id, then C is compared with B's id and stays
                    // unselected, so only one row is marked.
                    if (selectedCarrierId == null && carrierRow.getElementsByTagName("selected").item(0).getTextContent().equals("1")) {
                        selectedCarrierId = carrierRow.getElementsByTagName("id_carrier").item(0).getTextContent();
                    }
                }
            }
        }
        return carriers;
    }

    public void loadCarriers() {

        HashMap<String, String> params = new HashMap<>();
        // The cart id comes from AppPreferences, so activity must already be set; the class name
        // tag lets onStop cancel this request.
        params.put("id_cart", String.valueOf(AppPreferences.getCartId(activity)));

        ApiCall call = new ApiCall(activity, DeliveryMethodFragment.class.getName());
        call.setPath(ApiEndpoints.CARRIER_LIST);
        call.setParams(params);
        call.setListener(new CarrierListResponseHandler(this));
        call.execute();
    }

    /**
     * Wraps the cart, both address ids and the selected carrier in an XML body and posts it to
     * UPDATE_CART_CARRIER. ContinueClickListener calls this only when selectedCarrierId is
     * non-null, so the id_carrier text node always has a value on that path. Any exception while
     * building or sending is only logged, which leaves the loading dialog up.
     */
    public void sendCarrierSelection() {

        HashMap<String, String> params = new HashMap<>();
        params.put("id_cart", String.valueOf(AppPreferences.getCartId(activity)));
        params.put("id_address_delivery", deliveryId);
        params.put("id_address_invoice", invoiceId);
        params.put("id_carrier", selectedCarrierId);

        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();

            DOMImplementation domImplementation = documentBuilder.getDOMImplementation();
            // Creates a document whose root is a prestashop element in the xlink namespace;
            // updatecartcarrier is appended under it.
            Document xmlDoc = domImplementation.createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            xmlDoc.setXmlVersion("1.0");
            xmlDoc.setXmlStandalone(true);

            Element docElement = xmlDoc.getDocumentElement();
            Element cartCarrierElement = xmlDoc.createElement("updatecartcarrier");
            docElement.appendChild(cartCarrierElement);


            // HashMap iteration order is unspecified, so the order of the four child elements in
            // the body is not fixed; each key becomes a tag name and its value the text.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                Element elementItem = xmlDoc.createElement(entry.getKey());
                elementItem.appendChild(xmlDoc.createTextNode(params.get(entry.getKey())));
                cartCarrierElement.appendChild(elementItem);
            }


            Transformer trans = TransformerFactory.newInstance().newTransformer();
            // The declaration is left out of the body, so the version and standalone settings
            // above do not appear in the sent string.
            trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            trans.setOutputProperty(OutputKeys.INDENT, "yes");

            StringWriter sw = new StringWriter();
            StreamResult result = new StreamResult(sw);
            DOMSource source = new DOMSource(xmlDoc);
            trans.transform(source, result);
            String xmlString = sw.toString();


            // getClass().getName() gives the same tag as DeliveryMethodFragment.class.getName()
            // here, so onStop also cancels this request.
            ApiCall call = new ApiCall(activity, getClass().getName());
            call.setMethod(ApiCall.METHOD_POST);
            call.setPath(ApiEndpoints.UPDATE_CART_CARRIER);
            call.setBody(xmlString);
            call.setListener(new ShippingUpdateResponseHandler(this));

            call.execute();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
