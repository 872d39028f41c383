/*
 * Shows the customer profile. onCreate inflates the account layout, then calls fetchProfile, which
 * sends the customer id to the profile endpoint with a ProfileResponseHandler for this activity.
 * onProfileLoaded takes a parsed XML Document and binds the upload URL, a code-to-name map of
 * profile and marketplace tabs, and optional GDPR texts, then swaps the progress bar for the
 * content. onResume separately refreshes the name and picture from AppPreferences. The static Gson
 * is created in onCreate and must exist before toJson runs.
 */
package com.lorvilia.prestashop_app.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.lorvilia.prestashopbasemodule.helper.ViewUtils;

import app.net.ApiCall;
import app.config.DrawableIds;
import app.net.ApiEndpoints;
import app.ui.binding.AccountBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ProfileActivity extends MainActivity {
    AccountBinding binding;
    static Gson gson;

    /**
     * Serialises the list as a JSON string array, so a two-item list becomes a two-element array.
     * It throws if called before any ProfileActivity's onCreate has set gson.
     */
    public static String toJson(List<String> info) {
        return gson.toJson(info);
    }

    /**
     * Reads profile tabs first, then marketplace tabs; a code that appears twice keeps the name
     * read last in the map. Any exception is printed and skipped. The content is still revealed
     * after the catch, possibly with only some bindings set.
     */
    public void onProfileLoaded(Document doc) {
        List<String> profileTabs = new ArrayList<>();
        HashMap<String, String> profileOptions = new HashMap<>();
        try {
            String avatarUrl = getValueFromDocument(doc, "file_upload_url");
            binding.setUploadUrl(avatarUrl);
            NodeList prestaTabs = doc.getElementsByTagName("ps_tabs");
            for (int i = 0; i < prestaTabs.getLength(); i++) {
                Element prestaTabRoot = (Element) prestaTabs.item(i);
                NodeList prestaTabRows = prestaTabRoot.getElementsByTagName("tab_row");
                for (int j = 0; j < prestaTabRows.getLength(); j++) {
                    Element tabRow = (Element) prestaTabRows.item(j);
                    String tabCode = tabRow.getElementsByTagName("code").item(0).getTextContent();
                    profileOptions.put(tabCode, tabRow.getElementsByTagName("name").item(0).getTextContent());
                    profileTabs.add(tabCode);
                }
            }
            NodeList marketplaceTabs = doc.getElementsByTagName("mp_tabs");
            // The seller layout appears only when the document has marketplace tabs.
            if (marketplaceTabs.getLength() > 0) {
                for (int i = 0; i < marketplaceTabs.getLength(); i++) {
                    Element marketplaceTabRoot = (Element) marketplaceTabs.item(i);
                    NodeList marketPlaceTabRows = marketplaceTabRoot.getElementsByTagName("tab_row");
                    for (int j = 0; j < marketPlaceTabRows.getLength(); j++) {
                        Element tabRow = (Element) marketPlaceTabRows.item(j);
                        String tabCode = tabRow.getElementsByTagName("code").item(0).getTextContent();
                        profileOptions.put(tabCode, tabRow.getElementsByTagName("name").item(0).getTextContent());
                        profileTabs.add(tabCode);
                    }
                }
                // A non-empty id_seller that is not an integer throws NumberFormatException. The
                // outer catch absorbs it, which skips the GDPR and option bindings.
                if (!getValueFromDocument(doc, "id_seller").isEmpty()) {
                    AppPreferences.setSellerId(this, Integer.parseInt(getValueFromDocument(doc, "id_seller")));
                }
                binding.sellerLayout.setVisibility(View.VISIBLE);
            }
            // In the JSON array, the access text always comes first and the erase text second.
            if (doc.getElementsByTagName("gdpr_info").getLength() > 0) {
                String accessData = getValueFromDocument(doc, "access_my_data_text");
                String removeData = getValueFromDocument(doc, "erase_my_data_text");
                List<String> gdprInfo = new ArrayList<>();
                gdprInfo.add(accessData);
                gdprInfo.add(removeData);
                binding.setGdprInfo(toJson(gdprInfo));
            }
            binding.setProfileOptions(profileOptions);
            // Applies the pending bindings immediately instead of waiting for the next frame.
            binding.executePendingBindings();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        binding.progressBar.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because toJson reads this static field; each new instance replaces it.
        gson = new Gson();
        loadingView.setVisibility(View.GONE);
        binding = AccountBinding.inflate(getLayoutInflater(), contentFrame, true);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        selectBottomBarItem(BottomBarOptions.PROFILE);
        fetchProfile();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.executePendingBindings();
        // Runs on every resume, so the name and image reflect preferences changed elsewhere.
        showProfileInfo();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApiCall.cancelRequests(this, ProfileActivity.class.getName());
    }

    public void fetchProfile() {

        HashMap<String, String> params = new HashMap<>();
        params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(this)));

        ApiCall prestaCall = new ApiCall(this, ProfileActivity.class.getName());
        prestaCall.setPath(ApiEndpoints.PROFILE);
        prestaCall.setParams(params);
        prestaCall.setListener(new ProfileResponseHandler(this));
        prestaCall.execute();
    }

    public void showProfileInfo() {

        binding.nameText.setText(AppPreferences.getFullName(this));

        // With no stored image URL, the image view is left as it is.
        if (!AppPreferences.getUserImage(this).isEmpty()) {
            ViewUtils.loadImage(binding.profileImage, AppPreferences.getUserImage(this), null,
                    ContextCompat.getDrawable(this, DrawableIds.ic_vector_profile_accent_color));
        }
    }
}
