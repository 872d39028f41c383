/*
 * Sends wishlist edits to the shop's manage-wishlist endpoint and handles the wishlist screen's
 * other product actions. Update, remove and move each show the loading dialog first. Each then
 * fills a map of field names to values: the customer id, the current wishlist id, and the product
 * and attribute ids. sendWishlistUpdate turns that map into an XML body and posts it. When the
 * response arrives, it shows the operation's message, reloads the fragment tagged "viewWishlist"
 * and dismisses the dialog. The context must be a UserDetailsActivity, and also a BaseActivity for
 * addToCart. lastClickTime is the only state that changes between calls.
 */
package app.order;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashop_app.fragment.WishlistProductFragment;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.base.BaseActivity;
import app.net.ApiEndpoints;
import app.config.IntentKeys;
import app.config.ProductBaseActivity;
import app.config.StringIds;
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

public class WishlistProductHandler {

    private final Context context;
    /**
     * Id of the wishlist being shown. It is sent as id_wishlist in every request and, for a move,
     * names the source list.
     */
    private String wishListId;
    /**
     * Possible move targets, keyed by wishlist id with the name shown in the popup. Every key must
     * parse as an int.
     */
    private HashMap<String,String> wishLists;
    /**
     * Elapsed-realtime millis of the last accepted move tap. It starts at 0, so a first tap passes
     * once the device has been up for a second.
     */
    private long lastClickTime = 0;


    public WishlistProductHandler(Context context, String wishListId,HashMap<String,String> wishLists) {
        this.context = context;
        this.wishListId = wishListId;
        this.wishLists=wishLists;
    }

