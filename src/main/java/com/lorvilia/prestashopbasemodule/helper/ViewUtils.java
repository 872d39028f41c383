/*
 * Static helpers that set up views. They size views through ImageHelper, load images through the
 * shared RequestManager's Volley ImageLoader with a placeholder fallback, and fill a layout with
 * text rows. They also color backgrounds from hex strings, add web links to text, and load HTML
 * into a WebView. setupSpinner turns a label-to-value map into a spinner whose tag
 * MapSpinnerListener keeps on the selected value. The empty-state methods pick a title, a message
 * and an image for each EmptyLayoutType.
 */
package com.lorvilia.prestashopbasemodule.helper;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.palette.graphics.Palette;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.material.textfield.TextInputLayout;
import com.lorvilia.prestashopbasemodule.constants.AppCredentials;

import app.config.DrawableIds;
import app.resources.ResourceIds;
import app.net.RequestManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ViewUtils {

    /**
     * Each deprecated setter writes one dimension into the existing layout params, which must not
     * be null, and sets them back so the view is laid out again.
     */
    @Deprecated
    public static void setWidth(View view, int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    @Deprecated
    public static void setWidthByType(View view, ImageHelper.ImageType type) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ImageHelper.getImageWidth(view, type);
        view.setLayoutParams(layoutParams);
    }

    @Deprecated
    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    @Deprecated
    public static void setHeightByType(View view, ImageHelper.ImageType type) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = ImageHelper.getImageHeight(view, type);
        view.setLayoutParams(layoutParams);
    }

    /**
     * With an address, the shared ImageLoader fills the view and shows the placeholder while
     * loading and on error; the caller's drawable is used only when the address is null or empty.
     */
    public static void loadImage(ImageView imageView, String imageUrl, ImageHelper.ImageType imageType, Drawable placeholderDrawable) {

        if (imageUrl != null && !imageUrl.isEmpty()) {
            RequestManager.getInstance(imageView.getContext().getApplicationContext()).getImageLoader().get(imageUrl, ImageLoader.getImageListener(imageView, DrawableIds.placeholder, DrawableIds.placeholder));
        } else if (placeholderDrawable == null) {
            imageView.setImageResource(DrawableIds.placeholder);
        } else {
            imageView.setImageDrawable(placeholderDrawable);
        }

        // The size is applied at once, before any downloaded image arrives; a null type keeps the
        // current size.
        if (imageType != null) {
            ImageHelper.applyImageSize(imageView, imageType);

        }
    }

    public static void addTextViews(LinearLayout viewGroup, List<String> textList) {
        // Clearing first makes a repeated call replace the rows; a null list leaves the layout
        // empty.
        viewGroup.removeAllViews();
        if (textList == null) {
            return;
        }

        for (String s : textList) {
            TextView textView = new TextView(viewGroup.getContext());
            textView.setText(s);
            textView.setPadding(0, 0, 0, 8);
            viewGroup.addView(textView);
        }
    }

    // set background color from hex, text views also get a matching text color
    public static void setBackgroundFromHex(View view, String hex) {

        Log.d("TAG", "setBackground: " + hex);
        // Null or empty falls back to white; a malformed string such as "#12" makes
        // Color.parseColor throw.
        if (hex != null && !hex.equals("")) {
            view.setBackgroundColor(Color.parseColor(hex));
            if (view instanceof TextView) {
                // A swatch built from the color supplies a body text color that reads against it,
                // and only TextViews also get 10 px padding on every side.
                Palette.Swatch swatch = new Palette.Swatch(Color.parseColor(hex), 100);
                ((TextView) view).setTextColor(swatch.getBodyTextColor());
                view.setPadding(10, 10, 10, 10);
            }
        } else {
            view.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Links the web addresses in the text beside the links it already has, which Linkify alone
     * would drop: the addresses are found on a copy.
     */
    public static void addWebLinks(Spannable text) {
        // Positions found in the copy apply to text unchanged because both hold the same
        // characters; each URLSpan found is attached to text as is.
        Spannable found = new SpannableString(text.toString());
        Linkify.addLinks(found, Linkify.WEB_URLS);
        for (URLSpan span : found.getSpans(0, found.length(), URLSpan.class))
            text.setSpan(span, found.getSpanStart(span), found.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void loadHtml(WebView view, String htmlData) {
        // Uses an empty base URL and a null history URL, and reads the string as UTF-8 HTML.
        view.loadDataWithBaseURL("", htmlData, "text/html", "utf-8", null);
    }

    /**
     * Labels come from the map keys in insertion order, and the values stay in the map for
     * MapSpinnerListener. For example, {"France"→"8", "Spain"→"6"} with "6" preselects position 1.
     * With no match the selection stays at 0, and with repeated values the last match wins. A null
     * map returns without touching the spinner.
     */
    public static void setupSpinner(Spinner spinner, LinkedHashMap<String, String> spinnerData, String preLoadedValue) {

        if (spinnerData == null) return;

        String[] spinnerArray = new String[spinnerData.size()];
        int position = 0;
        int i = 0;
        for (Map.Entry<String, String> s : spinnerData.entrySet()) {
            if (preLoadedValue != null && s.getValue().equals(preLoadedValue)) {
                position = i;
            }
            spinnerArray[i++] = s.getKey();
        }

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(spinner.getContext(), android.R.layout.simple_spinner_item, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);
        // The listener is set before setSelection, so the chosen entry's value ends up in the tag
        // once the spinner reports the selection.
        spinner.setOnItemSelectedListener(new MapSpinnerListener(spinnerData));
        spinner.setSelection(position);
    }

    /**
     * Sets the title for each empty-state type; any other value leaves the text as it was, and a
     * null type throws at the switch.
     */
    public static void setEmptyLayoutTitle(TextView textView, AppCredentials.EmptyLayoutType emptyLayoutType) {
        switch (emptyLayoutType) {
            case CATALOG:
                textView.setText(textView.getContext().getString(ResourceIds.no_products));
                return;

            case ORDER:
                textView.setText(textView.getContext().getString(ResourceIds.no_order_placed));
                return;

            case CART:
                textView.setText(textView.getContext().getString(ResourceIds.your_bag_is_empty));
                return;

            case WISHLIST:
                textView.setText(textView.getContext().getString(ResourceIds.empty_wishlist));
                return;

            case NOTIFICATION:
                textView.setText(textView.getContext().getString(ResourceIds.no_notification));
                return;

            case VOUCHERS:
                textView.setText(textView.getContext().getString(ResourceIds.no_voucher));
                return;
        }
    }

    /**
     * The message counterpart of the title, with the same handling of other values and null.
     */
    public static void setEmptyLayoutMessage(TextView textView, AppCredentials.EmptyLayoutType emptyLayoutType) {
        switch (emptyLayoutType) {
            case CATALOG:
                textView.setText(textView.getContext().getString(ResourceIds.no_products_available_yet));
                return;

            case ORDER:
                textView.setText(textView.getContext().getString(ResourceIds.shop_first_to_see_your_orders_here));
                return;

            case CART:
                textView.setText(textView.getContext().getString(ResourceIds.add_products_to_your_cart_first));
                return;

            case WISHLIST:
                textView.setText(textView.getContext().getString(ResourceIds.you_do_not_have_any_wishlist_yet));
                return;

            case NOTIFICATION:
                textView.setText(textView.getContext().getString(ResourceIds.no_recent_notifications));
                return;

            case VOUCHERS:
                textView.setText(textView.getContext().getString(ResourceIds.no_vouchers_available));
                return;
        }
    }

    /**
     * Sets the illustration for each empty-state type; VOUCHERS needs no return because it is the
     * last case.
     */
    public static void setEmptyLayoutImage(ImageView imageView, AppCredentials.EmptyLayoutType emptyLayoutType) {
        switch (emptyLayoutType) {
            case CATALOG:
                imageView.setImageResource(DrawableIds.ic_vector_empty_product);
                return;

            case ORDER:
                imageView.setImageResource(DrawableIds.ic_vector_empty_order);
                return;

            case CART:
                imageView.setImageResource(DrawableIds.ic_vector_empty_cart);
                return;

            case WISHLIST:
                imageView.setImageResource(DrawableIds.ic_vector_empty_wishlist);
                return;

            case NOTIFICATION:
                imageView.setImageResource(DrawableIds.ic_vector_empty_notification);
                return;

            case VOUCHERS:
                imageView.setImageResource(DrawableIds.ic_vector_empty_voucher);
        }
    }

    public static void setPasswordToggleEnabled(TextInputLayout textInputLayout, boolean enabled) {
        textInputLayout.setPasswordVisibilityToggleEnabled(enabled);
    }
}
