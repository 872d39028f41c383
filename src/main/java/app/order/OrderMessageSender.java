/*
 * Posts a customer's message about one order to the server as XML and, when the reply reports
 * success, appends the message to the list shown by the fragment. sendMessage puts the customer id
 * from preferences, the order id, the field text and an optional product id into a map. It writes
 * each entry as a child of an addordermessage element under the document root, serializes the
 * document and posts it through ApiCall. The reply is parsed through the context, which must
 * therefore be a BaseActivity. A loading dialog is shown before the request and dismissed in each
 * branch of the response listener.
 */
package app.order;

import android.content.Context;
import android.widget.Toast;

import com.lorvilia.prestashop_app.fragment.OrderMessagesFragment;
import com.lorvilia.prestashop_app.model.Message;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.net.ApiEndpoints;
import app.config.StringIds;
import app.base.BaseActivity;
import app.net.ApiCall;
import app.net.LoadingDialog;
import app.ui.binding.FragmentOrderMessagesBinding;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class OrderMessageSender {
    private Context context;
    private FragmentOrderMessagesBinding binding;
    private String orderId;
    /**
     * Receives the new Message once the server accepts it.
     */
    private OrderMessagesFragment fragment;

    public OrderMessageSender(Context context, FragmentOrderMessagesBinding binding, String orderId, OrderMessagesFragment fragment) {
        this.binding = binding;
        this.context = context;
        this.orderId = orderId;
        this.fragment = fragment;
    }

    public void sendMessage() {
        // Empty or whitespace-only input sends nothing and shows no dialog, but non-blank text is
        // sent untrimmed.
        if (!binding.messageField.getText().toString().trim().isEmpty()) {
            LoadingDialog.show(context);
            HashMap<String, String> params = new HashMap<>();
            params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
            params.put("id_order", orderId);
            params.put("message", binding.messageField.getText().toString());
            // The product id comes from the view's tag. A tag that is not a String throws
            // ClassCastException, which the catch below only prints.
            if (null != binding.productField.getTag())
                params.put("id_product", (String) binding.productField.getTag());
            try {
                DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
                // The root element is created in a namespace, so the factory is made
                // namespace-aware. Its child elements are created without one.
                dbfac.setNamespaceAware(true);
                DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
                DOMImplementation domImpl = docBuilder.getDOMImplementation();
                String namespaceURI = "http://www.w3.org/1999/xlink";
                String qualifiedName = "prestashop";
                DocumentType doctype = null;
                Document doc = domImpl.createDocument(namespaceURI, qualifiedName, doctype);
                doc.setXmlVersion("1.0");
                doc.setXmlStandalone(true);
                Element root = doc.getDocumentElement();
                Element orderElement = doc.createElement("addordermessage");
                root.appendChild(orderElement);
                // HashMap gives no fixed order, so the child elements may appear in any order, for
                // example id_order before id_customer.
                Set entries = params.entrySet();
                Iterator iterator = entries.iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Element child = doc.createElement((String) entry.getKey());
                    Text text = doc.createTextNode((String) entry.getValue());
                    child.appendChild(text);
                    orderElement.appendChild(child);
                }

                TransformerFactory tranFactory = TransformerFactory.newInstance();
                Transformer aTransformer = tranFactory.newTransformer();
                // The body starts directly with the root element, with no leading XML declaration.
                aTransformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                aTransformer.setOutputProperty(OutputKeys.INDENT, "yes");
                StringWriter writer = new StringWriter();
                StreamResult result = new StreamResult(writer);
                Source src = new DOMSource(doc);
                aTransformer.transform(src, result);
                // The class name is passed along with the context, presumably as the call's tag.
                ApiCall call = new ApiCall(context, getClass().getName());
                call.setMethod(ApiCall.METHOD_POST);
                call.setPath(ApiEndpoints.ADD_ORDER_MESSAGE);
                call.setBody(writer.toString());
                // Runs when the server answers. A null document means the reply could not be
                // parsed, and that case gets the generic retry message.
                call.setListener(response -> {
                    Document document = ((BaseActivity) context).parseXml(response);
                    if (document != null) {
                        String status = ((BaseActivity) context).getValueFromDocument(document, "status");
                        // Only status "1" adds the message and clears the field; any other
                        // status shows the server's message. The message text is read from the
                        // field when the response arrives, not when the request was sent.
                        if (status.equals("1")) {
                            Message message = new Message(AppPreferences.getFullName(context), context.getString(StringIds.just_now), binding.messageField.getText().toString());
                            fragment.addMessage(message);
                            binding.messageField.setText("");
                            LoadingDialog.dismiss();
                            Toast.makeText(context, ((BaseActivity) context).getValueFromDocument(document, "message"), Toast.LENGTH_LONG).show();
                        } else {
                            LoadingDialog.dismiss();
                            Toast.makeText(context, ((BaseActivity) context).getValueFromDocument(document, "message"), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        LoadingDialog.dismiss();
                        Toast.makeText(context, context.getString(StringIds.error_please_try_again), Toast.LENGTH_LONG).show();
                    }
                });
                // The request is started only after the listener is set, so the reply always has a
                // handler.
                call.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
