package com.lorvilia.prestashop_app.activity;

import android.content.Intent;
import android.view.View;

import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashop_app.model.Notification;

import app.config.IntentKeys;
import app.config.ProductBaseActivity;
import app.fingerprint.IntentHelper;

/**
 * Opens what a notification row points at; the row carries its Notification as tag. The routing
 * by type is the one of the push notifications.
 */
class NotificationClickListener implements View.OnClickListener {

    final NotificationActivity activity;

    NotificationClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Notification notification = (Notification) v.getTag();
        String type = notification.getType().trim();
        Intent intent;
        if (type.equals("product")) {
            intent = new Intent(activity, ((ProductBaseActivity) activity.getApplication()).getProductActivityClass());
            intent.putExtra(IntentKeys.PRODUCT_ID, notification.getPageId());
            intent.putExtra(IntentKeys.PRODUCT_NAME, notification.getTitle());
        } else if (type.equals("category")) {
            Category category = new Category();
            category.setId(notification.getPageId());
            category.setName(notification.getTitle());
            intent = IntentHelper.createCatalogIntent(activity, category);
        } else if (type.equals("order")) {
            intent = new Intent(activity, OrderDetailsActivity.class);
            intent.putExtra(IntentKeys.ORDER_ID, notification.getPageId());
        } else {
            intent = new Intent(activity, HomeActivity.class);
        }
        activity.startActivity(intent);
    }
}
