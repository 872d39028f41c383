/*
 * Shows the cart whose id is kept in the app preferences and keeps it in step with the server.
 * loadCart runs on every onResume and after each voucher or quantity change. showCart turns its
 * reply into product lines, totals and the stored item count. applyVoucher and updateCart each
 * send a single request and then reload the whole cart rather than editing the list locally. All
 * requests share the class-name tag, so onStop cancels them together.
 */
package com.lorvilia.prestashop_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Customization;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.safecert.shopez1.R;

import app.adapters.EditableCartAdapter;
import app.fingerprint.IntentHelper;
import app.base.BaseActivity;
import app.net.ApiCall;
import app.net.ApiEndpoints;
import app.net.LoadingDialog;

import store.client.app.constants.BundleKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The cart: its lines with quantities and customizations, the totals and the checkout button.
 */
public class CartActivity extends BaseActivity {
    /**
     * The request code that onActivityResult matches against the result from the voucher screen.
     */
    static final int REQUEST_VOUCHER = 1;
    RecyclerView cartList;
    ProgressBar progressBar;
    View summaryLayout;
    TextView emptyText;
    TextView productTotalText;
    TextView totalText;
    /**
     * Holds the last total string from the reply and stays empty until the first cart has loaded.
     * It is passed to the begin-checkout event.
     */
    String total = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        setActionBarTitle(getSupportActionBar(), R.string.cart);
        cartList = findViewById(R.id.recycler_view);
        cartList.setLayoutManager(new LinearLayoutManager(this));
        progressBar = findViewById(R.id.progressBar);
        summaryLayout = findViewById(R.id.bottom_buttons);
        emptyText = findViewById(R.id.textview1);
        productTotalText = findViewById(R.id.product_total);
        totalText = findViewById(R.id.cart_total);
        findViewById(R.id.order_continue).setOnClickListener(v -> {
            // Logs the total as last shown, which is still empty if the button is pressed before
            // any cart reply.
            logBeginCheckout(this, total);
            // Without guest checkout a customer logs in first; the login then goes on to checkout.
            if (!AppPreferences.isGuestEnabled(this) && !AppPreferences.isLoggedIn(this))
                startActivity(IntentHelper.createLoginIntent(this, CheckoutActivity.class.getName()));
            else
                startActivity(new Intent(this, CheckoutActivity.class));
        });
        // The voucher screen returns the picked or typed code.
        findViewById(R.id.add_voucher).setOnClickListener(v -> {
            Intent intent = new Intent(this, UserDetailsActivity.class);
            intent.putExtra("option", 4);
            intent.putExtra(BundleKeys.SHOW_ALL, true);
            startActivityForResult(intent, REQUEST_VOUCHER);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the voucher screen that carries data applies a code. A cancelled
        // screen leaves the cart untouched.
        if (requestCode == REQUEST_VOUCHER && resultCode == RESULT_OK && data != null)
            applyVoucher(data.getStringExtra("code"));
    }

    /**
     * Puts the voucher code on the cart; the reloaded cart shows the new totals.
     */
    public void applyVoucher(String code) {
        // The dialog shown here is dismissed by the listener in loadCart, not by this request's
        // own listener.
        LoadingDialog.show(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("id_cart", String.valueOf(AppPreferences.getCartId(this)));
        params.put("code", code);
        ApiCall apiCall = new ApiCall(this, CartActivity.class.getName());
        apiCall.setPath(ApiEndpoints.APPLY_VOUCHER);
        apiCall.setParams(params);
        apiCall.setListener(response -> {
            Document doc = parseXml(response);
            // The server message is shown whether the voucher succeeded or failed. The cart is
            // then reloaded in every case.
            if (doc != null)
                Toast.makeText(this, getValueFromDocument(doc, "message"), Toast.LENGTH_LONG).show();
            loadCart();
        });
        apiCall.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this handles the first load as well as returns from
        // checkout, login and the voucher screen.
        loadCart();
    }

    public void loadCart() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id_cart", String.valueOf(AppPreferences.getCartId(this)));
        params.put("width", String.valueOf(getScreenWidth()));
        ApiCall apiCall = new ApiCall(this, CartActivity.class.getName());
        apiCall.setPath(ApiEndpoints.CART);
        apiCall.setParams(params);
        apiCall.setListener(response -> {
            // The dialog and progress bar are hidden on any reply, including one that fails to
            // parse.
            LoadingDialog.dismiss();
            progressBar.setVisibility(View.GONE);
            Document doc = parseXml(response);
            // An unparseable reply leaves the previous list and totals on screen.
            if (doc != null) showCart(doc);
        });
        apiCall.execute();
    }

    /**
     * Reads cart{product_total, total, product*} where each product carries id_product,
     * id_product_attribute, name, cart_quantity, image_link, price, total and
     * customizations/customization{id_customization, quantity, picture*, text*}.
     */
    void showCart(Document doc) {
        List<Product> products = new ArrayList<>();
        int itemCount = 0;
        // Matches product elements at any depth, in document order.
        NodeList productNodes = doc.getElementsByTagName("product");
        for (int i = 0; i < productNodes.getLength(); i++) {
            Element element = (Element) productNodes.item(i);
            Product product = new Product(getElementValue(element, "id_product"), getElementValue(element, "name"),
                    getElementValue(element, "cart_quantity"), null, getElementValue(element, "image_link"),
                    getElementValue(element, "price"), getElementValue(element, "id_product_attribute"), null, null);
            product.setTotal(getElementValue(element, "total"));
            List<Customization> customizations = new ArrayList<>();
            // The search covers this product element only, so each customization stays attached to
            // the product that contains it.
            NodeList customizationNodes = element.getElementsByTagName("customization");
            for (int j = 0; j < customizationNodes.getLength(); j++) {
                Element customizationElement = (Element) customizationNodes.item(j);
                Customization customization = new Customization();
                customization.setId(getElementValue(customizationElement, "id_customization"));
                customization.setQuantity(getElementValue(customizationElement, "quantity"));
                customization.setPictures(getTexts(customizationElement, "picture"));
                customization.setTexts(getTexts(customizationElement, "text"));
                customizations.add(customization);
            }
            product.setCustomizations(customizations);
            products.add(product);
            // Adds up quantities, not lines. For example, 2 of one product and 3 of another give
            // 5.
            itemCount += Integer.parseInt(product.getQuantity());
        }
        // Stored on every successful load, so the saved count follows the latest server cart.
        AppPreferences.setItemsCart(this, itemCount);
        total = getValueFromDocument(doc, "total");
        productTotalText.setText(getString(R.string.subtotal_with_string, getValueFromDocument(doc, "product_total")));
        totalText.setText(getString(R.string.total_x, total));
        // A new adapter is built on every load, so the list always reflects the last reply in
        // full.
        cartList.setAdapter(new EditableCartAdapter(this, products));
        emptyText.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
        // Hiding the summary for an empty cart also hides the checkout and voucher controls it
        // holds.
        summaryLayout.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets the quantity of one cart line (product) or of one customization of it; 0 removes it.
     * The caller shows the loading dialog; the reloaded cart dismisses it.
     */
    public void updateCart(int quantity, Product product, Customization customization) {
        // Exactly one of product or customization must be non-null, and product wins when both are
        // given.
        String current = product != null ? product.getQuantity() : customization.getQuantity();
        // The comparison is between strings. For example, quantity 2 against "2" matches and sends
        // nothing. The dialog is dismissed here because no reload will follow to dismiss it.
        if (String.valueOf(quantity).equals(current)) {
            LoadingDialog.dismiss();
            return;
        }
        // The removal is logged before the request is sent, whatever the server then replies.
        if (quantity == 0) logRemoveFromCart(this, product != null ? product.getId() : customization.getId());
        HashMap<String, String> params = new HashMap<>();
        params.put("id_cart", String.valueOf(AppPreferences.getCartId(this)));
        params.put("quantity", String.valueOf(quantity));
        if (product != null) {
            params.put("id_product", product.getId());
            // A product line is identified by its product id plus attribute id. A customization is
            // identified by its own id alone.
            params.put("id_product_attribute", product.getIdProductAttribute());
        } else {
            params.put("id_customization", customization.getId());
        }
        ApiCall apiCall = new ApiCall(this, CartActivity.class.getName());
        apiCall.setPath(ApiEndpoints.UPDATE_CART);
        apiCall.setParams(params);
        apiCall.setListener(response -> {
            Document doc = parseXml(response);
            // A Toast appears only when status is anything other than "1". Success is silent, and
            // the cart reloads in both cases.
            if (doc != null && !getValueFromDocument(doc, "status").equals("1"))
                Toast.makeText(this, getValueFromDocument(doc, "message"), Toast.LENGTH_LONG).show();
            loadCart();
        });
        apiCall.execute();
    }

    private List<String> getTexts(Element element, String tag) {
        List<String> texts = new ArrayList<>();
        NodeList nodes = element.getElementsByTagName(tag);
        // Collects the text of every matching descendant, in order, and returns an empty list when
        // there are none.
        for (int i = 0; i < nodes.getLength(); i++) texts.add(nodes.item(i).getTextContent());
        return texts;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the cart, voucher and quantity requests together, since they all share this tag.
        ApiCall.cancelRequests(this, CartActivity.class.getName());
    }
}
