/*
 * When its dialog is dismissed, by any means, opens UserDetailsActivity with "option" set to 2 and
 * finishes the checkout activity, so the user leaves checkout for the details screen.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.lorvilia.prestashop_app.activity.UserDetailsActivity;

class UserDetailsDismissListener implements DialogInterface.OnDismissListener {

    final PaymentFragment fragment;

    UserDetailsDismissListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intent intent = new Intent(fragment.checkoutActivity, UserDetailsActivity.class);
        intent.putExtra("option", 2);
        fragment.startActivity(intent);
        fragment.checkoutActivity.finish();
    }
}
