/*
 * Shows a product description, passed as HTML in the "data" argument, inside a WebView.
 */
package com.lorvilia.prestashop_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorvilia.prestashop_app.activity.ProductActivity;

import app.config.LayoutIds;
import app.config.ViewIds;

/**
 * A simple {@link Fragment} subclass.
 */
public class DescriptionFragment extends BaseFragment {

    ProductActivity activity;

    public DescriptionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires this fragment to be hosted by ProductActivity; any other host throws
        // ClassCastException here.
        if (getActivity() != null)
            activity = (ProductActivity) getActivity();

        View view = inflater.inflate(LayoutIds.description_layout, container, false);
        // Arguments must be set before the view is created, because the bundle is read without a
        // null check.
        String data = getArguments().getString("data");
        WebView webView = view.findViewById(ViewIds.desc_data);
        webView.loadDataWithBaseURL("", data, "text/html", "utf-8", null);
        return view;
    }

}
