/*
 * Drives the wishlist screens: creating, deleting and setting a default wishlist through server
 * calls, and opening a wishlist's products. The public methods show UI first, either a bottom
 * sheet or a confirmation dialog, and the confirmed action then calls a private request method.
 * After a request, the list is reloaded by replacing content_frame with a new WishlistFragment.
 * addWishlist() must run before addWishlist(String), because it creates the binding and bottom
 * sheet that the second one uses. The context must be a UserDetailsActivity, and also a
 * BaseActivity for parsing the add response.
 */
package app.order;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashop_app.fragment.WishlistFragment;
import com.lorvilia.prestashop_app.fragment.WishlistProductFragment;
import com.lorvilia.prestashop_app.model.Wishlist;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.net.ApiEndpoints;
import app.ui.binding.AddWishlistBinding;
import app.config.ViewIds;
import app.config.StringIds;
import app.base.BaseActivity;
import app.net.ApiCall;
import app.net.LoadingDialog;

import java.io.StringWriter;
import java.util.HashMap;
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

public class WishlistManager {

    private Context context;
    /**
     * Set by addWishlist() together with dialog; both are null until then.
     */
    private AddWishlistBinding binding;
    private BottomSheetDialog dialog;

    public WishlistManager(Context context) {
        this.context = context;
    }

