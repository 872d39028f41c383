/*
 * Drives the app's order history, order details, order messages, reorder, return request and
 * returns screens through real taps in Robolectric. It then checks what each screen shows and what
 * the test server received or what was queued for download. Every screen is reached from the app's
 * start through openAccountRow, and details() then opens one order from the history list.
 * Activities are never started by a tap: the test reads the recorded Intent with
 * AppRunner.nextStarted or AccountTest.nextOf and launches it itself. Effects on the server are
 * checked by counting API requests, by reading the returns list again, or through the shadow
 * DownloadManager's queued requests.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.fragment.CancelReasonFragment;
import com.lorvilia.prestashop_app.fragment.OrderMessagesFragment;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.config.IntentKeys;
import app.config.ViewIds;
import com.safecert.shopez1.R;
import app.ui.binding.OrderItemBinding;
import app.ui.binding.RmaProductItemBinding;
import app.ui.binding.FragmentOrderMessagesBinding;
import app.ui.binding.MerchandiseItemBinding;

/** J46-J53: orders and returns of the seed customer, from the app's start, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Test
    public void j46_orderHistoryListsOrdersAndDownloadsTheInvoice() {
        // The history list is read only once the server's reply has filled it, because list()
        // waits for a visible RecyclerView with children.
        UserDetailsActivity screen = openAccountRow("Order history");
        RecyclerView list = list(screen);
        assertTrue(AppRunner.texts(list).toString(), AppRunner.texts(list).containsAll(List.of("Order ORD000002", "Order ORD000001", "Total: $108.50", "Delivered")));

        // Child 0 is the order with id 2, as the invoice check on id_order=2 and the ORDER_ID
        // extra "2" below both depend on.
        OrderItemBinding row = DataBindingUtil.getBinding(list.getChildAt(0));
        // The row's removeButton opens a popup menu in its own window, which popupItem searches
        // for across all window roots.
        row.removeButton.performClick();
        popupItem("Invoice");
        Activity activity = screen;
        // Choosing Invoice first asks for write storage; the requested permission is read back
        // from the activity's shadow.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // grant marks the permission as held and feeds a granted result back under the same
        // request code, so the activity goes on to queue the invoice.
        grant(screen, shadowOf(activity).getLastRequestedPermission().requestCode);

        // download() returns the URI of the newest queued request; both the action and the order
        // id must appear in it.
        assertTrue(download(), download().contains("/INVOICE?") && download().contains("id_order=2"));

        // Tapping the card only records the start of OrderDetailsActivity; the test checks that
        // Intent's target and its ORDER_ID extra without launching it.
        row.card.performClick();
        Intent details = AppRunner.nextStarted();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2", details.getStringExtra(IntentKeys.ORDER_ID));
    }

    @Test
    public void j46_deniedStorageQueuesNoInvoice() {
        UserDetailsActivity screen = openAccountRow("Order history");
        OrderItemBinding row = DataBindingUtil.getBinding(list(screen).getChildAt(0));
        row.removeButton.performClick();
        popupItem("Invoice");
        Activity activity = screen;
        // The denial is delivered without granting anything in the shadow application, so the
        // permission stays refused.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        DownloadManager manager = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        // A count of zero proves the denied path queued nothing, not even a request that failed
        // later.
        assertEquals(0, shadowOf(manager).getRequestCount());
    }

    @Test
    public void j47_orderDetailsShowStateTotalsAddressesAndLines() {
        OrderDetailsActivity details = details();
        List<String> texts = AppRunner.texts(details.binding.getRoot());
        for (String shown : new String[]{"ORD000001", "$108.50", "Courier", "12 Oak Lane\n84065 Riverton", "Printed Cotton T-shirt"})
            assertTrue(texts.toString(), texts.toString().contains(shown));
        // Each label is followed by its value in the flattened texts, so the entry after "Payment"
        // is the payment method; if the label were missing, indexOf would give -1 and entry 0
        // would be read.
        assertEquals("Bank wire", texts.get(texts.indexOf("Payment") + 1));
        assertEquals("$7.00", texts.get(texts.indexOf("Shipping") + 1));
        // Counting exact matches shows the state text appears once, not repeated elsewhere on the
        // page.
        assertEquals(1, texts.stream().filter("Delivered"::equals).count());
        assertTrue(texts.toString(), texts.contains("Delivery address") && texts.contains("Invoice address"));
        // Every line is laid out, the page lies between the toolbar and the buttons.
        assertEquals(3, details.binding.productsRecyclerView.getChildCount());
        // getTop and getBottom are relative to each view's parent, so this comparison treats
        // toolbar, content and customer layout as siblings.
        assertTrue(details.binding.contentLayout.getTop() >= details.binding.toolbar.getBottom()
                && details.binding.contentLayout.getBottom() <= details.binding.customerLayout.getTop());
        assertEquals(View.VISIBLE, details.binding.returnButton.getVisibility());
    }

    @Test
    public void j47_customizationAndVoucherAreKeptOnTheOrder() {
        CheckoutTest.customizedMug("For Sam");
        CheckoutActivity checkout = CheckoutTest.toPayment("Ceramic Mug");
        // The customer and cart ids come from the prefs the checkout screen runs on, so the API
        // calls below change the same cart that pay() turns into an order.
        int customer = AppPreferences.getCustomerId(checkout);
        // A T-shirt takes the cart past the voucher's minimal amount.
        ProductTest.get("ADD_TO_CART?id_product=1&id_cart=" + AppPreferences.getCartId(checkout));
        ProductTest.get("APPLY_VOUCHER?code=WELCOME10&id_cart=" + AppPreferences.getCartId(checkout));
        CheckoutTest.pay(checkout);
        // find() takes the first <id> element of the customer's ORDERS reply, and that order's
        // details are then opened directly by id.
        Matcher order = Pattern.compile("<id>(\\d+)</id>").matcher(ProductTest.get("ORDERS?id_customer=" + customer));
        assertTrue(order.find());
        OrderDetailsActivity details = AppRunner.launch(OrderDetailsActivity.class, new Intent().putExtra(IntentKeys.ORDER_ID, order.group(1)));
        AppRunner.waitFor(() -> AppRunner.texts(details.binding.productsRecyclerView).contains("Name on the mug: For Sam"));
        // A rebound row shows its customization once.
        details.binding.productsRecyclerView.getAdapter().notifyDataSetChanged();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, java.util.Collections.frequency(AppRunner.texts(details.binding.productsRecyclerView), "Name on the mug: For Sam"));
        // The voucher must appear with both its name and its code in brackets.
        assertTrue(AppRunner.texts(details.binding.getRoot()).toString(), AppRunner.texts(details.binding.getRoot()).contains("Welcome offer (WELCOME10)"));
    }

    @Test
    public void j48_invoiceAndProductFileAreDownloaded() {
        // With the permission granted in advance there is no prompt, so each tap below queues its
        // download at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OrderDetailsActivity details = details("2");
        clickText(details.binding.getRoot(), "Invoice");
        assertTrue(download(), download().contains("INVOICE_DOWNLOAD") && download().contains("object=invoice"));
        // The second check sees the product download rather than the invoice, because download()
        // always takes the request with the highest id.
        clickText(details.binding.productsRecyclerView, "Download");
        assertTrue(download(), download().contains("PRODUCT_DOWNLOAD") && download().contains("id_product=4"));
    }

    @Test
    public void j49_messageIsSentAndShown() {
        OrderDetailsActivity details = details();
        clickText(details.binding.getRoot(), "Messages");
        // fragment() waits until the fragment has a view, so getView() is not null here.
        OrderMessagesFragment fragment = fragment(details, OrderMessagesFragment.class);
        View root = fragment.getView();
        assertTrue(AppRunner.texts(root).toString(), AppRunner.texts(root).contains("Please leave the parcel at the back door."));
        coversThePage(details, root);

        FragmentOrderMessagesBinding binding = DataBindingUtil.getBinding(root);
        binding.messageField.setText("Where is my parcel?");
        clickText(root, "Send");
        // The message field being emptied is the sign that the server accepted the message.
        AppRunner.waitFor(() -> binding.messageField.getText().length() == 0);
        assertTrue(AppRunner.texts(root).contains("Where is my parcel?"));
        // The server holds it: the order reloaded shows it too.
        OrderDetailsActivity again = details();
        clickText(again.binding.getRoot(), "Messages");
        assertTrue(AppRunner.texts(fragment(again, OrderMessagesFragment.class).getView()).contains("Where is my parcel?"));
        // Offline, the next message is not taken for sent on the first one's stored reply.
        FragmentOrderMessagesBinding later = DataBindingUtil.getBinding(fragment(again, OrderMessagesFragment.class).getView());
        // With the server stopped, the loop ends either when the field is cleared or when no
        // progress dialog is showing; the assertion then requires the text to still be there.
        AppRunner.server().stop();
        try {
            later.messageField.setText("Are you there?");
            later.sendButton.performClick();
            AppRunner.waitFor(() -> later.messageField.length() == 0 || !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
            assertEquals("Are you there?", later.messageField.getText().toString());
        } finally {
            AppRunner.server = null;
        }
    }

    @Test
    public void j49_blankMessageIsNotSent() {
        OrderDetailsActivity details = details();
        clickText(details.binding.getRoot(), "Messages");
        FragmentOrderMessagesBinding binding = DataBindingUtil.getBinding(fragment(details, OrderMessagesFragment.class).getView());
        // A message made only of spaces counts as blank.
        binding.messageField.setText("   ");
        long before = apiCalls();
        binding.sendButton.performClick();
        // Equal API counts before and after the tap show no request was sent.
        assertEquals(before, apiCalls());
        assertEquals("   ", binding.messageField.getText().toString());
    }

    @Test
    public void j49_refusedMessageClosesTheDialogAndSaysWhy() {
        OrderDetailsActivity details = details();
        clickText(details.binding.getRoot(), "Messages");
        FragmentOrderMessagesBinding binding = DataBindingUtil.getBinding(fragment(details, OrderMessagesFragment.class).getView());
        // Signed out meanwhile, as the logout does: the shop refuses the message.
        AppPreferences.getEditor(details, "CustomerData").clear().apply();
        binding.messageField.setText("Where is my parcel?");
        binding.sendButton.performClick();
        AppRunner.waitFor(() -> "Order not found.".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog must be closed even though the send failed, and the text stays in
        // the field so it can be sent again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Where is my parcel?", binding.messageField.getText().toString());
    }

    @Test
    public void j50_reorderFillsTheCartAndOpensIt() {
        OrderDetailsActivity details = details();
        clickText(details.binding.getRoot(), "Reorder");
        // Reorder only records a start of CartActivity; the cart count in prefs is already updated
        // at this point.
        Intent cart = AppRunner.nextStarted();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        assertTrue(AppPreferences.getItemsCart(details) >= 4);
        // The customized mug comes back with its text.
        CartActivity screen = AppRunner.launch(CartActivity.class, cart);
        AppRunner.waitFor(() -> screen.cartList.getChildCount() > 0);
        // Each poll scrolls the cart list down 100 pixels before reading its texts, so the
        // customized mug's row is eventually bound and shown.
        AppRunner.waitFor(() -> {
            screen.cartList.scrollBy(0, 100);
            return AppRunner.texts(screen.cartList).contains("Name on the mug: For John");
        });
    }

    @Test
    public void j51_returnRequestIsSentForTheChosenQuantity() {
        OrderDetailsActivity details = details();
        // The count is read before the request, through the returns screen, and read the same way
        // again afterwards.
        int returns = returnsCount();
        // returnRows taps "Request a return" and waits for CancelReasonFragment's row list to be
        // filled.
        RecyclerView rows = returnRows(details);
        coversThePage(details, fragment(details, CancelReasonFragment.class).getView());
        RmaProductItemBinding first = DataBindingUtil.getBinding(rows.getChildAt(0));
        // Only checked rows with a quantity are part of the request; here one unit of the first
        // line is returned.
        first.selectBox.setChecked(true);
        first.quantityInput.setText("1");
        reasonSubmit(details, "Wrong size");
        AppRunner.waitFor(() -> "Your return request has been sent.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(returns + 1, returnsCount());
    }

    @Test
    public void j51_returnOfMoreThanOrderedIsRefused() {
        OrderDetailsActivity details = details();
        RecyclerView rows = returnRows(details);
        // Row 2: 2 mugs ordered, 1 already returned.
        RmaProductItemBinding second = DataBindingUtil.getBinding(rows.getChildAt(1));
        second.selectBox.setChecked(true);
        second.quantityInput.setText("2");
        // The quantity field shows its error as soon as the text changes, before anything is
        // submitted.
        assertNotNull(second.quantityInput.getError());
        long before = apiCalls();
        reasonSubmit(details, "Broken");
        // Submitting with the too-large quantity shows the limit message and sends no API request.
        assertEquals(details.getString(app.config.StringIds.limit_for_return_quantity), ShadowToast.getTextOfLatestToast());
        assertEquals(before, apiCalls());
    }

    @Test
    public void j52_returnsListAndReturnSlipDownload() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserDetailsActivity screen = openAccountRow("Merchandise returns");
        RecyclerView list = list(screen);
        assertTrue(AppRunner.texts(list).toString(), AppRunner.texts(list).contains("#RE000001"));
        MerchandiseItemBinding row = DataBindingUtil.getBinding(list.getChildAt(0));
        // The state is looked up by its label, and its background tint must be the colour the test
        // expects for that state.
        MaterialButton state = (MaterialButton) withText(row.getRoot(), "Waiting for package");
        assertEquals(Color.parseColor("#8A2BE2"), state.getBackgroundTintList().getDefaultColor());
        row.removeButton.performClick();
        popupItem("Invoice");
        // The return's Invoice entry downloads the return slip by its return id, not an order
        // invoice.
        assertTrue(download(), download().contains("RETURN_INVOICE") && download().contains("id_order_return=1"));
    }

    @Test
    public void j53_returnDetailsShowStateNotesAndProducts() {
        UserDetailsActivity screen = openAccountRow("Merchandise returns");
        MerchandiseItemBinding row = DataBindingUtil.getBinding(list(screen).getChildAt(0));
        // The card tap only records the start; the test checks its target and then launches the
        // recorded Intent itself.
        row.card.performClick();
        Intent intent = AppRunner.nextStarted();
        assertEquals(MerchandiseReturnActivity.class.getName(), intent.getComponent().getClassName());
        MerchandiseReturnActivity details = AppRunner.launch(MerchandiseReturnActivity.class, intent);
        // The details screen is ready once the return's reference is shown; the texts are read
        // after that.
        AppRunner.waitFor(() -> AppRunner.texts(details.binding.getRoot()).contains("#RE000001"));
        List<String> texts = AppRunner.texts(details.binding.getRoot());
        assertTrue(texts.toString(), texts.contains("One mug arrived chipped.") && texts.contains("Waiting for package"));
    }

    // --- helpers -------------------------------------------------------------------------------

    /**
     * From the app's start (the seed customer logged in through the login screen, unless already
     * so in this test), bottom bar Account, the account row titled so; the screen it opens.
     */
    static UserDetailsActivity openAccountRow(String title) {
        // Two paths: with no customer logged in, AccountTest logs in through the login screen and
        // opens the row from there; otherwise the app is restarted at HomeActivity.
        Context app = RuntimeEnvironment.getApplication();
        if (!AppPreferences.isLoggedIn(app)) return AccountTest.openRow(AccountTest.openProfile(), title);
        // Emptying the recorded starts means the ProfileActivity Intent read below comes from this
        // bottom-bar tap.
        drain();
        HomeActivity home = AppRunner.start();
        // Selecting home first turns the profile selection into a change, so it goes through the
        // item-selected listener rather than the reselection one.
        home.bottomBar.setSelectedItemId(R.id.bottom_home);
        home.bottomBar.setSelectedItemId(R.id.bottom_profile);
        ProfileActivity profile = AppRunner.launch(ProfileActivity.class, AccountTest.nextOf(ProfileActivity.class));
        // The profile is ready when its progress bar is gone and the options container has at
        // least one row to open.
        AppRunner.waitFor(() -> profile.binding.progressBar.getVisibility() == View.GONE
                && ((ViewGroup) profile.findViewById(ViewIds.profile_options)).getChildCount() > 0);
        return AccountTest.openRow(profile, title);
    }

    /** The first filled list on the screen, once the server's reply is shown. */
    static RecyclerView list(Activity screen) {
        RecyclerView[] list = new RecyclerView[1];
        // A one-element array holds the result because a lambda cannot assign a local; the search
        // is repeated on every poll until a filled, visible RecyclerView exists.
        AppRunner.waitFor(() -> (list[0] = find(screen.getWindow().getDecorView(), RecyclerView.class, true)) != null);
        return list[0];
    }

    /** The first visible view of the type under root (with children, when filled). */
    static <T extends View> T find(View root, Class<T> type, boolean filled) {
        // An invisible or gone view hides its whole subtree, so nothing under it can match.
        if (root.getVisibility() != View.VISIBLE) return null;
        // With filled set, a match must already have children; for example, an empty list during
        // loading is passed over and the search continues below it.
        if (type.isInstance(root) && (!filled || ((ViewGroup) root).getChildCount() > 0)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, filled);
                if (found != null) return found;
            }
        return null;
    }

    static OrderDetailsActivity details() {
        return details("1");
    }

    /** The order history's row of the order, tapped: its details, filled. */
    static OrderDetailsActivity details(String id) {
        // Only rows currently laid out are searched, and the row text is matched as "Order
        // ORD00000" plus the id, so "2" looks for "Order ORD000002".
        RecyclerView list = list(openAccountRow("Order history"));
        for (int i = 0; i < list.getChildCount(); i++)
            if (AppRunner.texts(list.getChildAt(i)).contains("Order ORD00000" + id))
                ((OrderItemBinding) DataBindingUtil.getBinding(list.getChildAt(i))).card.performClick();
        // The details screen is launched from the Intent that the card tap recorded.
        OrderDetailsActivity details = AppRunner.launch(OrderDetailsActivity.class, AccountTest.nextOf(OrderDetailsActivity.class));
        AppRunner.waitFor(() -> details.binding.progressBar.getVisibility() == View.GONE);
        // Draining the starts made while loading leaves later nextStarted calls with only what the
        // test itself causes.
        drain();
        return details;
    }

    /** Forgets the screens started on the way. */
    static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** Clicks the visible view showing the text. */
    static void clickText(View root, String text) {
        View view = withText(root, text);
        // A missing view fails with a message naming the text, instead of a NullPointerException.
        assertNotNull("no " + text, view);
        view.performClick();
    }

    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        // The whole text must equal the given string, with no trimming and no case folding.
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        // If several fragments of the type have views, the last one in the manager's list is
        // returned.
        AppRunner.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    static RecyclerView returnRows(OrderDetailsActivity details) {
        clickText(details.binding.getRoot(), "Request a return");
        CancelReasonFragment fragment = fragment(details, CancelReasonFragment.class);
        RecyclerView[] rows = new RecyclerView[1];
        AppRunner.waitFor(() -> (rows[0] = find(fragment.getView(), RecyclerView.class, true)) != null);
        return rows[0];
    }

    static void reasonSubmit(OrderDetailsActivity details, String reason) {
        View root = fragment(details, CancelReasonFragment.class).getView();
        // find returns the first visible EditText in depth-first order, so the reason field has to
        // come before any quantity input in the fragment's view tree.
        find(root, EditText.class, false).setText(reason);
        clickText(root, "Submit");
    }

    /** The screen shown over the order page covers its content and buttons, and hides them. */
    static void coversThePage(OrderDetailsActivity details, View screen) {
        android.graphics.Rect over = new android.graphics.Rect(), page = new android.graphics.Rect(), buttons = new android.graphics.Rect();
        // Global visible rectangles are compared, so the check holds on screen positions whatever
        // the views' parents are; the overlay also needs a background drawable of its own.
        screen.getGlobalVisibleRect(over);
        details.binding.contentLayout.getGlobalVisibleRect(page);
        details.binding.customerLayout.getGlobalVisibleRect(buttons);
        assertTrue(over + " " + page + " " + buttons, over.contains(page) && over.contains(buttons) && screen.getBackground() != null);
    }

    /** Taps the item with the title in the popup menu shown last. */
    static void popupItem(String title) {
        ListView[] menu = new ListView[1];
        try { AppRunner.waitFor(() -> {
            // Popup menus live in their own windows, outside the activity's decor view, so every
            // window root is searched and the last list found is kept.
            for (View view : windowViews()) {
                ListView list = find(view, ListView.class, true);
                if (list != null) menu[0] = list;
            }
            return menu[0] != null;
        }); } catch (AssertionError e) { throw new AssertionError("no menu; " + ShadowToast.getTextOfLatestToast()); }
        for (int i = 0; i < menu[0].getAdapter().getCount(); i++)
            if (menu[0].getAdapter().getItem(i).toString().equals(title)) {
                // The item is matched by its adapter entry's toString and clicked with no view,
                // using its position as both position and id.
                menu[0].performItemClick(null, i, i);
                return;
            }
        throw new AssertionError("no menu item " + title);
    }

    @SuppressWarnings("unchecked")
    static List<View> windowViews() {
        try {
            // Window roots are read from the platform's internal WindowManagerGlobal through
            // reflection, and the list is copied so windows opening or closing later do not change
            // it while it is being walked.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void grant(Activity activity, int requestCode) {
        // The permission is granted in the shadow application first, so the activity's own check
        // after the result also finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** The address of the download queued at index. */
    static String download() {
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(manager);
        DownloadManager.Request last = null;
        // Ids 0 to 99 are scanned, and the last request found, the one with the highest id, is
        // taken as the newest; requests with later ids are not seen.
        for (long id = 0; id < 100; id++)
            if (shadow.getRequest(id) != null) last = shadow.getRequest(id);
        assertNotNull("nothing downloaded", last);
        return shadowOf(last).getUri().toString();
    }

    /** How many API calls (not images) the server received so far. */
    static long apiCalls() {
        // Only paths starting with "/api/" are counted, so image loads caused by the screen do not
        // change the count.
        return AppRunner.server().requests().stream().filter(r -> r.startsWith("/api/")).count();
    }

    /** How many returns the server holds for the customer, asked through the returns screen. */
    static int returnsCount() {
        UserDetailsActivity screen = openAccountRow("Merchandise returns");
        // The adapter's item count also includes rows that are not laid out on screen.
        return list(screen).getAdapter().getItemCount();
    }
}
