/*
 * Runs the order details screen's actions. reorder and submitReturn send requests through ApiCall
 * and handle the XML reply on the same BaseActivity context; showProductSelection and
 * showOrderMessages stack fragments over the screen. The return flow shares state: callers fill
 * selectedProducts through the getter or setter and toggle enabled, and submitReturn reads both,
 * builds a DOM request body, and pops the fragment when the shop accepts it.
 */
package app.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lorvilia.prestashop_app.activity.CartActivity;
import com.lorvilia.prestashop_app.fragment.CancelReasonFragment;
import com.lorvilia.prestashop_app.fragment.OrderMessagesFragment;
import com.lorvilia.prestashop_app.model.Message;
import com.lorvilia.prestashop_app.model.Order;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.base.BaseActivity;
import app.config.StringIds;
import app.config.ViewIds;
import app.net.ApiCall;
import app.net.ApiEndpoints;
import app.net.LoadingDialog;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Actions of the order details screen: reorder, order messages and the merchandise return request.
 * The context must be the BaseActivity that shows the order.
 */
public class OrderActions {

    private Context context;
    /**
     * Keyed by string; the setter stores the caller's map itself and the getter returns this same
     * map, so edits made through either are seen by submitReturn.
     */
    private HashMap<String, Product> selectedProducts = new HashMap<>();
    /**
     * Starts true, so a return can be sent until a caller turns it off.
     */
    private boolean enabled = true;

    public OrderActions(Context context) {
        this.context = context;
    }

    public HashMap<String, Product> getSelectedProducts() {
        return selectedProducts;
    }

    public void setSelectedProducts(HashMap<String, Product> selectedProducts) {
        this.selectedProducts = selectedProducts;
    }

    /**
     * False while a typed return quantity is out of range; submitReturn then sends nothing.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * add keeps the order screen under the fragment, and the back-stack entry lets Back, or
     * popBackStack in submitReturn, remove it; the context must be an AppCompatActivity whose
     * layout has the ViewIds.container view.
     */
    private void showFragment(Fragment fragment, String tag) {
        ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction()
                .add(ViewIds.container, fragment, tag)
                .addToBackStack("stack")
                .commit();
    }

    /**
     * Opens the product list of the order for a return request.
     */
    public void showProductSelection(Order order) {
        CancelReasonFragment fragment = new CancelReasonFragment();
        Bundle bundle = new Bundle();
        // The "pList" and "orderid" keys are literals that CancelReasonFragment must read with the
        // same spelling.
        bundle.putParcelableArrayList("pList", order.getProducts());
        bundle.putString("orderid", order.getId());
        fragment.setArguments(bundle);
        showFragment(fragment, "return");
    }

    /**
     * Opens the messages of the order, where a new message can be sent.
     */
    public void showOrderMessages(Order order, ArrayList<Message> messages) {
        showFragment(OrderMessagesFragment.newInstance(order.getId(), order.getProducts(), messages), "messages");
    }

    /**
     * Puts the products of the order into the cart and opens the cart.
     */
    public void reorder(String orderId) {
        // No method is set, so the request uses ApiCall's default; the current cart id goes with
        // the order id.
        LoadingDialog.show(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("id_order", orderId);
        params.put("id_cart", String.valueOf(AppPreferences.getCartId(context)));
        ApiCall apiCall = new ApiCall(context, OrderActions.class.getName());
        apiCall.setPath(ApiEndpoints.REORDER);
        apiCall.setParams(params);
        apiCall.setListener(response -> {
            LoadingDialog.dismiss();
            BaseActivity activity = (BaseActivity) context;
            Document document = activity.parseXml(response);
            // The dialog is already closed, so an unparsable reply just ends with no message.
            if (document == null) {
                return;
            }
            if (activity.getValueFromDocument(document, "status").equals("1")) {
                // The cart id and item count from the reply are stored before CartActivity starts,
                // so the cart opens on the cart the shop filled.
                AppPreferences.setCartId(context, Integer.parseInt(activity.getValueFromDocument(document, "id_cart")));
                AppPreferences.setItemsCart(context, Integer.parseInt(activity.getValueFromDocument(document, "nb_products")));
                context.startActivity(new Intent(context, CartActivity.class));
            } else {
                Toast.makeText(context, activity.getValueFromDocument(document, "message"), Toast.LENGTH_LONG).show();
            }
        });
        apiCall.execute();
    }

    /**
     * Posts a return request for the selected products with their typed return quantities.
     */
    public void submitReturn(String orderId, String reason) {
        // The empty selection is checked before the quantity flag, so with nothing selected the
        // select-product message wins.
        if (selectedProducts.isEmpty()) {
            Toast.makeText(context, context.getString(StringIds.select_product), Toast.LENGTH_LONG).show();
            return;
        }
        if (!enabled) {
            Toast.makeText(context, context.getString(StringIds.limit_for_return_quantity), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace-aware, so createDocument can place the prestashop root in the xlink
            // namespace, the same envelope LoginPresenter writes as text.
            factory.setNamespaceAware(true);
            Document dom = factory.newDocumentBuilder().getDOMImplementation()
                    .createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            dom.setXmlStandalone(true);
            Element root = dom.createElement("returnrequest");
            dom.getDocumentElement().appendChild(root);
            addElement(dom, root, "id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
            addElement(dom, root, "id_order", orderId);
            addElement(dom, root, "message", reason);
            Element products = dom.createElement("products");
            root.appendChild(products);
            // One product element per selected entry; their order follows HashMap iteration, which
            // is unspecified.
            for (Product product : selectedProducts.values()) {
                Element row = dom.createElement("product");
                addElement(dom, row, "id_order_detail", product.getOrderDetailId());
                addElement(dom, row, "quantity", product.getReturnQuantity());
                products.appendChild(row);
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // The declaration is dropped so the body begins with the prestashop element;
            // indentation only adds whitespace.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(dom), new StreamResult(writer));

            // The loading dialog opens only after the body is built, so an exception during
            // building never leaves it showing.
            LoadingDialog.show(context);
            ApiCall apiCall = new ApiCall(context, OrderActions.class.getName());
            apiCall.setMethod(ApiCall.METHOD_POST);
            apiCall.setPath(ApiEndpoints.RETURN_REQUEST);
            apiCall.setBody(writer.toString());
            apiCall.setListener(response -> {
                LoadingDialog.dismiss();
                BaseActivity activity = (BaseActivity) context;
                Document document = activity.parseXml(response);
                if (document == null) {
                    return;
                }
                // The message is shown for both outcomes; only status 1 pops the fragment added by
                // showFragment.
                Toast.makeText(context, activity.getValueFromDocument(document, "message"), Toast.LENGTH_LONG).show();
                if (activity.getValueFromDocument(document, "status").equals("1")) {
                    activity.getSupportFragmentManager().popBackStack();
                }
            });
            apiCall.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void addElement(Document dom, Element parent, String name, String value) {
        Element element = dom.createElement(name);
        // A null value becomes empty text, so a null reason gives <message></message> rather than
        // passing null on.
        element.appendChild(dom.createTextNode(value == null ? "" : value));
        parent.appendChild(element);
    }
}
