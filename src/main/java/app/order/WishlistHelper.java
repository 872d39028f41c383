/*
 * Toggles a product's wishlist state on the server and opens a product screen from a wishlist
 * list. toggleWishlist needs a logged-in user. It wraps the customer, product and
 * product-attribute ids in an XML body and posts it, and on a parseable response it flips the
 * product's in-wishlist flag and the button icon. openProductList starts the product activity
 * class supplied by the application, passing the chosen product and the whole list held by this
 * helper. The context must be a BaseActivity for the response listener.
 */
package app.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.net.ApiEndpoints;
import app.config.IntentKeys;
import app.config.DrawableIds;
import app.config.ProductBaseActivity;
import app.config.StringIds;
import app.base.BaseActivity;
import app.net.ApiCall;
import app.net.LoadingDialog;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

public class WishlistHelper {
    private Context context;
    /**
     * Replaced by the constructor's list; only openProductList reads it.
     */
    private List<Product> products = new ArrayList<>();

    public WishlistHelper(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
    }

    /**
     * The view must be an ImageButton, because the listener casts it to set the icon.
     */
    public void toggleWishlist(View view, Product product) {
        // Without a login no loading dialog is shown and no request is made.
        if (!AppPreferences.isLoggedIn(context)) {
            Toast.makeText(context, context.getString(StringIds.please_login_first),
                    Toast.LENGTH_LONG).show();
            return;
        }

        LoadingDialog.show(context);
        Map<String, String> parameters = new HashMap<>();
        parameters.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
        parameters.put("id_product", product.getId());
        parameters.put("id_product_attribute", product.getIdProductAttribute());
        try {
            //XML parser settings.........
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilderFactory.setNamespaceAware(true);
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            DOMImplementation domImplementation = documentBuilder.getDOMImplementation();

            // Same layout as the other request bodies: a prestashop root in the xlink namespace,
            // an addremovewishlistproduct child, and one element per map entry.
            Document dom = domImplementation.createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            dom.setXmlVersion("1.0");
            dom.setXmlStandalone(true);
            Element node = dom.getDocumentElement();
            Element root = dom.createElement("addremovewishlistproduct");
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

            // The analytics event is logged with quantity 1 before the request is sent, on every
            // toggle.
            BaseActivity.logAddToWishlist(
                    context, product.getId(), "1", product.getIdProductAttribute());

            ApiCall apiCall = new ApiCall(context, getClass().getName());
            apiCall.setMethod(ApiCall.METHOD_POST);
            apiCall.setPath(ApiEndpoints.ADD_REMOVE_WISHLIST_PRODUCT);
            apiCall.setBody(body);
            // The dialog is dismissed before parsing, so it closes even when the response cannot
            // be parsed. A null document leaves the flag and icon unchanged.
            apiCall.setListener(data -> {
                BaseActivity baseActivity = (BaseActivity) context;
                LoadingDialog.dismiss();
                Document document = baseActivity.parseXml(data);
                if (document != null) {
                    // The new state is the opposite of the local flag and is applied whenever a
                    // document parses, before status is read. The server message toast appears
                    // only for status 1.
                    if (product.isInWishlist()) {
                        product.setInWishlist(false);
                        ((ImageButton) view).setImageResource(DrawableIds.ic_vector_wishlist);
                    } else {
                        product.setInWishlist(true);
                        ((ImageButton) view).setImageResource(DrawableIds.ic_vector_wishlist_added);
                    }
                    if (baseActivity.getValueFromDocument(document, "status").equals("1")) {
                        Toast.makeText(context, baseActivity.getValueFromDocument(document,"message"),
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
            apiCall.execute();
        } catch (Exception pce) {
            pce.printStackTrace();
        }
    }

    public void openProductList(Product product) {
        // A fresh ArrayList copy is used because putParcelableArrayListExtra takes an ArrayList.
        // The extras carry the chosen product's id and name plus the list under productList.
        ArrayList<Product> productList = new ArrayList<>();
        productList.addAll(products);

        // The application object must implement ProductBaseActivity, which supplies the activity
        // class to start.
        Intent intent = new Intent(context,
                ((ProductBaseActivity)context.getApplicationContext()).getProductActivityClass());
        intent.putExtra(IntentKeys.PRODUCT_ID, product.getId());
        intent.putExtra(IntentKeys.PRODUCT_NAME, product.getName());
        intent.putParcelableArrayListExtra("productList", productList);
        context.startActivity(intent);
    }
}
