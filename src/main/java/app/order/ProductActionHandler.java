/*
 * Backs the product page: the binding's click handlers call these methods to add to the cart, step
 * to the previous or next product, share, toggle the wishlist, post a review, and show the
 * description, specification or customization views. Network work goes through ApiCall, with the
 * reply parsed on the same BaseActivity, and the static addToCart lets code without a handler send
 * the same request. The fragment views read fields from data, the raw reply string, which is
 * parsed again on each call.
 */
package app.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorvilia.prestashop_app.activity.CartActivity;
import com.lorvilia.prestashop_app.activity.LoginSignUpActivity;
import com.lorvilia.prestashop_app.activity.ProductActivity;
import com.lorvilia.prestashop_app.fragment.CustomizationFragment;
import com.lorvilia.prestashop_app.fragment.DescriptionFragment;
import com.lorvilia.prestashop_app.fragment.SpecificationFragment;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.base.BaseActivity;
import app.config.IntentKeys;
import app.config.ViewIds;
import app.net.ApiCall;
import app.net.ApiEndpoints;
import app.net.LoadingDialog;
import app.ui.binding.ActivityProductBinding;
import app.ui.binding.ReviewFormBinding;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;

/**
 * Actions of the product page. data is the product reply the page was built from; productList is
 * the list the product was opened from (extra "productList"), used for previous / next.
 */
public class ProductActionHandler {

    private BaseActivity activity;
    private ActivityProductBinding binding;
    private Product product;
    /**
     * Raw XML text; showDescriptionFragment and showCustomizationFragment parse it every time they
     * need a value.
     */
    private String data;
    /**
     * May be null, in which case previous and next do nothing.
     */
    private ArrayList<Product> productList;

    public ProductActionHandler(BaseActivity activity, ActivityProductBinding binding, Product product, String data, ArrayList<Product> productList) {
        this.activity = activity;
        this.binding = binding;
        this.product = product;
        this.data = data;
        this.productList = productList;
    }

    /**
     * Adds the typed quantity to the cart; buy now opens the cart afterwards.
     */
    public void addToCart(boolean buyNow) {
        // A blank field counts as one; other text is sent as typed, only trimmed, so " 3 " becomes
        // "3".
        String quantity = binding.quantityInput.getText().toString().trim();
        if (quantity.isEmpty()) {
            quantity = "1";
        }
        // quantity is reassigned above, so the lambda needs this final copy.
        final String addedQuantity = quantity;
        addToCart(activity, product, quantity, () -> {
            // The add-to-cart event is logged only after the shop reports success; buy now then
            // opens the cart.
            BaseActivity.logAddToCart(activity, product.getId(), addedQuantity, product.getIdProductAttribute());
            if (buyNow) {
                activity.startActivity(new Intent(activity, CartActivity.class));
            }
        });
    }

    /**
     * Sends ADD_TO_CART for the product and quantity; once the shop has added it, keeps the cart's
     * id, guest id and item count and runs onAdded.
     */
    public static void addToCart(BaseActivity activity, Product product, String quantity, Runnable onAdded) {
        LoadingDialog.show(activity);
        HashMap<String, String> params = new HashMap<>();
        params.put("id_product", product.getId());
        params.put("id_product_attribute", product.getIdProductAttribute());
        params.put("quantity", quantity);
        // The stored cart id and guest id are sent with every add.
        params.put("id_cart", String.valueOf(AppPreferences.getCartId(activity)));
        params.put("id_guest", AppPreferences.getGuestId(activity));
        ApiCall apiCall = new ApiCall(activity, ProductActionHandler.class.getName());
        apiCall.setMethod(ApiCall.METHOD_POST);
        apiCall.setPath(ApiEndpoints.ADD_TO_CART);
        apiCall.setParams(params);
        apiCall.setListener(response -> {
            LoadingDialog.dismiss();
            Document document = activity.parseXml(response);
            if (document == null) {
                return;
            }
            // The message is shown on both outcomes; an unparsable reply shows nothing.
            Toast.makeText(activity, activity.getValueFromDocument(document, "message"), Toast.LENGTH_SHORT).show();
            if (activity.getValueFromDocument(document, "status").equals("1")) {
                // The reply's ids and count are stored before onAdded runs, so the callback sees
                // the updated cart.
                AppPreferences.setCartId(activity, Integer.parseInt(activity.getValueFromDocument(document, "id_cart")));
                AppPreferences.setGuestId(activity, activity.getValueFromDocument(document, "id_guest"));
                AppPreferences.setItemsCart(activity, Integer.parseInt(activity.getValueFromDocument(document, "nb_products")));
                onAdded.run();
            }
        });
        apiCall.execute();
    }

