/*
 * Shows one merchandise return. It reads the return id from the launching intent, requests that
 * return's details from the server, and builds the screen from the XML reply: the header fields
 * are bound to the layout as a MerchandiseReturn, and the products fill a RecyclerView. Requests
 * are tagged with the class name so onStop can cancel any still pending. Back navigation goes to
 * HomeActivity, clearing activities above it, when the intent carries a calling_activity extra,
 * and falls back to normal back otherwise.
 */
package com.lorvilia.prestashop_app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorvilia.prestashop_app.model.MerchandiseReturn;
import com.lorvilia.prestashop_app.model.Product;

import app.adapters.ReturnProductAdapter;
import app.net.ApiEndpoints;
import app.ui.binding.MerchandiseItemDetailsBinding;
import app.config.ViewIds;
import app.config.StringIds;
import app.config.LayoutIds;
import app.base.BaseActivity;
import app.net.ApiCall;
import app.config.DrawableIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MerchandiseReturnActivity extends BaseActivity {

    /**
     * The data-binding object for the details layout, set in onCreate and used by both
     * loadReturnDetails and showProducts.
     */
    MerchandiseItemDetailsBinding binding;
    /**
     * The return id taken from the extras; it may carry a '#' that fetchReturnDetails strips
     * before sending.
     */
    String returnId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutIds.merchandise_item_details);

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            // A plain TextView is used as the title so that its colour and size in sp can be set
            // directly.
            TextView actionBarTextView = new TextView(getApplicationContext());
            actionBarTextView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            actionBarTextView.setText(getResources().getString(StringIds.merchandise_returns));
            actionBarTextView.setTextColor(Color.BLACK);
            actionBarTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // This replaces all display flags with the custom-view flag, which hides the default
            // title. setDisplayHomeAsUpEnabled below then adds the up arrow back, so that call
            // must come after this one.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setHomeAsUpIndicator(DrawableIds.ic_arrow_back_black_24dp);
            actionBar.setCustomView(actionBarTextView);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Details are fetched only when extras exist; without them no request is made and the
        // screen stays empty.
        if(getIntent().getExtras() != null){
            returnId = getIntent().getExtras().getString("id_order_return");
            fetchReturnDetails();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow takes the same route as the system back button.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Any non-null calling_activity value chooses the home route; its content is not checked.
        if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("calling_activity")
                && getIntent().getExtras().getString("calling_activity") != null
                ){

            Intent homeIntent = new Intent(this, HomeActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing HomeActivity in the
            // task instead of stacking a new one, and finish closes this screen.
            startActivity(homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // This cancels the details request that was tagged with this class name in
        // fetchReturnDetails.
        ApiCall.cancelRequests(this, MerchandiseReturnActivity.class.getName());
    }

    public void fetchReturnDetails() {
        HashMap<String, String> data = new HashMap<>();
        // A '#' becomes a space, then trim removes outer spaces, so "#12" becomes " 12" and then
        // "12". A '#' in the middle would leave an inner space, since trim only strips the ends.
        data.put("id_order_return", returnId.replace('#', ' ').trim());
        data.put("width", String.valueOf(getScreenWidth()));

        ApiCall detailsApi = new ApiCall(this, MerchandiseReturnActivity.class.getName());
        detailsApi.setPath(ApiEndpoints.MERCHANDISE_RETURN_DETAILS);
        detailsApi.setParams(data);
        // The reply is handed to MerchandiseReturnCallback, which is built with this activity.
        detailsApi.setListener(new MerchandiseReturnCallback(this));
        detailsApi.execute();
    }

    /**
     * Expects a return_details element holding return_reference, order_date, state, state_name and
     * a notes element with note children. If any of these is missing, an exception is thrown; the
     * catch only prints it, leaving the binding and the product list unset.
     */
    public void loadReturnDetails(String xmlString){
            try{
                Document document = parseXml(xmlString);
                NodeList nodeList = document.getElementsByTagName("return_details");
                // Only the first return_details element is used.
                Element details = (Element) nodeList.item(0);
                MerchandiseReturn merchandiseReturn = new MerchandiseReturn();
                merchandiseReturn.setReturnReference(details.getElementsByTagName("return_reference").item(0).getTextContent());
                merchandiseReturn.setOrderDate(details.getElementsByTagName("order_date").item(0).getTextContent());
                merchandiseReturn.setState(details.getElementsByTagName("state").item(0).getTextContent());
                merchandiseReturn.setStateName(details.getElementsByTagName("state_name").item(0).getTextContent());
                Element notesNode = (Element)(details.getElementsByTagName("notes").item(0));
                List<String> notes = new ArrayList<>();
                NodeList notesNodeList = notesNode.getElementsByTagName("note");
                // Notes keep their document order; an empty notes element gives an empty list.
                for(int i=0;i<notesNodeList.getLength();i++){
                    notes.add(notesNodeList.item(i).getTextContent());
                }
                merchandiseReturn.setNotes(notes);
                binding.setProductList(merchandiseReturn);
                // Products are read from the whole document, and only after the header has been
                // bound.
                showProducts(document);

            }
            catch (Exception e){
                e.printStackTrace();
            }
    }

    /**
     * Collects every product element inside every products element. reference and id_order_detail
     * are optional, but product_name, qty and image_link must be present. A missing one throws out
     * of this method into the catch in loadReturnDetails.
     */
    void showProducts(Document document){
        List<Product> products = new ArrayList<>();

        NodeList nList = document.getElementsByTagName("products");
        for (int temp = 0; temp < nList.getLength(); temp++) {
            NodeList productList = ((Element)nList.item(temp)).getElementsByTagName("product");
                for(int i=0;i<productList.getLength();i++) {

                    Element product = (Element) productList.item(i);
                    Product newProduct = new Product();

                    // Optional fields are left unset on the Product when their element is absent.
                    if(product.getElementsByTagName("reference").getLength() > 0) {
                        newProduct.setReference(product.getElementsByTagName("reference").item(0).getTextContent());
                    }
                    if(product.getElementsByTagName("id_order_detail").getLength() > 0){
                        newProduct.setOrderDetailId(product.getElementsByTagName("id_order_detail").item(0).getTextContent());
                    }

                    newProduct.setName(product.getElementsByTagName("product_name").item(0).getTextContent());
                    newProduct.setQuantity(product.getElementsByTagName("qty").item(0).getTextContent());
                    newProduct.setImageLink(product.getElementsByTagName("image_link").item(0).getTextContent());

                    products.add(newProduct);
                }
            }

        ReturnProductAdapter adapter = new ReturnProductAdapter(this,products);

        // A new layout manager and adapter are attached on each call, replacing any earlier list.
        binding.productRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.productRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Turning off nested scrolling lets the list move with an enclosing scroll parent instead
        // of scrolling on its own.
        binding.productRecycler.setNestedScrollingEnabled(false);
    }



}
