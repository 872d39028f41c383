/*
 * Opens the terms page from the seller registration form by starting CMSActivity with a "parent"
 * extra of 3. The view argument of onTermsClick is not read.
 */
package com.lansalor.prestashopmarketplace.handler;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lansalor.prestashopmarketplace.sellerform.BecomeSellerFragment;
import com.lorvilia.prestashop_app.activity.CMSActivity;

public class SellerRegisterHandler {
    private BecomeSellerFragment fragment;
    private Context context;

    public SellerRegisterHandler(Context context, BecomeSellerFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public void onTermsClick(View view) {
        Intent intent = new Intent(context, CMSActivity.class);
        intent.putExtra("parent", 3);
        context.startActivity(intent);
    }
}
