/*
 * Drives the app's purchase flow end to end under Robolectric, from the home screen through
 * product, cart, voucher picker and the checkout's tagged fragment steps (account, address,
 * delivery, order, payment) to the order confirmation. Each test checks both the views and what
 * the test server holds, using ProductTest.get queries keyed by the cart or customer id that the
 * app keeps in AppPreferences. The static step helpers build on one another in a fixed order:
 * openCart, checkout, guestAccount, address, carrier, review, toPayment and then pay. Each helper
 * waits for the next fragment tag before it returns, so a later helper assumes the earlier ones
 * already ran. Tests share the server, AppPreferences and the static loading dialog, which the
 * @After hook closes after every test whether it passed or failed.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import app.config.IntentKeys;
import app.config.ViewIds;
import app.ui.binding.CartCustomizationBinding;
import app.ui.binding.CustomerFormBinding;
import app.ui.binding.CheckoutCarrierBinding;
import app.ui.binding.DeliveryMethodBinding;
import app.ui.binding.FragmentAddressBinding;
import app.ui.binding.FragmentVouchersBinding;
import app.ui.binding.FragmentOrderSummaryBinding;
import com.safecert.shopez1.R;

/** J24-J33: cart, vouchers and the checkout steps to the confirmation, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /** The loading dialog is a static; one left open would be dismissed by the next test's first call. */
    @After
    public void closeLoadingDialog() {
        // Runs after each test, including failed ones, so the dismissal does not depend on how the
        // test ended.
        app.net.LoadingDialog.dismiss();
    }

    @Test
    public void j24_addToCartThenBuyNowOpensTheCart() {
        ProductActivity product = ProductTest.openFromHome("Printed Cotton T-shirt");
        ProductTest.addToCart(product);
        // Adding to the cart completes asynchronously, so waitFor polls the local item count until
        // the request has been applied.
        AppRunner.waitFor(() -> AppPreferences.getItemsCart(product) == 1);
        // Reads the cart back from the server by the stored cart id, which confirms the quantity
        // held there and not only the local counter.
        assertTrue(cart(product).contains("<cart_quantity>1</cart_quantity>"));

        ((ViewGroup) product.findViewById(ViewIds.cart_buttons)).getChildAt(1).performClick();
        // The click above on the second child of cart_buttons both adds a unit and starts the
        // cart; nextStarted takes that intent, and a count of 2 shows the tap added to the cart
        // rather than only navigating.
        Intent cart = AppRunner.nextStarted();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals(2, AppPreferences.getItemsCart(product));
    }

    @Test
    public void j24_outOfStockIsRefused() {
        ProductActivity product = ProductTest.openFromHome("Hooded Jacket");
        ProductTest.addToCart(product);
        // The refusal shows up only as the toast text, so the test polls for that exact message.
        AppRunner.waitFor(() -> "There are not enough products in stock.".equals(ShadowToast.getTextOfLatestToast()));
        // A cart id of 0 means the refused add created no cart.
        assertEquals(0, AppPreferences.getCartId(product));
    }

    @Test
    public void j25_cartChangesQuantityAndRemovesTheLine() {
        CartActivity cart = openCart("Printed Cotton T-shirt");
        // The home screen's cart menu title reflects the single line held in the cart.
        assertEquals("Cart (1)", AppRunner.start().cartMenuItem.getTitle().toString());
        assertTrue(AppRunner.texts(cart.cartList).contains("Printed Cotton T-shirt"));
        assertEquals("Total: $19.20", cart.totalText.getText().toString());

        // The field takes digits only: typed letters do not reach it.
        line(cart, 0).quantityInput.getText().replace(0, 1, "two");
        // Replacing the first character with letters leaves the field empty, which shows the input
        // filter drops non-digits.
        assertEquals("", line(cart, 0).quantityInput.getText().toString());
        // A number past int range sends nothing.
        long before = OrdersTest.apiCalls();
        // Eleven digits exceed Integer.MAX_VALUE (2147483647, ten digits), so the value is not
        // sent and the API call count stays at its earlier value.
        line(cart, 0).quantityInput.setText("99999999999");
        assertEquals(before, OrdersTest.apiCalls());
        line(cart, 0).quantityInput.setText("3");
        // Quantity 3 at $19.20 each gives 3 × 19.20 = $57.60.
        AppRunner.waitFor(() -> cart.totalText.getText().toString().equals("Total: $57.60"));
        assertTrue(cart(cart).contains("<cart_quantity>3</cart_quantity>"));

        // A quantity of 0 removes the line entirely, so the empty text shows and the item count
        // drops to 0.
        line(cart, 0).quantityInput.setText("0");
        AppRunner.waitFor(() -> cart.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(0, AppPreferences.getItemsCart(cart));
    }

    /**
     * The config shadows analytics with ServicesTest.RecordingAnalytics, so the names of the
     * logged events can be compared at the end.
     */
    @Test
    @Config(shadows = ServicesTest.RecordingAnalytics.class)
    public void j25_customizedQuantityChangesThroughItsCustomization() {
        ProductActivity product = customizedMug("For Sam");
        ProductTest.addToCart(product);
        AppRunner.waitFor(() -> AppPreferences.getItemsCart(product) == 1);

        // Opens the cart directly with an empty intent, because the cart id is already stored in
        // preferences.
        CartActivity cart = AppRunner.launch(CartActivity.class, new Intent());
        AppRunner.waitFor(() -> cart.cartList.getChildCount() > 0);
        assertTrue(AppRunner.texts(cart.cartList).contains("Name on the mug: For Sam"));
        // A rebound row shows its customization once.
        cart.cartList.getAdapter().notifyDataSetChanged();
        // Idling the main looper runs the rebind queued by notifyDataSetChanged before the
        // children are counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // One child after the rebind shows the rows were not appended a second time.
        assertEquals(1, line(cart, 0).customizationLayout.getChildCount());
        ((TextView) line(cart, 0).customizationLayout.getChildAt(0).findViewById(ViewIds.customize_quantity_edittext)).setText("2");
        // The expected total is the server's figure for two customized mugs, not a value computed
        // in the app.
        AppRunner.waitFor(() -> cart.totalText.getText().toString().equals("Total: $33.30"));
        assertTrue(cart(cart).contains("<cart_quantity>2</cart_quantity>"));

        // Its delete button removes the customization, and with it the line; J81 logs the removal.
        ServicesTest.RecordingAnalytics.events.clear();
        // The line held only this customization, so deleting it empties the cart.
        line(cart, 0).customizationLayout.getChildAt(0).findViewById(ViewIds.deleteCustomizationBtn).performClick();
        AppRunner.waitFor(() -> cart.emptyText.getVisibility() == View.VISIBLE);
        assertTrue(!cart(cart).contains("For Sam"));
        // Comparing the whole list asserts exactly one event, so a duplicate removal log would
        // fail the test.
        assertEquals(Arrays.asList(FirebaseAnalytics.Event.REMOVE_FROM_CART), ServicesTest.RecordingAnalytics.events);
    }

    @Test
    public void j26_voucherPickedFromMyVouchersIsApplied() {
        // Logging in makes the voucher list come from that customer's account.
        ProductTest.logIn();
        // John's open cart holds whatever earlier tests left in it, plus the T-shirt.
        CartActivity cart = openCart("Printed Cotton T-shirt");
        // The cart may already hold items from earlier tests, so the total before the voucher is
        // read rather than assumed.
        double total = Double.parseDouble(cart.totalText.getText().toString().replace("Total: $", ""));

        cart.findViewById(R.id.add_voucher).performClick();
        // The voucher button starts the picker for a result; this intent carries the request code
        // that receiveResult later matches.
        Intent picker = shadowOf(cart).getNextStartedActivityForResult().intent;
        UserDetailsActivity vouchers = AppRunner.launch(UserDetailsActivity.class, picker);
        FragmentVouchersBinding list = ProductTest.bindingIn(vouchers.findViewById(ViewIds.content_frame), FragmentVouchersBinding.class);
        AppRunner.waitFor(() -> list.voucherList.getChildCount() > 0);
        assertTrue(AppRunner.texts(list.voucherList).contains("Welcome offer"));
        // Tapping the first voucher card picks it and finishes the picker with a result.
        ProductTest.bindingIn(list.voucherList.getChildAt(0), app.ui.binding.VoucherItemBinding.class).cardView.performClick();

        // Delivers the picker's result to the cart, which then applies the code through the
        // server.
        returnResult(cart, vouchers, picker);
        // Waits until the shown total differs from the earlier one, formatted in the US locale to
        // two decimals (19.2 becomes "Total: $19.20").
        AppRunner.waitFor(() -> !cart.totalText.getText().toString().equals(String.format(java.util.Locale.US, "Total: $%.2f", total)));
        // The server's cart XML after the voucher was applied.
        String reply = cart(cart);
        assertTrue(reply.contains("<code>WELCOME10</code>"));
        // The cart shows the total the stand-in computed with the voucher's 10% off the products.
        assertEquals("Total: " + reply.replaceAll("(?s).*?<total>([^<]*)</total>.*", "$1"), cart.totalText.getText().toString());
    }

    @Test
    public void j26_typedUnknownCodeIsRefused() {
        CartActivity cart = openCart("Printed Cotton T-shirt");
        cart.findViewById(R.id.add_voucher).performClick();
        Intent picker = shadowOf(cart).getNextStartedActivityForResult().intent;
        UserDetailsActivity vouchers = AppRunner.launch(UserDetailsActivity.class, picker);
        FragmentVouchersBinding form = ProductTest.bindingIn(vouchers.findViewById(ViewIds.content_frame), FragmentVouchersBinding.class);
        // A typed code is the other path through the picker, instead of choosing a listed voucher.
        form.voucherCodeField.setText("NOPE");
        form.applyButton.performClick();

        // The apply button finishes the picker with the typed code, which the cart submits only
        // once it gets the result.
        returnResult(cart, vouchers, picker);
        AppRunner.waitFor(() -> "This voucher does not exist.".equals(ShadowToast.getTextOfLatestToast()));
        // The refused code leaves the single T-shirt's total unchanged.
        assertEquals("Total: $19.20", cart.totalText.getText().toString());
    }

    @Test
    public void j27_guestSavesTheCustomerForm() {
        CheckoutActivity checkout = checkout("Printed Cotton T-shirt");
        // A recreated checkout keeps its one first step.
        assertEquals(1, org.robolectric.Robolectric.buildActivity(CheckoutActivity.class, checkout.getIntent()).setup()
                .recreate().get().getSupportFragmentManager().getBackStackEntryCount());
        // Submitting the guest form leads to the address step, so the account exists once this
        // returns.
        guestAccount(checkout);
        // A non-zero customer id is stored only after the server accepted the form.
        assertTrue(AppPreferences.getCustomerId(checkout) != 0);
        assertTrue(ProductTest.get("CUSTOMER_FORM?id_customer=" + AppPreferences.getCustomerId(checkout)).contains("<email>sam.guest@example.com</email>"));
    }

    @Test
    public void j27_guestWithAPasswordLogsInLaterWithIt() {
        CheckoutActivity checkout = checkout("Printed Cotton T-shirt");
        CustomerFormBinding form = step(checkout, "account", CustomerFormBinding.class);
        // The gender buttons are filled in once the form has loaded, so their presence marks it as
        // ready.
        AppRunner.waitFor(() -> form.genderGroup.getChildCount() > 0);
        // The birth date comes from the date picker its field opens.
        form.birthDateField.performClick();
        // Clicking the birth date field opened this dialog, so it is the latest one.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March and the field reads "1990-03-07".
        picker.updateDate(1990, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date-set callback that writes the field.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("1990-03-07", form.birthDateField.getText().toString());
        form.firstNameField.setText("Pat");
        form.lastNameField.setText("Guest");
        form.emailField.setText("pat.guest@example.com");
        form.passwordField.setText("secret321");
        form.submitButton.performClick();
        // Reaching the address step proves the form with a password was accepted.
        step(checkout, "address", FragmentAddressBinding.class);
        // The server's customer record keeps the birth year chosen in the picker.
        assertTrue(ProductTest.get("CUSTOMER_FORM?id_customer=" + AppPreferences.getCustomerId(checkout)).contains("<years>1990</years>"));

        // Clearing the CustomerData preferences drops the local session, so the login below starts
        // without it.
        AppPreferences.getEditor(checkout, "CustomerData").clear().apply();
        Intent home = AccountTest.logIn(AccountTest.openLogin(), "pat.guest@example.com", "secret321");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The first name is restored from the login reply into the cleared preferences.
        assertEquals("Pat", AppPreferences.getFirstname(checkout));
    }

    @Test
    public void j27_missingNameKeepsTheFormOpen() {
        CheckoutActivity checkout = checkout("Printed Cotton T-shirt");
        CustomerFormBinding form = step(checkout, "account", CustomerFormBinding.class);
        AppRunner.waitFor(() -> form.genderGroup.getChildCount() > 0);
        form.emailField.setText("sam.guest@example.com");
        // With no first name, submission is stopped on the client.
        form.submitButton.performClick();
        assertTrue(form.firstNameField.getError() != null);
        // No customer id is stored, so nothing was created on the server.
        assertEquals(0, AppPreferences.getCustomerId(checkout));
    }

    @Test
    public void j28_addressIsAddedAndSetOnTheCart() {
        CheckoutActivity checkout = checkout("Printed Cotton T-shirt");
        guestAccount(checkout);
        // Returns the id of the new address after the address step has moved on to delivery.
        int address = address(checkout);
        // The server's carrier list for the cart echoes the address set on it, which links the
        // two.
        String carriers = ProductTest.get("CARRIER_LIST?id_cart=" + AppPreferences.getCartId(checkout));
        assertTrue(carriers, carriers.contains("<id_address>" + address + "</id_address>"));
        assertTrue(address > 0);
    }

    @Test
    public void j28_changingTheDeliveryAddressKeepsTheInvoiceAddress() {
        CheckoutActivity checkout = checkout("Printed Cotton T-shirt");
        guestAccount(checkout);
        FragmentAddressBinding step = step(checkout, "address", FragmentAddressBinding.class);
        AppRunner.waitFor(() -> step.contentLayout.getVisibility() == View.VISIBLE);
        // Each new address becomes the delivery address, so after two additions the second is used
        // for both delivery and invoice.
        step.addAddressButton.performClick();
        String first = newAddress(checkout, AppRunner.nextStarted(), "1 Rue Haute");
        AppRunner.waitFor(() -> AppRunner.texts(step.deliveryAddressItem.getRoot()).toString().contains("1 Rue Haute"));
        step.addAddressButton.performClick();
        String second = newAddress(checkout, AppRunner.nextStarted(), "2 Rue Basse");
        AppRunner.waitFor(() -> AppRunner.texts(step.deliveryAddressItem.getRoot()).toString().contains("2 Rue Basse"));

        // Another invoice address: the delivery address changes to the first one, the invoice one stays.
        step.sameAsDeliveryBox.performClick();
        // With the box toggled, the change button opens the address list picker for the delivery
        // address only.
        step.changeDeliveryButton.performClick();
        Intent picker = AppRunner.nextStarted();
        UserDetailsActivity list = AppRunner.launch(UserDetailsActivity.class, picker);
        View frame = list.findViewById(ViewIds.content_frame);
        // The address list loads asynchronously, so the wait polls for the row text.
        AppRunner.waitFor(() -> findContaining(frame, "1 Rue Haute") != null);
        // The text view found sits inside the row; the loop that follows climbs parents until it
        // reaches the view holding the click listener.
        View row = findContaining(frame, "1 Rue Haute");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        // Delivers the picked address back to the checkout, which shows it as the delivery
        // address.
        shadowOf(checkout).receiveResult(picker, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        AppRunner.waitFor(() -> AppRunner.texts(step.deliveryAddressItem.getRoot()).toString().contains("1 Rue Haute"));
        // tap waits past the step's one-second tap guard before continuing.
        tap(step.continueButton);
        step(checkout, "delivery", DeliveryMethodBinding.class);
        // The last request body sent to /api/saveAddresses.
        String sent = AccountTest.last("/api/saveAddresses");
        // Delivery changed to the first address while the invoice kept the second.
        assertTrue(sent, sent.contains("id_address=" + first) && sent.contains("id_address_invoice=" + second));
    }

    @Test
    public void j29_chosenCarrierIsSetOnTheCart() {
        CheckoutActivity checkout = checkout("Printed Cotton T-shirt");
        guestAccount(checkout);
        address(checkout);
        // A rebound carrier row shows its details once.
        DeliveryMethodBinding step = step(checkout, "delivery", DeliveryMethodBinding.class);
        // More than one child waits for at least two carrier rows to be laid out.
        AppRunner.waitFor(() -> step.recyclerView.getChildCount() > 1);
        // Counts the detail views the first carrier row holds before the rebind.
        int details = ProductTest.bindingIn(step.recyclerView.getChildAt(0), CheckoutCarrierBinding.class).carrierLayout.getChildCount();
        step.recyclerView.getAdapter().notifyDataSetChanged();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(details, ProductTest.bindingIn(step.recyclerView.getChildAt(0), CheckoutCarrierBinding.class).carrierLayout.getChildCount());
        // Picks Courier and moves on to the order step.
        carrier(checkout, "Courier");
        // The server's order summary now charges the courier's shipping.
        assertTrue(ProductTest.get("ORDER_SUMMARY?id_cart=" + AppPreferences.getCartId(checkout)).contains("<shipping_cost>$7.00</shipping_cost>"));
    }

    @Test
    public void j30_orderReviewShowsTheStandInsTotals() {
        CheckoutActivity checkout = checkout("Printed Cotton T-shirt");
        guestAccount(checkout);
        address(checkout);
        carrier(checkout, "Courier");
        FragmentOrderSummaryBinding review = review(checkout);
        // The product total is one T-shirt at $19.20.
        assertEquals("$19.20", review.productTotal.getText().toString());
        assertEquals("$7.00", review.shippingTotal.getText().toString());
        // Cart total = products + shipping = 19.20 + 7.00 = $26.20, with no voucher deducted.
        assertEquals("$26.20", review.cartTotal.getText().toString());
        assertEquals("- $0.00", review.voucherTotal.getText().toString());
        // The guest's shipping step icon goes back to the carriers.
        checkout.findViewById(R.id.checkout_shipping).performClick();
        // The shipping icon above brings back the delivery step.
        step(checkout, "delivery", DeliveryMethodBinding.class);
        // A count of 3 shows the step stack was cut back to delivery rather than a new delivery
        // entry pushed on top of the order step.
        assertEquals(3, checkout.getSupportFragmentManager().getBackStackEntryCount());
        // The summary scrolls above Continue, every total laid out.
        View summary = (View) review.contentLayout.getParent();
        // A non-zero height means the totals were laid out, and the summary ending above Continue
        // means the button does not cover it.
        assertTrue(review.cartTotal.getHeight() > 0 && summary.getBottom() <= review.orderContinue.getTop());
    }

    @Test
    public void j31_termsOpenInADialog() {
        CheckoutActivity checkout = toPayment();
        // The terms link lives in the payment fragment's view.
        checkout.getSupportFragmentManager().findFragmentByTag("payment").getView().findViewById(R.id.view_terms).performClick();
        // Waits until a dialog is showing and contains a WebView, since the terms load
        // asynchronously.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class) != null);
        WebView page = AppRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        // The WebView was filled through loadDataWithBaseURL, and its data is the terms text from
        // the server.
        assertEquals("Sales are final after 14 days.", shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void j32_orderIsPlacedWithTheChosenPayment() {
        CheckoutActivity checkout = toPayment();
        View payment = checkout.getSupportFragmentManager().findFragmentByTag("payment").getView();
        ViewGroup methods = payment.findViewById(ViewIds.item_list);
        // The payment step lists the server's methods by name.
        assertTrue(AppRunner.texts(methods).contains("Pay by check"));
        tap(payment.findViewById(ViewIds.payment_continue));
        // Continuing before the terms are accepted only shows the accept_terms toast.
        assertEquals(checkout.getString(R.string.accept_terms), ShadowToast.getTextOfLatestToast());

        ((RadioButton) find(methods, "Pay by check")).performClick();
        ((android.widget.CheckBox) payment.findViewById(ViewIds.terms_cond)).setChecked(true);
        // Read before paying, so the orders query below can use it.
        int customer = AppPreferences.getCustomerId(checkout);
        tap(payment.findViewById(ViewIds.payment_continue));
        // Payment succeeds only when the next started screen is the confirmation.
        Intent confirmation = AppRunner.nextStarted();
        assertEquals(OrderConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
        String orders = ProductTest.get("ORDERS?id_customer=" + customer);
        // The server's order records the chosen method and the $26.20 total from the review.
        assertTrue(orders, orders.contains("<payment>Pay by check</payment>") && orders.contains("<total_paid>$26.20</total_paid>"));
    }

    @Test
    public void j32_unreadablePaymentMethodsAreReported() {
        CheckoutActivity checkout = checkout("Printed Cotton T-shirt");
        guestAccount(checkout);
        address(checkout);
        carrier(checkout, "Courier");
        // replyOnce answers the next PAYMENT_METHODS request with an empty list, so only this
        // payment step gets it.
        AppRunner.server().replyOnce("PAYMENT_METHODS", "<prestashop><payment_methods/></prestashop>");
        tap(review(checkout).orderContinue);
        // The empty method list shows up as the generic retry toast.
        AppRunner.waitFor(() -> checkout.getString(R.string.error_please_try_again).equals(ShadowToast.getTextOfLatestToast()));
        // The progress bar is hidden again after the error, so the screen does not stay stuck
        // loading.
        assertEquals(View.GONE, checkout.findViewById(ViewIds.main_progress_bar).getVisibility());
    }

    @Test
    public void j33_confirmationShowsTheOrderAndGoesHome() {
        CheckoutActivity checkout = toPayment();
        // pay accepts the terms and continues without picking a method, then launches the
        // confirmation screen.
        OrderConfirmationActivity confirmation = pay(checkout);
        List<String> texts = AppRunner.texts(confirmation.binding.getRoot());
        // The order reference is ORD followed by digits, so a regex is used rather than a fixed
        // string.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("Your order ORD\\d+ is confirmed\\.")));

        // The action button starts home and finishes the confirmation screen.
        confirmation.binding.actionButton.performClick();
        Intent home = shadowOf(confirmation).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(confirmation.isFinishing());
    }

    @Test
    public void wholePurchaseFromHomeToConfirmation() {
        CheckoutActivity checkout = toPayment();
        // The product's record before the purchase, kept for its stock count.
        String stock = ProductTest.get("PRODUCT?id_product=1");
        int customer = AppPreferences.getCustomerId(checkout);
        pay(checkout);
        String orders = ProductTest.get("ORDERS?id_customer=" + customer);
        assertTrue(orders, orders.contains("<total_paid>$26.20</total_paid>"));
        // Placing the order lowers the product's stock by exactly one unit.
        assertEquals(stock(stock) - 1, stock(ProductTest.get("PRODUCT?id_product=1")));
    }

    // --- steps ---

    /** Home -> the mug's page, its name text saved as a customization of the cart. */
    static ProductActivity customizedMug(String text) {
        ProductActivity product = ProductTest.openFromHome("Ceramic Mug");
        // On the mug's page, the image tap is what brings up the customization fields.
        product.binding.imageView.performClick();
        AppRunner.waitFor(() -> product.findViewById(ViewIds.customize_text) != null);
        ((TextView) ((ViewGroup) ((ViewGroup) product.findViewById(ViewIds.customize_text)).getChildAt(0)).getChildAt(1)).setText(text);
        // Saving a customization creates the cart, so a non-zero cart id marks it as done.
        product.findViewById(ViewIds.save_customization).performClick();
        AppRunner.waitFor(() -> AppPreferences.getCartId(product) != 0);
        return product;
    }

    /** Home -> product -> add to cart -> the cart screen, loaded. */
    static CartActivity openCart(String name) {
        ProductActivity product = ProductTest.openFromHome(name);
        ProductTest.addToCart(product);
        // Waits for the add to land before home is opened, so the cart has a line to show.
        AppRunner.waitFor(() -> AppPreferences.getItemsCart(product) > 0);
        // The cart is reached from home's cart action, as a user would reach it.
        HomeActivity home = AppRunner.start();
        home.findViewById(R.id.action_cart).performClick();
        Intent intent = AppRunner.nextStarted();
        assertEquals(CartActivity.class.getName(), intent.getComponent().getClassName());
        CartActivity cart = AppRunner.launch(CartActivity.class, intent);
        // A laid-out row means the cart's contents have loaded from the server.
        AppRunner.waitFor(() -> cart.cartList.getChildCount() > 0);
        return cart;
    }

    /** The cart's checkout button, then the checkout screen it opens. */
    static CheckoutActivity checkout(String name) {
        CartActivity cart = openCart(name);
        // The cart's continue button starts the checkout; its intent is launched as a new
        // activity.
        cart.findViewById(R.id.order_continue).performClick();
        Intent intent = shadowOf(cart).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), intent.getComponent().getClassName());
        return AppRunner.launch(CheckoutActivity.class, intent);
    }

    /**
     * Fills the account step as a guest, with the first gender, a name and an email but no
     * password. It returns once the address fragment shows, which happens only after the form was
     * accepted.
     */
    static void guestAccount(CheckoutActivity checkout) {
        CustomerFormBinding form = step(checkout, "account", CustomerFormBinding.class);
        AppRunner.waitFor(() -> form.genderGroup.getChildCount() > 0);
        ((RadioButton) form.genderGroup.getChildAt(0)).setChecked(true);
        form.firstNameField.setText("Sam");
        form.lastNameField.setText("Guest");
        form.emailField.setText("sam.guest@example.com");
        form.submitButton.performClick();
        step(checkout, "address", FragmentAddressBinding.class);
    }

    /** Adds an address through the picker the address step opens, then continues. */
    static int address(CheckoutActivity checkout) {
        FragmentAddressBinding step = step(checkout, "address", FragmentAddressBinding.class);
        // The content layout turns visible once the customer's addresses have loaded.
        AppRunner.waitFor(() -> step.contentLayout.getVisibility() == View.VISIBLE);
        step.addAddressButton.performClick();
        Intent picker = AppRunner.nextStarted();
        assertEquals(UserDetailsActivity.class.getName(), picker.getComponent().getClassName());
        // The IS_ADDRESS extra makes the picker open on the address form rather than another
        // detail screen.
        assertTrue(picker.getBooleanExtra(IntentKeys.IS_ADDRESS, false));
        // The picker opens on the address form; the new address comes back as the delivery address.
        String id = newAddress(checkout, picker, "1 Rue Haute");
        AppRunner.waitFor(() -> AppRunner.texts(step.deliveryAddressItem.getRoot()).toString().contains("1 Rue Haute"));
        tap(step.continueButton);
        step(checkout, "delivery", DeliveryMethodBinding.class);
        // The id arrives as a string extra and is parsed here; a missing or non-numeric id throws
        // NumberFormatException.
        return Integer.parseInt(id);
    }

    /** Fills and saves the address form the picker opens on; hands the new address's id back to the checkout. */
    static String newAddress(CheckoutActivity checkout, Intent picker, String street) {
        UserDetailsActivity screen = AppRunner.launch(UserDetailsActivity.class, picker);
        View frame = screen.findViewById(ViewIds.content_frame);
        // The form fields are found by tag, so the wait lasts until both the street and country
        // fields exist.
        AppRunner.waitFor(() -> frame.findViewWithTag("address1") != null && frame.findViewWithTag("id_country") != null);
        String[][] fields = {{"alias", "Home"}, {"firstname", "Sam"}, {"lastname", "Guest"}, {"address1", street},
                {"postcode", "75001"}, {"city", "Paris"}};
        // Each field is filled by its tag; the country keeps whatever the form preselects.
        for (String[] field : fields) ((TextView) frame.findViewWithTag(field[0])).setText(field[1]);
        ProductTest.bindingIn(frame, app.ui.binding.AddAddressLayoutBinding.class).submitButton.performClick();
        // The screen finishes after the save succeeds, which marks the new address as stored.
        AppRunner.waitFor(screen::isFinishing);
        shadowOf(checkout).receiveResult(picker, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The new address's id is read from the result intent's "id" extra.
        return shadowOf(screen).getResultIntent().getStringExtra("id");
    }

    static void carrier(CheckoutActivity checkout, String name) {
        DeliveryMethodBinding step = step(checkout, "delivery", DeliveryMethodBinding.class);
        AppRunner.waitFor(() -> step.recyclerView.getChildCount() > 1);
        // find returns the text view with the carrier name; the loop that follows climbs to the
        // row that is a direct child of the list.
        View row = find(step.recyclerView, name);
        while (row.getParent() != step.recyclerView) row = (View) row.getParent();
        // Clicks the row's own radio button, so the chosen carrier is set on the cart.
        AppRunner.find(row, RadioButton.class).performClick();
        tap(step.continueButton);
        // Returns once the order summary step shows.
        step(checkout, "order", FragmentOrderSummaryBinding.class);
    }

    static FragmentOrderSummaryBinding review(CheckoutActivity checkout) {
        FragmentOrderSummaryBinding review = step(checkout, "order", FragmentOrderSummaryBinding.class);
        // A non-empty cart total means the summary has loaded its figures.
        AppRunner.waitFor(() -> review.cartTotal.getText().length() > 0);
        return review;
    }

    static CheckoutActivity toPayment() {
        // The single T-shirt gives the $26.20 order total with Courier that several tests assert.
        return toPayment("Printed Cotton T-shirt");
    }

    static CheckoutActivity toPayment(String name) {
        CheckoutActivity checkout = checkout(name);
        guestAccount(checkout);
        address(checkout);
        carrier(checkout, "Courier");
        tap(review(checkout).orderContinue);
        // Waits until the payment fragment exists and has listed at least one method, so callers
        // can act on it at once.
        AppRunner.waitFor(() -> checkout.getSupportFragmentManager().findFragmentByTag("payment") != null
                && ((ViewGroup) checkout.getSupportFragmentManager().findFragmentByTag("payment").getView().findViewById(ViewIds.item_list)).getChildCount() > 0);
        return checkout;
    }

    static OrderConfirmationActivity pay(CheckoutActivity checkout) {
        View payment = checkout.getSupportFragmentManager().findFragmentByTag("payment").getView();
        ((android.widget.CheckBox) payment.findViewById(ViewIds.terms_cond)).setChecked(true);
        // Only the terms are checked before continuing; the method is whatever the step
        // preselected.
        tap(payment.findViewById(ViewIds.payment_continue));
        // The confirmation is launched from the intent the payment step started.
        return AppRunner.launch(OrderConfirmationActivity.class, AppRunner.nextStarted());
    }

    // --- helpers ---

    /** A tap a second after the last one (the steps ignore taps closer than that). */
    static void tap(View view) {
        // Advancing the main looper clock by 1100 ms, just over one second, lets the steps' tap
        // guard accept the click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        view.performClick();
    }

    /** The binding of the checkout step with the tag, once it shows. */
    static <T> T step(CheckoutActivity checkout, String tag, Class<T> type) {
        // Polls until the tagged fragment exists and has created its view, because steps are added
        // asynchronously.
        AppRunner.waitFor(() -> {
            Fragment f = checkout.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        return ProductTest.bindingIn(checkout.getSupportFragmentManager().findFragmentByTag(tag).getView(), type);
    }

    static CartCustomizationBinding line(CartActivity cart, int index) {
        // getChildAt counts the laid-out rows, so index 0 is the first visible line, not
        // necessarily the first adapter item.
        return ProductTest.bindingIn(cart.cartList.getChildAt(index), CartCustomizationBinding.class);
    }

    /** Hands the result the picker finished with back to the cart. */
    static void returnResult(CartActivity cart, Activity picker, Intent request) {
        // The picker must already be finishing, meaning it has set its result.
        assertTrue(picker.isFinishing());
        shadowOf(cart).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static int stock(String product) {
        // (?s) lets the pattern span lines and the lazy prefix picks the first quantity tag;
        // without a match the whole text reaches parseInt, which throws.
        return Integer.parseInt(product.replaceAll("(?s).*?<quantity>(\\d+)</quantity>.*", "$1"));
    }

    static String cart(android.content.Context context) {
        // Uses the stored cart id, which is 0 when no cart exists.
        return ProductTest.get("CART?id_cart=" + AppPreferences.getCartId(context));
    }

    /** The first visible text view whose text contains the part. */
    static View findContaining(View view, String part) {
        // An invisible view hides its whole subtree, so nothing under it is searched.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first in child order, so the earliest match in layout order wins.
                View found = findContaining(((ViewGroup) view).getChildAt(i), part);
                if (found != null) return found;
            }
        return null;
    }

    static View find(View root, String text) {
        // Delegates to ProductTest.find so both test classes locate views the same way.
        return ProductTest.find(root, text);
    }
}
