/*
 * Shows one seller's shop page, with seller details, sort options and a paged product list read
 * from an XML API. fetchProducts builds each request from the intent's seller id, the current page
 * and an optional sort. A page-1 reply goes to bindSellerCollection, which parses seller, sort
 * choices and first products and creates the adapter; a later page is parsed by parseProducts and
 * appended to it. pageNumber, the counts, sortQuery and sortApplied are shared across these steps,
 * and applySort resets to page 1 and refetches, rebuilding the view.
 */
package com.lansalor.prestashopmarketplace.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.net.ApiEndpoints;
import com.lansalor.prestashopmarketplace.databinding.ActivitySellerCollectionBinding;
import com.lansalor.prestashopmarketplace.extras.ExtraKeys;
import com.lansalor.prestashopmarketplace.handler.SellerCollectionHandler;
import com.lansalor.prestashopmarketplace.model.Seller;
import com.safecert.shopez1.R;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.net.ApiCall;
import app.base.BaseActivity;
import app.adapters.CatalogProductAdapter;
import app.config.IntentKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SellerCollectionActivity extends BaseActivity {

    public ActivitySellerCollectionBinding binding;
    public CatalogProductAdapter productAdapter;
    /**
     * Counts from the server: showingProducts is replaced on page 1 and summed over later pages,
     * while totalProducts is read only on page 1.
     */
    int totalProducts, showingProducts;
    /**
     * Created only by applySort and dismissed when a parsed reply arrives.
     */
    ProgressDialog progressDialog;
    Toast toast;
    /**
     * Set by applySort once a sort is chosen. From then on, every request carries the sort
     * string.
     */
    Boolean sortApplied = false;
    /**
     * A value of 1 makes the reply rebuild the whole view; any other value appends to the existing
     * adapter.
     */
    int pageNumber = 1;
    /**
     * Cleared after a later page has been appended.
     */
    boolean loadingMore = false;
    String sortQuery;

    /**
     * Null until applySort has run.
     */
    public String getSortQuery() {
        return sortQuery;
    }

    /**
     * Empty unless the intent carries a shop name; a non-empty value overrides seller_name in
     * parseSellerDetails.
     */
    String shopName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = DataBindingUtil.setContentView(SellerCollectionActivity.this, R.layout.activity_seller_collection);
        setSupportActionBar((Toolbar) findViewById(R.id.toolBar));

        LinearLayoutManager layoutManager;
        // The saved list-or-grid preference picks the layout once, with the column count taken
        // from resources.
        if (AppPreferences.isGridView(SellerCollectionActivity.this)) {
            int gridCount = getResources().getInteger(R.integer.product_grids);
            layoutManager = new GridLayoutManager(this, gridCount);
        } else {
            layoutManager = new LinearLayoutManager(this);
        }
        binding.recyclerView.setLayoutManager(layoutManager);
        fetchProducts();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        invalidateOptionsMenu();
    }


    /**
     * Does nothing when the intent has no extras. A missing seller id reads as 0 and is still sent
     * as id_seller.
     */
    public void fetchProducts() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            int sellerId = bundle.getInt(IntentKeys.SELLER_ID);
            if (bundle.containsKey(ExtraKeys.shopNameKey)) {

                setActionBarTitleText(getSupportActionBar(), bundle.getString(ExtraKeys.shopNameKey));
                shopName = bundle.getString(ExtraKeys.shopNameKey);
                // An empty shop name falls back to the signed-in user's full name as the title.
                if (shopName.equals("")) {
                    setActionBarTitleText(getSupportActionBar(), AppPreferences.getFullName(SellerCollectionActivity.this));
                }
                Log.d("TAG", "connect: " + shopName);
            } else {
                // Without a shop name key, the title is set only when viewing the signed-in user's
                // own seller id; otherwise it stays unchanged.
                if (sellerId == AppPreferences.getSellerId(SellerCollectionActivity.this)) {
                    setActionBarTitleText(getSupportActionBar(), AppPreferences.getFullName(SellerCollectionActivity.this));
                }
            }
            HashMap<String, String> params = new HashMap<>();
            // The chosen sort query string is sent as a bare key
            if (sortApplied) {
                // The key is the sort string with "&" appended and the value is empty. For a
                // stored sort query "a=b", the key is "a=b&".
                params.put(sortQuery + "&", "");
            }
            params.put("pagenumber", String.valueOf(pageNumber));
            params.put("id_seller", String.valueOf(sellerId));
            // The screen width is passed so the server can size image links for this device.
            params.put("width", String.valueOf(getScreenWidth()));

            ApiCall apiCall = new ApiCall(SellerCollectionActivity.this, SellerCollectionActivity.class.getName());
            apiCall.setPath(ApiEndpoints.sellerCollectionPath);
            apiCall.setParams(params);
            apiCall.setListener(response -> {
                Document doc = parseXml(response);
                // A reply that does not parse to a document changes nothing on screen.
                if (doc != null) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    // Page 1 covers the first load and every reload after a sort.
                    if (pageNumber == 1) {
                        String showingProduct = getValueFromDocument(doc, "showingproducts");
                        if (!showingProduct.equals("")) {
                            showingProducts = Integer.parseInt(showingProduct);
                        }

                        String totalProduct = getValueFromDocument(doc, "totalproducts");
                        if (!totalProduct.equals("")) {
                            totalProducts = Integer.parseInt(totalProduct);
                        }
                        // With zero products showing, seller and sort data are not bound and
                        // productAdapter is not created, so a later page would have no adapter to
                        // append to.
                        if (showingProducts == 0) {
                            binding.setRefreshing(true);
                            binding.emptyLayout.setVisibility(View.GONE);
                            binding.pageProgress.setVisibility(View.GONE);
                        } else {
                            binding.setRefreshing(false);
                            bindSellerCollection(doc);
                        }
                    } else {
                        binding.loadingBar.setVisibility(View.GONE);
                        // As on page 1, a missing or empty count tag keeps the running count.
                        String showingProduct = getValueFromDocument(doc, "showingproducts");
                        if (!showingProduct.equals("")) {
                            // Page 1 showing 20 followed by a page 2 showing 20 leaves
                            // showingProducts at 40.
                            showingProducts = showingProducts + Integer.parseInt(showingProduct);
                        }
                        // productAdapter here is the one built by bindSellerCollection for page 1.
                        productAdapter.addProducts(parseProducts(doc));
                        productAdapter.notifyDataSetChanged();
                        loadingMore = false;

                    }

                }
            });
            apiCall.execute();
        }
    }

    /**
     * Collects every product element under every allproducts element, at any depth, as DOM tag
     * lookup searches all descendants.
     */
    private List<Product> parseProducts(Document doc) {
        List<Product> products = new ArrayList<>();
        try {
            NodeList allProductNode = doc.getElementsByTagName("allproducts");
            for (int i = 0; i < allProductNode.getLength(); i++) {
                Element rootElement = (Element) allProductNode.item(i);
                NodeList childNodeList = rootElement.getElementsByTagName("product");
                for (int j = 0; j < childNodeList.getLength(); j++) {
                    Element childRootElement = (Element) childNodeList.item(j);
                    // id_ps_product, product_name, quantity, price and id_product_attribute must
                    // be present; a missing one throws, and the catch below returns only the
                    // products parsed before it. A missing image_link becomes an empty string.
                    Product product = new Product(childRootElement.getElementsByTagName("id_ps_product").item(0).getTextContent(),
                            childRootElement.getElementsByTagName("product_name").item(0).getTextContent(),
                            childRootElement.getElementsByTagName("quantity").item(0).getTextContent(), null,
                            childRootElement.getElementsByTagName("image_link").getLength() > 0 ? childRootElement.getElementsByTagName("image_link").item(0).getTextContent() : "",
                            childRootElement.getElementsByTagName("price").item(0).getTextContent(),
                            childRootElement.getElementsByTagName("id_product_attribute").item(0).getTextContent(), null,
                            null);
                    String displayAddToCart = childRootElement.getElementsByTagName("display_addtocart").item(0).getTextContent();
                    // Only the exact text "1" sets the flag; any other value leaves the Product
                    // default.
                    if (displayAddToCart.equals("1")) {
                        product.setDisplayAddToCart(true);
                    }
                    NodeList reviewNodeList = childRootElement.getElementsByTagName("review");
                    if (reviewNodeList.getLength() > 0) {
                        Element reviewRootElement = (Element) reviewNodeList.item(0);
                        product.setAverageRating(reviewRootElement.getElementsByTagName("avg_rating").item(0).getTextContent());
                    }
                    // reduction_amount is read only when old_price is present too; without
                    // old_price a discount is ignored.
                    if (childRootElement.getElementsByTagName("old_price").getLength() > 0) {
                        if (childRootElement.getElementsByTagName("reduction_amount").getLength() > 0) {
                            product.setReductionAmount(childRootElement.getElementsByTagName("reduction_amount").item(0).getTextContent());
                        }
                        product.setOldPrice(childRootElement.getElementsByTagName("old_price").item(0).getTextContent());
                    }

                    products.add(product);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return products;
    }

    /**
     * Builds the whole page from a page-1 document. Any exception is caught and printed, which
     * leaves the views as they were, including the empty layout and progress indicators.
     */
    public void bindSellerCollection(Document doc) {
        try {
            boolean isWishlistEnabled;
            NodeList wishlistNodeList = doc.getElementsByTagName("module_blockwishlist");
            if (wishlistNodeList.getLength() > 0) {
                Element rootElement = (Element) wishlistNodeList.item(0);
                // Only the exact text "1" enables wishlist buttons; a missing tag disables them.
                isWishlistEnabled = rootElement.getTextContent().equals("1");
            } else {
                isWishlistEnabled = false;
            }

            // A LinkedHashMap keeps the server's order of sort options. A repeated display_name
            // overwrites the earlier value but keeps the earlier position.
            LinkedHashMap<String, String> sortingMap = new LinkedHashMap<>();
            NodeList sortByNodeList = doc.getElementsByTagName("sort_by");
            for (int i = 0; i < sortByNodeList.getLength(); i++) {
                Element rootElement = (Element) sortByNodeList.item(i);
                NodeList sortDataNodeList = rootElement.getElementsByTagName("sort_data");
                for (int j = 0; j < sortDataNodeList.getLength(); j++) {
                    Element sortDataRootElement = (Element) sortDataNodeList.item(j);
                    sortingMap.put(sortDataRootElement.getElementsByTagName("display_name").item(0).getTextContent(), sortDataRootElement.getElementsByTagName("value").item(0).getTextContent());
                }
            }


            // Both flags are true only for the exact text "1"; the binding's loading flag takes
            // its value from can_contact_seller.
            binding.setSellerDetailsVisible(getValueFromDocument(doc, "display_seller_details").equals("1"));
            binding.setLoading(getValueFromDocument(doc, "can_contact_seller").equals("1"));
            Seller seller = parseSellerDetails(doc);
            binding.setSeller(seller);
            // A new adapter replaces any earlier one, so a re-sorted list starts fresh rather than
            // appending.
            productAdapter = new CatalogProductAdapter(SellerCollectionActivity.this, parseProducts(doc), isWishlistEnabled);
            binding.recyclerView.setAdapter(productAdapter);
            binding.recyclerView.setNestedScrollingEnabled(false);

            if (productAdapter.getItemCount() > 0) {
                binding.titleText.setVisibility(View.VISIBLE);
                binding.fab.setVisibility(View.VISIBLE);
            } else {
                binding.titleText.setVisibility(View.GONE);
                binding.fab.setVisibility(View.GONE);
            }
            // Each bind adds a scroll listener to the same RecyclerView, alongside any added by
            // earlier binds.
            binding.recyclerView.addOnScrollListener(new CollectionPaginationScrollListener(this));

            // The handler receives the sort map and seller, and can call back into this activity.
            binding.setHandler(new SellerCollectionHandler(this, sortingMap, seller));

            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.loadingBar.setVisibility(View.GONE);
            binding.pageProgress.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the document has no about_seller element. id_seller, seller_name,
     * business_email, seller_customer_id, avg_rating and seller_image must be present; a missing
     * one throws up to bindSellerCollection's catch.
     */
    private Seller parseSellerDetails(Document doc) {
        Seller seller = null;
        NodeList aboutSellerNodeList = doc.getElementsByTagName("about_seller");
        if (aboutSellerNodeList.getLength() > 0) {
            Element rootElement = (Element) aboutSellerNodeList.item(0);
            seller = new Seller(rootElement.getElementsByTagName("id_seller").item(0).getTextContent(),
                    rootElement.getElementsByTagName("seller_name").item(0).getTextContent());
            seller.setBusinessEmail(rootElement.getElementsByTagName("business_email").item(0).getTextContent());
            if (rootElement.getElementsByTagName("phone").getLength() > 0) {
                seller.setPhone(rootElement.getElementsByTagName("phone").item(0).getTextContent());
            }
            if (rootElement.getElementsByTagName("address").getLength() > 0) {
                seller.setAddress(rootElement.getElementsByTagName("address").item(0).getTextContent());
            }
            seller.setSellerCustomerId(rootElement.getElementsByTagName("seller_customer_id").item(0).getTextContent());
            String avgRating = rootElement.getElementsByTagName("avg_rating").item(0).getTextContent();
            // An empty rating is skipped; non-numeric text throws NumberFormatException.
            if (!avgRating.equals("")) {
                seller.setAverageRating(Float.parseFloat(avgRating));
            }

            NodeList facebookNodeList = rootElement.getElementsByTagName("facebook_id");
            if (facebookNodeList.getLength() > 0) {
                seller.setFacebookId(facebookNodeList.item(0).getTextContent());
            }
            NodeList googleNodeList = rootElement.getElementsByTagName("google_id");
            if (googleNodeList.getLength() > 0) {
                seller.setGoogleId(googleNodeList.item(0).getTextContent());
            }
            NodeList instagramNodeList = rootElement.getElementsByTagName("instagram_id");
            if (instagramNodeList.getLength() > 0) {
                seller.setInstagramId(instagramNodeList.item(0).getTextContent());
            }
            NodeList twitterNodeList = rootElement.getElementsByTagName("twitter_id");
            if (twitterNodeList.getLength() > 0) {
                seller.setTwitterId(twitterNodeList.item(0).getTextContent());
            }

            String sellerImage = rootElement.getElementsByTagName("seller_image").item(0).getTextContent();
            if (!sellerImage.equals("")) {
                seller.setSellerImage(sellerImage);
            }

            // Missing banner or shop image tags set the field to null rather than leaving it
            // unset.
            seller.setSellerProfileBanner(rootElement.getElementsByTagName("profile_banner").getLength() > 0 ? rootElement.getElementsByTagName("profile_banner").item(0).getTextContent() : null);
            seller.setShopBanner(rootElement.getElementsByTagName("shop_banner").getLength() > 0 ? rootElement.getElementsByTagName("shop_banner").item(0).getTextContent() : null);
            seller.setShopImage(rootElement.getElementsByTagName("shop_image").getLength() > 0 ? rootElement.getElementsByTagName("shop_image").item(0).getTextContent() : null);

            if (rootElement.getElementsByTagName("about_shop").getLength() > 0) {
                seller.setDescription(rootElement.getElementsByTagName("about_shop").item(0).getTextContent());
            }
            // A shop name passed in the intent wins over the seller name from the server.
            if (!shopName.isEmpty()) {
                seller.setShopName(shopName);
                Log.d("TAG", "getSellerDetails: " + shopName);
            } else {
                seller.setShopName(rootElement.getElementsByTagName("seller_name").item(0).getTextContent());
            }

        }
        return seller;
    }

    /**
     * Stores the chosen sort and reloads from page 1. sortApplied is never cleared, so the sort is
     * kept on every later page request.
     */
    public void applySort(String sortQuery) {
        this.sortQuery = sortQuery;
        sortApplied = true;
        // The indeterminate dialog blocks the screen until the reloaded page-1 document arrives.
        progressDialog = ProgressDialog.show(SellerCollectionActivity.this, getString(R.string.please_wait), getResources().getString(R.string.processing_request_response), true);
        progressDialog.setCanceledOnTouchOutside(false);
        // Resetting to page 1 sends the reply through the rebuild path, replacing the adapter and
        // the product counts.
        pageNumber = 1;
        fetchProducts();
    }
}