    private void openProductAt(int offset) {
        if (productList == null) {
            return;
        }
        // Finds the current product by id, then opens the neighbour at offset. With five products
        // and the current one at index 4, next gives 5, which is out of range, so nothing opens; a
        // product missing from the list also does nothing.
        for (int i = 0; i < productList.size(); i++) {
            if (productList.get(i).getId().equals(product.getId())) {
                int position = i + offset;
                if (position >= 0 && position < productList.size()) {
                    Intent intent = new Intent(activity, ProductActivity.class);
                    intent.putExtra(IntentKeys.PRODUCT_ID, productList.get(position).getId());
                    intent.putExtra(IntentKeys.PRODUCT_NAME, productList.get(position).getName());
                    // The same list is passed on so the new page can step again, and finish keeps
                    // product pages from piling up on the stack.
                    intent.putParcelableArrayListExtra("productList", productList);
                    activity.startActivity(intent);
                    activity.finish();
                }
                return;
            }
        }
    }

    public void goToPreviousProduct() {
        openProductAt(-1);
    }

    public void goToNextProduct() {
        openProductAt(1);
    }

    public void shareProduct() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, product.getName());
        intent.putExtra(Intent.EXTRA_TEXT, product.getProductLink());
        activity.startActivity(Intent.createChooser(intent, product.getName()));
    }

    /**
     * Same request as the heart of a product row; the button shows the new state.
     */
    public void toggleWishlist() {
        ArrayList<Product> products = new ArrayList<>();
        products.add(product);
        // WishlistHelper gets a one-product list holding this product.
        new WishlistHelper(activity, products).toggleWishlist(binding.cartButton, product);
    }

    /**
     * Review form in a bottom sheet; customers only.
     */
    public void showReviewDialog() {
        // A guest is sent to the login screen and no form opens.
        if (!AppPreferences.isLoggedIn(activity)) {
            activity.startActivity(new Intent(activity, LoginSignUpActivity.class));
            return;
        }
        ReviewFormBinding reviewBinding = ReviewFormBinding.inflate(activity.getLayoutInflater());
        reviewBinding.setViewModel(this);
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(reviewBinding.getRoot());
        reviewBinding.submitButton.setOnClickListener(view -> {
            // getRating returns a float, so a four-star rating is sent as "4.0"; the title and
            // content are escaped with htmlEncode, while the ids go in as they are.
            String body = "<prestashop xmlns=\"http://www.w3.org/1999/xlink\"><addproductreview>"
                    + "<id_product>" + product.getId() + "</id_product>"
                    + "<id_customer>" + AppPreferences.getCustomerId(activity) + "</id_customer>"
                    + "<grade>" + reviewBinding.ratingBar.getRating() + "</grade>"
                    + "<title>" + TextUtils.htmlEncode(reviewBinding.commentField.getText().toString()) + "</title>"
                    + "<content>" + TextUtils.htmlEncode(reviewBinding.reviewText.getText().toString()) + "</content>"
                    + "</addproductreview></prestashop>";
            LoadingDialog.show(activity);
            ApiCall apiCall = new ApiCall(activity, ProductActionHandler.class.getName());
            apiCall.setMethod(ApiCall.METHOD_POST);
            apiCall.setPath(ApiEndpoints.ADD_PRODUCT_REVIEW);
            apiCall.setBody(body);
            apiCall.setListener(response -> {
                LoadingDialog.dismiss();
                Document document = activity.parseXml(response);
                if (document != null) {
                    Toast.makeText(activity, activity.getValueFromDocument(document, "message"), Toast.LENGTH_LONG).show();
                    if (activity.getValueFromDocument(document, "status").equals("1")) {
                        // Only success closes the sheet; on failure it stays open with the typed
                        // text.
                        dialog.dismiss();
                    }
                }
            });
            apiCall.execute();
        });
        dialog.show();
    }

    private void toggle(int viewId) {
        View view = binding.getRoot().findViewById(viewId);
        // Flips between VISIBLE and GONE; a view that is INVISIBLE becomes VISIBLE.
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void toggleDescription() {
        toggle(ViewIds.description_container);
    }

    public void toggleSpecification() {
        toggle(ViewIds.specification_container);
    }

    private void showFragment(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        // replace swaps out whatever is in ViewIds.container, unlike OrderActions, which adds; the
        // back-stack entry lets Back restore it.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.container, fragment)
                .addToBackStack("stack")
                .commit();
    }

    /**
     * The product description (HTML).
     */
    public void showDescriptionFragment() {
        Bundle bundle = new Bundle();
        // Only the description value from the reply is passed, under the key "data".
        bundle.putString("data", activity.getValueFromDocument(activity.parseXml(data), "description"));
        showFragment(new DescriptionFragment(), bundle);
    }

    /**
     * The product features.
     */
    public void showSpecificationFragment() {
        Bundle bundle = new Bundle();
        // The specification view gets the whole raw reply.
        bundle.putString("data", data);
        showFragment(new SpecificationFragment(), bundle);
    }

    public void showCustomizationFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        bundle.putString("id", product.getId());
        // The customization view gets the raw reply, the product id, and controller_url read from
        // the reply.
        bundle.putString("controller_url", activity.getValueFromDocument(activity.parseXml(data), "controller_url"));
        showFragment(new CustomizationFragment(), bundle);
    }
}
