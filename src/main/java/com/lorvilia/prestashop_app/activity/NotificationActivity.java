/*
 * Shows the notification screen inside MainActivity's shared layout. It inflates its content into
 * contentFrame, marks the notification tab, clears this app's notifications from the system tray,
 * and fetches notifications from the server. The XML reply becomes one bound row per notification
 * in a vertical container, or the empty-state view when there are none. Once the reply arrives,
 * the loading view is hidden whether parsing succeeds or not, and a successful parse resets the
 * unread count and rebuilds the menu.
 */
package com.lorvilia.prestashop_app.activity;

import android.app.NotificationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.lorvilia.prestashop_app.model.Notification;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.net.ApiEndpoints;
import app.ui.binding.NotifyBinding;
import app.config.ViewIds;
import app.config.LayoutIds;
import app.net.ApiCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NotificationActivity extends MainActivity {

    LinearLayout notificationsContainer;
    RelativeLayout noNotificationView;
    ScrollView notificationScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the inflate below, which attaches this screen's layout into contentFrame.
        initMainLayout();
        getLayoutInflater().inflate(LayoutIds.activity_notification, contentFrame, true);
        selectBottomBarItem(BottomBarOptions.NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // cancelAll removes every notification this app has posted, since they are listed on
            // this screen.
            notificationManager.cancelAll();
        }
        notificationsContainer = findViewById(ViewIds.notifications);
        noNotificationView = findViewById(ViewIds.no_notification);
        notificationScroll = findViewById(ViewIds.notification_present);
        fetchNotifications();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The tab is selected again on resume, as well as in onCreate, so it is marked whenever
        // the activity returns to the front.
        selectBottomBarItem(BottomBarOptions.NOTIFICATION);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the notification request tagged with this class name in fetchNotifications.
        ApiCall.cancelRequests(this, NotificationActivity.class.getName());
    }

    public void fetchNotifications() {
        HashMap<String, String> data = new HashMap<>();
        data.put("width", String.valueOf(getScreenWidth()));

        ApiCall apiNotification = new ApiCall(this, NotificationActivity.class.getName());
        apiNotification.setPath(ApiEndpoints.NOTIFICATIONS);
        apiNotification.setParams(data);
        apiNotification.setListener((String res) -> {
            // A null result from parseXml is treated like an empty list: the loading view is
            // hidden and the empty-state view is shown.
            Document document = parseXml(res);
            if (document != null) {
                showNotifications(document);
            } else {
                loadingView.setVisibility(View.GONE);
                noNotificationView.setVisibility(View.VISIBLE);
            }
        });

        apiNotification.execute();
    }

   public void showNotifications(Document document) {

       List<Notification> notifications = new ArrayList<>();

       try {
           // Each notification needs title, description, type, id_page and image_link. Parsing
           // finishes before any row is inflated, so a missing child throws before a row is added,
           // and the catch shows the empty view instead.
           NodeList nList = document.getElementsByTagName("notifications");
           for (int temp = 0; temp < nList.getLength(); temp++) {
               NodeList notificationNodes = ((Element) nList.item(temp)).getElementsByTagName("notification");
               for (int i = 0; i < notificationNodes.getLength(); i++) {

                   Element notificationElement = (Element) notificationNodes.item(i);
                   Notification notification = new Notification(
                           notificationElement.getElementsByTagName("title").item(0).getTextContent(),
                           notificationElement.getElementsByTagName("description").item(0).getTextContent(),
                           notificationElement.getElementsByTagName("type").item(0).getTextContent(),
                           notificationElement.getElementsByTagName("id_page").item(0).getTextContent(),
                           notificationElement.getElementsByTagName("image_link").item(0).getTextContent()
                   );
                   notifications.add(notification);

               }
           }


           if (notifications.size() > 0) {

               for (int i = 0; i < notifications.size(); i++) {
                   // With attachToParent set to true, each row is appended to
                   // notificationsContainer in list order.
                   NotifyBinding binding = NotifyBinding.inflate(LayoutInflater.from(notificationsContainer.getContext()), notificationsContainer, true);
                   binding.setNotification(notifications.get(i));
                   // Each row's right container gets its own listener instance, built with this
                   // activity.
                   binding.rightContainer.setOnClickListener(new NotificationClickListener(this));
               }
               notificationScroll.setVisibility(View.VISIBLE);
           }
           else{
               noNotificationView.setVisibility(View.VISIBLE);
           }

           // The unread count is reset only when parsing did not throw; after an exception it
           // keeps its old value.
           AppPreferences.setUnreadNotification(this,0);
           invalidateOptionsMenu();

       }
       catch (Exception e){
           e.printStackTrace();
           noNotificationView.setVisibility(View.VISIBLE);
       }

       // This sits outside the try block, so the loading view is hidden after both success and
       // failure.
       loadingView.setVisibility(View.GONE);

    }

}
