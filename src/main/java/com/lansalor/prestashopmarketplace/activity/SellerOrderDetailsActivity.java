/*
 * Shows one order of the seller's shop, built entirely in code: a vertical layout inside a
 * ScrollView gets one TextView per line. onCreate requests the order, using the id from the intent
 * and the stored seller id, while a loading dialog is shown. The reply is parsed as XML and
 * showOrder fills the layout, with the state list added last. onStop cancels requests that carry
 * this class name as their tag.
 */
package com.lansalor.prestashopmarketplace.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansalor.prestashopmarketplace.adapter.OrderStatusAdapter;
import com.lansalor.prestashopmarketplace.model.OrderStatus;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.safecert.shopez1.R;

import app.base.BaseActivity;
import app.config.IntentKeys;
import app.net.ApiCall;
import app.net.ApiEndpoints;
import app.net.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One order of the seller's shop: its details, product lines and the states it went through.
 */
public class SellerOrderDetailsActivity extends BaseActivity {
    /**
     * Receives every line in reading order; statusList is attached to it only when showOrder runs.
     */
    LinearLayout detailsLayout;
    RecyclerView statusList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailsLayout = new LinearLayout(this);
        detailsLayout.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes raw pixels, so this padding does not scale with screen density.
        detailsLayout.setPadding(24, 24, 24, 24);
        statusList = new RecyclerView(this);
        statusList.setLayoutManager(new LinearLayoutManager(this));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(detailsLayout);
        setContentView(scrollView);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        HashMap<String, String> params = new HashMap<>();
        // Both values are sent as strings; a missing intent extra puts a null id into the map.
        params.put("id_order", getIntent().getStringExtra(IntentKeys.ORDER_ID));
        params.put("id_seller", String.valueOf(AppPreferences.getSellerId(this)));
        LoadingDialog.show(this);
        // The class name is the tag that onStop cancels by.
        ApiCall apiCall = new ApiCall(this, SellerOrderDetailsActivity.class.getName());
        apiCall.setPath(ApiEndpoints.sellerOrderDetailsPath);
        apiCall.setParams(params);
        apiCall.setListener(response -> {
            // The dialog is dismissed before parsing, so a reply that cannot be parsed still
            // closes it and leaves the screen empty.
            LoadingDialog.dismiss();
            Document doc = parseXml(response);
            if (doc != null) showOrder(doc);
        });
        apiCall.execute();
    }

    /**
     * Reads order{reference, date_add, state_name, payment, total_paid} first, then
     * product{name, quantity, total}* and history/state{name, date_add}*.
     */
    void showOrder(Document doc) {
        // The title fills the order_x string with the reference; the four lines below always
        // appear in this order, with the total wrapped in total_x.
        setActionBarTitleText(getSupportActionBar(), getString(R.string.order_x, getValueFromDocument(doc, "reference")));
        addLine(getValueFromDocument(doc, "date_add"));
        addLine(getValueFromDocument(doc, "state_name"));
        addLine(getValueFromDocument(doc, "payment"));
        addLine(getString(R.string.total_x, getValueFromDocument(doc, "total_paid")));
        // getElementsByTagName searches the whole document, so every product element at any depth
        // becomes one line, such as "Mug x 2  18.00".
        NodeList products = doc.getElementsByTagName("product");
        for (int i = 0; i < products.getLength(); i++) {
            Element product = (Element) products.item(i);
            addLine(getElementValue(product, "name") + " x " + getElementValue(product, "quantity") + "  " + getElementValue(product, "total"));
        }
        List<OrderStatus> statuses = new ArrayList<>();
        // Every state element becomes one OrderStatus of name and date, kept in document order.
        NodeList states = doc.getElementsByTagName("state");
        for (int i = 0; i < states.getLength(); i++) {
            Element state = (Element) states.item(i);
            statuses.add(new OrderStatus(getElementValue(state, "name"), getElementValue(state, "date_add")));
        }
        statusList.setAdapter(new OrderStatusAdapter(statuses));
        // The list goes below all the text lines.
        detailsLayout.addView(statusList);
    }

    private void addLine(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        detailsLayout.addView(textView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the order request tagged in onCreate once the screen stops being visible.
        ApiCall.cancelRequests(this, SellerOrderDetailsActivity.class.getName());
    }
}
