/*
 * Receives the carrier-list reply for DeliveryMethodFragment, parses it with the fragment's
 * parseXml, and passes the document to showCarriers only when parsing returned one.
 */
package com.lorvilia.prestashop_app.fragment;

import app.net.ResultListener;

import org.w3c.dom.Document;

class CarrierListResponseHandler implements ResultListener {

    final DeliveryMethodFragment fragment;

    CarrierListResponseHandler(DeliveryMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String responseString) {
        Document responseDoc = fragment.parseXml(responseString);
        if (responseDoc != null)
            fragment.showCarriers(responseDoc);
    }
}
