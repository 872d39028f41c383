/*
 * Drives the app's background and cross-cutting paths under Robolectric: push messages handed
 * straight to MyFcmListenerService, the notification inbox, camera text search, offline start-up,
 * forced logout, the server error dialog, the theme preference and analytics events. Each test
 * sets state in AppPreferences or on the server from AppRunner.server(), launches the activity or
 * service, then checks what AppRunner.nextStarted() reports, the texts on screen, or the requests
 * and push registrations the server recorded. Tests that stop the server or make it fail undo that
 * in a finally block, because the server lives in a static field on AppRunner.
 */
package com.lorvilia.prestashop_app.activity;

import static com.lorvilia.prestashop_app.activity.AppRunner.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.lorvilia.prestashop_app.custom.TextRecognitionProcessor;
import com.lorvilia.prestashop_app.firebase.MyFcmListenerService;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.IntentKeys;
import app.fingerprint.IntentHelper;
import app.ui.binding.ActivityLoginBinding;
import com.safecert.shopez1.R;

/** J73-J81: push, notification inbox, camera search, offline replay, forced logout, error dialog, themes, analytics. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void j73_pushMessagesShowNotificationsWhoseTapsOpenTheirProductsAndCountAsUnread() throws Exception {
        AppRunner.server();
        MyFcmListenerService service = Robolectric.setupService(MyFcmListenerService.class);
        Bundle data = new Bundle();
        data.putString("title", "Mug on sale");
        data.putString("body", "10% off the ceramic mug.");
        data.putString("type", "product");
        data.putString("id_page", "6");
        service.onMessageReceived(new RemoteMessage(data));
        // Copies the first message's bundle, so the second push keeps type "product" and the body
        // and differs only in its title and id_page 8.
        Bundle poster = new Bundle(data);
        poster.putString("title", "Poster in stock");
        poster.putString("id_page", "8");
        service.onMessageReceived(new RemoteMessage(poster));

        // Both product pushes count toward the unread notification badge and neither touches the
        // chat badge, giving 2 and 0.
        assertEquals(2, AppPreferences.getUnreadNotification(service));
        assertEquals(0, AppPreferences.getChatBadge(service));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = Shadows.shadowOf(manager).getAllNotifications();
        assertEquals(2, shown.size());
        for (Notification notification : shown) {
            String title = notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
            // Fires each notification's tap and reads the activity it started; the title picks the
            // expected id, so "Mug on sale" must open product 6 and "Poster in stock" product 8,
            // whatever order the manager lists them in.
            notification.contentIntent.send();
            Intent open = AppRunner.nextStarted();
            assertEquals(ProductActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(title, title.equals("Mug on sale") ? "6" : "8", open.getStringExtra(IntentKeys.PRODUCT_ID));
        }
    }

    @Test
    public void j74_refreshedTokenIsRegisteredWithTheShop() {
        AppRunner.server();
        Context app = RuntimeEnvironment.getApplication();
        AppPreferences.setCustomerId(app, 1);
        AppPreferences.setLoggedIn(app, true);
        MyFcmListenerService service = Robolectric.setupService(MyFcmListenerService.class);
        service.onNewToken("device-token-74");

        // Polls for the registration rather than checking once, as it may reach the server after
        // onNewToken returns.
        AppRunner.waitFor(() -> registration("device-token-74") != null);
        assertEquals("1", registration("device-token-74").get("id_customer"));
    }

    @Test
    public void j75_inboxFromTheBottomBarListsNotificationsAndOpensOne() {
        HomeActivity home = AppRunner.start();
        home.bottomBar.setSelectedItemId(R.id.bottom_notification);
        NotificationActivity inbox = AppRunner.launch(NotificationActivity.class, AppRunner.nextStarted());
        AppRunner.waitFor(() -> inbox.notificationScroll.getVisibility() == View.VISIBLE);

        // Each row contributes its title and then its body, in the server's order; the second
        // child of the first row is the tap target, which must open that notification's product,
        // id 6.
        assertEquals(Arrays.asList("Mug on sale", "10% off the ceramic mug.", "New season", "The new clothes are in."),
                AppRunner.texts(inbox.notificationsContainer));
        ((ViewGroup) inbox.notificationsContainer.getChildAt(0)).getChildAt(1).performClick();
        Intent open = AppRunner.nextStarted();
        assertEquals(ProductActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("6", open.getStringExtra(IntentKeys.PRODUCT_ID));
    }

    @Test
    public void j76_textTheCameraReadsBecomesTheSearchTerm() {
        HomeActivity home = AppRunner.start();
        home.onOptionsItemSelected(home.cameraSearchMenuItem);
        CameraSearchActivity camera = AppRunner.launch(CameraSearchActivity.class, AppRunner.nextStarted());
        // The first Switch in the camera screen's view tree switches the search processor to text
        // recognition, as the next line checks.
        find(camera.getWindow().getDecorView(), Switch.class).performClick();
        assertTrue(camera.searchProcessor.processor instanceof TextRecognitionProcessor);

        // The stand-in recognizer reads nothing from a frame; the app's result path gets a word.
        camera.onTextDetected(new FirebaseVisionText("Mug"));
        // A label_tv view appears once the detected word is shown; tapping it starts a catalog
        // search for that word.
        AppRunner.waitFor(() -> camera.findViewById(R.id.label_tv) != null);
        assertEquals("Mug", ((TextView) camera.findViewById(R.id.label_tv)).getText().toString());
        camera.findViewById(R.id.label_tv).performClick();

        CatalogActivity catalog = AppRunner.launch(CatalogActivity.class, AppRunner.nextStarted());
        // The search is proven both on screen, by the "Ceramic Mug" result, and at the server, by
        // a recorded request containing the term.
        AppRunner.waitFor(() -> AppRunner.texts(catalog.getWindow().getDecorView()).contains("Ceramic Mug"));
        assertTrue(AppRunner.server().requests().stream().anyMatch(r -> r.contains("Mug")));
    }

    @Test
    public void j77_offlineTheHomeScreenComesBackFromTheCacheWithANotice() {
        // The first start, with the server up, fills the cache that the second start must fall
        // back on once the server is stopped.
        AppRunner.start();
        AppRunner.server().stop();
        try {
            HomeActivity offline = AppRunner.start();
            assertTrue(AppRunner.texts(offline.binding.getRoot()).contains("Printed Cotton T-shirt"));
            assertEquals(offline.getString(R.string.offline_content), ShadowToast.getTextOfLatestToast());
        } finally {
            // Clears the static field that held the stopped server; being in finally, it runs even
            // when an assertion fails.
            AppRunner.server = null;
        }
    }

    @Test
    public void j78_inactiveCustomerIsLoggedOutAndTheAppRestarts() {
        Context app = RuntimeEnvironment.getApplication();
        AppPreferences.setCustomerId(app, 2);
        AppPreferences.setLoggedIn(app, true);
        // Marks customer 2 inactive on the server, so the splash screen must log that logged-in
        // customer out.
        AppRunner.server().deactivate(2);
        try {
            AppRunner.launch(SplashScreenActivity.class, null);
            Intent restart = AppRunner.nextStarted();
            assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
            // FLAG_ACTIVITY_CLEAR_TASK on the restart intent shows the old task is dropped rather
            // than Home being stacked on top; the login flag and customer id 0 show the session
            // was wiped.
            assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            assertFalse(AppPreferences.isLoggedIn(app));
            assertEquals(0, AppPreferences.getCustomerId(app));
        } finally {
            AppRunner.server().stop();
            AppRunner.server = null;
        }
    }

    @Test
    public void j79_serverErrorShowsTheDialogAndRetrySendsTheRequestAgain() {
        Context app = RuntimeEnvironment.getApplication();
        // While failing is on, the inbox's first load gets an error and must show the server_error
        // dialog.
        AppRunner.server().setFailing(true);
        NotificationActivity inbox;
        AlertDialog dialog;
        try {
            inbox = AppRunner.launch(NotificationActivity.class, new Intent(app, NotificationActivity.class));
            AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(app.getString(R.string.server_error),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        } finally {
            // Failing is turned off before the retry tap, and in finally so a failed assertion
            // does not leave the server failing.
            AppRunner.server().setFailing(false);
        }
        // Counts NOTIFICATIONS requests before the tap; the retry must add exactly one, e.g. 1
        // before and 2 after, and the list then shows because the server now answers.
        long sent = AppRunner.server().requests().stream().filter(r -> r.startsWith("/api/NOTIFICATIONS")).count();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitFor(() -> inbox.notificationScroll.getVisibility() == View.VISIBLE);
        assertEquals(sent + 1, AppRunner.server().requests().stream().filter(r -> r.startsWith("/api/NOTIFICATIONS")).count());
    }

    @Test
    public void j80_themePreferenceColoursTheScreens() {
        Context app = RuntimeEnvironment.getApplication();
        // Writes the theme key straight into the App_Data preferences before Home starts, so the
        // activity is created with that theme already chosen.
        AppPreferences.getEditor(app, "App_Data").putString("theme", "blue_and_orange").apply();
        HomeActivity home = AppRunner.start();
        TypedValue primary = new TypedValue();
        // Resolves colorPrimary through the activity's theme with resolveRefs true, so
        // primary.data holds the final colour value to compare with blue_primary.
        home.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(home.getColor(R.color.blue_primary), primary.data);
    }

    @Test
    @Config(shadows = RecordingAnalytics.class)
    public void j81_appOpenAndLoginAreLoggedAsAnalyticsEvents() {
        AppRunner.server();
        Context app = RuntimeEnvironment.getApplication();
        // The recorded list is static and outlives each step, so it is emptied before the app
        // opens and again before login, making each check see only its own step's events.
        RecordingAnalytics.events.clear();
        AppRunner.launch(SplashScreenActivity.class, null);
        assertEquals(Arrays.asList(FirebaseAnalytics.Event.APP_OPEN), RecordingAnalytics.events);
        RecordingAnalytics.events.clear();
        LoginSignUpActivity login = AppRunner.launch(LoginSignUpActivity.class, IntentHelper.createLoginIntent(app, null));
        // The login form is the first child of contentFrame; DataBindingUtil.getBinding returns
        // the binding attached to that view so its fields can be filled.
        ActivityLoginBinding form = DataBindingUtil.getBinding(login.contentFrame.getChildAt(0));
        form.emailInput.setText("john.doe@example.com");
        form.passwordInput.setText("secret123");
        form.loginButton.performClick();

        AppRunner.waitFor(() -> AppPreferences.isLoggedIn(app));
        assertEquals(Arrays.asList(FirebaseAnalytics.Event.LOGIN), RecordingAnalytics.events);
    }

    /** Records the events the app hands to Firebase Analytics. */
    @Implements(FirebaseAnalytics.class)
    public static class RecordingAnalytics {
        /**
         * Static because Robolectric creates the shadow per FirebaseAnalytics instance, which the
         * test cannot reach; a CopyOnWriteArrayList lets events be added from another thread while
         * the test compares or clears the list without a ConcurrentModificationException.
         */
        static final List<String> events = new CopyOnWriteArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle params) {
            events.add(name);
        }
    }

    @Test
    public void pushRoutesAnOrderToItsDetailsAndDropsAMessageWithoutItsPage() throws Exception {
        AppRunner.server();
        MyFcmListenerService service = Robolectric.setupService(MyFcmListenerService.class);
        Bundle order = new Bundle();
        order.putString("title", "Order shipped");
        order.putString("body", "Your order is on its way.");
        order.putString("type", "order");
        order.putString("id_page", "3");
        service.onMessageReceived(new RemoteMessage(order));
        // Removes id_page from the same bundle and resends it; this page-less message must show
        // nothing, so only one notification exists in total.
        order.remove("id_page");
        service.onMessageReceived(new RemoteMessage(order));

        List<Notification> shown = Shadows.shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        shown.get(0).contentIntent.send();
        Intent open = AppRunner.nextStarted();
        assertEquals(OrderDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3", open.getStringExtra(IntentKeys.ORDER_ID));
    }

    @Test
    public void offlineWithoutACachedCopyShowsTheNoConnectionDialogAndAServiceCallFailsQuietly() {
        Context app = RuntimeEnvironment.getApplication();
        AppRunner.server().stop();
        try {
            AppPreferences.setCustomerId(app, 1);
            AppPreferences.setLoggedIn(app, true);
            // With the server stopped, registering a new token must not throw; reaching the next
            // line is the whole check for that step.
            Robolectric.setupService(MyFcmListenerService.class).onNewToken("device-token-offline");
            AppRunner.launch(NotificationActivity.class, new Intent(app, NotificationActivity.class));
            AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            // Without a cached copy the inbox shows no_internet_connection, the message for an
            // unreachable server, not the server_error dialog of j79.
            assertEquals(app.getString(R.string.no_internet_connection),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        } finally {
            AppRunner.server = null;
        }
    }

    /** The push registration the shop holds for the token, or null. */
    private static Map<String, String> registration(String token) {
        // Scans the recorded registrations in order and returns the first whose id_registration
        // equals the token; null when none matches, which the waitFor in j74 reads as not yet.
        for (Map<String, String> r : AppRunner.server().pushRegistrations())
            if (token.equals(r.get("id_registration"))) return r;
        return null;
    }
}
