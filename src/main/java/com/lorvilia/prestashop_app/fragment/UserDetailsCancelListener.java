/*
 * When the order-placed dialog in PaymentFragment is cancelled, opens UserDetailsActivity with the
 * extra "option" set to 2 and finishes the checkout activity, reached through the fragment's
 * package-visible checkoutActivity field.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.lorvilia.prestashop_app.activity.UserDetailsActivity;

class UserDetailsCancelListener implements DialogInterface.OnCancelListener {
    private final PaymentFragment paymentFragment;

    UserDetailsCancelListener(PaymentFragment paymentFragment) {
        this.paymentFragment = paymentFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Intent intent = new Intent(paymentFragment.checkoutActivity, UserDetailsActivity.class);
        intent.putExtra("option", 2);
        paymentFragment.startActivity(intent);
        paymentFragment.checkoutActivity.finish();
    }
}
