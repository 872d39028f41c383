package com.lorvilia.prestashop_app.activity;

import app.net.ResultListener;

import org.w3c.dom.Document;

/**
 * Reply of the order details call: fills the screen.
 */
class OrderDetailsResponseListener implements ResultListener {

    final OrderDetailsActivity activity;

    OrderDetailsResponseListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        Document document = activity.parseXml(response);
        if (document != null) {
            activity.loadOrder(document);
        }
    }
}
