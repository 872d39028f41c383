/*
 * Handles the reply of the sellers request for the landing screen. The activity parses the XML;
 * then the progress bar is hidden and the recycler view gets a vertical list of the parsed
 * sellers.
 */
package com.lansalor.prestashopmarketplace.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansalor.prestashopmarketplace.adapter.SellerListAdapter;
import com.safecert.shopez1.R;

import app.net.ResultListener;

import org.w3c.dom.Document;

/**
 * Reply of the store sellers call: lists the sellers.
 */
class SellersListener implements ResultListener {

    final MarketplaceLandingActivity activity;

    SellersListener(MarketplaceLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        Document doc = activity.parseXml(response);
        // A reply that cannot be parsed returns here, leaving the progress bar shown and the list
        // empty.
        if (doc == null) {
            return;
        }
        activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
        RecyclerView recyclerView = activity.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new SellerListAdapter(activity, activity.parseSellers(doc)));
    }
}
