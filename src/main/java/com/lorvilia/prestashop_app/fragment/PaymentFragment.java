/*
 * Runs the payment step of checkout: fetches the payment methods for the stored cart and customer,
 * keeps only those whose module appears in AppCredentials.PAYMENT_MODULES, and shows each as a
 * radio button followed by a hidden WebView with its HTML details. The first method is
 * preselected, and the list index stored in each button's tag ties the button, its WebView and
 * paymentMethods together. Continue, which is debounced and needs the terms box ticked, builds a
 * prestashop/createorder XML from the chosen method, total, ids and message and posts it. Any
 * response then resets the stored cart or guest data and either opens the confirmation screen or
 * shows an order-placed dialog. The order message and total come from the fragment arguments.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvilia.prestashop_app.activity.CartActivity;
import com.lorvilia.prestashop_app.activity.CheckoutActivity;
import com.lorvilia.prestashop_app.activity.OrderConfirmationActivity;
import com.lorvilia.prestashop_app.model.PaymentMethod;
import com.lorvilia.prestashopbasemodule.constants.AppCredentials;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.net.ApiEndpoints;
import app.config.ViewIds;
import app.config.LayoutIds;
import app.config.StringIds;
import app.config.IntentKeys;
import app.net.ApiCall;
import app.net.LoadingDialog;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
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

public class PaymentFragment extends BaseFragment {
    /**
     * Cast from getActivity() in onViewCreated, so the host must be a CheckoutActivity; it is
     * package-visible because the dialog listeners read it.
     */
    CheckoutActivity checkoutActivity;
    private LinearLayout itemList;
    /**
     * The button that is checked now; its tag is its index in paymentMethods. The buttons are not
     * in a RadioGroup, so the click handler unchecks the old one by hand.
     */
    private RadioButton selectedButton;
    private CardView cardView;
    private CheckBox termsCheckBox;
    private Button continueButton;
    private TextView noPaymentText;
    /**
     * Holds only allowed methods, in the same order as the radio buttons, so a button tag indexes
     * straight into it.
     */
    List<PaymentMethod> paymentMethods = new ArrayList<>();
    PaymentMethod selectedPaymentMethod;
    HashMap<String, String> requestParams = new HashMap<>();
    /**
     * The "cartOrderTotalNonFormatted" argument, sent unchanged as total_paid; null when the
     * fragment has no arguments.
     */
    String cartOrderTotal;
    ProgressBar progressBar;
    ConstraintLayout mainLayout;
    /**
     * Time of the last accepted Continue tap on the elapsedRealtime clock, which is not changed by
     * wall-clock adjustments.
     */
    long lastClickTime = 0;
    /**
     * Starts as "" but becomes null if the arguments lack "message", which is why placeOrder
     * checks for null.
     */
    String orderMessage = "";
    /**
     * Set to true only when a payment_methods block has both save_card and save_card_ask equal to
     * "1", and never reset here.
     */
    boolean saveCardEnabled = false;
    /**
     * The first cards element of the last parse, as an XML string; reset to null at the start of
     * every parse.
     */
    String cardsXml = null;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApiCall.cancelRequests(checkoutActivity,PaymentFragment.class.getName());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.payment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkoutActivity = (CheckoutActivity) getActivity();
        itemList = view.findViewById(ViewIds.item_list);
        mainLayout = view.findViewById(ViewIds.payment_main);
        cardView = view.findViewById(ViewIds.card);
        termsCheckBox = view.findViewById(ViewIds.terms_cond);
        noPaymentText = view.findViewById(ViewIds.no_paymentMethod);
        // The progress bar is in the activity's layout, not this fragment's view, so it is looked
        // up on checkoutActivity.
        progressBar = checkoutActivity.findViewById(ViewIds.main_progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderMessage = bundle.getString("message");
            cartOrderTotal = bundle.getString("cartOrderTotalNonFormatted");
        }
        continueButton = view.findViewById(ViewIds.payment_continue);
        continueButton.setOnClickListener(v -> {
            // Ignore repeated taps within one second
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                return;
            }
            // Updated only for accepted taps: taps at 5000 ms and 5600 ms give a 600 ms gap, so
            // the second is ignored and the window still runs from 5000.
            lastClickTime = SystemClock.elapsedRealtime();
            if (termsCheckBox.isChecked()) {
                // The loading dialog opens before placeOrder; every path through placeOrder and
                // the postXml listener dismisses it again.
                LoadingDialog.show(checkoutActivity);
                placeOrder();
            } else {
                Toast.makeText(checkoutActivity, getString(StringIds.accept_terms), Toast.LENGTH_LONG).show();
            }
        });
        fetchPaymentMethods();
    }

    public void postXml(String path, String postData) {
        ApiCall apiCall = new ApiCall(checkoutActivity, PaymentFragment.class.getName());
        apiCall.setMethod(ApiCall.METHOD_POST);
        apiCall.setPath(path);
        apiCall.setBody(postData);
        apiCall.setListener(response -> {
            // Dismissed first, so the dialog closes whatever the response holds.
            LoadingDialog.dismiss();
            Document document = parseXml(response);
            if (document != null) {
                if (AppPreferences.isLoggedIn(checkoutActivity)) {
                    // A logged-in user gets next_id_cart as the new cart id, for example "58"
                    // becomes 58, or 0 when it is empty; the item count returns to 0. A guest's
                    // whole "CustomerData" preferences are cleared.
                    if (getValueFromDocument(document, "next_id_cart").isEmpty())
                        AppPreferences.setCartId(checkoutActivity, 0);
                    else
                        AppPreferences.setCartId(checkoutActivity, Integer.parseInt(getValueFromDocument(document, "next_id_cart")));
                    AppPreferences.setItemsCart(checkoutActivity, 0);
                } else {
                    AppPreferences.getEditor(checkoutActivity, "CustomerData").clear().apply();
                }
                Intent intent = new Intent(checkoutActivity, OrderConfirmationActivity.class);
                // The raw response goes to the confirmation screen, and checkout is finished so
                // Back cannot return to payment.
                intent.putExtra(IntentKeys.ORDER_CONFIRMATION_DATA, response);
                checkoutActivity.startActivity(intent);
                checkoutActivity.finish();
            } else {
                // An unparseable response is still treated as a placed order: the cart or guest
                // data is reset the same way and a dialog without an order reference is shown.
                if (AppPreferences.isLoggedIn(checkoutActivity)) {
                    AppPreferences.setCartId(checkoutActivity, 0);
                    AppPreferences.setItemsCart(checkoutActivity, 0);
                } else {
                    AppPreferences.getEditor(checkoutActivity, "CustomerData").clear().apply();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(checkoutActivity);
                builder.setTitle(StringIds.order_paced);
                builder.setMessage(getString(StringIds.order_placed_message_without_refrence));
                builder.setCancelable(true);
                // Cancelling the dialog goes to the user details screen through
                // UserDetailsCancelListener.
                builder.setOnCancelListener(new UserDetailsCancelListener(this));
                builder.setOnDismissListener(new UserDetailsDismissListener(this));
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        apiCall.execute();
    }

    public void parsePaymentMethods(String response) {
        // All earlier results are cleared first so a second fetch does not duplicate methods,
        // radio buttons or WebViews.
        paymentMethods.clear();
        itemList.removeAllViews();
        cardsXml = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Parsed here with its own DocumentBuilder; malformed XML or a missing status or
            // message element throws and lands in the catch below.
            Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(response)));
            String status = document.getElementsByTagName("status").item(0).getTextContent();

            // Status "0" shows a non-cancelable error whose OK button returns to the cart and
            // finishes checkout; any other status is handled as success.
            if (status.equals("0")) {
                String message = document.getElementsByTagName("message").item(0).getTextContent();
                AlertDialog.Builder builder = new AlertDialog.Builder(checkoutActivity);
                builder.setTitle(StringIds.error);
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    startActivity(new Intent(checkoutActivity, CartActivity.class));
                    checkoutActivity.finish();
                });
                builder.setCancelable(false);
                builder.create().show();
            } else {
                NodeList methodsList = document.getElementsByTagName("payment_methods");

                for (int i = 0; i < methodsList.getLength(); i++) {
                    Element methodElement = (Element) methodsList.item(i);
                    NodeList paymentList = methodElement.getElementsByTagName("payment");

                    for (int j = 0; j < paymentList.getLength(); j++) {
                        Element paymentElement = (Element) paymentList.item(j);
                        // Falls back to the fixed state "12" when a payment has no id_order_state
                        // element.
                        String orderState = "12";
                        if (paymentElement.getElementsByTagName("id_order_state").getLength() > 0)
                            orderState = paymentElement.getElementsByTagName("id_order_state").item(0).getTextContent();
                        // name is required; display_text is used when present, otherwise
                        // display_name, and if both are absent the resulting exception ends the
                        // whole parse.
                        PaymentMethod paymentMethod = new PaymentMethod(
                                paymentElement.getElementsByTagName("name").item(0).getTextContent(),
                                orderState,
                                paymentElement.getElementsByTagName("display_text").getLength() > 0 ? paymentElement.getElementsByTagName("display_text").item(0).getTextContent() : paymentElement.getElementsByTagName("display_name").item(0).getTextContent()
                        );
                        if (paymentElement.getElementsByTagName("id_bank").getLength() > 0) {
                            paymentMethod.setBankId(paymentElement.getElementsByTagName("id_bank").item(0).getTextContent());
                        }
                        if (paymentElement.getElementsByTagName("additional_information").getLength() > 0) {
                            paymentMethod.setAdditionalInformation(paymentElement.getElementsByTagName("additional_information").item(0).getTextContent());
                        }

                        // Methods whose module is not in AppCredentials.PAYMENT_MODULES are
                        // dropped, so the server can list more methods than are shown.
                        if (Arrays.asList(AppCredentials.PAYMENT_MODULES).contains(paymentMethod.getModule()))
                            paymentMethods.add(paymentMethod);
                    }

                    NodeList saveCardList = methodElement.getElementsByTagName("save_card");
                    // Saving cards is offered only when both save_card and save_card_ask are "1"
                    // in the same block.
                    if (saveCardList.getLength() > 0 && saveCardList.item(0).getTextContent().equals("1")) {
                        saveCardList = methodElement.getElementsByTagName("save_card_ask");
                        if (saveCardList.getLength() > 0 && saveCardList.item(0).getTextContent().equals("1")) {
                            saveCardEnabled = true;
                        }
                    }
                    // Only the first cards element is kept; if serialising it fails, cardsXml
                    // still gets whatever the writer holds, possibly an empty string.
                    NodeList cardList = methodElement.getElementsByTagName("cards");
                    if(cardList.getLength()>0){
                        StringWriter cardsWriter = new StringWriter();
                        try {
                            Transformer transformer= TransformerFactory.newInstance().newTransformer();
                            transformer.transform(new DOMSource(cardList.item(0)), new StreamResult(cardsWriter));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // With several payment_methods blocks, the last one that has cards wins.
                        cardsXml = cardsWriter.toString();
                    }

                }

                if (paymentMethods.size() > 0) {
                    Log.d("TAG", "loadMainUI: " + paymentMethods.size());
                    // Each method adds two children, the button and then its WebView, so method i
                    // is child 2i and its WebView child 2i+1; for i = 2 these are children 4 and
                    // 5.
                    for (int i = 0; i < paymentMethods.size(); i++) {
                        RadioButton radioButton = new RadioButton(checkoutActivity);
                        radioButton.setText(paymentMethods.get(i).getDisplayText());
                        radioButton.setPadding(0, 0, 0, 5);
                        // The Integer index is the tag, so findViewWithTag can find the button
                        // later; the WebViews have no tag and are never matched.
                        radioButton.setTag(i);
                        radioButton.setOnClickListener(v -> {
                            if (selectedButton != null) {
                                // Each radio button is followed by its information WebView
                                itemList.getChildAt(itemList.indexOfChild(itemList.findViewWithTag(selectedButton.getTag()))+1).setVisibility(View.GONE);
                                selectedButton.setChecked(false);
                            }

                            selectedButton = (RadioButton) v;
                            selectedButton.setChecked(true);
                            int pos = (int) selectedButton.getTag();

                            // The tag is the index into paymentMethods, which matches because the
                            // list is not changed after the buttons are built.
                            selectedPaymentMethod = paymentMethods.get(pos);
                            if (selectedPaymentMethod.getAdditionalInformation() != null && !selectedPaymentMethod.getAdditionalInformation().isEmpty()) {
                                // The WebView for the new choice is shown only when its method has
                                // non-empty additional information.
                                itemList.getChildAt(itemList.indexOfChild(itemList.findViewWithTag(selectedButton.getTag()))+1).setVisibility(View.VISIBLE);
                            }
                        });

                        // The first method is preselected so Continue works without a tap; its
                        // WebView is shown below if it has details.
                        if (i == 0) {
                            radioButton.setChecked(true);
                            selectedButton = radioButton;
                            selectedPaymentMethod = paymentMethods.get(0);
                        }

                        itemList.addView(radioButton);
                        WebView webView=new WebView(requireContext());
                        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        webView.setLayoutParams(params);
                        itemList.addView(webView);
                        webView.setVisibility(View.GONE);
                        if (paymentMethods.get(i).getAdditionalInformation() != null && !paymentMethods.get(i).getAdditionalInformation().isEmpty()) {
                            // The additional information is loaded as inline HTML; methods without
                            // it keep an empty, hidden WebView so the child index pattern holds.
                            webView.loadData(paymentMethods.get(i).getAdditionalInformation(), "text/html", "utf-8");
                            if (radioButton.isChecked()) {
                                webView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    // When no allowed method is left, the card and Continue button are hidden and
                    // the no-payment text is shown.
                    cardView.setVisibility(View.GONE);
                    continueButton.setVisibility(View.GONE);
                    noPaymentText.setVisibility(View.VISIBLE);
                }
            }
            // Reached after both the success path and the status "0" dialog; after an exception
            // the main layout stays hidden.
            mainLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            Toast.makeText(checkoutActivity, getString(StringIds.error_please_try_again), Toast.LENGTH_LONG).show();
        }
    }

    public void fetchPaymentMethods() {
        progressBar.setVisibility(View.VISIBLE);
        // The content stays hidden until parsePaymentMethods finishes, so nothing stale can be
        // tapped during the request.
        mainLayout.setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<>();
        params.put("id_cart", String.valueOf(AppPreferences.getCartId(checkoutActivity)));
        params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(checkoutActivity)));

        ApiCall apiCall = new ApiCall(checkoutActivity,PaymentFragment.class.getName());
        apiCall.setPath(ApiEndpoints.PAYMENT_METHODS);
        apiCall.setParams(params);
        // The raw response string goes straight to parsePaymentMethods, which does its own XML
        // parsing and error handling.
        apiCall.setListener(this::parsePaymentMethods);
        apiCall.execute();

    }

    public void placeOrder() {
        // Null only when no allowed method was parsed, which normally also hides the Continue
        // button.
        if (selectedPaymentMethod != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("module", selectedPaymentMethod.getModule());
            params.put("payment", selectedPaymentMethod.getDisplayText());
            params.put("total_paid", cartOrderTotal);
            params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(checkoutActivity)));
            params.put("id_cart", String.valueOf(AppPreferences.getCartId(checkoutActivity)));
            // The message element is left out when the argument was missing.
            if (orderMessage != null)
                params.put("message", orderMessage);
            params.put("current_state", selectedPaymentMethod.getOrderState());

            try {
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                DOMImplementation implementation = documentBuilder.getDOMImplementation();
                // Builds a prestashop root with one createorder child, and each entry in params
                // becomes a child element named after its key, such as module, id_cart and
                // total_paid.
                Document document = implementation.createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
                document.setXmlVersion("1.0");
                document.setXmlStandalone(true);
                Element requestElement = document.getDocumentElement();
                Element createOrder = document.createElement("createorder");
                requestElement.appendChild(createOrder);

                // HashMap iteration order is unspecified, so the order of the child elements can
                // differ between runs.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    Element newElement = document.createElement(entry.getKey());
                    newElement.appendChild(document.createTextNode(entry.getValue()));
                    createOrder.appendChild(newElement);
                }

                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                // The body is sent without an XML declaration and with indentation.
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                StringWriter writer = new StringWriter();
                StreamResult result = new StreamResult(writer);
                transformer.transform(new DOMSource(document), result);
                String xml = writer.toString();
                postXml(ApiEndpoints.CREATE_ORDER, xml);
            } catch (Exception e) {
                e.printStackTrace();
                // If building the XML fails the request is never sent, so the dialog must be
                // dismissed here.
                LoadingDialog.dismiss();
                Toast.makeText(checkoutActivity, getString(StringIds.error_please_try_again), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(checkoutActivity, checkoutActivity.getString(StringIds.no_payment_method_selected), Toast.LENGTH_LONG).show();
            // Dismissed because Continue opened the dialog before calling placeOrder.
            LoadingDialog.dismiss();
        }
    }
}