    // Builds the <managewishlist> request body from the map and sends it
    private void sendWishlistUpdate(HashMap<String, String> contentMap, final String message) {
        try {


            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            DOMImplementation implementation = builder.getDOMImplementation();
            // The root element is "prestashop" in a namespace, with no doctype. The request fields
            // sit one level lower, under managewishlist.
            Document doc = implementation.createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            doc.setXmlVersion("1.0");
            doc.setXmlStandalone(true);
            Element root = doc.getDocumentElement();

            Element account = doc.createElement("managewishlist");

            root.appendChild(account);

            // Each entry becomes a child named by its key, with its value as text; for example
            // "operation"->"remove" gives <operation>remove</operation>. HashMap order decides the
            // child order. A key that is not a valid XML name makes createElement throw, and the
            // catch below absorbs that.
            for(Map.Entry entry : contentMap.entrySet()){
                Element element = doc.createElement((String) entry.getKey());
                element.appendChild(doc.createTextNode((String) entry.getValue()));
                account.appendChild(element);
            }

            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer trans = transformerFactory.newTransformer();
            // With no XML declaration and indented output, the body begins directly at the root
            // element.
            trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,"yes");
            trans.setOutputProperty(OutputKeys.INDENT,"yes");
            StringWriter stringWriter = new StringWriter();
            StreamResult stream = new StreamResult(stringWriter);
            trans.transform(new DOMSource(doc), stream);

            ApiCall apiCall = new ApiCall(context,getClass().getName());
            apiCall.setMethod(ApiCall.METHOD_POST);
            apiCall.setPath(ApiEndpoints.MANAGE_WISHLIST);
            apiCall.setBody(stringWriter.toString());
            // Runs only when a response arrives. The cast needs the context to be a
            // UserDetailsActivity. The reload happens only if the "viewWishlist" fragment is
            // currently a WishlistProductFragment.
            apiCall.setListener(response -> {
                Fragment fragment = ((UserDetailsActivity) context).getSupportFragmentManager().findFragmentByTag("viewWishlist");
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                if(fragment instanceof WishlistProductFragment)
                    ((WishlistProductFragment) fragment).loadWishlist();
                // This dismissal pairs with the LoadingDialog.show that each public operation
                // calls before sending.
                LoadingDialog.dismiss();
            });
            apiCall.execute();
        }
        catch (Exception e) {
            // Any failure while building, serialising or starting the call is printed and not
            // rethrown, so callers see no error.
            e.printStackTrace();
        }
    }

    public void updateProduct(View view, final Product product) {
        LoadingDialog.show(context);
        // The message is resolved now and shown later by the response listener.
        final String message = context.getString(StringIds.product_saved);
        // Quantity and priority are sent as the product holds them at this moment, so any edit
        // must already be stored on the product.
        final String quantity = product.getQuantity();
        final String priority = String.valueOf(product.getPriority());

        HashMap<String,String> content = new HashMap<>();
        content.put("operation","update");
        content.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
        content.put("id_wishlist",wishListId);
        content.put("id_product",product.getId());
        content.put("id_product_attribute",product.getIdProductAttribute());
        content.put("quantity",quantity);
        content.put("priority",priority);

        sendWishlistUpdate(content,message);

        // The keyboard is hidden right after the request starts, using the tapped view's window
        // token. The service lookup can return null, hence the check.
        InputMethodManager inputMethodManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager != null){
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }

    public void removeProduct(final Product product) {
        LoadingDialog.show(context);
        final String message = context.getString(StringIds.product_delete);
        // A remove sends no quantity or priority, only the ids that select the wishlist entry.
        HashMap<String,String> content = new HashMap<>();
        content.put("operation", "remove");
        content.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
        content.put("id_wishlist",wishListId);
        content.put("id_product",product.getId());
        content.put("id_product_attribute",product.getIdProductAttribute());

        sendWishlistUpdate(content,message);
    }

    /** Adds the wishlist quantity of the product to the cart. */
    public void addToCart(final Product product) {
        // The cast needs the context to be a BaseActivity. The completion callback does nothing,
        // so the wishlist is not reloaded after adding.
        ProductActionHandler.addToCart((BaseActivity) context, product, product.getQuantity(), () -> { });
    }

    public void openProductDetail(final Product product) {
        // The product screen class comes from the application, which must be a
        // ProductBaseActivity. Only the product's id and name travel in the intent.
        Intent intent = new Intent(context,((ProductBaseActivity)context.getApplicationContext()).getProductActivityClass());
        intent.putExtra(IntentKeys.PRODUCT_ID, product.getId());
        intent.putExtra(IntentKeys.PRODUCT_NAME, product.getName());
        context.startActivity(intent);
    }

    public void moveProduct(View view, final Product product) {

        // ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
            return;
        }
        // Only accepted taps move the mark. A tap at 5000 ms sets it, one at 5600 ms is dropped
        // (600 < 1000), and one at 6100 ms passes.
        lastClickTime = SystemClock.elapsedRealtime();
        // With no other wishlists, no popup opens and no request is sent; the else branch only
        // shows a short toast.
        if (wishLists.size()>0) {

            // These are captured when the popup is built, so the move sends the quantity and
            // priority the product had at that moment.
            final String quantity = product.getQuantity();
            final String priority = String.valueOf(product.getPriority());


            PopupMenu popup = new PopupMenu(context, view);

            for (Map.Entry<String, String> entry : wishLists.entrySet()) {
                // The wishlist id becomes the menu item id. A key that is not a whole number makes
                // Integer.valueOf throw NumberFormatException.
                int i = Integer.valueOf(entry.getKey());
                popup.getMenu().add(Menu.NONE, i, Menu.NONE, entry.getValue());
            }
            popup.setOnMenuItemClickListener(item -> {
                LoadingDialog.show(context);
                final String message = context.getString(StringIds.product_moved_successfully);
                // The item id is turned back into the destination id: key "7" gives item 7, which
                // gives "7". A key written "07" would come back as "7".
                final String destinationWishList = String.valueOf(item.getItemId());
                HashMap<String,String> content = new HashMap<>();
                content.put("operation","move");
                content.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
                content.put("id_wishlist",wishListId);
                content.put("id_product",product.getId());
                content.put("id_product_attribute",product.getIdProductAttribute());
                content.put("id_new_wishlist",destinationWishList);
                content.put("quantity",quantity);
                content.put("priority",priority);

                sendWishlistUpdate(content,message);
                // Returning true marks the click as handled.
                return true;
            });
            popup.show();
        } else {
            Toast.makeText(context, StringIds.no_other_wishlists_available, Toast.LENGTH_SHORT).show();
        }

    }

}
