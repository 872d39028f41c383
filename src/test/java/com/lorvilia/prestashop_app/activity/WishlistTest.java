/*
 * Runs the wishlist scenarios of the account area under Robolectric: listing with the default
 * marked, creating a wishlist in a bottom sheet and refusing an empty name, deleting and switching
 * the default after a confirm dialog, showing a wishlist's products, saving, moving and removing a
 * product, and adding one to the cart. Each test opens the Wishlists row through
 * OrdersTest.openAccountRow and reads the screen as a flat list of texts from AppRunner.texts.
 * Steps whose result shows up later are checked inside AppRunner.waitFor, against the latest toast
 * or the refreshed list. The helpers at the end map a shown text to its row's data binding, reach
 * the newest dialog and press its positive button.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.ui.binding.WishlistItemBinding;
import app.ui.binding.WishlistProductItemBinding;

/** J54-J60, from the app's start: the seed customer's wishlists (1 My wishlist, default; 2 Birthday; 3 Old ideas). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WishlistTest {

    @Test
    public void j54_wishlistsAreListedWithTheDefaultMarked() {
        UserDetailsActivity screen = OrdersTest.openAccountRow("Wishlists");
        List<String> texts = AppRunner.texts(OrdersTest.list(screen));
        assertTrue(texts.toString(), texts.contains("My wishlist") && texts.contains("Birthday"));
        // Texts come in on-screen order, so the entry right after a name belongs to that row: the
        // default row shows the Default wishlist label, every other row its Set as default action.
        assertEquals("Default wishlist", texts.get(texts.indexOf("My wishlist") + 1));
        assertEquals("Set as default", texts.get(texts.indexOf("Birthday") + 1));
        assertTrue(texts.toString(), texts.contains("Created on 2026-02-10 08:00:00"));
        assertEquals("Wishlists", screen.getTitle().toString());
    }

    @Test
    public void j55_wishlistIsCreatedInTheBottomSheet() {
        UserDetailsActivity screen = OrdersTest.openAccountRow("Wishlists");
        OrdersTest.list(screen);
        OrdersTest.find(screen.getWindow().getDecorView(), FloatingActionButton.class, false).performClick();
        View sheet = sheet();
        OrdersTest.find(sheet, EditText.class, false).setText("Summer");
        OrdersTest.clickText(sheet, "Create");
        // Both the toast and the new row are awaited, because the create finishes after the click
        // has returned.
        AppRunner.waitFor(() -> "The wishlist has been created.".equals(ShadowToast.getTextOfLatestToast()));
        AppRunner.waitFor(() -> AppRunner.texts(OrdersTest.list(screen)).contains("Summer"));
    }

    @Test
    public void j55_emptyNameIsNotSent() {
        UserDetailsActivity screen = OrdersTest.openAccountRow("Wishlists");
        OrdersTest.list(screen);
        OrdersTest.find(screen.getWindow().getDecorView(), FloatingActionButton.class, false).performClick();
        // The dialog is kept before the click so it can be checked afterwards to still be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View sheet = sheet();
        // The API call count must be the same before and after the click: an empty name is
        // rejected inside the sheet, without a request.
        long before = OrdersTest.apiCalls();
        OrdersTest.clickText(sheet, "Create");
        assertTrue(AppRunner.texts(sheet).toString(), AppRunner.texts(sheet).contains("This field is required"));
        assertTrue(dialog.isShowing());
        assertEquals(before, OrdersTest.apiCalls());
    }

    @Test
    public void j56_wishlistIsDeletedAfterConfirming() {
        UserDetailsActivity screen = OrdersTest.openAccountRow("Wishlists");
        WishlistItemBinding row = row(OrdersTest.list(screen), "Old ideas");
        row.deleteButton.performClick();
        // Nothing is deleted until the confirm dialog's positive button is pressed.
        confirm();
        AppRunner.waitFor(() -> {
            List<String> texts = AppRunner.texts(OrdersTest.list(screen));
            // My wishlist must also be present, so an empty or still-loading list can't satisfy
            // the wait on its own.
            return texts.contains("My wishlist") && !texts.contains("Old ideas");
        });
    }

    @Test
    public void j57_otherWishlistBecomesTheDefault() {
        UserDetailsActivity screen = OrdersTest.openAccountRow("Wishlists");
        OrdersTest.clickText(row(OrdersTest.list(screen), "Birthday").getRoot(), "Set as default");
        confirm();
        AppRunner.waitFor(() -> {
            List<String> texts = AppRunner.texts(OrdersTest.list(screen));
            // Birthday must be found first; otherwise indexOf gives -1 and get(0) would read the
            // list's first text instead.
            return texts.indexOf("Birthday") >= 0 && "Default wishlist".equals(texts.get(texts.indexOf("Birthday") + 1));
        });
        // Only one wishlist is the default, so My wishlist now offers Set as default again.
        assertEquals("Set as default", after(AppRunner.texts(OrdersTest.list(screen)), "My wishlist"));
        // Back to the seed's default.
        OrdersTest.clickText(row(OrdersTest.list(screen), "My wishlist").getRoot(), "Set as default");
        confirm();
        // after gives null while the row is missing, so the equals check simply keeps waiting.
        AppRunner.waitFor(() -> "Default wishlist".equals(after(AppRunner.texts(OrdersTest.list(screen)), "My wishlist")));
    }

    @Test
    public void j58_wishlistShowsItsProducts() {
        UserDetailsActivity screen = OrdersTest.openAccountRow("Wishlists");
        row(OrdersTest.list(screen), "My wishlist").cardView.performClick();
        RecyclerView products = products(screen);
        // The first four texts of My wishlist's first product row, in on-screen order; subList(0,
        // 4) throws if fewer than four texts are shown.
        assertEquals(List.of("Ceramic Mug", "$16.65", "Medium", "1"), AppRunner.texts(products).subList(0, 4));
    }

    @Test
    public void j59_productIsUpdatedMovedAndRemoved() {
        UserDetailsActivity screen = OrdersTest.openAccountRow("Wishlists");
        row(OrdersTest.list(screen), "Birthday").cardView.performClick();
        // Cushion Cover: quantity 3, priority Low.
        WishlistProductItemBinding cushion = product(products(screen), "Cushion Cover");
        cushion.quantityInput.setText("3");
        cushion.prioritySpinner.setSelection(2);
        // idle lets the pending data bindings take up the typed quantity and the spinner choice
        // before Save reads them.
        idle();
        cushion.saveButton.performClick();
        AppRunner.waitFor(() -> "Product saved".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again on each check instead of reusing cushion, so the assertions
        // see the row as shown after the save; position 2 is the same choice made above.
        AppRunner.waitFor(() -> "3".equals(product(products(screen), "Cushion Cover").quantityInput.getText().toString()));
        assertEquals(2, product(products(screen), "Cushion Cover").prioritySpinner.getSelectedItemPosition());

        // Ink Pen Set goes to My wishlist (the move ignores taps within a second of the clock's start).
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Move offers the wishlists in a popup, where My wishlist is chosen as the target.
        OrdersTest.clickText(product(products(screen), "Ink Pen Set").getRoot(), "Move");
        OrdersTest.popupItem("My wishlist");
        AppRunner.waitFor(() -> "Product moved successfully".equals(ShadowToast.getTextOfLatestToast()));
        AppRunner.waitFor(() -> !AppRunner.texts(products(screen)).contains("Ink Pen Set"));

        // Cushion Cover is removed: the wishlist is empty.
        product(products(screen), "Cushion Cover").deleteButton.performClick();
        AppRunner.waitFor(() -> "Product removed".equals(ShadowToast.getTextOfLatestToast()));
        // With its last product gone the screen shows the empty message; withText gives null until
        // that text appears.
        AppRunner.waitFor(() -> OrdersTest.withText(screen.getWindow().getDecorView(), "Your wishlist is empty") != null);

        // A fresh Wishlists screen shows the move reached My wishlist itself and not only the list
        // on screen.
        UserDetailsActivity lists = OrdersTest.openAccountRow("Wishlists");
        row(OrdersTest.list(lists), "My wishlist").cardView.performClick();
        assertTrue(AppRunner.texts(products(lists)).contains("Ink Pen Set"));
    }

    @Test
    public void j60_wishlistProductGoesToTheCart() {
        UserDetailsActivity screen = OrdersTest.openAccountRow("Wishlists");
        // The cart count is reset to 0 first, so the later >= 1 check proves that this add raised
        // it.
        AppPreferences.setItemsCart(RuntimeEnvironment.getApplication(), 0);
        row(OrdersTest.list(screen), "My wishlist").cardView.performClick();
        product(products(screen), "Ceramic Mug").addToCartButton.performClick();
        AppRunner.waitFor(() -> "Product added to your cart.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppPreferences.getItemsCart(screen) >= 1);
        // The add must also leave a stored cart id above 0.
        assertTrue(AppPreferences.getCartId(screen) > 0);
    }

    // --- helpers -------------------------------------------------------------------------------

    /** Lets the main looper run its frames (pending data bindings). */
    static void idle() {
        // Advances the main looper's simulated clock by 100 ms and runs whatever falls due; no
        // real time passes.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /**
     * Runs the looper so the sheet is shown, then requires the newest dialog to be a
     * BottomSheetDialog and returns its window's root view to search in.
     */
    static View sheet() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BottomSheetDialog);
        return dialog.getWindow().getDecorView();
    }

    /**
     * Presses the positive button of the most recent dialog; a newest dialog that isn't an
     * AlertDialog fails the cast with ClassCastException.
     */
    static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Gives the text shown right after the given one, or null when that text is missing or last;
     * after([My wishlist, Default wishlist], "My wishlist") gives "Default wishlist".
     */
    static String after(List<String> texts, String text) {
        int i = texts.indexOf(text);
        return i >= 0 && i + 1 < texts.size() ? texts.get(i + 1) : null;
    }

    /**
     * Only the list's attached children are searched, so the row must be laid out on screen; the
     * class's h2000dp screen gives the list room for that.
     */
    static WishlistItemBinding row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (AppRunner.texts(list.getChildAt(i)).contains(name)) return DataBindingUtil.getBinding(list.getChildAt(i));
        throw new AssertionError("no wishlist " + name + " in " + AppRunner.texts(list));
    }

    /** The product list of the wishlist shown, once filled. */
    static RecyclerView products(UserDetailsActivity screen) {
        // A one-element array lets the lambda hand back the list it found, since locals it
        // captures must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        AppRunner.waitFor(() -> {
            androidx.fragment.app.Fragment f = screen.getSupportFragmentManager().findFragmentByTag("viewWishlist");
            // The wait ends only once the fragment tagged viewWishlist exists, has a view and
            // holds a RecyclerView; the assignment inside the condition keeps the list that was
            // found.
            return f != null && f.getView() != null
                    && (list[0] = OrdersTest.find(f.getView(), RecyclerView.class, true)) != null;
        });
        return list[0];
    }

    /**
     * Same search as row, for product rows; getBinding returns the binding of a row's root view,
     * typed here by the return type.
     */
    static WishlistProductItemBinding product(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (AppRunner.texts(list.getChildAt(i)).contains(name)) return DataBindingUtil.getBinding(list.getChildAt(i));
        throw new AssertionError("no product " + name + " in " + AppRunner.texts(list));
    }
}
