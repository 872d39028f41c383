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
        int w;

        float gridWidth = Float.parseFloat(view.getContext().getString(ResourceIds.grid_width));

        if (imageType == null) {
            return screenWidth;
        }

        switch (imageType) {
            case PRODUCT_TINY:
                w = screenWidth / 4;
                return w;

            case PRODUCT_SMALL:
                w = screenWidth / 2;
                return w;

            case PRODUCT_GENERIC:
                w = (int) (screenWidth / gridWidth);

                return w;

            default:
                return screenWidth;
        }
    }

    public static int getImageHeight(View view, ImageType imageType) {

        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int h;

        float gridWidth = Float.parseFloat(view.getContext().getString(ResourceIds.grid_width));

        if (imageType == null) {
            return screenWidth;
        }

        switch (imageType) {
            case BANNER_SIZE_SMALL:
            case PRODUCT_TINY:
                h = screenWidth / 4;
                return h;

            case BANNER_SIZE_GENERIC:
                h = screenWidth / 2;
                return h;

            case PRODUCT_SMALL:
                h = screenWidth / 3;
                return h;

            case PRODUCT_GENERIC:
                h = (int) (screenWidth / gridWidth);
                return h;

            default:
                return screenWidth;
        }
    }
}
