/*
 * Opens product pages from the home screen in Robolectric and checks what they show and the server
 * requests they cause. This covers prices, packs, the image viewer, next and previous navigation,
 * sharing, reviews, customization, attachments, the wishlist and recently viewed products. A page
 * is reached by tapping a product's text on HomeActivity, reading the recorded start and launching
 * it with show, which waits until loading has ended and bindings are applied. Server state is read
 * back with get, which OrdersTest also uses. logIn only calls LOGIN and sets the prefs that the
 * login screen would leave, so each test chooses whether the app has a customer.
 */
package com.lorvilia.prestashop_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.config.IntentKeys;
import app.config.ViewIds;
import app.ui.binding.ReviewFormBinding;

/** J15-J23: the product page and the actions around it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    /** The loading dialog is a static; one left open would be dismissed by the next test's first call. */
    @After
    public void closeLoadingDialog() {
        app.net.LoadingDialog.dismiss();
    }

    @Test
    public void j15_productPageShowsDetailsPriceAndTabs() {
        ProductActivity product = openFromHome("Printed Cotton T-shirt");

        List<String> texts = AppRunner.texts(product.binding.getRoot());
        assertTrue(texts.toString(), texts.contains("Printed Cotton T-shirt"));
        // The price shown is the reduced one; with the regular $24.00 next to it, that is a 20%
        // reduction (24.00 × 0.8 = 19.20).
        assertTrue(texts.toString(), texts.contains("$19.20"));
        assertTrue(texts.toString(), texts.contains("instead of $24.00"));
        assertTrue(texts.toString(), texts.contains("300"));
        assertTrue(texts.toString(), texts.contains("White"));
        assertTrue(texts.toString(), texts.contains("Fits well and washes well."));
        // One image for the product gives one pager page.
        assertEquals(1, product.binding.pager.getAdapter().getCount());
        assertEquals("1", product.binding.quantityInput.getHint().toString());
    }

    @Test
    public void j15_packListsTheProductsItHolds() {
        ProductActivity product = openFromHome("Ink Pen Set");
        assertEquals(View.VISIBLE, product.binding.detailsLayout.getVisibility());
        // The pack's contents arrive after the page itself, so the item list is awaited
        // separately.
        AppRunner.waitFor(() -> product.binding.itemRecycler.getChildCount() > 0);
        assertTrue(AppRunner.texts(product.binding.itemRecycler).contains("Lined Notebook"));
    }

    @Test
    public void j16_tappingAnImageOpensItFullScreen() {
        ProductActivity product = openFromHome("Printed Cotton T-shirt");
        AppRunner.waitFor(() -> product.binding.pager.getChildCount() > 0);
        // The first laid-out pager page is the image that is tapped.
        product.binding.pager.getChildAt(0).performClick();

        Intent viewer = AppRunner.nextStarted();
        assertEquals(ViewImageFullScreenActivity.class.getName(), viewer.getComponent().getClassName());
        ViewImageFullScreenActivity full = AppRunner.launch(ViewImageFullScreenActivity.class, viewer);
        ArrayList<String> urls = viewer.getStringArrayListExtra(IntentKeys.IMAGE_URLS);
        assertTrue(urls.get(0).endsWith("/img/prod-1.png"));
        // The viewer's pager is the first child of its content view, and it holds one page per URL
        // passed.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void j17_nextAndPreviousFollowTheListTheProductCameFrom() {
        HomeActivity home = AppRunner.start();
        click(home.binding.getRoot(), "Lined Notebook");
        Intent intent = AppRunner.nextStarted();
        // The list the home screen passes along is what next and previous move through; the
        // notebook's id "4" is located in it.
        ArrayList<Product> list = intent.getParcelableArrayListExtra("productList");
        ProductActivity product = show(intent);
        int index = indexOf(list, "4");

        // If the notebook were at index 2, the next product would be list item 3; the current page
        // also finishes, so pages do not pile up.
        product.binding.descriptionButton.performClick();
        Intent next = shadowOf(product).getNextStartedActivity();
        assertEquals(list.get(index + 1).getId(), next.getStringExtra(IntentKeys.PRODUCT_ID));
        assertTrue(product.isFinishing());

        ProductActivity second = show(next);
        // Moving back from the next product returns to id "4".
        second.binding.ratingLayout.performClick();
        assertEquals("4", shadowOf(second).getNextStartedActivity().getStringExtra(IntentKeys.PRODUCT_ID));
    }

    @Test
    public void j18_shareSendsTheProductLink() {
        ProductActivity product = openFromHome("Printed Cotton T-shirt");
        product.binding.sellerButton.performClick();

        Intent chooser = shadowOf(product).getNextStartedActivity();
        // The share goes through a chooser, and the actual ACTION_SEND Intent is carried inside it
        // as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(AppRunner.server().baseUrl() + "/index.php?id_product=1", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void j19_customerWritesAReview() {
        logIn();
        ProductActivity product = openFromHome("Ceramic Mug");
        // For a logged-in customer this button opens the review form in a bottom sheet.
        product.binding.shareButton.performClick();

        BottomSheetDialog dialog = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // The form's binding is searched under the dialog's window, since the dialog is not part
        // of the activity's views.
        ReviewFormBinding form = bindingIn(dialog.getWindow().getDecorView(), ReviewFormBinding.class);
        form.ratingBar.setRating(4);
        form.commentField.setText("Solid mug");
        form.reviewText.setText("Keeps coffee warm.");
        form.submitButton.performClick();
        // The sheet closing is the sign that the submission ended; the review is then read back
        // from the server.
        AppRunner.waitFor(() -> !dialog.isShowing());

        String reply = get("PRODUCT?id_product=6");
        assertTrue(reply, reply.contains("<content>Keeps coffee warm.</content>"));
        assertTrue(reply, reply.contains("<customer_name>John Doe</customer_name>"));
    }

    @Test
    public void j19_guestIsSentToLoginInsteadOfTheReviewForm() {
        ProductActivity product = openFromHome("Ceramic Mug");
        product.binding.shareButton.performClick();
        // With no login, the same tap opens the login screen and no form is shown.
        assertEquals(LoginSignUpActivity.class.getName(), shadowOf(product).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j20_customizationTextIsSavedToTheCart() {
        ProductActivity product = openFromHome("Ceramic Mug");
        product.binding.imageView.performClick();
        AppRunner.waitFor(() -> product.findViewById(ViewIds.customize_text) != null);
        ViewGroup fields = product.findViewById(ViewIds.customize_text);
        // The text field is the second child of the first customization row.
        EditText text = (EditText) ((ViewGroup) fields.getChildAt(0)).getChildAt(1);
        // Non-ASCII characters check that the text is stored and returned unchanged.
        text.setText("Für Zoë");
        product.findViewById(ViewIds.save_customization).performClick();
        // Saving a customization first needs a cart, so its id appearing in prefs means the save
        // ran.
        AppRunner.waitFor(() -> AppPreferences.getCartId(product) != 0);
        addToCart(product);
        AppRunner.waitFor(() -> AppPreferences.getItemsCart(product) == 1);

        String cart = get("CART?id_cart=" + AppPreferences.getCartId(product));
        assertTrue(cart, cart.contains("<text>Name on the mug: Für Zoë</text>"));
    }

    @Test
    public void j20_pictureWithoutAFilePathIsNotTaken() {
        // Read access is granted in advance so tapping the picture field goes straight to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ProductActivity product = openFromHome("Ceramic Mug");
        product.binding.imageView.performClick();
        // The picture field is looked up as the view tagged 2 inside the customize_picture
        // container.
        AppRunner.waitFor(() -> product.findViewById(ViewIds.customize_picture) != null
                && product.findViewById(ViewIds.customize_picture).findViewWithTag(2) != null);
        EditText picture = product.findViewById(ViewIds.customize_picture).findViewWithTag(2);
        picture.performClick();
        Intent pick = shadowOf(product).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A picker whose provider answers no file path for the picture.
        shadowOf(product).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://com.example.photos/picture/7")));
        assertEquals("", picture.getText().toString());
    }

    @Test
    public void j21_attachmentDownloadsThroughTheDownloadManager() throws Exception {
        ProductActivity product = openFromHome("Lined Notebook");
        AppRunner.waitFor(() -> product.findViewById(ViewIds.attachment_recycler_view) != null);
        RecyclerView attachments = product.findViewById(ViewIds.attachment_recycler_view);
        AppRunner.waitFor(() -> attachments.getChildCount() > 0);
        assertTrue(AppRunner.texts(attachments).contains("Page layout"));
        attachments.getChildAt(0).performClick();

        DownloadManager manager = (DownloadManager) product.getSystemService(Context.DOWNLOAD_SERVICE);
        // Request 0 is the first download queued, here the attachment.
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        String url = shadowOf(request).getUri().toString();
        assertTrue(url, url.contains("/api/ATTACHMENT_DOWNLOAD?") && url.contains("id_attachment=1"));
        // The file is fetched from the queued URL; decoding as ISO-8859-1 maps each byte to one
        // character, so the PDF header can be compared as text.
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
    }

    @Test
    public void j22_heartOnAProductCardTogglesTheWishlist() {
        logIn();
        HomeActivity home = AppRunner.start();
        View card = find(home.binding.getRoot(), "Knitted Sweater");
        // heartOf climbs from the product name to its card and returns that card's wishlist
        // button.
        View heart = heartOf(card);
        heart.performClick();
        // Each tap is checked on the server, polling until the product's wishlist flag for
        // customer 1 has flipped.
        AppRunner.waitFor(() -> get("PRODUCT?id_product=2&id_customer=1").contains("<added_in_wishlist>1<"));
        heart.performClick();
        AppRunner.waitFor(() -> get("PRODUCT?id_product=2&id_customer=1").contains("<added_in_wishlist>0<"));
    }

    @Test
    public void j22_heartOnTheProductPageShowsTheNewState() {
        logIn();
        ProductActivity product = openFromHome("Knitted Sweater");
        android.widget.ImageButton heart = product.binding.cartButton;
        heart.performClick();
        AppRunner.waitFor(() -> get("PRODUCT?id_product=2&id_customer=1").contains("<added_in_wishlist>1<"));
        // The reply reaches the page after the server has stored the change.
        Object added = product.getDrawable(app.config.DrawableIds.ic_vector_wishlist_added).getConstantState();
        AppRunner.waitFor(() -> heart.getDrawable().getConstantState() == added);
        heart.performClick();
        AppRunner.waitFor(() -> get("PRODUCT?id_product=2&id_customer=1").contains("<added_in_wishlist>0<"));
    }

    @Test
    public void j22_guestGetsNoWishlistCall() {
        HomeActivity home = AppRunner.start();
        // Any request at all, not only API ones, would change the size, so a guest tap must cause
        // nothing.
        int before = AppRunner.server().requests().size();
        heartOf(find(home.binding.getRoot(), "Knitted Sweater")).performClick();
        assertEquals(before, AppRunner.server().requests().size());
    }

    @Test
    public void j23_viewedProductShowsOnTheHomeScreen() {
        openFromHome("Ink Pen Set");
        // Restarting the home screen after a product was viewed shows the slider holding that
        // product.
        HomeActivity home = AppRunner.start();
        assertEquals(View.VISIBLE, home.binding.extraSliderBinding.sliderContainer.getVisibility());
        assertTrue(AppRunner.texts(home.binding.extraSliderBinding.getRoot()).contains("Ink Pen Set"));
    }

    // --- helpers ---

    static ProductActivity openFromHome(String name) {
        HomeActivity home = AppRunner.start();
        click(home.binding.getRoot(), name);
        return show(AppRunner.nextStarted());
    }

    static ProductActivity show(Intent intent) {
        assertEquals(ProductActivity.class.getName(), intent.getComponent().getClassName());
        ProductActivity product = AppRunner.launch(ProductActivity.class, intent);
        // Waiting for no pending bindings ensures the views already show the loaded product when
        // the test reads them.
        AppRunner.waitFor(() -> product.binding.progressBar.getVisibility() == View.GONE && !product.binding.hasPendingBindings());
        return product;
    }

    /** Taps "add to cart" in the product page's bottom bar. */
    static void addToCart(ProductActivity product) {
        ((ViewGroup) product.findViewById(ViewIds.cart_buttons)).getChildAt(0).performClick();
    }

    /** Logs the seed customer in as the login screen leaves it (prefs from the LOGIN reply). */
    static void logIn() {
        AppRunner.server();
        Context context = RuntimeEnvironment.getApplication();
        // The reply must name customer 1, matching the id stored in prefs below; no cart or name
        // is stored.
        String reply = get("LOGIN?email=john.doe@example.com&passwd=secret123");
        assertTrue(reply, reply.contains("<id_customer>1</id_customer>"));
        AppPreferences.setLoggedIn(context, true);
        AppPreferences.setCustomerId(context, 1);
    }

    /** The stand-in's reply to a GET of the API path with the query. */
    static String get(String pathAndQuery) {
        // Any failure, including an error status that makes openStream throw, turns into an
        // AssertionError, so the test fails with the cause.
        try (InputStream in = new URL(AppRunner.server().baseUrl() + "/api/" + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static int indexOf(List<Product> list, String id) {
        for (int i = 0; i < list.size(); i++) if (list.get(i).getId().equals(id)) return i;
        // A product missing from the list fails the test rather than giving -1, which index + 1
        // would turn into 0.
        throw new AssertionError("not in list: " + id);
    }

    /** The first visible text view showing the text. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps the text, i.e. the nearest clickable view around it. */
    static void click(View root, String text) {
        // The found text is often not clickable itself, so the tap goes to its nearest ancestor
        // that has a click listener.
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** The binding of the given type bound to a view under root. */
    static <T> T bindingIn(View root, Class<T> type) {
        // getBinding only returns a binding for the root view of a bound layout, so the search
        // walks down until one of the right type is found.
        Object binding = androidx.databinding.DataBindingUtil.getBinding(root);
        if (type.isInstance(binding)) return type.cast(binding);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = bindingIn(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** The wishlist button of the product card holding the view. */
    static View heartOf(View view) {
        // findBinding gives the binding of the layout enclosing a view; climbing parents reaches
        // the home product card's layout, whose wishlistButton is returned.
        while (!(androidx.databinding.DataBindingUtil.findBinding(view) instanceof app.ui.binding.HomeProductItemBinding))
            view = (View) view.getParent();
        return ((app.ui.binding.HomeProductItemBinding) androidx.databinding.DataBindingUtil.findBinding(view)).wishlistButton;
    }
}
