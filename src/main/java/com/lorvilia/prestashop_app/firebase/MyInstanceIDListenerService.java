/*
 * Plain Android service that cannot be bound; its sendRegistrationToServer posts the stored
 * messaging token to the shop's registration endpoint as XML, building the same request as
 * MyFcmListenerService. The work happens only when that method is called with a context whose
 * preferences hold a non-empty token.
 */
package com.lorvilia.prestashop_app.firebase;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.net.ApiEndpoints;
import app.net.ApiCall;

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

public class MyInstanceIDListenerService extends Service {

    private static final String[] SCOPES = { "global", "local"};

    /**
     * Persist token to third-party servers.
     */

    public void sendRegistrationToServer(Context context, String customerId, String adminId) {

        // The token comes from AppPreferences, not from a parameter; with none stored nothing is
        // built or sent.
        if(!AppPreferences.getToken(context).isEmpty()) {

            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            Map<String, String> params = new HashMap<>();
            params.put("id_registration", AppPreferences.getToken(context));
            // String.valueOf leaves a String unchanged, except that null becomes the text null.
            params.put("id_customer", String.valueOf(customerId));
            params.put("id_android", androidId);

            // adminId is included only when it is non-null, non-empty and not "0".
            if(adminId!=null && (!adminId.equals("") && !adminId.equals("0")))
                params.put("id_admin", adminId);

            try {

                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                dbf.setNamespaceAware(true);
                DocumentBuilder docBuilder = dbf.newDocumentBuilder();
                DOMImplementation domImpl = docBuilder.getDOMImplementation();
                // Builds a prestashop root with a single registergcmuser element under it, which
                // receives the parameters below.
                Document doc = domImpl.createDocument("http://www.w3.org/1999/xlink",
                        "prestashop", null);
                doc.setXmlVersion("1.0");
                doc.setXmlStandalone(true);
                Element parent = doc.getDocumentElement();
                Element node = doc.createElement("registergcmuser");
                parent.appendChild(node);

                // One child element per parameter, named by its key with its value as text; as
                // params is a HashMap their order is not fixed, so for adminId 5 the elements
                // id_registration, id_customer, id_android and id_admin may appear in any order.
                for (Map.Entry<String, String> item : params.entrySet()) {
                    Element child = doc.createElement(item.getKey());
                    child.appendChild(doc.createTextNode(item.getValue()));
                    node.appendChild(child);
                }

                TransformerFactory tf = TransformerFactory.newInstance();
                Transformer transformer = tf.newTransformer();
                // No XML declaration is written and the output is indented.
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                StringWriter writer = new StringWriter();
                StreamResult streamResult = new StreamResult(writer);
                transformer.transform(new DOMSource(doc), streamResult);
                String xml = writer.toString();

                ApiCall apiCall = new ApiCall(context, getClass().getName());
                apiCall.setMethod(ApiCall.METHOD_POST);
                apiCall.setPath(ApiEndpoints.REGISTER_GCM_USER);
                apiCall.setBody(xml);
                // The reply is ignored, and any exception from building or posting is printed and
                // swallowed, so a caller cannot tell whether registration happened.
                apiCall.setListener(
                        result -> {

                        });
                apiCall.execute();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returning null refuses every bind request, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
