/*
 * Drives the account screens under Robolectric through AppRunner, which starts activities, hands
 * back the next started intent and exposes a local server whose recorded requests the tests
 * inspect. Each test reaches its screen by chaining helpers: openLogin goes home and taps the
 * profile tab, logIn fills the form, loggedIn lands on home, openProfile opens the account screen
 * and openRow opens one of its rows. Private fields such as binding are read by reflection through
 * field, and views are located by visible text or by tag. Tests share server data and static
 * preferences, so a test that changes the seed customer puts it back.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.hardware.fingerprint.FingerprintManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.login.SignInServiceStandIn;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.lorvilia.sociallogin.CustomFacebookLoginButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Security;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.config.ViewIds;
import devicestubs.KeyStoreStandIn;
import app.ui.binding.ActivityLoginBinding;
import app.ui.binding.AddressBinding;
import app.ui.binding.AddAddressLayoutBinding;
import app.ui.binding.CreditSlipBinding;
import app.ui.binding.PersonalInfoEditBinding;
import com.lorvilia.prestashop_app.fragment.AddressFormFragment;
import com.lorvilia.prestashop_app.fragment.AddressListFragment;
import app.ui.binding.ActivityRegisterBinding;
import com.safecert.shopez1.R;

/** J34-J45: the account, from the login to the customer's addresses, vouchers, data and credit slips. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** The loading dialog is a static; one left open would be dismissed by the next test's first call. */
    @After
    public void closeLoadingDialog() {
        app.net.LoadingDialog.dismiss();
    }

    @Test
    public void j34_loginWithEmailAndPasswordOpensHome() {
        LoginSignUpActivity login = openLogin();
        // logIn returns the intent that the login screen starts next, and the checks below read
        // what the login stored.
        Intent home = logIn(login, "john.doe@example.com", "secret123");

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The login must have written the logged-in flag, customer id 1, the first name and cart
        // id 1 to preferences.
        assertTrue(AppPreferences.isLoggedIn(login));
        assertEquals(1, AppPreferences.getCustomerId(login));
        assertEquals("John", AppPreferences.getFirstname(login));
        assertEquals(1, AppPreferences.getCartId(login));
    }

    @Test
    public void j34_withoutGuestCheckoutTheCartAsksForTheLoginThenGoesOnToCheckout() {
        // Opens a cart holding one product through CheckoutTest's helper, then turns guest
        // checkout off so that continuing needs a login.
        CartActivity cart = CheckoutTest.openCart("Printed Cotton T-shirt");
        AppPreferences.setGuestEnabled(cart, false);
        cart.findViewById(R.id.order_continue).performClick();
        // With guests barred, the cart starts the login screen instead of checkout.
        Intent intent = AppRunner.nextStarted();
        assertEquals(LoginSignUpActivity.class.getName(), intent.getComponent().getClassName());

        // Mia, so that the seed customer's open cart stays the one the other tests expect.
        Intent next = logIn(AppRunner.launch(LoginSignUpActivity.class, intent), "mia.ray@example.com", "secret456");
        // A login started from the cart leads on to checkout instead of home.
        assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
        CheckoutActivity checkout = AppRunner.launch(CheckoutActivity.class, next);
        app.ui.binding.FragmentAddressBinding step = CheckoutTest.step(checkout, "address", app.ui.binding.FragmentAddressBinding.class);
        // Waits for the address step's content to become visible. waitFor throws an AssertionError
        // if the content never appears.
        AppRunner.waitFor(() -> step.contentLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void j34_wrongPasswordIsRefused() {
        LoginSignUpActivity login = openLogin();
        // field reads the activity's private binding by reflection, so the form's inputs can be
        // typed into directly.
        ActivityLoginBinding form = field(login, "binding");
        form.emailInput.setText("john.doe@example.com");
        form.passwordInput.setText("wrong");
        form.loginButton.performClick();

        // The refusal arrives as a toast. The test waits for any toast first, then checks its
        // exact text.
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPreferences.isLoggedIn(login));
    }

    @Test
    public void j36_registerCreatesTheAccountAndLogsIn() {
        RegisterActivity register = openRegister();
        ActivityRegisterBinding form = field(register, "binding");
        // fillRegistration also ticks the terms box when it is shown. The newsletter option is
        // then tapped by its visible label.
        fillRegistration(form, "new.customer@example.com");
        clickText(form.getRoot(), register.getString(R.string.newsletter));
        form.registerButton.performClick();

        // Registering goes straight to home, already logged in.
        Intent home = AppRunner.nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(AppPreferences.isLoggedIn(register));
        assertEquals("Ann", AppPreferences.getFirstname(register));
        // Asserts only that the new id exceeds 2, so the test does not depend on the exact id the
        // server assigns.
        assertTrue(AppPreferences.getCustomerId(register) > 2);
        // Reads the stored customer back from the server through ProductTest's get helper. The
        // tapped newsletter must be on and the untouched optin off.
        String saved = ProductTest.get("CUSTOMER_FORM?id_customer=" + AppPreferences.getCustomerId(register));
        assertTrue(saved, saved.contains("<newsletter>1</newsletter>") && saved.contains("<optin>0</optin>"));
    }

    @Test
    public void j36_takenEmailIsRefused() {
        RegisterActivity register = openRegister();
        ActivityRegisterBinding form = field(register, "binding");
        fillRegistration(form, "john.doe@example.com");
        form.registerButton.performClick();

        // A taken email comes back as an error on the email field, not as a toast.
        AppRunner.waitFor(() -> form.emailInput.getError() != null);
        assertEquals(register.getString(R.string.already_registered), form.emailInput.getError().toString());
        assertFalse(AppPreferences.isLoggedIn(register));
    }

    @Test
    public void j38_logoutClearsTheCustomer() {
        HomeActivity home = loggedIn();
        // Opens the logout entry in the drawer, which asks for confirmation in an AlertDialog.
        StartTest.drawerItem(home, home.getString(R.string.logout));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent next = AppRunner.nextStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // After logout the customer id reads 0, the value the test treats as "no customer".
        assertFalse(AppPreferences.isLoggedIn(home));
        assertEquals(0, AppPreferences.getCustomerId(home));
        // last finds the recorded logout request, which shows the server was told as well.
        assertTrue(last("/api/LOGOUT") != null);

        // An admin's login keeps only the admin id: the drawer offers the admin logging out too.
        logIn(openLogin(), "admin@shop.example", "admin789");
        // AppRunner.start opens the home screen again, this time under the admin login.
        HomeActivity admin = AppRunner.start();
        StartTest.drawerItem(admin, admin.getString(R.string.logout));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.nextStarted();
        // The stored admin id is emptied by this logout.
        assertEquals("", AppPreferences.getAdminId(admin));
    }

    @Test
    public void j39_accountShowsTheNameAndTheStoresTabs() {
        ProfileActivity profile = openProfile();

        // texts gathers the visible strings under the root. The list doubles as the failure
        // message.
        List<String> texts = AppRunner.texts(profile.binding.getRoot());
        assertTrue(texts.toString(), texts.contains("John Doe"));
        assertTrue(texts.toString(), texts.contains("Addresses") && texts.contains("Vouchers") && texts.contains("Credit slips"));
        assertTrue(texts.toString(), texts.contains("Become a seller"));
        // The page scrolls: the last row is laid out, to be reached and tapped.
        ViewGroup options = profile.findViewById(ViewIds.profile_options);
        // A positive height on the last option row shows that the list was laid out all the way to
        // its end.
        assertTrue(options.getChildAt(options.getChildCount() - 1).getHeight() > 0);
    }

    @Test
    public void j39_aSellerReachesTheShopOrdersAndTheOwnShopProfile() {
        // Logs in as a second, seller account, whose profile carries the shop rows.
        ProfileActivity profile = openProfile("mia.ray@example.com", "secret456");
        UserDetailsActivity orders = openRow(profile, "Shop orders");
        // Each row opens a UserDetailsActivity titled like the row. waitForText polls until the
        // server's data shows.
        waitForText(orders, "ORD000001");
        UserDetailsActivity shop = openRow(profile, "Shop profile");
        waitForText(shop, "shop@rayhome.example");
    }


    @Test
    public void j40_personalInfoSavesTheNewNameAndPassword() throws Exception {
        // openRow also asserts that the opened screen's title equals the row text.
        UserDetailsActivity details = openRow(openProfile(), "Personal information");
        // personalInfo returns only once the form is visible and filled from the server, so the
        // assertion below sees loaded data.
        PersonalInfoEditBinding form = personalInfo(details);
        assertEquals("John", form.firstNameField.getText().toString());
        form.firstNameField.setText("Johnny");
        // The current password and the consent box go along with the change, and the new password
        // is typed twice.
        form.passwordField.setText("secret123");
        form.consentCheckBox.setChecked(true);
        form.newPasswordField.setText("secret999");
        form.confirmPasswordField.setText("secret999");
        form.submitButton.performClick();

        // Waits for either outcome: the screen finishing on success or a toast on failure. The
        // toast text becomes the message if the assertion fails.
        AppRunner.waitFor(() -> details.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), details.isFinishing());
        // The new first name is written to preferences as well.
        assertEquals("Johnny", AppPreferences.getFirstname(details));
        // The new password is now the current one: the server takes it back only with it.
        restore("secret999");
    }

    @Test
    public void j40_wrongCurrentPasswordIsRefused() {
        UserDetailsActivity details = openRow(openProfile(), "Personal information");
        PersonalInfoEditBinding form = personalInfo(details);
        form.firstNameField.setText("Johnny");
        form.passwordField.setText("nottheone");
        form.consentCheckBox.setChecked(true);
        form.submitButton.performClick();

        // Waits for this exact refusal text, so that an earlier toast cannot satisfy the wait.
        AppRunner.waitFor(() -> "Invalid password.".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the screen stays open and the stored first name keeps its old value.
        assertFalse(details.isFinishing());
        assertEquals("John", AppPreferences.getFirstname(details));
    }

    @Test
    public void j40_consentKeepsTheShopsLink() {
        PersonalInfoEditBinding form = personalInfo(openRow(openProfile(), "Personal information"));
        // The consent label is a Spanned, and exactly one URLSpan must cover the link words.
        android.text.Spanned consent = (android.text.Spanned) form.consentCheckBox.getText();
        android.text.style.URLSpan[] links = consent.getSpans(0, consent.length(), android.text.style.URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("privacy policy", consent.subSequence(consent.getSpanStart(links[0]), consent.getSpanEnd(links[0])).toString());
    }

    @Test
    public void j41_cameraPictureIsUploaded() {
        UserDetailsActivity details = openRow(openProfile(), "Personal information");
        PersonalInfoEditBinding form = personalInfo(details);
        // Tapping the avatar opens a chooser dialog, whose item 1 leads to the camera.
        form.avatarImage.performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        // The camera opens once the permission it asks for is granted.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(details).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Feeds the grant back to the activity's callback with the request code it asked with.
        details.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        // The camera intent is started for a result, so it is read from the for-result queue.
        Intent camera = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // A 4×4 bitmap under the "data" extra, the shape that an image-capture result takes when
        // no output file is given.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(details).receiveResult(camera, Activity.RESULT_OK, photo);
        // The upload has finished once the user-image preference is non-empty. Its path must name
        // customer 1.
        AppRunner.waitFor(() -> !AppPreferences.getUserImage(details).isEmpty());
        assertTrue(AppPreferences.getUserImage(details), AppPreferences.getUserImage(details).contains("/img/customer-1-"));
        assertTrue(last("/api/PROFILE_IMAGE") != null);
    }

    @Test
    public void j42_addressIsAddedEditedAndDeleted() {
        // Waits for the customer's existing address to show before adding another.
        UserDetailsActivity details = openRow(openProfile(), "Addresses");
        waitForText(details, "12 Oak Lane");

        // The floating button opens the address form. addressForm waits until its fields exist.
        details.findViewById(ViewIds.fab).performClick();
        // Fields carry tags named after the address fields, which fill and findViewWithTag use.
        ViewGroup fields = addressForm(details);
        fill(fields, "alias", "Work");
        fill(fields, "address1", "1 Mill Road");
        fill(fields, "postcode", "84066");
        fill(fields, "city", "Riverton");
        fill(fields, "phone", "0102030406");
        // The seed's first country, the United States, has states: the one picked is saved and shown.
        ((android.widget.Spinner) fields.findViewWithTag("id_state")).setSelection(1);
        ((AddAddressLayoutBinding) field(shown(details), "binding")).submitButton.performClick();
        // A save returns to the list fragment, which then holds two addresses.
        AppRunner.waitFor(() -> shown(details) instanceof AddressListFragment && list(details).getAdapter() != null
                && list(details).getAdapter().getItemCount() == 2);
        // The save request carries the logged-in customer's id.
        assertTrue(last("/api/SAVE_ADDRESS").contains("id_customer=1"));
        // The chosen state's name shows in the new row.
        waitForText(details, "Massachusetts");

        // Edit: the form comes filled with the address and is sent again for it.
        addressMenu(details, 1, 0);
        ViewGroup edit = addressForm(details);
        // The form loads asynchronously, so the test waits for the saved street before changing
        // it.
        AppRunner.waitFor(() -> ((EditText) edit.findViewWithTag("address1")).getText().toString().equals("1 Mill Road"));
        fill(edit, "address1", "2 Mill Road");
        ((AddAddressLayoutBinding) field(shown(details), "binding")).submitButton.performClick();
        // Waits until the list is back with two rows and its first row is laid out.
        AppRunner.waitFor(() -> shown(details) instanceof AddressListFragment && list(details).getAdapter() != null
                && list(details).getAdapter().getItemCount() == 2 && firstItem(list(details)) != null);
        waitForText(details, "2 Mill Road");
        waitForText(details, "Massachusetts");

        // Delete: the row goes, on the server too.
        addressMenu(details, 1, 1);
        // Item 1 of the row menu deletes. The adapter then holds one row again.
        AppRunner.waitFor(() -> list(details).getAdapter().getItemCount() == 1);
        // The delete request names the address by id, and a toast confirms it.
        assertTrue(last("/api/DELETE_ADDRESS").contains("id_address="));
        assertEquals("Address deleted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j42_addressWithARequiredFieldEmptyIsNotSent() {
        UserDetailsActivity details = openRow(openProfile(), "Addresses");
        waitForText(details, "12 Oak Lane");
        details.findViewById(ViewIds.fab).performClick();
        ViewGroup fields = addressForm(details);
        fill(fields, "alias", "Work");
        // Counts the requests before submitting, so the test can show that the empty field stopped
        // anything from being sent.
        int sent = AppRunner.server().requests().size();
        ((AddAddressLayoutBinding) field(shown(details), "binding")).submitButton.performClick();

        EditText address1 = fields.findViewWithTag("address1");
        // The required-field error sits on the empty field itself, and the request count is
        // unchanged.
        assertEquals(details.getString(R.string.required_field), String.valueOf(address1.getError()));
        assertEquals(sent, AppRunner.server().requests().size());
    }

    @Test
    public void j42_serverErrorOnTheStateIsShown() {
        UserDetailsActivity details = newAddressForm();
        ViewGroup fields = addressForm(details);
        // Fills the text fields and leaves the state untouched.
        for (String[] field : new String[][]{{"alias", "Work"}, {"address1", "1 Mill Road"}, {"postcode", "84066"}, {"city", "Riverton"}})
            fill(fields, field[0], field[1]);
        // replyOnce answers the next SAVE_ADDRESS with this refusal, whose error names the state
        // field.
        AppRunner.server().replyOnce("SAVE_ADDRESS", "<prestashop><status>0</status><message>Please check the highlighted fields.</message>"
                + "<error_messages><error_message><field_name>id_state</field_name><message>Pick a state.</message></error_message></error_messages></prestashop>");
        ((AddAddressLayoutBinding) field(shown(details), "binding")).submitButton.performClick();

        // The field's own message is shown as a toast, and the form stays in place so it can be
        // corrected.
        AppRunner.waitFor(() -> "Pick a state.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(details) instanceof AddressFormFragment);
    }

    @Test
    public void j42_deniedLocationLeavesTheFormUsable() {
        UserDetailsActivity details = newAddressForm();
        ((AddAddressLayoutBinding) field(shown(details), "binding")).currentLocationButton.performClick();
        // Tapping "current location" first shows a progress dialog, then asks for location
        // permission.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Answers the pending request with a denial, using the code the activity asked with. The
        // dialog must close.
        details.onRequestPermissionsResult(shadowOf((Activity) details).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void j42_failedPlaceLookupLeavesTheFormUsable() {
        // Location permission is granted up front, so no request needs answering.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        UserDetailsActivity details = newAddressForm();
        // A null place makes the shadow geocoder throw an IOException.
        PlaceGeocoder.place = null;
        LocationManager locations = (LocationManager) details.getSystemService(Context.LOCATION_SERVICE);
        // Marks the network provider enabled, the provider the simulated location is reported
        // from.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ((AddAddressLayoutBinding) field(shown(details), "binding")).currentLocationButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Delivers a location. Even though the place lookup fails, the dialog must close.
        shadowOf(locations).simulateLocation(new Location(LocationManager.NETWORK_PROVIDER));
        AppRunner.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The device's geocoder: the place known at the located point; without one, the lookup fails as offline. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Read by getFromLocation. It is static, so each test sets it before the lookup.
         */
        static android.location.Address place;

        @Implementation
        protected List<android.location.Address> getFromLocation(double latitude, double longitude, int max) throws java.io.IOException {
            if (place == null) throw new java.io.IOException("offline");
            // Returns the one place for any coordinates and ignores max.
            return java.util.Collections.singletonList(place);
        }
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void j42_currentLocationFillsTheAddress() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Builds the place that the shadow geocoder will return for any point.
        android.location.Address here = new android.location.Address(Locale.US);
        here.setAddressLine(0, "5 Rue des Pins");
        here.setLocality("Lyon");
        here.setPostalCode("69001");
        here.setCountryName("France");
        UserDetailsActivity details = openRow(openProfile(), "Addresses");
        waitForText(details, "12 Oak Lane");
        details.findViewById(ViewIds.fab).performClick();
        ViewGroup fields = addressForm(details);
        // Set once the form is up and before locating starts.
        PlaceGeocoder.place = here;

        LocationManager locations = (LocationManager) details.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ((AddAddressLayoutBinding) field(shown(details), "binding")).currentLocationButton.performClick();
        // The coordinates are arbitrary, because the shadow ignores them.
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(40.5);
        location.setLongitude(-111.9);
        // Keeps the current street field, so the wait can tell when the form has been rebuilt with
        // new views.
        View typed = fields.findViewWithTag("address1");
        shadowOf(locations).simulateLocation(location);
        // The place is in another country than the form's: the form reloads for it and keeps the values.
        AppRunner.waitFor(() -> fields.findViewWithTag("address1") != null && fields.findViewWithTag("address1") != typed);
        // The rebuilt form was fetched for the new country's id, and its spinner now shows that
        // country by name.
        assertTrue(last("/api/ADDRESS_FIELDS").contains("id_country=8"));
        assertEquals("France", ((android.widget.Spinner) fields.findViewWithTag("id_country")).getSelectedItem());
        // The street, city and postcode of the located place fill the new fields.
        assertEquals("5 Rue des Pins", ((EditText) fields.findViewWithTag("address1")).getText().toString());
        assertEquals("Lyon", ((EditText) fields.findViewWithTag("city")).getText().toString());
        assertEquals("69001", ((EditText) fields.findViewWithTag("postcode")).getText().toString());
    }

    @Test
    public void j43_myVouchersAreListed() {
        // The vouchers row opens a list whose row shows the voucher code once loaded.
        UserDetailsActivity details = openRow(openProfile(), "Vouchers");
        waitForText(details, "WELCOME10");
        // firstItem takes the first row of the first RecyclerView found, and texts lists its
        // strings in view order: name, validity, code, amount and description.
        assertEquals(java.util.Arrays.asList("Welcome offer", "Valid till 2027-12-31", "WELCOME10", "10%", "Welcome offer"),
                AppRunner.texts(firstItem(details.getWindow().getDecorView())));
    }

    @Test
    public void j44_personalDataIsDownloaded() throws Exception {
        ProfileActivity profile = openProfile();
        // The data screen is opened from a profile row. nextOf skips other intents started on the
        // way.
        clickText(profile.binding.getRoot(), "Get my data");
        UserPersonalDataActivity data = AppRunner.launch(UserPersonalDataActivity.class, nextOf(UserPersonalDataActivity.class));
        // Storage permission is granted before the tap, so the download is queued without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        data.findViewById(R.id.pdf_button).performClick();

        // downloaded waits for a queued request and returns its URI, which must ask the data
        // endpoint for the pdf type.
        String url = downloaded(data).toString();
        assertTrue(url, url.contains("/api/PERSONAL_DATA") && url.contains("file_type=pdf"));
        // Fetching the URL from the local server must return bytes that begin with the PDF
        // signature.
        assertTrue(fetch(url).startsWith("%PDF"));
    }

    @Test
    public void j45_creditSlipIsListedAndItsPdfDownloaded() throws Exception {
        UserDetailsActivity details = openRow(openProfile(), "Credit slips");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Waits for the slip's row, identified by its timestamp text.
        waitForText(details, "2026-03-25 09:00:00");
        // Recovers the row's binding from its view to reach its download button.
        CreditSlipBinding slip = DataBindingUtil.getBinding(firstItem(details.getWindow().getDecorView()));
        slip.downloadButton.performClick();

        String url = downloaded(details).toString();
        // The queued URL names the first slip's id.
        assertTrue(url, url.contains("/api/CREDIT_SLIP_PDF") && url.contains("id_order_slip=1"));
        assertTrue(fetch(url).startsWith("%PDF"));
    }

    @Test
    public void j37_fingerprintStoresTheLoginAndLogsInAgain() {
        // Prepares the fingerprint hardware, lock screen and key store before the login screen is
        // opened.
        fingerprintDevice();
        LoginSignUpActivity login = openLogin();
        ActivityLoginBinding form = field(login, "binding");
        form.emailInput.setText("john.doe@example.com");
        form.passwordInput.setText("secret123");
        form.loginButton.performClick();
        // After a password login, an AlertDialog offers fingerprint login. Its positive button
        // accepts.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-thread work, so the sensor is listening before it reports.
        shadowOf(Looper.getMainLooper()).idle();
        // A match completes the enrolment and the login goes on to home.
        sensor(login).authenticationSucceeds();
        assertEquals(HomeActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
        // Preferences record that fingerprint login is on and which email it uses.
        assertTrue(AppPreferences.getFingerprintLogin(login));
        assertEquals("john.doe@example.com", AppPreferences.getFingerprintLoginEmail(login));

        // Logged out, the login screen offers the finger; a match logs in with the stored credentials.
        AppPreferences.getEditor(login, "CustomerData").clear().apply();
        LoginSignUpActivity again = openLogin();
        // fingerButton finds the button by its visible header text.
        fingerButton(again).performClick();
        // The fingerprint dialog fragment, tagged "fingerprint", must exist before the sensor is
        // answered.
        AppRunner.waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("fingerprint") != null);
        sensor(again).authenticationSucceeds();
        // nextOf skips intents until the one for home, since others may be started first.
        assertEquals(HomeActivity.class.getName(), nextOf(HomeActivity.class).getComponent().getClassName());
        // The stored credentials logged the customer in again, with customer id 1.
        assertTrue(AppPreferences.isLoggedIn(again));
        assertEquals(1, AppPreferences.getCustomerId(again));
    }

    @Test
    public void j37_unknownFingerDoesNotLogIn() {
        // fingerprintStored writes the credentials straight into preferences, without a password
        // login.
        fingerprintStored();
        LoginSignUpActivity login = openLogin();
        // Counts the requests, so the test can show that a failed match sends no login.
        int sent = AppRunner.server().requests().size();
        fingerButton(login).performClick();
        AppRunner.waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("fingerprint") != null);
        // A non-matching finger must produce the failure toast below.
        sensor(login).authenticationFails();
        AppRunner.waitFor(() -> "Fingerprint Authentication failed.".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(AppPreferences.isLoggedIn(login));
        // The request count is unchanged: nothing reached the server.
        assertEquals(sent, AppRunner.server().requests().size());
    }

    @Test
    public void j37_fingerprintListensAgainAfterAPause() {
        fingerprintStored();
        // Opens the login from the profile tab, but keeps a controller so the lifecycle can be
        // driven.
        AppRunner.start().bottomBar.setSelectedItemId(R.id.bottom_profile);
        org.robolectric.android.controller.ActivityController<LoginSignUpActivity> controller =
                org.robolectric.Robolectric.buildActivity(LoginSignUpActivity.class, AppRunner.nextStarted()).setup().visible();
        LoginSignUpActivity login = controller.get();
        fingerButton(login).performClick();
        AppRunner.waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("fingerprint") != null);

        // The user switches to another app and back.
        controller.pause().resume();
        // A match after the pause and resume still logs in, so listening restarted.
        sensor(login).authenticationSucceeds();
        assertEquals(HomeActivity.class.getName(), nextOf(HomeActivity.class).getComponent().getClassName());
        assertTrue(AppPreferences.isLoggedIn(login));
    }

    @Test
    public void j35_facebookSignInEndsTheLoginInProgress() {
        LoginSignUpActivity login = openLogin();
        // The login button class whose click listener starts the login.
        CustomFacebookLoginButton button = login.findViewById(R.id.facebook_login);
        button.performClick();
        // The click starts the SDK's FacebookActivity for a result.
        ShadowActivity.IntentForResult dialog = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), dialog.intent.getComponent().getClassName());
        // Read by reflection: the click set loginInProgress.
        assertTrue((Boolean) field(button, "loginInProgress"));

        // Returns a signed-in result for the given user id to the activity.
        shadowOf(login).receiveResult(dialog.intent, Activity.RESULT_OK, SignInServiceStandIn.signIn(dialog.intent, "4711"));
        // Handling the result clears the flag and dismisses the progress dialog.
        assertFalse((Boolean) field(button, "loginInProgress"));
        assertFalse(((android.app.ProgressDialog) field(button, "progressDialog")).isShowing());
        // The SDK's current access token now carries that user id.
        assertEquals("4711", AccessToken.getCurrentAccessToken().getUserId());
    }

    // ---- helpers ----

    /** A device with an enrolled finger, a secure lock screen and its key store. */
    /** The fingerprint sensor as the activity sees it. */
    static ShadowFingerprintManager sensor(Activity activity) {
        // Shadow.extract returns Robolectric's shadow of the activity's fingerprint manager,
        // through which tests fire sensor events.
        return Shadow.extract(activity.getSystemService(FingerprintManager.class));
    }

    static ShadowFingerprintManager fingerprintDevice() {
        // Adds a key store security provider to java.security before the app asks for keys.
        Security.addProvider(new KeyStoreStandIn());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        KeyguardManager keyguard = RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class);
        // The keyguard and the device both report secure, which a fingerprint login setup checks
        // for.
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        // Hardware present and one enrolled finger, so the device counts as ready for fingerprint.
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        return sensor;
    }

    /** The fingerprint device, with the seed customer's login stored for the finger. */
    static void fingerprintStored() {
        fingerprintDevice();
        // Writes the fingerprint flag, email and password directly, as a completed enrolment
        // would.
        AppPreferences.setFingerprintLogin(RuntimeEnvironment.getApplication(), true);
        AppPreferences.setFingerprintLoginEmail(RuntimeEnvironment.getApplication(), "john.doe@example.com");
        AppPreferences.setFingerprintLoginPassword(RuntimeEnvironment.getApplication(), "secret123");
    }

    static View fingerButton(LoginSignUpActivity login) {
        // find skips invisible views and needs the whole text to match, so the button must be
        // shown.
        View button = find(((ActivityLoginBinding) field(login, "binding")).getRoot(), login.getString(R.string.fingerprint_login_header));
        assertNotNull(button);
        return button;
    }

    /** Opens the menu of the address row and taps its item (0 edit, 1 delete). */
    static void addressMenu(UserDetailsActivity details, int row, int item) {
        // Waits until the list has laid out the requested row.
        AppRunner.waitFor(() -> list(details).getChildCount() > row);
        AddressBinding binding = DataBindingUtil.getBinding(list(details).getChildAt(row));
        // The menu button opens a popup window that is outside the activity's view tree.
        binding.menuButton.performClick();
        // Idles the main looper so the popup is actually shown.
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the private mViews list of WindowManagerGlobal, one root per open window.
        List<View> windows = field(WindowManagerGlobal(), "mViews");
        ListView items = findList(windows.get(windows.size() - 1));
        // The position also serves as the id, and the view at that position is passed along.
        items.performItemClick(items.getChildAt(item), item, item);
        // Idles again, so the item's action (an edit form or a delete request) is posted and run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The window manager of the process, whose views are the open windows (the popup's last). */
    static Object WindowManagerGlobal() {
        try {
            // Reflection is used because WindowManagerGlobal is a hidden platform class.
            return Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure fails the test outright.
            throw new AssertionError(e);
        }
    }

    static ListView findList(View view) {
        // Depth-first search: returns the first ListView found, or null.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    static RecyclerView list(UserDetailsActivity details) {
        return details.findViewById(ViewIds.myaddressLayout);
    }

    static void waitForText(Activity activity, String text) {
        try {
            // Matches against the joined string of texts, so the needle may be part of an entry.
            AppRunner.waitFor(() -> AppRunner.texts(activity.getWindow().getDecorView()).toString().contains(text));
        } catch (AssertionError e) {
            // On timeout, rethrows with the screen's texts and the latest toast to show what was
            // there.
            throw new AssertionError("no " + text + " in " + AppRunner.texts(activity.getWindow().getDecorView()) + " toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    static PersonalInfoEditBinding personalInfo(UserDetailsActivity details) {
        PersonalInfoEditBinding form = field(shown(details), "binding");
        // Waits until the form is visible and the first name has been filled from the server.
        AppRunner.waitFor(() -> form.scrollView.getVisibility() == View.VISIBLE && form.firstNameField.length() > 0);
        return form;
    }

    /** The account's addresses, then their add button: the new address form, shown. */
    static UserDetailsActivity newAddressForm() {
        UserDetailsActivity details = openRow(openProfile(), "Addresses");
        waitForText(details, "12 Oak Lane");
        details.findViewById(ViewIds.fab).performClick();
        // Waits for the form. The returned fields are read again later through addressForm.
        addressForm(details);
        return details;
    }

    static ViewGroup addressForm(UserDetailsActivity details) {
        // Waits for three things that happen at different times: the fragment swap, the layout,
        // and the field views built inside it.
        AppRunner.waitFor(() -> shown(details) instanceof AddressFormFragment
                && details.findViewById(ViewIds.address_form_layout) != null
                && details.findViewById(ViewIds.address_form_layout).findViewWithTag("address1") != null);
        return details.findViewById(ViewIds.address_form_layout);
    }

    /**
     * setText on a missing tag throws a NullPointerException, and a non-EditText view throws a
     * ClassCastException.
     */
    static void fill(ViewGroup fields, String name, String value) {
        ((EditText) fields.findViewWithTag(name)).setText(value);
    }

    /** The address of the download the app queued last. */
    static Uri downloaded(Activity activity) {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(manager);
        // Polls until the app has queued at least one download.
        AppRunner.waitFor(() -> shadow.getRequestCount() > 0);
        // Picks the newest request, at index count minus one.
        return shadowOf(shadow.getRequest(shadow.getRequestCount() - 1)).getUri();
    }

    /** The first item view of the first list under the view. */
    static View firstItem(View view) {
        // Depth-first search: the first RecyclerView that already has children wins, before its
        // siblings are searched.
        if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0) return ((RecyclerView) view).getChildAt(0);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstItem(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** Puts the seed customer's name and password back, as the app's profile form sends them. */
    static void restore(String password) throws Exception {
        // Posts straight to the local server's SAVE_CUSTOMER path, outside the app's screens.
        HttpURLConnection http = (HttpURLConnection) new URL(AppRunner.server().baseUrl() + "/api/SAVE_CUSTOMER").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "text/xml");
        try (OutputStream out = http.getOutputStream()) {
            // Sends the given password as the current one, resets the password and first name to
            // the seed values, and keeps the other fields as they were.
            out.write(("<prestashop><savecustomer><id_customer>1</id_customer><id_gender>1</id_gender><firstname>John</firstname>"
                    + "<lastname>Doe</lastname><email>john.doe@example.com</email><passwd>" + password + "</passwd>"
                    + "<new_passwd>secret123</new_passwd><confirm_passwd>secret123</confirm_passwd><years>1980</years>"
                    + "<months>5</months><days>14</days><newsletter>1</newsletter><optin>0</optin></savecustomer></prestashop>")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // The reply must contain status 1, or the reset failed and the test fails.
        assertTrue(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<status>1</status>"));
    }

    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // ISO-8859-1 maps each byte to one char, so binary PDF bytes survive for the prefix
            // check.
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    /** From the home screen's profile tab, not logged in: the login screen. */
    static LoginSignUpActivity openLogin() {
        HomeActivity home = AppRunner.start();
        // While logged out, the profile tab starts the login screen, as asserted just below.
        home.bottomBar.setSelectedItemId(R.id.bottom_profile);
        Intent intent = AppRunner.nextStarted();
        assertEquals(LoginSignUpActivity.class.getName(), intent.getComponent().getClassName());
        return AppRunner.launch(LoginSignUpActivity.class, intent);
    }

    /** Types the credentials, taps log in; the next screen's intent. */
    static Intent logIn(LoginSignUpActivity login, String email, String password) {
        ActivityLoginBinding form = field(login, "binding");
        form.emailInput.setText(email);
        form.passwordInput.setText(password);
        form.loginButton.performClick();
        // Returns whatever started next. The callers assert on which screen that is.
        return AppRunner.nextStarted();
    }

    /** The seed customer logged in, back on the home screen. */
    static HomeActivity loggedIn() {
        return loggedIn("john.doe@example.com", "secret123");
    }

    static HomeActivity loggedIn(String email, String password) {
        Intent home = logIn(openLogin(), email, password);
        HomeActivity activity = AppRunner.launch(HomeActivity.class, home);
        // The home screen has finished loading once its loading view is gone.
        AppRunner.waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
        return activity;
    }

    static RegisterActivity openRegister() {
        LoginSignUpActivity login = openLogin();
        ActivityLoginBinding form = field(login, "binding");
        // The register link is tapped by its visible text.
        clickText(form.getRoot(), login.getString(R.string.register));
        Intent intent = AppRunner.nextStarted();
        RegisterActivity register = AppRunner.launch(RegisterActivity.class, intent);
        ActivityRegisterBinding binding = field(register, "binding");
        // Waits until the gender group has been filled, so the form is ready to be typed into.
        AppRunner.waitFor(() -> binding.genderGroup.getChildCount() > 0);
        return register;
    }

    static void fillRegistration(ActivityRegisterBinding form, String email) {
        form.firstNameInput.setText("Ann");
        form.lastNameInput.setText("Lee");
        form.emailInput.setText(email);
        form.passwordInput.setText("secret789");
        // The terms box is ticked only when it is shown.
        if (form.termsCheckBox.getVisibility() == View.VISIBLE) form.termsCheckBox.setChecked(true);
    }

    /** Logged in, the account screen from the profile tab, filled from the server. */
    static ProfileActivity openProfile() {
        return openProfile("john.doe@example.com", "secret123");
    }

    static ProfileActivity openProfile(String email, String password) {
        HomeActivity home = loggedIn(email, password);
        // Switches to home first, so that selecting profile is a change of tab.
        home.bottomBar.setSelectedItemId(R.id.bottom_home);
        home.bottomBar.setSelectedItemId(R.id.bottom_profile);
        // nextOf skips other intents that came before the profile screen.
        Intent intent = nextOf(ProfileActivity.class);
        ProfileActivity profile = AppRunner.launch(ProfileActivity.class, intent);
        // Waits until the progress bar is gone and the option rows are built.
        AppRunner.waitFor(() -> profile.binding.progressBar.getVisibility() == View.GONE
                && ((ViewGroup) profile.findViewById(ViewIds.profile_options)).getChildCount() > 0);
        return profile;
    }

    /** Taps an account row; the screen it opens. */
    static UserDetailsActivity openRow(ProfileActivity profile, String title) {
        clickText(profile.binding.getRoot(), title);
        Intent intent = AppRunner.nextStarted();
        UserDetailsActivity details = AppRunner.launch(UserDetailsActivity.class, intent);
        // A mismatched title means a different row was tapped.
        assertEquals(title, details.getTitle().toString());
        return details;
    }

    static Intent nextOf(Class<? extends Activity> type) {
        // Discards started intents of other activities until one for the requested type appears.
        while (true) {
            Intent intent = AppRunner.nextStarted();
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) return intent;
        }
    }

    static Fragment shown(UserDetailsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
    }

    /** Clicks the visible view under root whose text is the given one. */
    static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no view " + text + " in " + AppRunner.texts(root));
        view.performClick();
    }

    static View find(View view, String text) {
        // Invisible subtrees are skipped entirely, children included.
        if (view.getVisibility() != View.VISIBLE) return null;
        // EditTexts never match, so typed input cannot be mistaken for a label. The whole text
        // must be equal.
        if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The last request to the path, or null. */
    static String last(String path) {
        // Scans a copy, newest first, and matches each request by its path prefix.
        List<String> requests = new ArrayList<>(AppRunner.server().requests());
        for (int i = requests.size() - 1; i >= 0; i--)
            if (requests.get(i).startsWith(path)) return requests.get(i);
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            // Walks up the class chain, so private fields declared in superclasses are found. The
            // subclass's field wins on a name clash.
            for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass())
                for (java.lang.reflect.Field f : type.getDeclaredFields())
                    if (f.getName().equals(name)) {
                        f.setAccessible(true);
                        return (T) f.get(owner);
                    }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        // No field of that name anywhere in the chain fails the test.
        throw new AssertionError("no field " + name);
    }
}
