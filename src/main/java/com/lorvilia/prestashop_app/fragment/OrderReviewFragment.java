/*
 * Shows the order review step. onViewCreated shows the activity's progress bar, reads the message
 * passed from the delivery step, wires the Continue button and calls loadOrderSummary. That call
 * sends the cart id, customer id and screen width, and its listener parses the reply and either
 * fills the screen through showOrderSummary or only hides the progress bar. Continue forwards the
 * message and the unformatted cart total from the reply to PaymentFragment. Summary requests still
 * pending are cancelled in onStop, keyed by the class name.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import app.adapters.CartAdapter;
import app.adapters.DiscountAdapter;
import app.config.DrawableIds;
import app.config.StringIds;
import app.config.ViewIds;
import app.net.ApiCall;
import app.ui.binding.FragmentOrderSummaryBinding;

import com.lorvilia.prestashop_app.model.Address;
import com.lorvilia.prestashop_app.model.CheckoutSummary;
import com.lorvilia.prestashop_app.model.Customization;
import com.lorvilia.prestashop_app.model.PaymentMethod;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.Voucher;
import com.lorvilia.prestashop_app.model.holder.CartViewHolder;
import com.lorvilia.prestashop_app.model.holder.DiscountViewHolder;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.net.ApiEndpoints;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OrderReviewFragment extends BaseFragment {

    /**
     * Set to the host activity in onViewCreated and used for preferences, drawables, requests and
     * cancellation; it is null before that.
     */
    Context context;
    /**
     * Filled by showOrderSummary from the cart section; cartOrderTotal is what Continue passes on
     * as "cartOrderTotalNonFormatted", so it stays null if the reply had no cart or failed before
     * reaching it.
     */
    String total, cartOrderTotal;
    /**
     * Starts empty but is replaced by the "message" argument whenever a bundle is given, and that
     * argument can be null when the delivery step passed none.
     */
    String message = "";
    PaymentMethod paymentMethod;
    long lastClickTime = 0;

    FragmentOrderSummaryBinding binding;
    /**
     * The activity's shared progress bar; it stays visible until a reply is handled, either by
     * showOrderSummary completing or by a parse failure.
     */
    ProgressBar progressBar;

    @Override
    public void onStop() {
        super.onStop();
        ApiCall.cancelRequests(context, OrderReviewFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOrderSummaryBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getActivity();

        // The bar belongs to the activity, not this layout, so it is looked up through
        // getActivity().
        progressBar = getActivity().findViewById(ViewIds.main_progress_bar);
        progressBar.setVisibility(View.VISIBLE);

        Bundle bundle = getArguments();
        if (bundle != null) {
            message = bundle.getString("message");
            paymentMethod = (PaymentMethod) bundle.getSerializable("payment");
        }

        // Continue marks the order-review step clickable, switches the payment step icon and line
        // to their active drawables, then replaces the container with PaymentFragment under tag
        // "payment" and adds the change to the back stack.
        view.findViewById(ViewIds.order_continue).setOnClickListener(v -> {
            // Ignore taps repeated within one second
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();

            getActivity().findViewById(ViewIds.checkout_order).setClickable(true);
            ((ImageView) getActivity().findViewById(ViewIds.checkout_payment))
                    .setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.ic_vector_payment_activated));

            ((ImageView) getActivity().findViewById(ViewIds.review_payment))
                    .setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.line_enabled));

            Fragment paymentFragment = new PaymentFragment();
            Bundle newBundle = new Bundle();
            newBundle.putString("message", message);
            newBundle.putString("cartOrderTotalNonFormatted", cartOrderTotal);
            paymentFragment.setArguments(newBundle);

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(ViewIds.container, paymentFragment, "payment");
            transaction.addToBackStack("stack");
            transaction.commit();
        });

        // Runs last, so the Continue handler and the progress bar are set before any reply can
        // arrive.
        loadOrderSummary();

    }


    /**
     * Fills the review screen from the summary reply and records the same values in a
     * CheckoutSummary. The address and cart sections are each optional, and an absent one leaves
     * its part of the screen unset. Any exception stops the rest and is only logged, so rootLayout
     * is not made visible and the progress bar stays up.
     */
    public void showOrderSummary(Document responseDoc) {
        try {
            // Built from the stored cart and customer ids, then filled section by section
            // alongside the views.
            CheckoutSummary checkoutSummary = new CheckoutSummary(String.valueOf(AppPreferences.getCartId(context)),
                    String.valueOf(AppPreferences.getCustomerId(context)));

            NodeList addressNodeList = responseDoc.getElementsByTagName("address");
            if (addressNodeList.getLength() > 0) {
                Element addressElement = (Element) addressNodeList.item(0);

                // Each optional address field falls back to an empty string when its tag is
                // absent, while alias, firstname, lastname and country below are read directly, so
                // a missing one throws and stops the whole method.
                String deleted = (addressElement.getElementsByTagName("deleted").getLength() > 0)
                        ? addressElement.getElementsByTagName("deleted").item(0).getTextContent() : "";
                String company = (addressElement.getElementsByTagName("company").getLength() > 0)
                        ? addressElement.getElementsByTagName("company").item(0).getTextContent() : "";
                String address1 = (addressElement.getElementsByTagName("address1").getLength() > 0)
                        ? addressElement.getElementsByTagName("address1").item(0).getTextContent() : "";
                String address2 = (addressElement.getElementsByTagName("address2").getLength() > 0)
                        ? addressElement.getElementsByTagName("address2").item(0).getTextContent() : "";
                String city = (addressElement.getElementsByTagName("city").getLength() > 0)
                        ? addressElement.getElementsByTagName("city").item(0).getTextContent() : "";
                String state = (addressElement.getElementsByTagName("state").getLength() > 0)
                        ? addressElement.getElementsByTagName("state").item(0).getTextContent() : "";
                String postcode = (addressElement.getElementsByTagName("postcode").getLength() > 0)
                        ? addressElement.getElementsByTagName("postcode").item(0).getTextContent() : "";
                String phone = (addressElement.getElementsByTagName("phone").getLength() > 0)
                        ? addressElement.getElementsByTagName("phone").item(0).getTextContent() : "";
                String mobileNo = (addressElement.getElementsByTagName("phone_mobile").getLength() > 0)
                        ? addressElement.getElementsByTagName("phone_mobile").item(0).getTextContent() : "";
                String other = (addressElement.getElementsByTagName("other").getLength() > 0)
                        ? addressElement.getElementsByTagName("other").item(0).getTextContent() : "";

                Address address = new Address(null,
                        addressElement.getElementsByTagName("alias").item(0).getTextContent(),
                        addressElement.getElementsByTagName("firstname").item(0).getTextContent(),
                        addressElement.getElementsByTagName("lastname").item(0).getTextContent(),
                        company, address1,
                        address2, city, state, postcode,
                        addressElement.getElementsByTagName("country").item(0).getTextContent(),
                        phone, mobileNo, other,
                        deleted);
                binding.setAddress(address);
                checkoutSummary.setAddress(address);
            }

            NodeList cartNodeList = responseDoc.getElementsByTagName("cart");
            if (cartNodeList.getLength() > 0) {
                Element cartElement = (Element) cartNodeList.item(0);

                // Both totals are required once a cart section exists; total is shown as the cart
                // total and cartOrderTotal is handed to PaymentFragment.
                total = cartElement.getElementsByTagName("total").item(0).getTextContent();
                cartOrderTotal = cartElement.getElementsByTagName("cart_total_order").item(0).getTextContent();
                checkoutSummary.setTotal(total);
                checkoutSummary.setCartTotalOrder(cartOrderTotal);

                List<Product> products = new ArrayList<>();

                // getElementsByTagName searches all descendants, so every product element anywhere
                // under the cart becomes a row.
                NodeList productsList = cartElement.getElementsByTagName("product");
                for (int k = 0; k < productsList.getLength(); k++) {

                    Product product;
                    Element productElement = (Element) productsList.item(k);

                    // id_product, name, cart_quantity, image_link and price are required;
                    // reference and total are read afterwards only if present.
                    product = new Product(
                            productElement.getElementsByTagName("id_product").item(0).getTextContent(),
                            productElement.getElementsByTagName("name").item(0).getTextContent(),
                            productElement.getElementsByTagName("cart_quantity").item(0).getTextContent(),
                            null,
                            productElement.getElementsByTagName("image_link").item(0).getTextContent(),
                            productElement.getElementsByTagName("price").item(0).getTextContent(),
                            null, null, null);

                    if (productElement.getElementsByTagName("reference").getLength() > 0)
                        product.setReference(productElement.getElementsByTagName("reference").item(0).getTextContent());

                    if (productElement.getElementsByTagName("total").getLength() > 0)
                        product.setTotal(productElement.getElementsByTagName("total").item(0).getTextContent());

                    NodeList customizations = productElement.getElementsByTagName("customizations");
                    // Only the first customizations element is read; each customization needs a
                    // quantity, while picture and text_label lists are set only when at least one
                    // such tag exists.
                    if (customizations.getLength() > 0) {
                        NodeList customizationNodes = ((Element) customizations.item(0)).getElementsByTagName("customization");
                        if (customizationNodes.getLength() > 0) {
                            List<Customization> productCustomizations = new ArrayList<>();
                            for (int l = 0; l < customizationNodes.getLength(); l++) {
                                Element customizationElement = (Element) customizationNodes.item(l);
                                Customization productCustomization = new Customization();
                                productCustomization.setQuantity(customizationElement.getElementsByTagName("quantity").item(0).getTextContent());

                                NodeList pictureNodes = customizationElement.getElementsByTagName("picture");
                                if (pictureNodes.getLength() > 0) {
                                    List<String> pictures = new ArrayList<>();
                                    for (int m = 0; m < pictureNodes.getLength(); m++) {
                                        pictures.add(pictureNodes.item(m).getTextContent());
                                    }
                                    productCustomization.setPictures(pictures);
                                }

                                NodeList labelNodes = customizationElement.getElementsByTagName("text_label");
                                if (labelNodes.getLength() > 0) {
                                    List<String> labels = new ArrayList<>();
                                    for (int m = 0; m < labelNodes.getLength(); m++) {
                                        labels.add(labelNodes.item(m).getTextContent());
                                    }
                                    productCustomization.setTexts(labels);
                                }
                                productCustomizations.add(productCustomization);
                            }
                            product.setCustomizations(productCustomizations);
                        }
                    }
                    products.add(product);
                }

                checkoutSummary.setProducts(products);

                RecyclerView.Adapter<CartViewHolder> productAdapter;
                // The adapter receives the finished product list, so it is created only after all
                // products are parsed.
                productAdapter = new CartAdapter(getActivity(), products, null);

                LinearLayoutManager productLayout = new LinearLayoutManager(getActivity());
                binding.recyclerView.setLayoutManager(productLayout);
                binding.recyclerView.setAdapter(productAdapter);
                productAdapter.notifyDataSetChanged();
                // Disabling nested scrolling makes the list scroll with the surrounding layout
                // instead of on its own.
                binding.recyclerView.setNestedScrollingEnabled(false);


                NodeList vouchers = cartElement.getElementsByTagName("vouchers");
                // A vouchers element with no voucher_row hides the voucher list; when the vouchers
                // element is missing entirely, the list's visibility is left as the layout sets
                // it.
                if (vouchers.getLength() > 0) {
                    List<Voucher> vouchersList = new ArrayList<>();
                    NodeList voucherNodeList = ((Element) vouchers.item(0)).getElementsByTagName("voucher_row");
                    if (voucherNodeList.getLength() > 0) {
                        for (int n = 0; n < voucherNodeList.getLength(); n++) {
                            Element voucherElement = (Element) voucherNodeList.item(n);
                            // Each voucher needs name, quantity and value_real, and a missing one
                            // throws and ends the method.
                            Voucher voucher = new Voucher(
                                    voucherElement.getElementsByTagName("name").item(0).getTextContent(),
                                    null, voucherElement.getElementsByTagName("quantity").item(0).getTextContent(),
                                    voucherElement.getElementsByTagName("value_real").item(0).getTextContent(),
                                    null);
                            vouchersList.add(voucher);
                        }

                        checkoutSummary.setVouchers(vouchersList);

                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        binding.voucherView.setLayoutManager(layoutManager);
                        RecyclerView.Adapter<DiscountViewHolder> discountAdapter = new DiscountAdapter(getActivity(), vouchersList, 0);
                        binding.voucherView.setAdapter(discountAdapter);
                        discountAdapter.notifyDataSetChanged();
                    } else {
                        binding.voucherView.setVisibility(View.GONE);
                    }
                }

                // A value of "1" picks the plain shipping and voucher labels; any other value
                // picks the tax-inclusive ones.
                if (getValueFromDocument(responseDoc, "price_display_exclusive").equals("1")) {
                    binding.shippingLabel.setText(StringIds.total_shipping);
                    binding.voucherLabel.setText(StringIds.total_vouchers);
                } else {
                    binding.shippingLabel.setText(StringIds.total_shipping_tax_inclusive);
                    binding.voucherLabel.setText(StringIds.total_vouchers_tax_inclusive);
                }

                // The tax row is shown only when show_tax is "1" and hidden otherwise.
                if (getValueFromDocument(responseDoc, "show_tax").equals("1"))
                    binding.taxLayout.setVisibility(View.VISIBLE);
                else
                    binding.taxLayout.setVisibility(View.GONE);

                binding.totalTax.setText(getValueFromDocument(responseDoc, "total_tax"));
                binding.productTotal.setText(cartElement.getElementsByTagName("product_total").item(0).getTextContent());
                // The voucher amount is formatted through the hyphen_space string resource with
                // the amount as its argument.
                binding.voucherTotal.setText(getString(StringIds.hyphen_space, getValueFromDocument(responseDoc, "total_value_real_with_currency")));
                binding.shippingTotal.setText(cartElement.getElementsByTagName("shipping_cost").item(0).getTextContent());
                binding.cartTotal.setText(total);

                checkoutSummary.setProductTotal(cartElement.getElementsByTagName("product_total").item(0).getTextContent());
                checkoutSummary.setTotalWithCurrency(getValueFromDocument(responseDoc, "total_value_real_with_currency"));
                checkoutSummary.setShippingCost(cartElement.getElementsByTagName("shipping_cost").item(0).getTextContent());
            }
            // Reached only when nothing above threw, which includes replies with neither an
            // address nor a cart section; only then does the content and the Continue button
            // appear.
            binding.rootLayout.setVisibility(View.VISIBLE);
            binding.orderContinue.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);


        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Requests the order summary for the stored cart and customer, adding the screen width from
     * getScreenWidth as the "width" parameter.
     */
    public void loadOrderSummary() {

        HashMap<String, String> params = new HashMap<>();
        params.put("id_cart", String.valueOf(AppPreferences.getCartId(context)));
        params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
        params.put("width", String.valueOf(getScreenWidth(getActivity())));

        ApiCall call = new ApiCall(context, OrderReviewFragment.class.getName());
        call.setPath(ApiEndpoints.ORDER_SUMMARY);
        call.setParams(params);
        // A reply that does not parse hides the progress bar but leaves the content hidden, so the
        // screen shows neither data nor error.
        call.setListener(responseString -> {

            Document responseDoc = parseXml(responseString);
            if (responseDoc != null)
                showOrderSummary(responseDoc);
            else
                progressBar.setVisibility(View.GONE);

        });
        call.execute();
    }
}
