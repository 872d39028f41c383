/*
 * Handles the reply to the carrier update posted by DeliveryMethodFragment.sendCarrierSelection.
 * It first dismisses the loading dialog that ContinueClickListener opened, then reads the status
 * through the checkout activity's getXmlValue. Only status "1" advances: it unlocks the shipping
 * step, activates the order-review icon and line, and opens OrderReviewFragment with the
 * fragment's message.
 */
package com.lorvilia.prestashop_app.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;

import app.config.DrawableIds;
import app.config.ViewIds;
import app.net.LoadingDialog;
import app.net.ResultListener;

import com.lorvilia.prestashop_app.activity.CheckoutActivity;

class ShippingUpdateResponseHandler implements ResultListener {

    final DeliveryMethodFragment fragment;

    ShippingUpdateResponseHandler(DeliveryMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String responseString) {
        // Dismissed before the status check, so the dialog closes for failures too.
        LoadingDialog.dismiss();
        String status = ((CheckoutActivity) fragment.getActivity()).getXmlValue(responseString, "status");

        // Any status other than "1" does nothing more, leaving the user on the delivery screen to
        // try again.
        if (status.equals("1")) {

            fragment.getActivity().findViewById(ViewIds.checkout_shipping).setClickable(true);
            ((ImageView) fragment.getActivity().findViewById(ViewIds.checkout_order))
                    .setImageDrawable(ContextCompat.getDrawable(fragment.activity, DrawableIds.ic_vector_order_review_activated));

            ((ImageView) fragment.getActivity().findViewById(ViewIds.shipping_review))
                    .setImageDrawable(ContextCompat.getDrawable(fragment.activity, DrawableIds.line_enabled));

            Fragment orderReviewFragment = new OrderReviewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("message", fragment.message);
            orderReviewFragment.setArguments(bundle);

            FragmentTransaction transaction = fragment.activity.getSupportFragmentManager().beginTransaction();
            // Replaces the container under tag "order" and adds the change to the back stack, the
            // same transaction showCarriers uses when no carrier choice is needed.
            transaction.replace(ViewIds.container, orderReviewFragment, "order");
            transaction.addToBackStack("stack");
            transaction.commit();
        }
    }
}
