/*
 * Sizes image views as fractions of the device screen width, choosing width and height separately
 * for each ImageType and writing both into the view's layout params. A null type gives the full
 * screen width for both sides. The generic product size divides the width by the grid_width string
 * resource.
 */
package com.lorvilia.prestashopbasemodule.helper;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.resources.ResourceIds;

public class ImageHelper {

    public enum ImageType {
        // banner images
        BANNER_SIZE_SMALL, BANNER_SIZE_GENERIC, BANNER_SIZE_LARGE,
        // product images
        PRODUCT_TINY, PRODUCT_SMALL, PRODUCT_GENERIC, PRODUCT_LARGE,
        // profile images
        PROFILE_PIC_SMALL, PROFILE_PIC_GENERIC,
        // no image
        NONE
    }

    /**
     * The view must already have layout params; both sizes are computed before either is written.
     */
    public static void applyImageSize(ImageView imageView, ImageType imageType) {
        int w = getImageWidth(imageView, imageType);
        int h = getImageHeight(imageView, imageType);

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = w;
        params.height = h;
        imageView.setLayoutParams(params);
    }

    public static int getImageWidth(View view, ImageType imageType) {
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        // This is parsed before the null check, so a non-numeric grid_width throws even when no
        // type is given; on a 1080 px screen with "2", the generic product width is 540.
        float gridWidth = Float.parseFloat(view.getContext().getString(ResourceIds.grid_width));

        if (imageType == null) {
            return screenWidth;
        }

        switch (imageType) {
            case PRODUCT_TINY:
                return screenWidth / 4;

            case PRODUCT_SMALL:
                return screenWidth / 2;

            case PRODUCT_GENERIC:
                return (int) (screenWidth / gridWidth);

            default:
                return screenWidth;
        }
    }

    public static int getImageHeight(View view, ImageType imageType) {

        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        float gridWidth = Float.parseFloat(view.getContext().getString(ResourceIds.grid_width));

        if (imageType == null) {
            return screenWidth;
        }

        // On a 1080 px screen: small banner 270 high, generic banner 540, small product 360 high
        // against a width of 540; banner widths always stay full.
        switch (imageType) {
            case BANNER_SIZE_SMALL:
            case PRODUCT_TINY:
                return screenWidth / 4;

            case BANNER_SIZE_GENERIC:
                return screenWidth / 2;

            case PRODUCT_SMALL:
                return screenWidth / 3;

            case PRODUCT_GENERIC:
                return (int) (screenWidth / gridWidth);

            default:
                return screenWidth;
        }
    }
}