    /** delete the wishlist for the given wishlist id
     * @param id ID of the wishlist to be deleted */
    private void deleteWishlist(String id) {
        LoadingDialog.show(context);
        Map<String, String> parameters = new HashMap<>();
        parameters.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
        // The operation element tells the manage endpoint which action to run. The body is built
        // like the other XML requests, under a managewishlist child of the prestashop root.
        parameters.put("operation", "delete_wishlist");
        parameters.put("id_wishlist", id);

        try {
            //XML parser settings.........
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilderFactory.setNamespaceAware(true);
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            DOMImplementation domImplementation = documentBuilder.getDOMImplementation();

            Document dom = domImplementation.createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            dom.setXmlVersion("1.0");
            dom.setXmlStandalone(true);
            Element node = dom.getDocumentElement();
            Element root = dom.createElement("managewishlist");
            node.appendChild(root);

            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                Element element = dom.createElement(entry.getKey());
                element.appendChild(dom.createTextNode(entry.getValue()));
                root.appendChild(element);
            }

            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            final Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");

            StringWriter sw = new StringWriter();
            StreamResult streamResult = new StreamResult(sw);
            DOMSource source = new DOMSource(dom);
            transformer.transform(source, streamResult);

            String body = sw.toString();
            ApiCall apiCall = new ApiCall(context, getClass().getName());
            apiCall.setMethod(ApiCall.METHOD_POST);
            apiCall.setPath(ApiEndpoints.MANAGE_WISHLIST);
            apiCall.setBody(body);
            // The response content is not read: whatever the server returns, the dialog closes and
            // the list fragment is rebuilt, without a back-stack entry.
            apiCall.setListener(data -> {
                LoadingDialog.dismiss();
                FragmentTransaction transaction = ((UserDetailsActivity)context).getSupportFragmentManager().beginTransaction();
                transaction.replace(ViewIds.content_frame, new WishlistFragment());
                transaction.commit();
            });
            apiCall.execute();
        } catch (Exception pce) {
            pce.printStackTrace();
            // Dismissing here keeps the loading dialog from staying up when building the body or
            // starting the call throws.
            LoadingDialog.dismiss();
        }
    }

    /**
     * set the wishlist for the given id to default
     * @param id: ID of the wishlist
     */
    private void setDefaultWishlist(String id) {
        LoadingDialog.show(context);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
        parameters.put("id_wishlist", id);
        try {
            ApiCall apiCall = new ApiCall(context, getClass().getName());
            // Unlike the other calls this is a GET with the customer and wishlist ids as query
            // parameters, so no XML body is built.
            apiCall.setMethod(ApiCall.METHOD_GET);
            apiCall.setPath(ApiEndpoints.DEFAULT_WISHLIST);
            apiCall.setParams(parameters);
            // As with deletion, any response reloads the list fragment.
            apiCall.setListener(data -> {
                LoadingDialog.dismiss();
                FragmentTransaction transaction = ((UserDetailsActivity)context).getSupportFragmentManager().beginTransaction();
                transaction.replace(ViewIds.content_frame, new WishlistFragment());
                transaction.commit();
            });
            apiCall.execute();
        } catch (Exception pce) {
            pce.printStackTrace();
            LoadingDialog.dismiss();
        }
    }

    /** show the add wishlist bottom sheet */
    public void addWishlist() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, then given this manager as handler and an empty starting name
        // before being placed in a new cancelable bottom sheet.
        binding = AddWishlistBinding.inflate(inflater, null);
        binding.setHandler(this);
        binding.setWishlistName("");
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * open confirmation dialog box for changing wishlist to default
     * @param wishlist Wishlist object
     */
    public void confirmSetDefault(Wishlist wishlist) {
        // A wishlist already marked "1" opens no dialog. Only a positive button is set, so
        // dismissing the dialog changes nothing.
        if (!wishlist.getIsDefault().equals(
                "1")) {
            DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    setDefaultWishlist(wishlist.getId());
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getString(StringIds.confirm_update_default_wishlist));
            builder.setPositiveButton(context.getString(android.R.string.ok), dialogClickListener);
            builder.show();
        }
    }

    /** adds the wishlist and closes the bottom sheet
     * @param name name of the wishlist to be added */
    public void addWishlist(String name) {
        // titleText is cleared first so that an earlier required-field message disappears on each
        // attempt.
        LoadingDialog.show(context);
        binding.titleText.setText("");
        // Only the exact empty string is refused. The name is not trimmed, so a name made of
        // spaces is sent. An empty name keeps the bottom sheet open and shows the required-field
        // text.
        if (!name.equals("")) {
            dialog.dismiss();
            Map<String, String> parameters = new HashMap<>();
            parameters.put("id_customer",
                    String.valueOf(AppPreferences.getCustomerId(context)));
            parameters.put("name", name);

            try {
                //XML parser settings.........
                DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                documentBuilderFactory.setNamespaceAware(true);
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                DOMImplementation domImplementation = documentBuilder.getDOMImplementation();

                Document dom = domImplementation
                        .createDocument("http://www.w3.org/1999/xlink", "prestashop",
                                null);
                dom.setXmlVersion("1.0");
                dom.setXmlStandalone(true);
                Element node = dom.getDocumentElement();
                Element root = dom.createElement("addwishlist");
                node.appendChild(root);

                for (Map.Entry<String, String> entry : parameters.entrySet()) {
                    Element element = dom.createElement(entry.getKey());
                    element.appendChild(dom.createTextNode(entry.getValue()));
                    root.appendChild(element);
                }

                TransformerFactory transformerFactory = TransformerFactory.newInstance();
                final Transformer transformer = transformerFactory.newTransformer();
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");

                StringWriter sw = new StringWriter();
                StreamResult streamResult = new StreamResult(sw);
                DOMSource source = new DOMSource(dom);
                transformer.transform(source, streamResult);

                String body = sw.toString();
                ApiCall apiCall = new ApiCall(context, getClass().getName());
                apiCall.setMethod(ApiCall.METHOD_POST);
                apiCall.setPath(ApiEndpoints.ADD_WISHLIST);
                apiCall.setBody(body);
                // The server message is shown for every reply, but the list is reloaded only when
                // status is 1, so a refused name leaves the current screen in place.
                apiCall.setListener(data -> {
                    LoadingDialog.dismiss();
                    Document document = ((BaseActivity)context).parseXml(data);
                    String status = ((BaseActivity)context).getValueFromDocument(document, "status");
                    String message =
                            ((BaseActivity)context).getValueFromDocument(document, "message");
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    if (status.equals("1")) {
                        FragmentTransaction transaction = ((UserDetailsActivity)context).getSupportFragmentManager().beginTransaction();
                        transaction.replace(ViewIds.content_frame, new WishlistFragment());
                        transaction.commit();
                    }
                });
                apiCall.execute();
            } catch (Exception pce) {
                pce.printStackTrace();
            }
        } else {
            LoadingDialog.dismiss();
            binding.titleText.setText(
                    context.getString(StringIds.required_field));
        }
    }

    /**
     * open the wishlist detail fragment
     * @param id: ID of the wishlist to be open
     * @param wishlistNames: List of all the other wishlist names
     */
    public void openWishlistDetail(String id, HashMap<String, String> wishlistNames) {
        Fragment fragment = new WishlistProductFragment();
        Bundle bundle = new Bundle();
        bundle.putString("wishlistId", id);
        // Removes the opened wishlist from the caller's own map, so the bundle carries only the
        // other names and the caller's map is changed as well.
        wishlistNames.remove(id);
        bundle.putSerializable("wishListNames", wishlistNames);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction =
                ((UserDetailsActivity)context).getSupportFragmentManager().beginTransaction();
        // Unlike the reloads after adding, deleting or setting a default, this replacement is
        // added to the back stack, so Back returns to the list.
        fragmentTransaction.replace(ViewIds.content_frame, fragment, "viewWishlist");
        fragmentTransaction.addToBackStack("stack");
        fragmentTransaction.commit();
    }

    /**
     * open confirmation dialog box for deleting the wishlist
     * @param id: ID of the wishlist
     */
    public void confirmDelete(String id) {
        // Only the positive button triggers the delete request; dismissing the dialog sends
        // nothing.
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                deleteWishlist(id);
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(StringIds.confirm_deletion));
        builder.setPositiveButton(context.getString(android.R.string.ok), dialogClickListener);
        builder.show();
    }
}
