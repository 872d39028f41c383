/*
 * Builds the seller dashboard from one XML request. onViewCreated sets up the order list and asks
 * for the default range. loadDashboard then sends the seller id with the dates, fills the line
 * chart from each sale's amount, and fills the order list from the same document through
 * SellerOrdersFragment.parseOrders. A DashboardHandler gets this fragment. onStop cancels requests
 * under the class name that loadDashboard gives its ApiCall.
 */
package com.lansalor.prestashopmarketplace.sellerform;

import static app.base.BaseActivity.getElementValue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.lansalor.prestashopmarketplace.adapter.OrderAdapter;
import com.lansalor.prestashopmarketplace.databinding.DashboardLayoutBinding;
import com.lansalor.prestashopmarketplace.handler.DashboardHandler;
import com.lorvilia.prestashop_app.fragment.BaseFragment;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.net.ApiCall;
import app.net.ApiEndpoints;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The seller's dashboard: sales chart for a date range and the latest orders.
 */
public class SellerDashboardFragment extends BaseFragment {
    DashboardLayoutBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DashboardLayoutBinding.inflate(inflater, container, false);
        // The handler is given both the activity and this fragment, so it can reach loadDashboard
        // through the fragment reference.
        binding.setHandler(new DashboardHandler(getActivity(), this));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.orderView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Runs on every view creation, so coming back to the fragment reloads both the chart and
        // the orders.
        loadDashboard("", "");
    }

    /**
     * Dates are yyyy-MM-dd; empty ones leave the range to the server. The reply holds
     * sales/sale{amount} (one per day) for the chart and the latest orders.
     */
    public void loadDashboard(String dateFrom, String dateTo) {
        binding.progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        // The seller id is read from preferences on each call, not stored in the fragment.
        params.put("id_seller", String.valueOf(AppPreferences.getSellerId(getActivity())));
        params.put("date_from", dateFrom);
        params.put("date_to", dateTo);
        ApiCall apiCall = new ApiCall(getActivity(), SellerDashboardFragment.class.getName());
        apiCall.setPath(ApiEndpoints.sellerDashboardPath);
        apiCall.setParams(params);
        apiCall.setListener(response -> {
            // Hidden before parsing, so the progress bar goes away even when the reply cannot be
            // parsed.
            binding.progressBar.setVisibility(View.GONE);
            Document doc = parseXml(response);
            // A reply that does not parse leaves the earlier chart and order list in place.
            if (doc == null) return;
            List<Entry> entries = new ArrayList<>();
            NodeList sales = doc.getElementsByTagName("sale");
            // A sale's position in the reply is its x value: three sales give points at x = 0, 1
            // and 2, with their amounts as y. No per-sale date is read.
            for (int i = 0; i < sales.getLength(); i++) {
                String amount = getElementValue((Element) sales.item(i), "amount");
                entries.add(new Entry(i, Float.parseFloat(amount)));
            }
            // The data set has an empty label and replaces any earlier chart data. invalidate
            // redraws the chart with it.
            binding.chart.setData(new LineData(new LineDataSet(entries, "")));
            binding.chart.invalidate();
            // A new adapter is built for each reply instead of updating the old one.
            binding.orderView.setAdapter(new OrderAdapter(getActivity(), SellerOrdersFragment.parseOrders(doc)));
        });
        apiCall.execute();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Uses the same class name that loadDashboard passes to the ApiCall constructor, which
        // ties this cancel to the dashboard's own requests.
        ApiCall.cancelRequests(getActivity(), SellerDashboardFragment.class.getName());
    }
}
