/*
 * Holds the views of the customer profile screen and builds its clickable option rows at runtime.
 * The GDPR setter and the profile-options setter each turn data into intents, and each intent
 * becomes a TextView row appended to the profile_options container. Tab codes are translated to
 * UserDetailsActivity option numbers through a fixed table, and codes not in the table get no row.
 * Title, headers and subtitle are left to the concrete subclass. Call setUploadUrl before
 * setProfileOptions, because each tab intent copies the current upload address.
 */
package app.ui.binding;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashop_app.activity.UserPersonalDataActivity;

import app.config.IntentKeys;
import app.config.LayoutIds;
import app.config.ViewIds;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Base binding for activity_customer_profile: the profile rows, whose labels come from the header
 * map, the seller section and the loader.
 */
public abstract class AccountBinding extends ViewDataBinding {

    public final RelativeLayout contentLayout;
    public final Button button;
    public final TextView addressText;
    public final TextView cityText;
    public final TextView companyText;
    public final TextView countryText;
    public final ConstraintLayout sellerLayout;
    public final TextView logoutText;
    public final TextView emailText;
    public final TextView firstNameText;
    public final TextView nameText;
    public final TextView lastNameText;
    public final MaterialButton editButton;
    public final CircleImageView profileImage;
    public final ProgressBar progressBar;
    public final TextView phoneText;
    public final TextView stateText;
    public final TextView taxText;
    public final TextView vatText;
    public final TextView infoText;
    public final TextView websiteText;
    public final TextView zipText;

    protected String title;
    protected HashMap<String, String> headers;
    protected String subtitle;
    protected String uploadUrl;
    protected String gdprInfo;
    protected HashMap<String, String> profileOptions;

    /**
     * Only a concrete subclass calls this constructor, handing in the views of the inflated
     * layout. Each reference is final for the binding's lifetime.
     */
    protected AccountBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout contentLayout, Button button, TextView addressText, TextView cityText
        , TextView companyText, TextView countryText, ConstraintLayout sellerLayout, TextView logoutText
        , TextView emailText, TextView firstNameText, TextView nameText, TextView lastNameText
        , MaterialButton editButton, CircleImageView profileImage, ProgressBar progressBar
        , TextView phoneText, TextView stateText, TextView taxText, TextView vatText, TextView infoText
        , TextView websiteText, TextView zipText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.button = button;
        this.addressText = addressText;
        this.cityText = cityText;
        this.companyText = companyText;
        this.countryText = countryText;
        this.sellerLayout = sellerLayout;
        this.logoutText = logoutText;
        this.emailText = emailText;
        this.firstNameText = firstNameText;
        this.nameText = nameText;
        this.lastNameText = lastNameText;
        this.editButton = editButton;
        this.profileImage = profileImage;
        this.progressBar = progressBar;
        this.phoneText = phoneText;
        this.stateText = stateText;
        this.taxText = taxText;
        this.vatText = vatText;
        this.infoText = infoText;
        this.websiteText = websiteText;
        this.zipText = zipText;
    }

    public abstract void setTitle(String title);

    public abstract void setHeaders(HashMap<String, String> headers);

    public abstract void setSubtitle(String subtitle);

    /**
     * The address the profile picture is uploaded to.
     */
    public void setUploadUrl(String uploadUrl) {
        // The value is only stored here. It takes effect through setProfileOptions, so it must be
        // set before that call.
        this.uploadUrl = uploadUrl;
    }

    /**
     * The GDPR texts as a JSON list: access text first, erase text second.
     */
    public void setGdprInfo(String gdprInfo) {
        this.gdprInfo = gdprInfo;
        // gdprInfo must be a JSON string array with at least one element; ["Access","Erase"] gives
        // the row label "Access". An empty array makes [0] throw.
        String access = new Gson().fromJson(gdprInfo, String[].class)[0];
        // Each call appends a new row that opens UserPersonalDataActivity. Rows from earlier calls
        // stay.
        addRow(access, new Intent(getRoot().getContext(), UserPersonalDataActivity.class));
    }

    /**
     * The profile tabs, name by code.
     */
    public void setProfileOptions(HashMap<String, String> profileOptions) {
        this.profileOptions = profileOptions;
        // HashMap iteration order sets the row order, so rows need not follow the order in which
        // the map was filled. Calling this again appends a second set of rows.
        for (Map.Entry<String, String> tab : profileOptions.entrySet()) {
            Integer option = OPTIONS.get(tab.getKey());
            // Codes missing from OPTIONS, such as a misspelled code, get no row.
            if (option == null) continue;
            Intent intent = new Intent(getRoot().getContext(), UserDetailsActivity.class);
            // For the code "returns" this value is 7.
            intent.putExtra("option", option.intValue());
            // The current uploadUrl goes under IntentKeys.FRAGMENT_TYPE. It is null unless
            // setUploadUrl ran earlier.
            intent.putExtra(IntentKeys.FRAGMENT_TYPE, uploadUrl);
            // The seller id is read from preferences when the row is built, not when it is tapped.
            intent.putExtra(IntentKeys.SELLER_ID, AppPreferences.getSellerId(getRoot().getContext()));
            intent.putExtra(IntentKeys.TITLE, tab.getValue());
            addRow(tab.getValue(), intent);
        }
    }

    /** The UserDetailsActivity option of each profile tab code. */
    private static final Map<String, Integer> OPTIONS = new HashMap<>();

    static {
        String[] codes = {"addresses", "orders", "wishlist", "vouchers", "personal_info", "credit_slips", "returns",
                "become_seller", "seller_profile", "dashboard", "seller_orders"};
        // Numbers start at 1: "addresses" gives 1, "returns" gives 7 and "seller_orders" gives 11.
        // Reordering the array changes the option number of every code that moves.
        for (int i = 0; i < codes.length; i++) OPTIONS.put(codes[i], i + 1);
    }

    /** A row of the options list that opens the screen of the intent. */
    private void addRow(String title, Intent intent) {
        // The container is looked up on every call and must exist in the layout; otherwise addView
        // fails on null.
        ViewGroup options = getRoot().findViewById(ViewIds.profile_options);
        TextView row = new TextView(getRoot().getContext());
        row.setText(title);
        // Padding is in pixels: 24 above and 24 below.
        row.setPadding(0, 24, 0, 24);
        // The listener keeps the intent built for this row, so each row opens its own screen.
        row.setOnClickListener(v -> v.getContext().startActivity(intent));
        options.addView(row);
    }

    public static AccountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AccountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast succeeds only if the data-binding mapper returns a subclass of AccountBinding
        // for activity_customer_profile.
        return (AccountBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_customer_profile, root, attachToRoot, component);
    }
}
