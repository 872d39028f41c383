/*
 * Drives the marketplace and chat screens end to end under Robolectric, checking the seller list,
 * a seller's shop and profile, reviews, the become-a-seller form, the seller dashboard and orders,
 * and the customer–admin chat. Each test builds its state through the static helpers at the
 * bottom: login writes the customer into AppPreferences, drawerIntent starts the home screen and
 * taps a drawer entry, and landing, collection and profile each chain on the one before to reach
 * deeper screens. Asynchronous results are polled with AppRunner.waitFor, while idle drains the
 * main looper so dialogs and popups exist before they are inspected. Server-side effects are read
 * back from AppRunner.server().requests(), and chat data lives under FirebaseDatabase paths that
 * several tests write to directly.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.database.FirebaseDatabase;
import com.lansalor.prestashopmarketplace.activity.AdminChatActivity;
import com.lansalor.prestashopmarketplace.activity.AdminChatBoardActivity;
import com.lansalor.prestashopmarketplace.activity.MarketplaceLandingActivity;
import com.lansalor.prestashopmarketplace.activity.SellerChatBoardActivity;
import com.lansalor.prestashopmarketplace.activity.SellerCollectionActivity;
import com.lansalor.prestashopmarketplace.activity.SellerOrderDetailsActivity;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.safecert.shopez1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.config.IntentKeys;

/** J61-J72: the marketplace (sellers, shops, reviews, seller forms and orders) and the chat. */
@RunWith(RobolectricTestRunner.class)
public class MarketplaceTest {

    @Test
    public void j61_marketplaceListsTheSellers() {
        // landing() returns only once the seller list has an adapter and at least one laid-out
        // row, so the row lookups below never see an empty list.
        MarketplaceLandingActivity landing = landing();
        assertTrue(AppRunner.texts(landing.findViewById(R.id.recycler_view)).contains("Ray Home"));
        // Guards the layout: the list's top edge must sit at or below the toolbar's bottom edge,
        // so no seller row is hidden under the toolbar.
        assertTrue(landing.findViewById(R.id.recycler_view).getTop() >= landing.findViewById(R.id.toolBar).getBottom());
        // The seller's average rating, from their reviews.
        assertTrue(views(row(landing.findViewById(R.id.recycler_view), 0), RatingBar.class).get(0).getRating() > 0);

        // Tapping the first seller must start the shop screen for seller id 1; the default of 0 in
        // getIntExtra makes a missing extra fail the assertion rather than pass silently.
        row(landing.findViewById(R.id.recycler_view), 0).performClick();
        Intent collection = AppRunner.nextStarted();
        assertEquals(SellerCollectionActivity.class.getName(), collection.getComponent().getClassName());
        assertEquals(1, collection.getIntExtra(IntentKeys.SELLER_ID, 0));
    }

