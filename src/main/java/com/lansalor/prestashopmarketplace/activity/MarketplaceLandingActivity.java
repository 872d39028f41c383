/*
 * Marketplace landing screen that requests the store's seller list through ApiCall and holds a
 * parser that turns the XML reply into Seller objects. Each request is tagged with this class's
 * name, so onStop can cancel whatever is still pending. onCreate and onNewIntent both start a
 * load. The reply goes to SellersListener, which receives this activity.
 */
package com.lansalor.prestashopmarketplace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.net.ApiEndpoints;
import com.lansalor.prestashopmarketplace.model.Seller;
import com.safecert.shopez1.R;

import app.base.BaseActivity;
import app.net.ApiCall;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MarketplaceLandingActivity extends BaseActivity {

    /**
     * Reads only the first sellers element and each seller element inside it, taking the text of
     * the first id_seller, seller_name, shop_name, shop_img and id_customer child. A missing child
     * makes item(0) null and throws; the catch keeps the sellers already added and drops the rest.
     * With no sellers element the result is an empty list.
     */
    public List<Seller> parseSellers(Document doc) {
        List<Seller> sellers = new ArrayList<>();

        try {
            NodeList sellerMainList = doc.getElementsByTagName("sellers");
            if (sellerMainList.getLength() > 0) {
                Element node = (Element) sellerMainList.item(0);
                NodeList sellerList = node.getElementsByTagName("seller");
                for (int i = 0; i < sellerList.getLength(); i++) {
                    Element oneSeller = (Element) sellerList.item(i);
                    Seller seller = new Seller(oneSeller.getElementsByTagName("id_seller").item(0).getTextContent(),
                            oneSeller.getElementsByTagName("seller_name").item(0).getTextContent());

                            seller.setShopName(oneSeller.getElementsByTagName("shop_name").item(0).getTextContent());
                            seller.setShopImage(oneSeller.getElementsByTagName("shop_img").item(0).getTextContent());
                            seller.setSellerCustomerId(oneSeller.getElementsByTagName("id_customer").item(0).getTextContent());
                            // avg_rating is optional: an empty value leaves the rating unset,
                            // while non-numeric text throws NumberFormatException and ends parsing
                            // like any other failure.
                            if (!getElementValue(oneSeller, "avg_rating").isEmpty())
                                seller.setAverageRating(Float.parseFloat(getElementValue(oneSeller, "avg_rating")));
                            sellers.add(seller);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sellers;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketplace_landing_page);

        Toolbar mToolbar = findViewById(R.id.toolBar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getString(R.string.marketplace));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        loadSellers();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //reloading intent before parsing
        setIntent(intent);
        loadSellers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The tag must match the one given to ApiCall in loadSellers for the cancel to reach those
        // requests.
        ApiCall.cancelRequests(this, MarketplaceLandingActivity.class.getName());
    }

    public void loadSellers() {

        ApiCall apiCall = new ApiCall(this, MarketplaceLandingActivity.class.getName());
        apiCall.setPath(ApiEndpoints.storeSellerPath);
        apiCall.setListener(new SellersListener(this));
        apiCall.execute();
    }
}
