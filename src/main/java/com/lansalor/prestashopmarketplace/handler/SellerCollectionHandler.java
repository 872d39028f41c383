/*
 * Carries out the taps on a seller's collection and profile screens: the popup's sort and
 * grid/list entries, the contact form, and intents that email, dial or open the seller's social
 * profiles. Everything runs against the one context and seller given at construction. The sort and
 * layout paths cast that context to SellerCollectionActivity, and the contact response casts it to
 * BaseActivity. The contact flow runs showContactDialog, which validates the form and builds a
 * params map, then sendContactQuery, which turns that map into an XML body, posts it and toasts
 * the server's message.
 */
package com.lansalor.prestashopmarketplace.handler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lansalor.prestashopmarketplace.activity.SellerCollectionActivity;
import app.net.ApiEndpoints;
import com.lansalor.prestashopmarketplace.databinding.ContactSellerBinding;
import com.lansalor.prestashopmarketplace.model.Seller;
import com.safecert.shopez1.R;
import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.lorvilia.prestashopbasemodule.helper.InputValidator;

import app.net.ApiCall;
import app.net.LoadingDialog;
import app.base.BaseActivity;
import app.config.IntentKeys;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Handles the actions offered on a seller's collection and profile screens.
 */
public class SellerCollectionHandler {
    /**
     * Used for every intent, dialog and preference. The sort and layout paths cast it to
     * SellerCollectionActivity and the contact response casts it to BaseActivity, so it must be of
     * the type each path it reaches needs.
     */
    private Context context;
    /**
     * Maps each label shown in the sort sheet to the query handed to applySort. May be null.
     */
    private LinkedHashMap<String, String> sortOptions;
    private boolean hasSort;
    /**
     * Supplies the id, email, phone and social ids for every action, so it must not be null when
     * they run.
     */
    private Seller seller;

    /**
     * hasSort is computed once here. Options added to the map later never bring back the Sort menu
     * entry.
     */
    public SellerCollectionHandler(Context context, LinkedHashMap<String, String> sortOptions, Seller seller) {
        this.context = context;
        // A null or empty map turns Sort off; for example, a map with two entries sets this to
        // true.
        this.hasSort = sortOptions != null && sortOptions.size() > 0;
        this.sortOptions = sortOptions;
        this.seller = seller;
    }

    /**
     * toggles grid view ad list view
     */
    private void toggleLayoutManager() {
        // Context must be a SellerCollectionActivity, or the casts throw. This flips between list
        // (view type 1) and grid (view type 0). It saves the choice so the next popup offers the
        // other layout.
        if (AppPreferences.isGridView(context)) {
            //Linear
            ((SellerCollectionActivity) context).binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            ((SellerCollectionActivity) context).productAdapter.setViewType(1);
            AppPreferences.setGridView(context, false);
        } else {
            //grid
            int numOfGrids = context.getResources().getInteger(R.integer.product_grids);
            ((SellerCollectionActivity) context).binding.recyclerView.setLayoutManager(new GridLayoutManager(context, numOfGrids));
            ((SellerCollectionActivity) context).productAdapter.setViewType(0);
            AppPreferences.setGridView(context, true);
        }
    }

