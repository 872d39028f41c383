/*
 * Follows the app's start from SplashScreenActivity to HomeActivity: the splash applies the
 * store's default language and currency and runs its update check, Home shows the sections, slider
 * and drawer built from the server's data, and the language setting changes the next request.
 * Tests change server settings through AppRunner.server() and set them back in finally, since that
 * server is shared by the tests that follow.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

import com.lorvilia.prestashopbasemodule.constants.AppCredentials;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.config.IntentKeys;
import com.safecert.shopez1.R;

/** J1-J5: the start from the launcher to the home screen and its shell, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void j1_splashAppliesTheStoreConfigurationAndOpensHome() {
        // A store whose default language and currency (French, euro) are not id 1.
        AppRunner.server().setDefaults(2, 2);
        try {
            AppRunner.launch(SplashScreenActivity.class, null);
            Intent intent = AppRunner.nextStarted();

            assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
            // The splash copies the store defaults into the static AppCredentials fields and the
            // chosen ISO code into preferences.
            assertEquals("2", AppCredentials.defaultLanguageId);
            assertEquals("fr", AppPreferences.getIsoSelected(RuntimeEnvironment.getApplication()));
            assertTrue(AppPreferences.isGuestEnabled(RuntimeEnvironment.getApplication()));
            HomeActivity home = AppRunner.launch(HomeActivity.class, intent);
            AppRunner.waitFor(() -> home.loadingView.getVisibility() == View.GONE);
            List<String> texts = AppRunner.texts(home.binding.getRoot());
            // Passing the text list as the message shows what was on screen if either the French
            // category or the euro price is missing.
            assertTrue(texts.toString(), texts.contains("Vêtements") && texts.contains("17.28 €"));
        } finally {
            // Restores the server and the static AppCredentials ids to 1, since static fields are
            // not reset between tests.
            AppRunner.server().setDefaults(1, 1);
            AppCredentials.defaultLanguageId = "1";
            AppCredentials.defaultCurrencyId = "1";
        }
    }

    @Test
    public void j2_newerStoreVersionAsksToUpdate() {
        // Version 2.5 on the server must be newer than the app's, so the splash asks to update;
        // the positive button opens the store page at baseUrl plus /store/app.
        AppRunner.server().setStoreVersion("2.5");
        try {
            AppRunner.launch(SplashScreenActivity.class, null);
            AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            Intent store = AppRunner.nextStarted();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(AppRunner.server().baseUrl() + "/store/app", store.getDataString());
        } finally {
            AppRunner.server().setStoreVersion("1.0");
        }
    }

    @Test
    public void j2_storeVersionsAreComparedPartByPart() {
        // Sets the installed app's versionName to 1.9 through the package manager shadow, so the
        // splash compares the server versions against it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.9";
        try {
            // Both must count as newer: part by part, 10 > 9, and 1.9.1 has an extra part after
            // 1.9, whereas as plain strings "1.10" sorts before "1.9".
            for (String version : List.of("1.10", "1.9.1")) {
                AppRunner.server().setStoreVersion(version);
                // Keeps the previous dialog so each round waits for a new one; without it the
                // second round would pass on the first round's dialog.
                android.app.Dialog before = ShadowDialog.getLatestDialog();
                AppRunner.launch(SplashScreenActivity.class, null);
                AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != before
                        && ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
            }
        } finally {
            AppRunner.server().setStoreVersion("1.0");
        }
    }

    @Test
    public void j3_homeShowsTheStoresSectionsAndHidesAnEmptyOne() {
        HomeActivity home = AppRunner.start();

        List<String> texts = AppRunner.texts(home.binding.getRoot());
        assertTrue(texts.toString(), texts.contains("Clothes"));
        assertTrue(texts.toString(), texts.contains("Popular Products"));
        assertTrue(texts.toString(), texts.contains("Printed Cotton T-shirt"));
        assertEquals(3, home.binding.pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.binding.pagerLayout.getVisibility());
        // Nothing was viewed yet: the recently viewed section stays hidden.
        assertEquals(View.GONE, home.binding.extraSliderBinding.sliderContainer.getVisibility());
    }

    @Test
    public void j4_chosenLanguageIsSentWithTheNextCall() {
        HomeActivity home = AppRunner.start();
        drawerItem(home, "Language");
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Taps position 1 in the language dialog, the second language, which reloads Home; the
        // last request must carry id_lang=2 and the reloaded screen must show the French category
        // name.
        dialog.getListView().performItemClick(null, 1, 1);

        Intent reload = shadowOf(home).getNextStartedActivity();
        HomeActivity french = AppRunner.launch(HomeActivity.class, reload);
        AppRunner.waitFor(() -> french.loadingView.getVisibility() == View.GONE);
        List<String> requests = AppRunner.server().requests();
        assertTrue(requests.get(requests.size() - 1).contains("id_lang=2"));
        assertTrue(AppRunner.texts(french.binding.getRoot()).contains("Vêtements"));
    }

    @Test
    public void j5_drawerListsCategoriesAndSearchOpens() {
        HomeActivity home = AppRunner.start();

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < home.navigationView.getMenu().size(); i++) {
            titles.add(home.navigationView.getMenu().getItem(i).getTitle().toString());
        }
        // Each group together, in the order built: categories, CMS pages, then the settings.
        assertEquals(List.of("Clothes", "Accessories", "Art", "Delivery", "Terms and conditions", "Seller terms",
                "Marketplace", "Language", "Currency"), titles);

        // Waits until searchView is set before tapping the search action; opening search must hide
        // the cart item and show the camera search item.
        AppRunner.waitFor(() -> home.searchView != null);
        home.findViewById(R.id.action_search).performClick();
        assertFalse(home.cartMenuItem.isVisible());
        assertTrue(home.cameraSearchMenuItem.isVisible());
    }

    /** Taps the drawer entry with the given title. */
    static void drawerItem(MainActivity activity, String title) {
        // Cast to MenuBuilder for performItemAction, which triggers the item as a tap would.
        MenuBuilder menu = (MenuBuilder) activity.navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                // Acts on the first item whose title matches and stops; no match fails the test
                // with the missing title.
                menu.performItemAction(menu.getItem(i), 0);
                return;
            }
        }
        throw new AssertionError("no drawer entry " + title);
    }
}
