/*
 * Lists the orders of the seller whose id is stored in the app preferences. Once the view exists,
 * one request goes out with that id. Its listener hides the progress bar, turns the XML reply into
 * orders through parseOrders, and hands them to a new OrderAdapter. It also shows the empty-state
 * text when no orders come back. The request is tagged with the class name so onStop can cancel it
 * if it is still pending.
 */
package com.lansalor.prestashopmarketplace.sellerform;

import static app.base.BaseActivity.getElementValue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lansalor.prestashopmarketplace.adapter.OrderAdapter;
import com.lansalor.prestashopmarketplace.databinding.SellerOrderListBinding;
import com.lorvilia.prestashop_app.fragment.BaseFragment;
import com.lorvilia.prestashop_app.model.Order;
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
 * The orders of the signed-in seller's shop.
 */
public class SellerOrdersFragment extends BaseFragment {
    /**
     * Assigned in onCreateView and read later by the response listener, so the listener depends on
     * onCreateView having run first.
     */
    SellerOrderListBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SellerOrderListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager is set before the request is sent, so the list is ready to take its
        // adapter as soon as the reply arrives.
        binding.orderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        HashMap<String, String> params = new HashMap<>();
        params.put("id_seller", String.valueOf(AppPreferences.getSellerId(getActivity())));
        ApiCall apiCall = new ApiCall(getActivity(), SellerOrdersFragment.class.getName());
        apiCall.setPath(ApiEndpoints.sellerOrdersPath);
        apiCall.setParams(params);
        apiCall.setListener(response -> {
            binding.progressBar.setVisibility(View.GONE);
            Document doc = parseXml(response);
            // A reply that cannot be parsed counts as zero orders, so the empty-state text shows
            // instead of a blank list with no message.
            List<Order> orders = doc != null ? parseOrders(doc) : new ArrayList<>();
            binding.orderList.setAdapter(new OrderAdapter(getActivity(), orders));
            binding.noOrdersText.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        });
        apiCall.execute();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Uses the same tag the ApiCall above was created with. A request made under any other tag
        // is not cancelled here.
        ApiCall.cancelRequests(getActivity(), SellerOrdersFragment.class.getName());
    }

    /**
     * Each order{id_order, reference, date_add, state_name, total_paid, payment} of the reply.
     */
    static List<Order> parseOrders(Document doc) {
        List<Order> orders = new ArrayList<>();
        NodeList nodes = doc.getElementsByTagName("order");
        // getElementsByTagName matches order elements at any depth, in document order, so the list
        // keeps the order of the reply.
        for (int i = 0; i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            // Each field is the text of one child tag, read with getElementValue. The seventh
            // constructor argument is always an empty string here.
            orders.add(new Order(getElementValue(element, "id_order"), getElementValue(element, "reference"), getElementValue(element, "date_add"),
                    getElementValue(element, "state_name"), getElementValue(element, "total_paid"), getElementValue(element, "payment"), ""));
        }
        return orders;
    }
}
