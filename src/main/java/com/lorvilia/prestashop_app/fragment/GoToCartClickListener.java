/*
 * OK handler for the carrier error dialog: opens CartActivity and finishes the checkout activity,
 * so the user leaves checkout and lands on the cart.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.lorvilia.prestashop_app.activity.CartActivity;

class GoToCartClickListener implements DialogInterface.OnClickListener {

    final DeliveryMethodFragment fragment;

    GoToCartClickListener(DeliveryMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startActivity(new Intent(fragment.activity, CartActivity.class));
        fragment.activity.finish();
    }
}
