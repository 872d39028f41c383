package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.config.ViewIds;
import app.ui.binding.AddressFormBinding;
import app.ui.binding.FilterFormBinding;
import com.safecert.shopez1.R;

/** J34-J45: the account, from the login to the customer's addresses, vouchers, data and credit slips. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void j34_loginWithEmailAndPasswordOpensHome() {
        LoginSignUpActivity login = openLogin();
        Intent home = logIn(login, "john.doe@example.com", "secret123");

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(AppPreferences.isLoggedIn(login));
        assertEquals(1, AppPreferences.getCustomerId(login));
        assertEquals("John", AppPreferences.getFirstname(login));
        assertEquals(1, AppPreferences.getCartId(login));
    }

    @Test
    public void j34_wrongPasswordIsRefused() {
        LoginSignUpActivity login = openLogin();
        AddressFormBinding form = field(login, "binding");
        form.firstInput.setText("john.doe@example.com");
        form.secondInput.setText("wrong");
        form.saveButton.performClick();

        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPreferences.isLoggedIn(login));
    }

    @Test
    public void j36_registerCreatesTheAccountAndLogsIn() {
        RegisterActivity register = openRegister();
        FilterFormBinding form = field(register, "binding");
        fillRegistration(form, "new.customer@example.com");
        form.applyButton.performClick();

        Intent home = AppRunner.nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(AppPreferences.isLoggedIn(register));
        assertEquals("Ann", AppPreferences.getFirstname(register));
        assertTrue(AppPreferences.getCustomerId(register) > 2);
    }

    @Test
    public void j36_takenEmailIsRefused() {
        RegisterActivity register = openRegister();
        FilterFormBinding form = field(register, "binding");
        fillRegistration(form, "john.doe@example.com");
        form.applyButton.performClick();

        AppRunner.waitFor(() -> form.nameInput.getError() != null);
        assertEquals(register.getString(R.string.already_registered), form.nameInput.getError().toString());
        assertFalse(AppPreferences.isLoggedIn(register));
    }

    @Test
    public void j38_logoutClearsTheCustomer() {
        HomeActivity home = loggedIn();
        StartTest.drawerItem(home, home.getString(R.string.logout));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent next = AppRunner.nextStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AppPreferences.isLoggedIn(home));
        assertEquals(0, AppPreferences.getCustomerId(home));
        assertTrue(last("/api/LOGOUT") != null);
    }

    @Test
    public void j39_accountShowsTheNameAndTheStoresTabs() {
        ProfileActivity profile = openProfile();

        List<String> texts = AppRunner.texts(profile.binding.getRoot());
        assertTrue(texts.toString(), texts.contains("John Doe"));
        assertTrue(texts.toString(), texts.contains("Addresses") && texts.contains("Vouchers") && texts.contains("Credit slips"));
        assertTrue(texts.toString(), texts.contains("Become a seller"));
    }

    // ---- helpers ----

    /** From the home screen's profile tab, not logged in: the login screen. */
    static LoginSignUpActivity openLogin() {
        HomeActivity home = AppRunner.start();
        home.secondaryView.setSelectedItemId(R.id.bottom_profile);
        Intent intent = AppRunner.nextStarted();
        assertEquals(LoginSignUpActivity.class.getName(), intent.getComponent().getClassName());
        return AppRunner.launch(LoginSignUpActivity.class, intent);
    }

    /** Types the credentials, taps log in; the next screen's intent. */
    static Intent logIn(LoginSignUpActivity login, String email, String password) {
        AddressFormBinding form = field(login, "binding");
        form.firstInput.setText(email);
        form.secondInput.setText(password);
        form.saveButton.performClick();
        return AppRunner.nextStarted();
    }

    /** The seed customer logged in, back on the home screen. */
    static HomeActivity loggedIn() {
        Intent home = logIn(openLogin(), "john.doe@example.com", "secret123");
        HomeActivity activity = AppRunner.launch(HomeActivity.class, home);
        AppRunner.waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
        return activity;
    }

    static RegisterActivity openRegister() {
        LoginSignUpActivity login = openLogin();
        AddressFormBinding form = field(login, "binding");
        clickText(form.getRoot(), login.getString(R.string.register));
        Intent intent = AppRunner.nextStarted();
        RegisterActivity register = AppRunner.launch(RegisterActivity.class, intent);
        FilterFormBinding binding = field(register, "binding");
        AppRunner.waitFor(() -> binding.sortRadioGroup.getChildCount() > 0);
        return register;
    }

    static void fillRegistration(FilterFormBinding form, String email) {
        form.minPriceInput.setText("Ann");
        form.maxPriceInput.setText("Lee");
        form.nameInput.setText(email);
        form.keywordInput.setText("secret789");
        if (form.newCheckBox.getVisibility() == View.VISIBLE) form.newCheckBox.setChecked(true);
    }

    /** Logged in, the account screen from the profile tab, filled from the server. */
    static ProfileActivity openProfile() {
        HomeActivity home = loggedIn();
        home.secondaryView.setSelectedItemId(R.id.bottom_home);
        home.secondaryView.setSelectedItemId(R.id.bottom_profile);
        Intent intent = nextOf(ProfileActivity.class);
        ProfileActivity profile = AppRunner.launch(ProfileActivity.class, intent);
        AppRunner.waitFor(() -> profile.binding.progressBar.getVisibility() == View.GONE
                && ((ViewGroup) profile.findViewById(ViewIds.profile_options)).getChildCount() > 0);
        return profile;
    }

    /** Taps an account row; the screen it opens. */
    static UserDetailsActivity openRow(ProfileActivity profile, String title) {
        clickText(profile.binding.getRoot(), title);
        Intent intent = AppRunner.nextStarted();
        return AppRunner.launch(UserDetailsActivity.class, intent);
    }

    static Intent nextOf(Class<? extends Activity> type) {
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
        if (view.getVisibility() != View.VISIBLE) return null;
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
        List<String> requests = new ArrayList<>(AppRunner.server().requests());
        for (int i = requests.size() - 1; i >= 0; i--)
            if (requests.get(i).startsWith(path)) return requests.get(i);
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass())
                for (java.lang.reflect.Field f : type.getDeclaredFields())
                    if (f.getName().equals(name)) {
                        f.setAccessible(true);
                        return (T) f.get(owner);
                    }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no field " + name);
    }
}
