/*
 * Wraps a banner item view for a RecyclerView and caches its image. The view passed in must be a
 * ViewGroup whose first child is an ImageView, or the constructor's casts throw.
 */
package com.lorvilia.prestashop_app.model.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class HomeBannerViewHolder extends RecyclerView.ViewHolder {
    /**
     * The banner image, the one child of the banner layout's frame.
     */
    public ImageView image;

    public HomeBannerViewHolder(View view) {
        super(view);
        this.image = (ImageView) ((ViewGroup) view).getChildAt(0);
    }
}
