/*
 * Holds a Context and exposes a handler that takes a Product but performs no action, so calling it
 * has no effect.
 */
package com.lansalor.prestashopmarketplace.handler;

import android.content.Context;

import com.lorvilia.prestashop_app.model.Product;

public class CartClickHandler {
    private Context context;

    public CartClickHandler(Context context) {
        this.context = context;
    }

    public void handleModel(Product product) {
        // Intentionally does nothing.
    }
}
