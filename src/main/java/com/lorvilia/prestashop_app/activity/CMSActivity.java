/*
 * Shows one CMS page in a WebView built in code. The page id from the int extra "parent" goes to
 * the CMS endpoint while a loading dialog is shown. The reply's title becomes the action bar
 * title, and its content is rendered as HTML through ViewUtils.loadHtml. onStop cancels pending
 * requests by the class-name tag.
 */
package com.lorvilia.prestashop_app.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.lorvilia.prestashopbasemodule.helper.ViewUtils;

import app.base.BaseActivity;
import app.net.ApiCall;
import app.net.ApiEndpoints;
import app.net.LoadingDialog;

import java.util.HashMap;

import org.w3c.dom.Document;

/**
 * Shows one CMS page (terms, about us, ...); its id comes as the int extra "parent".
 */
public class CMSActivity extends BaseActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        HashMap<String, String> params = new HashMap<>();
        // If the extra is missing, the id sent is "0".
        params.put("id_cms", String.valueOf(getIntent().getIntExtra("parent", 0)));
        LoadingDialog.show(this);
        ApiCall apiCall = new ApiCall(this, CMSActivity.class.getName());
        apiCall.setPath(ApiEndpoints.CMS);
        apiCall.setParams(params);
        apiCall.setListener(response -> {
            // Dismissed before parsing, so the dialog closes even for an unparseable reply, which
            // leaves a blank page and an unchanged title.
            LoadingDialog.dismiss();
            Document doc = parseXml(response);
            if (doc != null) {
                setActionBarTitleText(getSupportActionBar(), getValueFromDocument(doc, "title"));
                ViewUtils.loadHtml(webView, getValueFromDocument(doc, "content"));
            }
        });
        apiCall.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate closes this screen by finishing it, not by navigating
        // to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApiCall.cancelRequests(this, CMSActivity.class.getName());
    }
}
