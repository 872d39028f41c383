/*
 * Launches seller screens from a single seller: the seller's collection, or the seller's profile
 * in UserDetailsActivity. Both methods pass the seller id as an int and the shop name under the
 * same IntentKeys, so the seller id string must be numeric.
 */
package com.lansalor.prestashopmarketplace.handler;

import android.content.Context;
import android.content.Intent;

import com.lansalor.prestashopmarketplace.activity.SellerCollectionActivity;
import com.lansalor.prestashopmarketplace.model.Seller;
import com.lorvilia.prestashop_app.activity.UserDetailsActivity;

import app.config.IntentKeys;

public class SellerClickHandler {

    private Context context;
    /**
     * Fixed at construction, so one handler serves exactly one seller.
     */
    private Seller seller;

    public SellerClickHandler(Context context, Seller seller) {
        this.context = context;
        this.seller = seller;
    }

    public void openCollection() {
        Intent intent = new Intent(context, SellerCollectionActivity.class);
        // Integer.parseInt throws NumberFormatException when the seller id is null-free but not a
        // plain integer, and the activity then does not start.
        intent.putExtra(IntentKeys.SELLER_ID, Integer.parseInt(seller.getSellerId()));
        intent.putExtra(IntentKeys.SHOP_NAME, seller.getShopName());
        context.startActivity(intent);
    }

    /**
     * Sends the same extras as SellerCollectionHandler.showProfile, including "option" 9. Keep both
     * in step with UserDetailsActivity.
     */
    public void openProfile() {
        Intent intent = new Intent(context, UserDetailsActivity.class);
        intent.putExtra(IntentKeys.SELLER_ID, Integer.parseInt(seller.getSellerId()));
        intent.putExtra(IntentKeys.SHOP_NAME, seller.getShopName());
        intent.putExtra("option", 9);
        context.startActivity(intent);
    }
}
