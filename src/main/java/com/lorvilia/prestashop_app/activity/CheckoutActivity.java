/*
 * Runs a checkout in one activity through the steps address, shipping, order review and payment.
 * Guests begin one step earlier, on an account step. onCreate puts the first step on the fragment
 * back stack, and the back-stack count then stands for the current step. Each step added makes the
 * count one higher. Seven image views form a step indicator of four icons joined by three lines.
 * onBackPressed and the onClick handlers pop entries and reset the icons and lines of the steps
 * left behind. The activity also fetches terms and conditions, shows them in an HTML dialog, and
 * cancels its tagged requests in onStop.
 */
package com.lorvilia.prestashop_app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorvilia.prestashop_app.fragment.CheckoutAddressFragment;
import com.lorvilia.prestashop_app.fragment.GuestAccountFragment;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import com.safecert.shopez1.R;
import app.base.BaseActivity;
import app.net.ApiCall;
import app.net.LoadingDialog;
import app.config.DrawableIds;
import app.config.LayoutIds;
import app.config.StringIds;
import app.config.ViewIds;
import app.net.ApiEndpoints;

public class CheckoutActivity extends BaseActivity {
    /**
     * The four step icons: a step's icon shows its activated drawable once reached, and back
     * navigation sets it back to the deactivated one.
     */
    ImageView addressStepIcon;
    ImageView shippingStepIcon;
    ImageView orderStepIcon;
    ImageView paymentStepIcon;
    /**
     * Connector lines between neighbouring steps; each resets to the plain line drawable when the
     * step after it is left.
     */
    ImageView addressShippingLine;
    ImageView shippingReviewLine;
    ImageView reviewPaymentLine;

    /**
     * "0" is the default when no address id is given, and both ids go to the first step's fragment
     * as arguments.
     */
    String deliveryAddressId = "0";
    String invoiceAddressId = "0";

    /**
     * Shows the loading dialog and starts a request tagged with this class. TermsContentListener
     * receives the response.
     */
    public void ViewTermsAndConditions(View view) {
        LoadingDialog.show(this);
        ApiCall api = new ApiCall(this, CheckoutActivity.class.getName());
        api.setPath(ApiEndpoints.TERMS_AND_CONDITIONS);
        api.setListener(new TermsContentListener(this));
        api.execute();
    }

