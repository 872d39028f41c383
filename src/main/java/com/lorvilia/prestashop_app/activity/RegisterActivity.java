/*
 * Shows the registration screen. onCreate inflates the form, gives a RegistrationForm view model
 * the binding and any REDIRECT_URL extra, and fetches form data from the register endpoint with a
 * RegisterResponseHandler for this activity. parseGenders turns gender elements from a parsed
 * Document into an ordered id-to-name map and matching radio buttons. ClickableUrlSpan opens link
 * targets in a WebView dialog.
 */
package com.lorvilia.prestashop_app.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.net.ApiCall;
import app.config.LayoutIds;
import app.net.ApiEndpoints;
import app.ui.binding.ActivityRegisterBinding;
import app.config.IntentKeys;
import app.order.RegistrationForm;

import java.util.LinkedHashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RegisterActivity extends MainActivity {

    ActivityRegisterBinding binding;

    /**
     * The LinkedHashMap keeps document order. Each gender also adds a radio button labelled with
     * its name and tagged with its id, so a selected button's tag gives the id. A repeated id
     * overwrites its map entry but still adds a second button.
     */
    LinkedHashMap<String, String> parseGenders(Document doc) {
        LinkedHashMap<String, String> genders = new LinkedHashMap<>();
        NodeList genderRows = doc.getElementsByTagName("gender");
        if (genderRows.getLength() > 0) {
            for (int i = 0; i < genderRows.getLength(); i++) {
                Element genderRow = (Element) genderRows.item(i);
                genders.put(genderRow.getElementsByTagName("id").item(0).getTextContent(), genderRow.getElementsByTagName("name").item(0).getTextContent());
                RadioButton button = new RadioButton(this);
                button.setText(genderRow.getElementsByTagName("name").item(0).getTextContent());
                button.setTag(genderRow.getElementsByTagName("id").item(0).getTextContent());
                binding.genderGroup.addView(button);
            }
            // Preselects the first child, so a gender is checked by default when at least one
            // button exists. The instanceof check avoids a cast failure if the first child is some
            // other view.
            if (binding.genderGroup.getChildAt(0) instanceof RadioButton)
                ((RadioButton) binding.genderGroup.getChildAt(0)).setChecked(true);
        }
        return genders;
    }

    private void loadRegistrationForm() {
        ApiCall prestaCall = new ApiCall(this, RegisterActivity.class.getName());
        prestaCall.setPath(ApiEndpoints.REGISTER);
        prestaCall.setListener(new RegisterResponseHandler(this));
        prestaCall.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(getLayoutInflater(), LayoutIds.activity_register, contentFrame, true);
        buildDrawerMenu();
        String prefill = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            prefill = bundle.getString(IntentKeys.REDIRECT_URL);
        }
        // TYPE_NULL keeps the soft keyboard from opening for the birth date field.
        binding.birthDateInput.setInputType(InputType.TYPE_NULL);
        // prefill stays null when the activity was started without extras.
        binding.setViewModel(new RegistrationForm(this, binding, prefill));
        loadRegistrationForm();
    }

    @Override
    protected void onResume() {
        super.onResume();
        selectBottomBarItem(BottomBarOptions.PROFILE);
    }

    /**
     * Replaces URLSpan's default click handling, which opens the link through an outside app, with
     * a dialog shown inside this activity.
     */
    class ClickableUrlSpan extends URLSpan {
        ClickableUrlSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View view) {
            String url = this.getURL();
            // A null URL is ignored, so no dialog appears.
            if (url != null) {
                Log.d("TAG", "onClick: ");
                // Shows the linked page in a dialog
                LinearLayout layout = new LinearLayout(RegisterActivity.this);
                layout.setOrientation(LinearLayout.VERTICAL);
                WebView webView = new WebView(RegisterActivity.this);
                webView.loadUrl(url);
                layout.addView(webView);
                AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                builder.setView(layout);
                builder.show();

            }
        }
    }
}
