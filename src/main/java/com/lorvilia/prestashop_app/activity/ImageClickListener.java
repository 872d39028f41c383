/*
 * One listener is made per pager page, with a fixed index, and a click starts
 * ViewImageFullScreenActivity through the owning adapter's context and activity.
 */
package com.lorvilia.prestashop_app.activity;

import android.content.Intent;
import android.view.View;

import app.config.IntentKeys;

/**
 * Opens the full-screen image viewer at the clicked image.
 */
class ImageClickListener implements View.OnClickListener {
    final ProductActivity.ImagePagerAdapter owner;
    final int position;

    ImageClickListener(ProductActivity.ImagePagerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, ViewImageFullScreenActivity.class);
        // The whole URL list goes along with the index, not just the clicked URL.
        intent.putStringArrayListExtra(IntentKeys.IMAGE_URLS, owner.imageUrls);
        intent.putExtra(IntentKeys.IMAGE_POSITION, position);
        owner.activity.startActivity(intent);
    }
}