    @Test
    public void j62_sellerCollectionShowsTheShopSortsAndSwitchesLayout() throws Exception {
        // collection() waits until the product adapter is set and the product list has rows, so
        // the text scan finds the products right away.
        SellerCollectionActivity shop = collection();
        List<String> texts = AppRunner.texts(shop.binding.getRoot());
        assertTrue(texts.toString(), texts.contains("Cushion Cover") && texts.contains("Framed Poster"));
        assertEquals("Ray Home", ((android.widget.TextView) shop.getSupportActionBar().getCustomView()).getText().toString());

        // views walks the header depth-first, so the last ImageButton is the one placed last in
        // the layout; the test treats it as the button that opens the overflow popup.
        List<ImageButton> buttons = views(shop.findViewById(R.id.seller_header), ImageButton.class);
        buttons.get(buttons.size() - 1).performClick();
        // The appcompat popup lives in a window of its own, outside the activity's view tree, so
        // popupItem has to search every window root to find the sort entry.
        popupItem(shop.getString(R.string.sort));
        BottomSheetDialog sort = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        views(sort.findViewById(R.id.radiogroup), RadioButton.class).get(1).performClick();
        // Picking the second radio button must send a new list request; the test polls until the
        // newest recorded request carries the query string the activity itself reports for its
        // current sort.
        AppRunner.waitFor(() -> last(AppRunner.server().requests()).contains(shop.getSortQuery()));

        // Forcing list mode first makes the grid entry a real change, so the GridLayoutManager
        // check and the stored preference both prove that the tap switched the layout.
        AppPreferences.setGridView(shop, false);
        buttons.get(buttons.size() - 1).performClick();
        popupItem(shop.getString(R.string.grid));
        assertTrue(shop.binding.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(AppPreferences.isGridView(shop));
    }

    @Test
    public void j63_sellerProfileShowsDetailsAndOpensEmailAndDialer() {
        UserDetailsActivity profile = profile();
        List<String> texts = AppRunner.texts(profile.findViewById(R.id.content_frame));
        assertTrue(texts.toString(), texts.contains("Ray Home") && texts.contains("shop@rayhome.example")
                && texts.contains("4 Elm Street, Riverton"));

        // Without a dialer the call does nothing; with one it fills in the seller's number.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities(true), Robolectric records a started activity only if some
        // installed app resolves the intent, so a null result here shows the tap fell through
        // without launching anything.
        button(profile, R.string.call_seller).performClick();
        assertNull(shadowOf(profile).getNextStartedActivity());
        // Registers a resolver for exactly this dial intent and number; the next tap resolves only
        // if the app builds an intent whose action and data match it.
        installApp(new Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:0600000000")));
        button(profile, R.string.call_seller).performClick();
        Intent dial = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0600000000", dial.getDataString());
        // Turning the resolution check off means later taps are recorded even when no app claims
        // them; the mail resolver is still registered so the send-email path runs as it would on a
        // device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        installApp(new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:")));
        button(profile, R.string.send_email).performClick();
        Intent mail = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // EXTRA_EMAIL holds an array of recipients, so the seller's address is expected as its
        // first element.
        assertEquals("shop@rayhome.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        button(profile, R.string.facebook).performClick();
        // The social-page button must start a view of the seller's own page link, compared here as
        // the intent's data string.
        assertEquals("https://www.facebook.com/rayhome.shop", shadowOf(profile).getNextStartedActivity().getDataString());
    }

    @Test
    public void j64_contactSellerSendsTheQueryAndChecksTheForm() {
        UserDetailsActivity profile = profile();
        button(profile, R.string.contact_seller).performClick();
        // The contact dialog is shown by posted main-looper work; without idle, getLatestDialog
        // could return an older dialog or none.
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Depth-first order gives the fields as email, subject, message, which is the order every
        // index below relies on.
        List<EditText> fields = views(dialog.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText("not-an-email");
        // A malformed email must put the error on the email field, and the positive button must
        // leave the dialog open rather than dismiss it the way a plain AlertDialog button would.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(profile.getString(R.string.enter_valid_email), fields.get(0).getError().toString());
        assertTrue(dialog.isShowing());

        fields.get(0).setText("ann@example.com");
        fields.get(1).setText("Sizes");
        fields.get(2).setText("Do you make larger covers?");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // String.valueOf turns a missing toast into "null", so the poll keeps waiting instead of
        // throwing before the reply arrives.
        AppRunner.waitFor(() -> "Your message has been sent to the seller.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void contactFromTheShopHeaderChecksTheFormAndSends() {
        SellerCollectionActivity shop = collection();
        List<ImageButton> buttons = views(shop.findViewById(R.id.seller_header), ImageButton.class);
        // The second-to-last header button is taken as the contact entry, one before the overflow
        // button used in the sort test.
        buttons.get(buttons.size() - 2).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> fields = views(dialog.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText("ann@example.com");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With a valid email but an empty subject, the required-field error lands on the second
        // field, so validation goes on past the email.
        assertEquals(shop.getString(R.string.required_field), fields.get(1).getError().toString());

        fields.get(1).setText("Gift wrap");
        fields.get(2).setText("Can you gift wrap the poster?");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A complete form must close the dialog straight away, before the server's reply toast
        // shows up.
        assertTrue(!dialog.isShowing());
        AppRunner.waitFor(() -> "Your message has been sent to the seller.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The newest recorded request must be the contact call, so the form really reached the
        // server and not just a local toast.
        assertTrue(last(AppRunner.server().requests()).startsWith("/api/contactSellerPath"));
    }

    @Test
    public void j65_sellerReviewsListed() {
        UserDetailsActivity profile = profile();
        button(profile, R.string.seller_reviews).performClick();
        AppRunner.waitFor(() -> AppRunner.texts(profile.findViewById(R.id.content_frame)).contains("Quick shipping, lovely print."));
        assertTrue(AppRunner.texts(profile.findViewById(R.id.content_frame)).contains("John Doe"));
    }

    @Test
    public void j66_writeASellerReview() {
        // A signed-in customer is needed because the review sheet submits as the current customer;
        // customer 1 is not the shop's owner.
        login(1, "John", "Doe", "john.doe@example.com");
        UserDetailsActivity profile = profile();
        button(profile, R.string.write_review).performClick();
        idle();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        View form = sheet.getWindow().getDecorView();
        // Submitting with an empty comment must stop at a toast asking for one; the first Button
        // in the sheet is taken as the submit button.
        views(form, Button.class).get(0).performClick();
        assertEquals(profile.getString(R.string.please_add_a_comment), ShadowToast.getTextOfLatestToast());

        views(form, RatingBar.class).get(0).setRating(3);
        views(form, EditText.class).get(0).setText("Slow reply but good covers.");
        views(form, Button.class).get(0).performClick();
        AppRunner.waitFor(() -> "Thank you for your review.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Once the server accepts the review, the sheet must be closed.
        assertTrue(!sheet.isShowing());
        // The profile reloads after the review.
        AppRunner.waitFor(() -> AppRunner.texts(profile.findViewById(R.id.content_frame)).contains("shop@rayhome.example"));
        // Reopening the reviews list after the reload proves the new review was stored and is
        // fetched again, not just kept in local state.
        button(profile, R.string.seller_reviews).performClick();
        AppRunner.waitFor(() -> AppRunner.texts(profile.findViewById(R.id.content_frame)).contains("Slow reply but good covers."));
    }

    @Test
    public void aSellerCannotReviewTheirOwnShopAndAReviewMovesTheAverage() {
        // Customer 2 is the same account the dashboard helper pairs with seller id 1, so this
        // login makes the reviewer the shop's owner.
        login(2, "Mia", "Ray", "mia.ray@example.com");
        UserDetailsActivity own = profile();
        button(own, R.string.write_review).performClick();
        idle();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        views(sheet.getWindow().getDecorView(), EditText.class).get(0).setText("Best shop ever.");
        views(sheet.getWindow().getDecorView(), Button.class).get(0).performClick();
        AppRunner.waitFor(() -> "You cannot review your own shop.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A refused review must leave the sheet open with its text, so the customer is not thrown
        // out of the form.
        assertTrue(sheet.isShowing());

        login(1, "John", "Doe", "john.doe@example.com");
        // collection() opens a fresh shop screen from the seller list, so this rating is the
        // header's average as loaded before the new review.
        float before = views(collection().findViewById(R.id.seller_header), RatingBar.class).get(0).getRating();
        UserDetailsActivity profile = profile();
        button(profile, R.string.write_review).performClick();
        idle();
        BottomSheetDialog review = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // A one-star rating can only pull the average down while the average is above one star,
        // which is what the final assertion expects.
        views(review.getWindow().getDecorView(), RatingBar.class).get(0).setRating(1);
        views(review.getWindow().getDecorView(), EditText.class).get(0).setText("Never arrived.");
        views(review.getWindow().getDecorView(), Button.class).get(0).performClick();
        AppRunner.waitFor(() -> "Thank you for your review.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        float after = views(collection().findViewById(R.id.seller_header), RatingBar.class).get(0).getRating();
        // The message shows both ratings, so a failure reports how the average moved.
        assertTrue(before + " -> " + after, after < before);
    }

    @Test
    public void j67_becomeASellerSendsTheRequestOnce() {
        login(1, "John", "Doe", "john.doe@example.com");
        // Option 8 opens the become-a-seller form inside UserDetailsActivity.
        UserDetailsActivity form = AppRunner.launch(UserDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("option", 8));
        // The first spinner gets its adapter only after the form's configuration has loaded;
        // filling fields earlier could race with that load.
        AppRunner.waitFor(() -> views(form.findViewById(R.id.content_frame), android.widget.Spinner.class).get(0).getAdapter() != null);

        com.lansalor.prestashopmarketplace.databinding.SellerRegisterBinding binding =
                androidx.databinding.DataBindingUtil.findBinding(((ViewGroup) form.findViewById(R.id.content_frame)).getChildAt(0));
        binding.termsLink.performClick();
        Intent terms = shadowOf(form).getNextStartedActivity();
        // The terms link must start an activity with parent 3; launching CMSActivity with that
        // same intent checks that the id leads to the seller terms page.
        assertEquals(3, terms.getIntExtra("parent", 0));
        CMSActivity cms = AppRunner.launch(CMSActivity.class, terms);
        AppRunner.waitFor(() -> AppRunner.texts(cms.getWindow().getDecorView()).contains("Seller terms"));

        binding.emailInput.setText("john.shop@example.com");
        binding.firstNameInput.setText("John");
        binding.lastNameInput.setText("Doe");
        binding.shopNameInput.setText("John's Prints");
        binding.shopNameUniqueInput.setText("johns-prints");
        binding.cityInput.setText("Boston");
        // A four-digit zip is entered on purpose so it fails the default country's zip format
        // check.
        binding.zipInput.setText("2101");
        binding.phoneInput.setText("0611111111");
        binding.termsCheckBox.setChecked(true);
        // The default country has states and a zip format: both are checked before sending.
        assertEquals(View.VISIBLE, binding.stateLayout.getVisibility());
        // One tap must raise both checks: the zip error shows inline on the field and the missing
        // state shows as the latest dialog's message.
        binding.registerButton.performClick();
        assertEquals(form.getString(R.string.incorrect_zip), binding.zipInput.getError().toString());
        assertEquals(form.getString(R.string.required_state),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // Choosing item 2 of the state spinner; the poll waits until the spinner shows the
        // expected state name, and idle lets the selection listener finish before the form is sent
        // again.
        binding.stateSpinner.setSelection(2);
        AppRunner.waitFor(() -> AppRunner.texts(binding.stateSpinner).contains("Massachusetts"));
        idle();
        // Five digits with the leading zero match the zip format, so the second tap passes
        // validation.
        binding.zipInput.setText("02101");
        binding.registerButton.performClick();
        AppRunner.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Your request has been sent"));
        // A successful request must send the customer on to the home screen.
        assertEquals(HomeActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // Sending the same form a second time must be refused with the pending message, so only
        // one request per customer goes through.
        binding.registerButton.performClick();
        AppRunner.waitFor(() -> "Your request is already pending.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aSellerFormWhoseConfigFailsIsNotLeftBehindItsWaitDialog() {
        login(1, "John", "Doe", "john.doe@example.com");
        // The finally block turns server failures off again even when the wait throws, so later
        // tests run against a working server.
        AppRunner.server().setFailing(true);
        try {
            AppRunner.launch(UserDetailsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("option", 8));
            // The wait ends when an AlertDialog, the error shown for the failed load, becomes the
            // latest dialog.
            AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        } finally {
            AppRunner.server().setFailing(false);
        }
        // No ProgressDialog may still be showing once the error is up, so a failed load never
        // leaves the form stuck behind its wait dialog.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
    }

    @Test
    public void j68_sellerDashboardChartsSalesForTheChosenDates() {
        UserDetailsActivity dashboard = dashboard();
        com.lansalor.prestashopmarketplace.databinding.DashboardLayoutBinding binding = dashboardBinding(dashboard);
        // The chart opens on a default range that yields 30 entries in its first data set, one per
        // day.
        assertEquals(30, binding.chart.getData().getDataSets().get(0).getEntries().size());
        // A non-zero height shows the chart was laid out, not just given data.
        assertTrue(binding.chart.getHeight() > 0);
        assertTrue(AppRunner.texts(binding.orderView).contains("ORD000001"));

        // The first FloatingActionButton in the dashboard opens the date-range sheet.
        views(binding.getRoot(), com.google.android.material.floatingactionbutton.FloatingActionButton.class).get(0).performClick();
        BottomSheetDialog dates = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        ((EditText) dates.findViewById(R.id.from)).setText("2026-03-01");
        ((EditText) dates.findViewById(R.id.to)).setText("2026-03-31");
        dates.findViewById(R.id.button2).performClick();
        // A month of 31 days with both ends counted gives 31 entries, so the poll ends once the
        // new range has replaced the default one.
        AppRunner.waitFor(() -> binding.chart.getData().getDataSets().get(0).getEntries().size() == 31);
        // Entry 14 is the fifteenth day of the range, whose sales total is expected to be 49.
        assertEquals(49f, binding.chart.getData().getDataSets().get(0).getEntries().get(14).getY(), 0.001);

        // One day for both ends, "to" picked first, is a range of that day.
        views(binding.getRoot(), com.google.android.material.floatingactionbutton.FloatingActionButton.class).get(0).performClick();
        BottomSheetDialog day = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2 picks the third month.
        pick(day.findViewById(R.id.to), 2026, 2, 15);
        // Advancing the clock one second lets the dismissed picker and any delayed main-looper
        // work settle before the other end is picked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        pick(day.findViewById(R.id.from), 2026, 2, 15);
        // Picking the same day for the start after the end must keep that day in the start field,
        // so a one-day range is accepted.
        assertEquals("2026-03-15", ((EditText) day.findViewById(R.id.from)).getText().toString());
    }

    @Test
    public void j69_sellerOrdersAndOrderDetails() {
        UserDetailsActivity dashboard = dashboard();
        // The action button opens the seller's orders in a fragment tagged "orders"; the wait
        // covers both the fragment and its list adapter existing.
        dashboardBinding(dashboard).actionButton.performClick();
        AppRunner.waitFor(() -> dashboard.getSupportFragmentManager().findFragmentByTag("orders") != null
                && views(dashboard.getSupportFragmentManager().findFragmentByTag("orders").getView(), RecyclerView.class).get(0).getAdapter() != null);
        RecyclerView orders = views(dashboard.getSupportFragmentManager().findFragmentByTag("orders").getView(), RecyclerView.class).get(0);
        AppRunner.waitFor(() -> orders.getChildCount() > 0);
        assertTrue(AppRunner.texts(orders).contains("ORD000001"));

        // Tapping the first order must start the order details screen, which is then launched with
        // exactly that intent.
        row(orders, 0).performClick();
        Intent details = AppRunner.nextStarted();
        SellerOrderDetailsActivity order = AppRunner.launch(SellerOrderDetailsActivity.class, details);
        // Order lines appear as "name x quantity"; the wait ends once the seller's product line
        // has loaded.
        AppRunner.waitFor(() -> AppRunner.texts(order.getWindow().getDecorView()).toString().contains("Framed Poster x 1"));
        // Only the seller's own line of the order is shown.
        assertTrue(!AppRunner.texts(order.getWindow().getDecorView()).toString().contains("Mug"));
    }

    @Test
    public void j70_customerChatMessageReachesTheAdminBoard() {
        login(1, "John", "Doe", "john.doe@example.com");
        // The chat screen is reached through the drawer's chat-with-admin entry, the same path a
        // customer takes.
        SellerChatBoardActivity chat = AppRunner.launch(SellerChatBoardActivity.class, drawerIntent(R.string.chat_with_admin));
        ((EditText) chat.findViewById(R.id.text_msg)).setText("Is the poster in stock?");
        chat.findViewById(R.id.send_button).performClick();
        RecyclerView board = chat.findViewById(R.id.result);
        AppRunner.waitFor(() -> AppRunner.texts(board).contains("Is the poster in stock?"));
        // Sending a message must also register the device for notifications with the server.
        AppRunner.waitFor(() -> AppRunner.server().requests().contains("/updateNotificationKey"));

        // The admin board is opened for customer 1 through a ChatClient extra; seeing the same
        // message there shows both sides read one conversation keyed by the customer id.
        AdminChatBoardActivity admin = AppRunner.launch(AdminChatBoardActivity.class, new Intent(RuntimeEnvironment.getApplication(), AdminChatBoardActivity.class)
                .putExtra(com.lansalor.prestashopmarketplace.extras.ExtraKeys.sellerToChatKey,
                        new com.lansalor.prestashopmarketplace.model.chat.ChatClient(1, "John Doe", "john.doe@example.com", 0, 0)));
        AppRunner.waitFor(() -> AppRunner.texts(admin.findViewById(R.id.result)).contains("Is the poster in stock?"));
    }

    @Test
    public void j71_adminListsChatsAndAnswers() {
        // The admin logs in; the login screen then offers the chats with the customers.
        AccountTest.logIn(AccountTest.openLogin(), "admin@shop.example", "admin789");
        // Logging in with the admin account must store admin id "1", which is what enables the
        // admin chat entries.
        assertEquals("1", AppPreferences.getAdminId(RuntimeEnvironment.getApplication()));
        LoginSignUpActivity login = AccountTest.openLogin();
        AccountTest.clickText(login.getWindow().getDecorView(), login.getString(R.string.chat_with_admin));
        AdminChatActivity list = AppRunner.launch(AdminChatActivity.class, AppRunner.nextStarted());
        RecyclerView customers = list.findViewById(R.id.customer_rv);
        AppRunner.waitFor(() -> customers.getChildCount() > 0);
        assertTrue(AppRunner.texts(customers).contains("John Doe"));

        // Rows are matched by the customer's name because the list order depends on recent
        // activity; the tap on that row starts the admin board opened next.
        for (int i = 0; i < customers.getChildCount(); i++)
            if (AppRunner.texts(customers.getChildAt(i)).contains("John Doe")) customers.getChildAt(i).performClick();
        AdminChatBoardActivity admin = AppRunner.launch(AdminChatBoardActivity.class, AppRunner.nextStarted());
        // The current count of notification-key updates is saved so the wait further down can tell
        // when both new messages have been handled.
        long keys = keyUpdates();
        ((EditText) admin.findViewById(R.id.text_msg)).setText("Yes, two left.");
        admin.findViewById(R.id.send_button).performClick();

        // Switching the stored login to customer 1 and opening the seller board shows the admin's
        // reply labelled ADMIN in the customer's own chat.
        login(1, "John", "Doe", "john.doe@example.com");
        SellerChatBoardActivity chat = AppRunner.launch(SellerChatBoardActivity.class, new Intent(RuntimeEnvironment.getApplication(), SellerChatBoardActivity.class));
        AppRunner.waitFor(() -> AppRunner.texts(chat.findViewById(R.id.result)).contains("Yes, two left."));
        assertTrue(AppRunner.texts(chat.findViewById(R.id.result)).contains("ADMIN"));

        // Mia writes after that answer and leads the list, until the admin answers John again.
        login(2, "Mia", "Ray", "mia.ray@example.com");
        SellerChatBoardActivity mia = AppRunner.launch(SellerChatBoardActivity.class, new Intent(RuntimeEnvironment.getApplication(), SellerChatBoardActivity.class));
        ((EditText) mia.findViewById(R.id.text_msg)).setText("When is my payout?");
        mia.findViewById(R.id.send_button).performClick();
        // The admin's answer and the second customer's message each add one key update, so waiting
        // for keys + 2 makes sure both writes finished before the list order is read.
        AppRunner.waitFor(() -> keyUpdates() == keys + 2);
        // firstChat reopens the admin list, so the newest writer, the second customer, must lead
        // it.
        assertTrue(firstChat().contains("Mia Ray"));
        ((EditText) admin.findViewById(R.id.text_msg)).setText("More come on Monday.");
        admin.findViewById(R.id.send_button).performClick();
        // Answering customer 1 again must move their chat back to the top of the list.
        assertTrue(firstChat().contains("John Doe"));
    }

    @Test
    public void anAdminOpensAChatWithASellerFromTheSellerList() {
        // A stored admin id is what makes the chat button on each seller row visible.
        AppPreferences.setAdminId(RuntimeEnvironment.getApplication(), "1");
        MarketplaceLandingActivity landing = landing();
        List<ImageButton> chat = views(row(landing.findViewById(R.id.recycler_view), 0), ImageButton.class);
        assertEquals(View.VISIBLE, chat.get(0).getVisibility());
        chat.get(0).performClick();
        AdminChatBoardActivity board = AppRunner.launch(AdminChatBoardActivity.class, AppRunner.nextStarted());
        ((EditText) board.findViewById(R.id.text_msg)).setText("Your payout is ready.");
        board.findViewById(R.id.send_button).performClick();
        AppRunner.waitFor(() -> AppRunner.texts(board.findViewById(R.id.result)).contains("Your payout is ready."));

        // The seller reads it in their own chat, keyed by their customer id.
        login(2, "Mia", "Ray", "mia.ray@example.com");
        // The seller reads the admin's message in the chat keyed by their own customer id, which
        // is why logging in as customer 2 is enough to see it.
        SellerChatBoardActivity seller = AppRunner.launch(SellerChatBoardActivity.class, new Intent(RuntimeEnvironment.getApplication(), SellerChatBoardActivity.class));
        AppRunner.waitFor(() -> AppRunner.texts(seller.findViewById(R.id.result)).contains("Your payout is ready."));
    }

    @Test
    public void j72_unreadChatBadgeFollowsTheChat() {
        login(1, "John", "Doe", "john.doe@example.com");
        // The stored badge is reset to 0, so reaching 2 later can only come from the chat count
        // the app fetches.
        AppPreferences.setChatBadge(RuntimeEnvironment.getApplication(), 0);
        // John's chat holds two answers he has not read.
        FirebaseDatabase.getInstance().getReference().child("data1/1/customerData/buyer_unread").setValue(2);
        // The test server is touched before the splash screen starts, so the app's startup
        // requests reach it.
        AppRunner.server();
        AppRunner.launch(SplashScreenActivity.class, null);
        // Home is built through an ActivityController so the test can drive its lifecycle by hand
        // afterwards.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, AppRunner.nextStarted()).setup().visible();
        HomeActivity home = controller.get();
        AppRunner.waitFor(() -> AppPreferences.getChatBadge(home) == 2);
        // The badge value must come from the chat-count request for customer 1.
        assertTrue(AppRunner.server().requests().contains("/getChatCount?id_customer=1"));

        // Running the activity through a full stop and restart makes home rebuild its drawer,
        // which must then show the count of 2 in the chat entry's title.
        controller.pause().stop().restart().start().resume();
        assertTrue(drawerTitles(home).contains(home.getString(R.string.chat_count, 2)));

        // The admin answers, which resets John's counter: the badge follows.
        AdminChatBoardActivity admin = AppRunner.launch(AdminChatBoardActivity.class, new Intent(RuntimeEnvironment.getApplication(), AdminChatBoardActivity.class)
                .putExtra(com.lansalor.prestashopmarketplace.extras.ExtraKeys.sellerToChatKey,
                        new com.lansalor.prestashopmarketplace.model.chat.ChatClient(1, "John Doe", "john.doe@example.com", 0, 0)));
        ((EditText) admin.findViewById(R.id.text_msg)).setText("Both are on their way.");
        admin.findViewById(R.id.send_button).performClick();
        // After the admin's answer resets the counter, another restart cycle must bring the stored
        // badge back to 0.
        controller.pause().stop().restart().start().resume();
        AppRunner.waitFor(() -> AppPreferences.getChatBadge(home) == 0);
    }

    @Test
    public void callingFromTheShopHeaderWithoutADialerStaysOnTheShop() {
        SellerCollectionActivity shop = collection();
        // With resolution checks on and no dialer installed, tapping the header's call button must
        // start nothing and leave the shop in front.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The call button is found by its content description, not its position in the header.
        for (ImageButton button : views(shop.findViewById(R.id.seller_header), ImageButton.class))
            if (shop.getString(R.string.call_seller).contentEquals(button.getContentDescription())) button.performClick();
        assertNull(shadowOf(shop).getNextStartedActivity());
    }

    @Test
    public void anAdminChatOpenedWithoutAClientShowsNoMessages() {
        // A null client in the extra must leave the message list with no adapter instead of
        // loading some chat.
        AdminChatBoardActivity board = AppRunner.launch(AdminChatBoardActivity.class, new Intent(RuntimeEnvironment.getApplication(), AdminChatBoardActivity.class)
                .putExtra(com.lansalor.prestashopmarketplace.extras.ExtraKeys.sellerToChatKey, (android.os.Parcelable) null));
        assertNull(((RecyclerView) board.findViewById(R.id.result)).getAdapter());
    }

    @Test
    public void closedChatScreensStopFollowingTheChat() {
        login(1, "John", "Doe", "john.doe@example.com");
        // Both boards are built through controllers so they can be destroyed later while the test
        // keeps references to their adapters.
        ActivityController<SellerChatBoardActivity> seller = Robolectric.buildActivity(SellerChatBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SellerChatBoardActivity.class)).setup();
        ActivityController<AdminChatBoardActivity> admin = Robolectric.buildActivity(AdminChatBoardActivity.class, new Intent(RuntimeEnvironment.getApplication(), AdminChatBoardActivity.class)
                .putExtra(com.lansalor.prestashopmarketplace.extras.ExtraKeys.sellerToChatKey,
                        new com.lansalor.prestashopmarketplace.model.chat.ChatClient(1, "John Doe", "john.doe@example.com", 0, 0))).setup();
        RecyclerView.Adapter<?> sellerRows = ((RecyclerView) seller.get().findViewById(R.id.result)).getAdapter();
        RecyclerView.Adapter<?> adminRows = ((RecyclerView) admin.get().findViewById(R.id.result)).getAdapter();
        // The row count is read before the screens close, so a later rise would show a listener
        // still firing.
        int rows = sellerRows.getItemCount();
        // Destroying both activities must stop them following the chat.
        seller.pause().stop().destroy();
        admin.pause().stop().destroy();
        // A new message is pushed to customer 1's messages after both screens are gone; unchanged
        // row counts show neither adapter still gets updates.
        FirebaseDatabase.getInstance().getReference().child("messages/1").push().setValue(
                new com.lansalor.prestashopmarketplace.model.chat.NewChatMessage("1", "Still there?", "John Doe", com.google.firebase.database.ServerValue.TIMESTAMP));
        assertEquals(rows, sellerRows.getItemCount());
        assertEquals(rows, adminRows.getItemCount());
    }

    // --- helpers ---

    /** Makes an app of the device answer the intent. */
    static void installApp(Intent intent) {
        // Builds a minimal ResolveInfo and registers it for this exact intent, so resolution, and
        // a launch while checkActivities(true) is on, succeed for it.
        android.content.pm.ResolveInfo app = new android.content.pm.ResolveInfo();
        app.activityInfo = new android.content.pm.ActivityInfo();
        app.activityInfo.packageName = "some.app";
        app.activityInfo.name = "some.app.Main";
        app.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = "some.app";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    /** Taps the date field and picks the day in the date picker it opens. */
    static void pick(View field, int year, int month, int day) {
        // Tapping the field opens a DatePickerDialog; the date is set on the picker and confirmed
        // with the positive button, and idle lets the field update before the caller reads it.
        field.performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** How many updateNotificationKey calls the server has had. */
    static long keyUpdates() {
        // Counts exact matches only, so requests carrying a query string are not counted.
        return AppRunner.server().requests().stream().filter("/updateNotificationKey"::equals).count();
    }

    /** The texts of the first row of the admin's chat list, newest first. */
    static List<String> firstChat() {
        // A new admin list is launched on each call so the order reflects the chat as it is now;
        // it waits for at least one row.
        AdminChatActivity list = AppRunner.launch(AdminChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), AdminChatActivity.class));
        RecyclerView customers = list.findViewById(R.id.customer_rv);
        AppRunner.waitFor(() -> customers.getChildCount() > 0);
        return AppRunner.texts(customers.getChildAt(0));
    }

    /**
     * Signs a customer in only by writing the stored preferences, with no server call; later
     * writes replace the earlier customer, which is how tests switch accounts.
     */
    static void login(int id, String first, String last, String email) {
        android.content.Context context = RuntimeEnvironment.getApplication();
        AppPreferences.setLoggedIn(context, true);
        AppPreferences.setCustomerId(context, id);
        AppPreferences.setFirstname(context, first);
        AppPreferences.setLastname(context, last);
        AppPreferences.setEmail(context, email);
    }

    /** Home, the drawer's marketplace entry, and the list of sellers filled from the server. */
    static MarketplaceLandingActivity landing() {
        // The seller list is reached through the home screen's drawer entry, not by launching the
        // activity directly.
        Intent intent = drawerIntent(R.string.marketplace);
        MarketplaceLandingActivity landing = AppRunner.launch(MarketplaceLandingActivity.class, intent);
        RecyclerView list = landing.findViewById(R.id.recycler_view);
        AppRunner.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return landing;
    }

    /**
     * Opens the first seller's shop from a new seller list and waits until its product list has
     * rows.
     */
    static SellerCollectionActivity collection() {
        MarketplaceLandingActivity landing = landing();
        row(landing.findViewById(R.id.recycler_view), 0).performClick();
        SellerCollectionActivity shop = AppRunner.launch(SellerCollectionActivity.class, AppRunner.nextStarted());
        AppRunner.waitFor(() -> shop.productAdapter != null && shop.binding.recyclerView.getChildCount() > 0);
        return shop;
    }

    /** The seller's profile, opened from the seller's shop. */
    static UserDetailsActivity profile() {
        // The shop's floating button must start the profile with option 9; the helper returns once
        // the seller's details are on screen.
        SellerCollectionActivity shop = collection();
        shop.binding.fab.performClick();
        Intent intent = AppRunner.nextStarted();
        assertEquals(9, intent.getIntExtra("option", 0));
        UserDetailsActivity profile = AppRunner.launch(UserDetailsActivity.class, intent);
        AppRunner.waitFor(() -> AppRunner.texts(profile.findViewById(R.id.content_frame)).contains("shop@rayhome.example"));
        return profile;
    }

    /**
     * The dashboard runs as customer 2 with seller id 1 and option 10, and waits until the chart
     * has data and the order list has rows.
     */
    static UserDetailsActivity dashboard() {
        login(2, "Mia", "Ray", "mia.ray@example.com");
        AppPreferences.setSellerId(RuntimeEnvironment.getApplication(), 1);
        UserDetailsActivity dashboard = AppRunner.launch(UserDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("option", 10));
        AppRunner.waitFor(() -> dashboardBinding(dashboard).chart.getData() != null
                && dashboardBinding(dashboard).orderView.getChildCount() > 0);
        return dashboard;
    }

    static com.lansalor.prestashopmarketplace.databinding.DashboardLayoutBinding dashboardBinding(UserDetailsActivity activity) {
        // The dashboard's binding belongs to the first child view inside content_frame; it is null
        // if that view was not inflated through data binding.
        return androidx.databinding.DataBindingUtil.findBinding(((ViewGroup) activity.findViewById(R.id.content_frame)).getChildAt(0));
    }

    /** Starts the app and taps the drawer entry with the given title; the intent it starts. */
    static Intent drawerIntent(int title, Object... args) {
        // Titles are built with the given format arguments, so counted entries such as the chat
        // badge title can be matched; an unmatched title fails with every drawer title listed.
        HomeActivity home = AppRunner.start();
        String text = home.getString(title, args);
        MenuBuilder menu = (MenuBuilder) home.navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(text)) {
                menu.performItemAction(menu.getItem(i), 0);
                return AppRunner.nextStarted();
            }
        }
        throw new AssertionError("no drawer entry " + text + " in " + drawerTitles(home));
    }

    /**
     * Collects the drawer titles in menu order, used for failure messages and for checking the
     * badge title.
     */
    static List<String> drawerTitles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.navigationView.getMenu().size(); i++)
            titles.add(activity.navigationView.getMenu().getItem(i).getTitle().toString());
        return titles;
    }

    /** Taps the entry of the open popup menu (an appcompat one, shown in a window of its own). */
    static void popupItem(String title) throws Exception {
        // idle lets the popup finish showing; WindowManagerGlobal is then reached by reflection
        // because the popup's ListView sits in its own window root, outside the activity's views.
        idle();
        Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        for (String name : (String[]) windows.getClass().getMethod("getViewRootNames").invoke(windows)) {
            View root = (View) windows.getClass().getMethod("getRootView", String.class).invoke(windows, name);
            for (ListView list : views(root, ListView.class))
                for (int i = 0; i < list.getAdapter().getCount(); i++)
                    if (list.getAdapter().getItem(i) instanceof android.view.MenuItem
                            && ((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle().toString().equals(title)) {
                        // The first ListView row whose MenuItem title matches is clicked and the
                        // search stops; no match in any window fails the test.
                        list.performItemClick(null, i, 0);
                        return;
                    }
        }
        throw new AssertionError("no menu entry " + title);
    }

    static View row(RecyclerView list, int position) {
        // findViewByPosition returns null for a position that is not laid out, so callers first
        // wait for the list to have rows.
        return list.getLayoutManager().findViewByPosition(position);
    }

    static Button button(Activity activity, int text) {
        // Only buttons inside content_frame are searched, and the first one whose text matches the
        // string resource wins.
        for (Button button : views(activity.findViewById(R.id.content_frame), Button.class))
            if (button.getText().toString().equals(activity.getString(text))) return button;
        throw new AssertionError("no button " + activity.getString(text));
    }

    /**
     * Walks the tree depth-first, a parent before its children, so list indices follow layout
     * order; a view matching the type is added and its children are still searched.
     */
    static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        return found;
    }

    static void idle() {
        // Runs every task queued on the main looper that is due now; delayed tasks need idleFor.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String last(List<String> list) {
        // Returns the newest recorded request; it throws on an empty list, so callers use it only
        // after a request has been made.
        return list.get(list.size() - 1);
    }
}
