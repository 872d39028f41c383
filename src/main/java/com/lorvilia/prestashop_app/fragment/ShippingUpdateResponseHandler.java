package com.lorvilia.prestashop_app.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.A;
import androidx.fragment.app.Fragment;

import b.g.a.b_2;

import app.config.DrawableIds;
import app.config.ViewIds;
import app.net.LoadingDialog;
import app.net.ResultListener;

import com.lorvilia.prestashop_app.activity.CheckoutActivity;

/**
 * Handles the reply to the carrier update POST. A status other than "1" only dismisses the loader,
 * so the user stays on the delivery step.
 */
class ShippingUpdateResponseHandler implements ResultListener {

    final DeliveryMethodFragment fragment;

    ShippingUpdateResponseHandler(DeliveryMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String responseString) {
        LoadingDialog.dismiss();
        String status = ((CheckoutActivity) fragment.f()).getXmlValue(responseString, "status");

        if (status.equals("1")) {

            fragment.f().findViewById(ViewIds.checkout_shipping).setClickable(true);
            ((ImageView) fragment.f().findViewById(ViewIds.checkout_order))
                    .setImageDrawable(b_2.c(fragment.activity, DrawableIds.ic_vector_order_review_activated));

            ((ImageView) fragment.f().findViewById(ViewIds.shipping_review))
                    .setImageDrawable(b_2.c(fragment.activity, DrawableIds.line_enabled));

            // This branch mirrors the no-address path in DeliveryMethodFragment.showCarriers, so
            // keep the two in step.
            Fragment orderReviewFragment = new OrderReviewFragment();
            Bundle bundle = new Bundle();
            // Passes on the trimmed note captured when Continue was tapped.
            bundle.putString("message", fragment.message);
            orderReviewFragment.m(bundle);

            A transaction = fragment.activity.e().a();
            transaction.b(ViewIds.container, orderReviewFragment, "order");
            transaction.a("stack");
            transaction.a();
        }
    }
}
