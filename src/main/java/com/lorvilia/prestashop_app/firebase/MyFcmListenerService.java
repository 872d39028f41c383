/*
 * Handles Firebase Cloud Messaging for the shop app: each incoming message raises the stored
 * unread count, and data messages carrying title, body, type and id_page become a system
 * notification that opens a product, category, order or home screen. When a new token arrives the
 * device subscribes to the global and local topics, the token is stored, and for a logged-in
 * customer it is posted as XML to the shop's registration endpoint. The unread count doubles as
 * notification id and PendingIntent request code, so while it keeps rising a new notification sits
 * beside earlier ones instead of replacing them.
 */
package com.lorvilia.prestashop_app.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.lorvilia.prestashop_app.activity.HomeActivity;
import com.lorvilia.prestashop_app.activity.OrderDetailsActivity;
import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.config.DrawableIds;
import app.config.LauncherIds;
import app.config.ProductBaseActivity;
import app.net.ApiEndpoints;
import app.fingerprint.IntentHelper;
import app.config.IntentKeys;
import app.net.ApiCall;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URL;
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

public class MyFcmListenerService extends FirebaseMessagingService {

    /**
     * Topics subscribed to each time onNewToken receives a new token.
     */
    private static final String[] SCOPES = { "global", "local"};

    /**
     * Builds the tap target from type, then the notification, and posts it under the current
     * unread count. type is matched after trimming, so " product" still opens the product screen,
     * and an unknown type opens HomeActivity. For a product the Application must implement
     * ProductBaseActivity, which supplies the product screen class.
     */
    private void showNotification(String title, String message, String type, String id, String imageUrl) {
        Intent intent=null;
        if (type.trim().equals("product")){
            intent = new Intent(this, ((ProductBaseActivity)( getApplication())).getProductActivityClass());
            intent.putExtra(IntentKeys.PRODUCT_ID,id);
            intent.putExtra(IntentKeys.PRODUCT_NAME,title);
        }
        else if (type.trim().equals("category")) {
            // The catalog intent gets a Category holding only id and name, with the notification
            // title used as the category name.
            Category category=new Category();
            category.setId(id);
            category.setName(title);
            intent= IntentHelper.createCatalogIntent(this,category);
        }
        else if (type.trim().equals("order")){
            intent = new Intent(this, OrderDetailsActivity.class);
            intent.putExtra(IntentKeys.ORDER_ID,id);
        }
        else
            intent = new Intent(this, HomeActivity.class);

        // CLEAR_TOP finishes any activities above an existing instance of the target in the task;
        // the from_notification extra lets the opened screen tell it was launched from a
        // notification.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from_notification",true);
        // Already raised by onMessageReceived, so with a stored count of 4 this message uses 5 as
        // both request code and notification id.
        int badgeCount=AppPreferences.getUnreadNotification(getApplicationContext());
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once. The unread count as request
        // code keeps each notification's target apart, and where a code comes again its extras
        // are this notification's. Android 12 and later want the intent marked immutable.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, badgeCount /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), LauncherIds.ic_launcher);

        // The channel id "Default" matches the channel created below, which Android 8 and later
        // require for the notification to be shown.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Default")
                .setSmallIcon(DrawableIds.ic_status)
                .setContentTitle(title)
                .setContentText(message)
                .setLargeIcon(largeIcon)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        // With an attachment URL the notification uses a big-picture style. The image is fetched
        // synchronously through Firebase Performance's URL wrapper; if the fetch throws
        // IOException or the bytes don't decode, picture stays null and the notification is still
        // posted with the summary text.
        if(imageUrl!=null) {
            NotificationCompat.BigPictureStyle bigPictureStyle=new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setSummaryText(message);

            Bitmap picture = null;
            try (InputStream in = (InputStream) FirebasePerfUrlConnection.getContent(new URL(imageUrl))) {
                picture = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }

            bigPictureStyle.bigPicture(picture);
            notificationBuilder.setStyle(bigPictureStyle);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {

            // Channels exist only from Android 8; creating "Default" on every call is harmless
            // because the system keeps an existing channel and its user settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("Default",
                        "Default channel",
                        NotificationManager.IMPORTANCE_DEFAULT);

                notificationManager.createNotificationChannel(channel);
            }

            notificationManager.notify(badgeCount, notificationBuilder.build());
        }
    }
    /**
     * Requests a subscription to each topic in SCOPES without waiting for the returned tasks.
     */
    private void subscribeToTopics() {
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        for (String scope : SCOPES) {
            firebaseMessaging.subscribeToTopic(scope);
        }
    }
    /**
     * Posts the stored messaging token with the customer id, the device's ANDROID_ID and, when
     * given, the admin id; nothing happens while the stored token is empty. A null customerId is
     * sent as the text null.
     */
    public void sendRegistrationToServer(Context context, String customerId, String adminId) {

        if(!AppPreferences.getToken(context).isEmpty()) {

            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            Map<String, String> params = new HashMap<>();
            params.put("id_registration", AppPreferences.getToken(context));
            params.put("id_customer", String.valueOf(customerId));
            params.put("id_android", androidId);

            // adminId is sent only when it is non-null, non-empty and not "0".
            if(adminId!=null && (!adminId.equals("") && !adminId.equals("0")))
                params.put("id_admin", adminId);

            try {

                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                dbf.setNamespaceAware(true);
                DocumentBuilder docBuilder = dbf.newDocumentBuilder();
                DOMImplementation domImpl = docBuilder.getDOMImplementation();
                // The body is a prestashop root holding one registergcmuser element, which holds
                // one child element per parameter, named after its key with its value as text,
                // such as id_customer with text 12 for customer 12; as params is a HashMap, the
                // children's order is not fixed.
                Document doc = domImpl.createDocument("http://www.w3.org/1999/xlink",
                        "prestashop", null);
                doc.setXmlVersion("1.0");
                doc.setXmlStandalone(true);
                Element parent = doc.getDocumentElement();
                Element node = doc.createElement("registergcmuser");
                parent.appendChild(node);

                for (Map.Entry<String, String> item : params.entrySet()) {
                    Element child = doc.createElement(item.getKey());
                    child.appendChild(doc.createTextNode(item.getValue()));
                    node.appendChild(child);
                }

                TransformerFactory tf = TransformerFactory.newInstance();
                Transformer transformer = tf.newTransformer();
                // The serialized string starts directly with the root element, without an XML
                // declaration, and is indented.
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                StringWriter writer = new StringWriter();
                StreamResult streamResult = new StreamResult(writer);
                transformer.transform(new DOMSource(doc), streamResult);
                String xml = writer.toString();

                // Sent as a POST to the registration endpoint; the empty listener ignores the
                // reply, and an exception while building or sending is only printed, so
                // registration is not retried here.
                ApiCall apiCall = new ApiCall(context, getClass().getName());
                apiCall.setMethod(ApiCall.METHOD_POST);
                apiCall.setPath(ApiEndpoints.REGISTER_GCM_USER);
                apiCall.setBody(xml);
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
     * The unread count is raised before the payload is read, so even a message with no data, or
     * one that fails below, adds one to the badge.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        try{
        int badgeCount = AppPreferences.getUnreadNotification(getApplicationContext());
            badgeCount++;
            AppPreferences.setUnreadNotification(getApplicationContext(), badgeCount);

            Map<String, String> data = remoteMessage.getData();
            if (data != null && data.size() > 0) {

                // title, body, type and id_page must all be present: a missing key makes toString
                // throw NullPointerException, which the outer catch prints, and no notification is
                // shown.
                String title = data.get("title").toString();
                String body = data.get("body").toString();
                String type = data.get("type").toString();
                String id = data.get("id_page").toString();

                if (data.get("attachment") != null) {
                    showNotification(title, body, type, id, data.get("attachment").toString());
                } else {
                    showNotification(title, body, type, id,null);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Order matters: the token is stored before sendRegistrationToServer runs, since that method
     * reads it back from AppPreferences and sends nothing while it is empty.
     */
    @Override
    public void onNewToken(String token) {
        Log.d("FCMTOKEN", "Token refreshed");
        subscribeToTopics();
        AppPreferences.setToken(getApplicationContext(), token);

        if (AppPreferences.isLoggedIn(getApplicationContext())) {

            sendRegistrationToServer(this,
                    String.valueOf(AppPreferences.getCustomerId(getApplicationContext())),
                    AppPreferences.getAdminId(getApplicationContext()));
        }
    }
}
