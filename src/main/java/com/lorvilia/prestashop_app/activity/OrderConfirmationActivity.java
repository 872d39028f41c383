/*
 * Shows an order confirmation. It parses the XML passed in the intent extras and shows its
 * confirm_message and order_message. Both the action button and the toolbar up arrow lead back to
 * the home screen.
 */
package com.lorvilia.prestashop_app.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import app.ui.binding.SimpleActionBinding;
import app.fingerprint.IntentHelper;
import app.config.LayoutIds;
import app.config.StringIds;
import app.config.IntentKeys;
import app.base.BaseActivity;

import org.w3c.dom.Document;

public class OrderConfirmationActivity extends BaseActivity {

    SimpleActionBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_order_confirmation);
        setSupportActionBar((Toolbar) binding.separator);
        setActionBarTitle(getSupportActionBar(), StringIds.order_confirmation);
        binding.actionButton.setOnClickListener(new GoHomeClickListener(this));

        if (getIntent().getExtras() != null) {
            // When the extras are missing or parseXml returns null, neither text is set and the
            // layout keeps whatever it shows by default.
            Document document = parseXml(getIntent().getExtras().getString(IntentKeys.ORDER_CONFIRMATION_DATA));
            if (document != null) {
                String primaryMessage = getValueFromDocument(document, "confirm_message");
                // An empty confirm_message keeps the default primary text, while the secondary
                // text is set even when empty.
                if (!primaryMessage.isEmpty()) {
                    binding.setPrimaryText(primaryMessage);
                }
                binding.setSecondaryText(getValueFromDocument(document, "order_message"));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home screen is started and this activity finished, so back does not return here.
            // The result still comes from the superclass.
            startActivity(IntentHelper.createHomeIntent(this));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
