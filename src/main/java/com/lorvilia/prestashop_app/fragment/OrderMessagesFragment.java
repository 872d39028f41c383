/*
 * Shows an order's message thread and a form to send a new message about a chosen product.
 * newInstance packs the order id, products and messages into the arguments; onViewCreated turns
 * the products into a name-to-id map for the binding, gives the submit action an
 * OrderMessageSender holding this fragment, and fills a MessageAdapter with the messages.
 * addMessage appends one message to that adapter.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvilia.prestashop_app.model.Message;
import com.lorvilia.prestashop_app.model.Product;

import app.adapters.MessageAdapter;
import app.config.StringIds;
import app.order.OrderMessageSender;
import app.ui.binding.FragmentOrderMessagesBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class OrderMessagesFragment extends BaseFragment {
    /**
     * Argument keys shared by newInstance and onViewCreated; changing one side alone loses that
     * value.
     */
    private static String orderIdKey = "id_order";
    private static String productsKey = "products";
    private static String messagesKey = "messages";
    private FragmentOrderMessagesBinding binding;
    private MessageAdapter messageAdapter;

    public static OrderMessagesFragment newInstance(String orderId, ArrayList<Product> products,
                                                    ArrayList<Message> messages) {
        OrderMessagesFragment orderMessagesFragment = new OrderMessagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString(orderIdKey, orderId);
        bundle.putParcelableArrayList(productsKey, products);
        bundle.putParcelableArrayList(messagesKey, messages);
        orderMessagesFragment.setArguments(bundle);
        return orderMessagesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentOrderMessagesBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getActivity();
        ArrayList<Message> messages = new ArrayList<>();
        if (getArguments() != null) {
            messages = getArguments().getParcelableArrayList(messagesKey);
            ArrayList<Product> products = getArguments().getParcelableArrayList(productsKey);
            LinkedHashMap<String, String> productNames = new LinkedHashMap<>();
            // The placeholder goes in first with id 0 and, since a LinkedHashMap keeps insertion
            // order, stays ahead of the products, which follow in list order.
            productNames.put(context.getString(StringIds.select_product), "0");
            if (products == null)
                products = new ArrayList<>();

            // Products with the same name collapse into one entry holding the last such product's
            // id.
            for (Product product : products)
                productNames.put(product.getName(), product.getId());

            binding.setProducts(productNames);
            binding.setSubmitListener(new OrderMessageSender(context, binding,
                    getArguments().getString(orderIdKey), this));
        }

        messageAdapter = new MessageAdapter(context, messages);
        binding.recyclerView.setAdapter(messageAdapter);
    }

    /**
     * Requires onViewCreated to have run, since messageAdapter is created there and is null
     * before.
     */
    public void addMessage(Message message) {
        messageAdapter.addItem(message);
        messageAdapter.refresh();
    }
}
