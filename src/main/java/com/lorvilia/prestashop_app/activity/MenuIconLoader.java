package com.lorvilia.prestashop_app.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import app.config.DrawableIds;

/**
 * Volley image callback that puts a downloaded bitmap on one menu item, falling back to the
 * placeholder drawable on error or when no bitmap is available.
 */
class MenuIconLoader implements ImageLoader.ImageListener {
    final MainActivity activity;
    final MenuItem menuItem;

    MenuIconLoader(MainActivity activity, MenuItem item) {
        this.activity = activity;
        menuItem = item;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        menuItem.setIcon(ContextCompat.getDrawable(activity, DrawableIds.ic_icon_placeholder));
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley may call this first with isImmediate true and a null bitmap while the download is
        // pending, so the placeholder shows until a later call brings the bitmap.
        if (response.getBitmap() != null) {
            menuItem.setIcon(new BitmapDrawable(activity.getResources(), response.getBitmap()));
        } else {
            menuItem.setIcon(ContextCompat.getDrawable(activity, DrawableIds.ic_icon_placeholder));
        }
    }
}