    /**
     * shows sort dialog
     */
    private void showSortDialog() {
        // sortOptions is non-null here only because this is reached solely from the popup entry
        // added when hasSort was true.
        if (sortOptions.size() > 0) {
            // Inflated with no parent; the view becomes the bottom sheet's content below.
            View view = LayoutInflater.from(context).inflate(R.layout.sort_layout, null);
            RadioGroup radioGroup = view.findViewById(R.id.radiogroup);
            // Keys are the labels shown; values are the queries passed to applySort. The
            // LinkedHashMap keeps the order in which options were added.
            for (Map.Entry<String, String> entry : sortOptions.entrySet()) {
                RadioButton button = new RadioButton(context);
                // Each button fills the group's width and wraps its height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins and setPadding take pixels, while the text size below is given in sp.
                params.setMargins(20, 20, 20, 20);
                button.setLayoutParams(params);
                button.setTextColor(Color.GRAY);
                button.setPadding(20, 20, 20, 20);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                button.setText(entry.getKey());
                radioGroup.addView(button);
                //for already sorted button
                if (((SellerCollectionActivity) context).getSortQuery() != null &&
                        ((SellerCollectionActivity) context).getSortQuery().equals(entry.getValue())) {
                    // The change listener is attached only after this loop, so pre-checking the
                    // current option does not call applySort again.
                    button.setChecked(true);
                }

            }
            // A new bottom sheet is built on every call, holding the freshly inflated radio group.
            BottomSheetDialog sortDialog = new BottomSheetDialog(context);
            sortDialog.setContentView(view);
            // The checked label is matched back to its map key. Keys are unique, so at most one
            // option matches.
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                RadioButton radioButton = group.findViewById(checkedId);
                String selectedItem = radioButton.getText().toString();
                for (Map.Entry<String, String> entry : sortOptions.entrySet()) {
                    if (selectedItem.equals(entry.getKey())) {
                        //Call the load prodcuts method
                        (((SellerCollectionActivity) context)).applySort(entry.getValue());
                        break;
                    }
                }
                // The sheet closes on any selection, even if no key matched.
                sortDialog.dismiss();
            });
            sortDialog.show();
        }
    }

    /**
     * Checks run in order: email empty, email format, subject, then description. The first failure
     * marks its field and stops. Every failure path dismisses the loading dialog shown at the
     * start of the click.
     */
    public void showContactDialog() {
        // The seller id is read when the dialog opens, before any input is checked.
        String sellerId = seller.getSellerId();
        final ContactSellerBinding dialogBinding = ContactSellerBinding.inflate(LayoutInflater.from(context));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.write_your_query));
        builder.setView(dialogBinding.getRoot());
        // The positive button gets no listener here; its handler is set in the show listener. That
        // way a tap with invalid input does not close the dialog.
        builder.setPositiveButton(context.getResources().getString(R.string.submit), null);
        // create builds the dialog without showing it, so the show listener is in place before
        // show is called.
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> {
            // The button only exists once the dialog is shown, hence this is done in the show
            // listener.
            Button button = (dialog).getButton(DialogInterface.BUTTON_POSITIVE);
            button.setOnClickListener(view -> {
                LoadingDialog.show(context);
                // Only the email is trimmed. matches("") is true only for an empty string, so a
                // subject or description of spaces counts as filled.
                String buyerEmail = dialogBinding.emailInput.getText().toString().trim();
                String subject = dialogBinding.subjectInput.getText().toString();
                String description = dialogBinding.descriptionInput.getText().toString();
                if (buyerEmail.isEmpty()) {
                    dialogBinding.emailInput.setError(context.getString(R.string.required_field));
                    LoadingDialog.dismiss();
                } else if (!InputValidator.isValidEmail(buyerEmail)) {
                    dialogBinding.emailInput.setError(context.getString(R.string.enter_valid_email));
                    LoadingDialog.dismiss();
                } else if (subject.matches("")) {
                    dialogBinding.subjectInput.setError(context.getString(R.string.required_field));
                    LoadingDialog.dismiss();
                } else if (description.matches("")) {
                    dialogBinding.descriptionInput.setError(context.getString(R.string.required_field));
                    LoadingDialog.dismiss();
                } else {
                    // The form closes, but the loading dialog stays up until sendContactQuery's
                    // response is handled.
                    dialog.dismiss();
                    HashMap<String, String> params = new HashMap<>();
                    // The stored customer id is sent as its decimal string.
                    params.put("id_customer",
                            String.valueOf(AppPreferences.getCustomerId(context)));
                    params.put("subject", subject);
                    params.put("seller_customer_id", sellerId);
                    params.put("description", description);
                    params.put("email", buyerEmail);
                    // These keys become XML element names in sendContactQuery.
                    sendContactQuery(params);
                }
            });
        });
        (dialog).show();

    }

    public void showPopupMenu(View view) {
        // Entries appear in the order added: Sort first when there are sort options, then the
        // layout switch.
        PopupMenu popup = new PopupMenu(context, view);
        if (hasSort) {
            // Both item listeners return true to mark the click as handled.
            popup.getMenu().add(R.string.sort).setOnMenuItemClickListener(item -> {
                showSortDialog();
                return true;
            });
        }
        // The label names the layout a tap switches to: in grid mode it reads list, otherwise
        // grid.
        String layoutName = AppPreferences.isGridView((context)) ? context.getResources().getString(R.string.list) : context.getResources().getString(R.string.grid);
        // The layout entry is always added, so the popup is never empty.
        popup.getMenu().add(layoutName).setOnMenuItemClickListener(item -> {
            toggleLayoutManager();
            return true;
        });
        popup.show();
    }

    /**
     * Posts the params as XML: a prestashop root holding a contactseller element with one child
     * per entry. For example, {"subject":"Hi"} becomes a subject element with text Hi. Each key
     * becomes an element name, so keys must be valid XML names. HashMap order leaves the child
     * order unfixed.
     */
    public void sendContactQuery(HashMap<String, String> xmlParams) {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            DocumentBuilder documentBuilder = dbFactory.newDocumentBuilder();
            DOMImplementation domImplementation = documentBuilder.getDOMImplementation();
            // The root carries the namespace URI given here. Children made with createElement have
            // no namespace.
            Document xmlDocument = domImplementation.createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            xmlDocument.setXmlVersion("1.0");
            // The standalone flag only shows in an XML declaration, which is omitted below, so it
            // does not reach the body.
            xmlDocument.setXmlStandalone(true);
            org.w3c.dom.Element root = xmlDocument.getDocumentElement();
            org.w3c.dom.Element requestElement = xmlDocument.createElement("contactseller");
            root.appendChild(requestElement);
            for (Map.Entry<String, String> entry : xmlParams.entrySet()) {
                Element element = xmlDocument.createElement(entry.getKey());
                Text textNode = xmlDocument.createTextNode(entry.getValue());
                element.appendChild(textNode);
                requestElement.appendChild(element);
            }

            // A transformer built without a stylesheet copies the DOM unchanged into the writer.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // The body has no XML declaration and is indented.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter writer = new StringWriter();
            StreamResult streamResult = new StreamResult(writer);
            DOMSource source = new DOMSource(xmlDocument);
            transformer.transform(source, streamResult);
            ApiCall apiCall = new ApiCall(context, this.getClass().getName());
            apiCall.setMethod(ApiCall.METHOD_POST);
            apiCall.setPath(ApiEndpoints.contactSellerPath);
            apiCall.setBody(writer.toString());

            apiCall.setListener(response -> {
                Log.d("TAG", "postQuery: " + response);
                // Context must be a BaseActivity. If the response does not parse into a document,
                // no message is shown and the loading dialog is closed.
                Document document = ((BaseActivity) context).parseXml(response);
                if (null != document) {
                    String msg = "";
                    msg = ((BaseActivity) context).getValueFromDocument(document, "message");
                    String status = ((BaseActivity) context).getValueFromDocument(document, "status");
                    // Both branches show the server message and dismiss the loading dialog; only
                    // the order differs.
                    if (status.equals("1")) {
                        LoadingDialog.dismiss();
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        LoadingDialog.dismiss();
                    }
                } else {
                    LoadingDialog.dismiss();
                }

            });
            apiCall.execute();
        } catch (Exception ex) {
            // Any exception from building, serializing or setting up the call is printed, and the
            // method returns.
            ex.printStackTrace();
        }
    }

    public void sendEmail() {
        Log.v("testtest", seller.getBusinessEmail());
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // A bare "mailto:" plus EXTRA_EMAIL limits the choice to email apps. The intent is started
        // only when some activity resolves it, so a device without one does nothing.
        intent.setData(Uri.parse("mailto:"));
        // EXTRA_EMAIL takes an array of addresses; here it holds the seller's one address.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{seller.getBusinessEmail()});
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public void openFacebook() {
        // The seller's Facebook id is appended to the web profile URL, which is also wrapped in
        // the app link below.
        String facebookUrl = "https://www.facebook.com/" + seller.getFacebookId();
        Intent facebookIntent = null;
        Uri uri = Uri.parse(facebookUrl);
        try {
            // The app link is used only when the package is installed and enabled; otherwise the
            // web URL is used. If the first start fails, it retries once with the web URL, and
            // that retry is not guarded.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                // The app link carries the whole web URL as its href parameter.
                uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);//start from native application isntall
                facebookIntent = new Intent(Intent.ACTION_VIEW, uri);
            } else {
                // An installed but disabled app gets the plain web URL.
                facebookIntent = new Intent(Intent.ACTION_VIEW, uri);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // When the app is not installed, the same web URL is used.
            facebookIntent = new Intent(Intent.ACTION_VIEW, uri);
        }
        try {
            context.startActivity(facebookIntent);
        } catch (Exception e) {
            uri = Uri.parse(facebookUrl);//start from webpage
            facebookIntent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(facebookIntent);
        }
    }

    public void openGooglePlus() {
        try {
            // The class name is explicit, so only that exact activity can receive the intent.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Targets one activity class by name. Only ActivityNotFoundException falls back to the
            // web profile URL.
            intent.setClassName("com.google.android.apps.plus", "com.google.android.apps.plus.phone.UrlGatewayActivity");
            // The Google id is passed as the customAppUri extra and is also used in the fallback
            // URL path.
            intent.putExtra("customAppUri", seller.getGoogleId());
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/" + seller.getGoogleId() + "/posts"));
            context.startActivity(webIntent);
        }
    }

    public void openInstagram() {
        Intent intent;
        try {
            // getPackageInfo throws when the app is absent, and the catch switches to the https
            // profile URL. The final startActivity is not guarded.
            context.getPackageManager()
                    .getPackageInfo("com.instagram.android", 0);
            // When the app is installed, this uses the http URL with the _u path segment and the
            // Instagram id.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/" + seller.getInstagramId()));
        } catch (Exception e) {
            // Any exception from the lookup, not only a missing package, leads here.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/" + seller.getInstagramId()));
        }

        context.startActivity(intent);
    }

    public void callSeller() {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed. As with email, a
        // device without a dialer does nothing.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", seller.getPhone(), null));
        if (callIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(callIntent);
        }
    }

    public void showProfile() {
        Intent intent = new Intent(context, UserDetailsActivity.class);
        // The seller id must be a numeric string, or parseInt throws before anything opens.
        // "option" 9 must match what UserDetailsActivity reads, as in
        // SellerClickHandler.openProfile.
        intent.putExtra(IntentKeys.SELLER_ID, Integer.parseInt(seller.getSellerId()));
        Log.d("TAG", "onClickShowProfile: " + seller.getShopName());
        // The shop name goes under IntentKeys.SHOP_NAME, the same key as ExtraKeys.shopNameKey.
        intent.putExtra(IntentKeys.SHOP_NAME, seller.getShopName());
        intent.putExtra("option", 9);
        context.startActivity(intent);
    }

    public void openTwitter() {
        Intent intent;
        try {
            // Same pattern as openInstagram: the app scheme if installed, otherwise the web
            // profile. The start itself is not guarded.
            context.getPackageManager().getPackageInfo("com.twitter.android", 0);
            // The app scheme takes the Twitter id as its screen_name parameter.
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("twitter://user?screen_name=" + seller.getTwitterId()));
        } catch (Exception e) {

            // As in openInstagram, any exception from the lookup selects this web profile URL.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + seller.getTwitterId()));
        }
        context.startActivity(intent);
    }
}