    /**
     * Puts the HTML into a WebView inside a plain dialog with no buttons, so it is closed by back
     * or by tapping outside.
     */
    public void showHtmlDialog(String data) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        WebView termsView = new WebView(this);
        // Both the base URL and the history URL are empty strings, so the HTML resolves no
        // relative links against a site.
        termsView.loadDataWithBaseURL("", data, "text/html", "utf-8","");
        layout.addView(termsView);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // The back-stack count identifies the current step. Logged in: 1 is address, 2 shipping, 3
        // review and 4 payment. Guests: 1 is account, and each other step is one higher.
        int i=getSupportFragmentManager().getBackStackEntryCount();
        if(AppPreferences.isLoggedIn(CheckoutActivity.this)) {
            // For example, logged in with count 3 on review: shipping clicks are disabled, the
            // review icon and shipping-review line are reset, and the pop returns to count 2.
            switch(i) {
                case 1:{
                    // On the first step, back closes checkout instead of popping, which would
                    // leave an empty container.
                    finish();
                    break;
                }
                case 2:{
                    addressStepIcon.setClickable(false);
                    shippingStepIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_vector_shipping_deactivated));
                    addressShippingLine.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.line, null));
                    getSupportFragmentManager().popBackStack();
                    break;
                }
                case 3:{
                    shippingStepIcon.setClickable(false);
                    orderStepIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_vector_order_review_deactivated));
                    shippingReviewLine.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.line, null));
                    getSupportFragmentManager().popBackStack();
                    break;
                }
                case 4:{
                    orderStepIcon.setClickable(false);
                    paymentStepIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_vector_payment_deactivated));
                    reviewPaymentLine.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.line, null));
                    getSupportFragmentManager().popBackStack();
                    break;
                }
                // A count of 0 or more than 4 falls back to the default back behaviour.
                default:{
                    super.onBackPressed();
                }
            }
        }
        else {
            switch(i) {
                case 1:{
                    finish();
                    break;
                }
                case 2: {
                    // The guest account fragment, tagged "account" in onCreate, is removed in its
                    // own transaction before the back stack is popped.
                    Fragment toDelete = getSupportFragmentManager().findFragmentByTag("account");
                    FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
                    fTransaction.remove(toDelete);
                    fTransaction.commit();
                    getSupportFragmentManager().popBackStack();
                    break;
                }
                case 3:{
                    addressStepIcon.setClickable(false);
                    shippingStepIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_vector_shipping_deactivated));
                    addressShippingLine.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.line, null));
                    getSupportFragmentManager().popBackStack();
                    break;
                }
                case 4:{
                    shippingStepIcon.setClickable(false);
                    orderStepIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_vector_order_review_deactivated));
                    shippingReviewLine.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.line, null));
                    getSupportFragmentManager().popBackStack();
                    break;
                }
                case 5:{
                    orderStepIcon.setClickable(false);
                    paymentStepIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_vector_payment_deactivated));
                    reviewPaymentLine.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.line, null));
                    getSupportFragmentManager().popBackStack();
                    break;
                }
                default:{
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * Goes back to the first step by queueing i-1-flag pops. Logged in with i=4, that is 3 pops,
     * leaving count 1. As a guest with i=5, it is also 3 pops, leaving count 2. All later icons
     * and lines are reset. An empty back stack does nothing.
     */
    public void onClickAddress(View view) {
        int flag=0;
        int i=getSupportFragmentManager().getBackStackEntryCount();
        if(i!=0) {
            // guests have the extra account step on the back stack
            if(AppPreferences.isLoggedIn(CheckoutActivity.this)) {
                flag=0;
            }
            else {
                flag=1;
            }
            for(int j=1;j<i-flag;j++) {
                // Each call only queues a pop, and all of them run later together, so i stays
                // valid as the count throughout the loop.
                getSupportFragmentManager().popBackStack();
            }
            addressStepIcon.setClickable(false);
            shippingStepIcon.setClickable(false);
            shippingStepIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_vector_shipping_deactivated));
            addressShippingLine.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.line, null));
            orderStepIcon.setClickable(false);
            orderStepIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_vector_order_review_deactivated));
            shippingReviewLine.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.line, null));
            paymentStepIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_vector_payment_deactivated));
            reviewPaymentLine.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.line, null));
        }
    }

    /**
     * Pops exactly one entry, going from payment back to review, and resets only the payment icon
     * and its line.
     */
    public void onClickReview(View view) {
        getSupportFragmentManager().popBackStack();
        orderStepIcon.setClickable(false);
        paymentStepIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_vector_payment_deactivated));
        reviewPaymentLine.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.line, null));
    }

    /**
     * Goes back to the shipping step and resets the review and payment indicators. An empty back
     * stack does nothing.
     */
    public void onClickShipping(View view) {
        int i=getSupportFragmentManager().getBackStackEntryCount();
        if(i!=0){
            // guests have the extra account step on the back stack
            int flag=AppPreferences.isLoggedIn(CheckoutActivity.this)?0:1;
            // Queues i-2-flag pops, leaving the shipping step on top. For example, logged in with
            // i=4 that is 2 pops; as a guest with i=5 it is also 2 pops.
            for(int j=1;j<i-1-flag;j++){
                getSupportFragmentManager().popBackStack();
            }
            shippingStepIcon.setClickable(false);
            orderStepIcon.setClickable(false);
            orderStepIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_vector_order_review_deactivated));
            shippingReviewLine.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.line, null));
            paymentStepIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_vector_payment_deactivated));
            reviewPaymentLine.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.line, null));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_checkout);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null) {
            // The title is a custom black 15sp TextView instead of the default action bar title.
            TextView textView = new TextView(getApplicationContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            textView.setText(getResources().getString(StringIds.checkout));
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // setDisplayOptions replaces every option with custom-view only. Home-as-up is
            // therefore enabled again afterwards, below.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(textView);
            actionBar.setElevation(5f);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Bundle extras = getIntent().getExtras();
        if(extras!=null) {
            // invoiceAddressId is never taken from the extras and stays "0".
            deliveryAddressId=extras.getString("id_address_delivery", deliveryAddressId);
        }
        addressStepIcon=findViewById(ViewIds.checkout_address);
        shippingStepIcon=findViewById(ViewIds.checkout_shipping);
        orderStepIcon=findViewById(ViewIds.checkout_order);
        paymentStepIcon=findViewById(ViewIds.checkout_payment);
        addressShippingLine=findViewById(ViewIds.address_shipping);
        shippingReviewLine=findViewById(ViewIds.shipping_review);
        reviewPaymentLine=findViewById(ViewIds.review_payment);
        Fragment fragment;
        FragmentTransaction fTransaction;
        int containerId;
        String tag;
        // Both branches pass the same address arguments. They differ in fragment class, container
        // and tag, and onBackPressed relies on the "account" tag.
        if(AppPreferences.isLoggedIn(this)) {
            Bundle args = new Bundle();
            args.putString("delivery_address", deliveryAddressId);
            args.putString("invoice_address", invoiceAddressId);
            fragment = new CheckoutAddressFragment();
            fragment.setArguments(args);
            fTransaction = getSupportFragmentManager().beginTransaction();
            containerId = ViewIds.container;
            tag = "address";
        }
        else{
            Bundle args = new Bundle();
            args.putString("delivery_address", deliveryAddressId);
            args.putString("invoice_address", invoiceAddressId);
            fragment = new GuestAccountFragment();
            fragment.setArguments(args);
            fTransaction = getSupportFragmentManager().beginTransaction();
            containerId = ViewIds.full_container;
            tag = "account";
        }
        // A recreated activity gets its steps back from the saved back stack.
        if(savedInstanceState==null) {
            fTransaction.add(containerId, fragment, tag);
            // Putting the first step on the back stack makes the count 1 there, which
            // onBackPressed treats as the point to finish.
            fTransaction.addToBackStack("stack");
            fTransaction.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the menu the superclass built.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sends the up arrow through onBackPressed, so it steps back through checkout instead of
        // leaving at once.
        if(item.getItemId()==android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests tagged with this class name, including the terms request started by
        // ViewTermsAndConditions.
        ApiCall.cancelRequests(this,CheckoutActivity.class.getName());
    }
}
