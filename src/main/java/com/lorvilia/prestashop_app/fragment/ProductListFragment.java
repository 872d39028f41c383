/*
 * Shows a paged product list for a category, a search key or a product block, fetched as XML and
 * bound to a RecyclerView. loadProducts builds the request from the fragment arguments together
 * with the current page, sort and filter state. A first-page response goes through showProducts,
 * which rebuilds the adapter, sort options and filter data; later pages are appended to the
 * existing adapter. applyFilter, applySort and resetFilters change that state, reset page to 1 and
 * reload behind a progress dialog. showProducts attaches a ProductScrollListener built with this
 * fragment. This class only resets page to 1 and only clears isLoading, so advancing either is
 * left to other code.
 */
package com.lorvilia.prestashop_app.fragment;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.activity.CatalogActivity;
import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.config.DefaultFlags;
import com.safecert.shopez1.R;
import app.adapters.CategoryStripAdapter;
import app.adapters.CatalogProductAdapter;
import app.net.ApiEndpoints;
import app.config.IntentKeys;
import app.ui.binding.FragmentCatalogBinding;
import app.order.FilterListener;
import app.net.ApiCall;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ProductListFragment extends BaseFragment {

    /**
     * Argument key for the serialized Category.
     */
    private static String categoryKey = "category";
    public FragmentCatalogBinding productsBinding;
    public CatalogProductAdapter productAdapter;
    Context context;
    /**
     * Running count of products received: set from showingproducts on page 1 and increased by each
     * later page's count.
     */
    int productsShown;
    /**
     * Total from the first page's totalproducts; later pages leave it unchanged.
     */
    int totalProducts;
    /**
     * Sort and filter values sent by loadProducts; each is sent only while its flag is true.
     */
    String sortKey;
    String selectedFilters;
    Boolean filterApplied = false;
    Boolean hasSortKey = false;
    /**
     * Maps display name to value, kept in the order the server sent them.
     */
    LinkedHashMap<String, String> sortOptions;
    ProgressDialog progressDialog;
    Toast toast;
    /**
     * Page number sent to the server; a value of 1 makes the response replace the list instead of
     * appending to it.
     */
    int page = 1;
    boolean isLoading = false;
    /**
     * Serialized navigation_details element handed to FilterListener; it keeps an earlier value
     * when a later response has no filters.
     */
    private String filtersXml;

    /**
     * Builds one Product per product element under each allproducts element. id_product, name,
     * quantity, price, id_product_attribute and display_addtocart are read without a presence
     * check. If one is missing, the exception is caught here and the products parsed before it are
     * returned, so that entry and all after it are dropped.
     */
    List<Product> parseProducts(Document doc) {
        List<Product> products = new ArrayList<>();

        try {
            NodeList productRoots = doc.getElementsByTagName("allproducts");

            for (int i = 0; i < productRoots.getLength(); i++) {
                Element productRoot = (Element) productRoots.item(i);
                NodeList productList = productRoot.getElementsByTagName("product");

                for (int j = 0; j < productList.getLength(); j++) {
                    Element productContent = (Element) productList.item(j);
                    Product product = new Product(
                            productContent.getElementsByTagName("id_product").item(0).getTextContent(),
                            productContent.getElementsByTagName("name").item(0).getTextContent(),
                            productContent.getElementsByTagName("quantity").item(0).getTextContent(),
                            null,
                            productContent.getElementsByTagName("image_link").getLength() > 0 ? productContent.getElementsByTagName("image_link").item(0).getTextContent() : "",
                            productContent.getElementsByTagName("price").item(0).getTextContent(),
                            productContent.getElementsByTagName("id_product_attribute").item(0).getTextContent(),
                            null,
                            null);

                    // Add-to-cart is enabled only for the text "1"; otherwise the product keeps
                    // its default.
                    if (productContent.getElementsByTagName("display_addtocart").item(0).getTextContent().equals("1")) {
                        product.setDisplayAddToCart(true);
                    }
                    if (productContent.getElementsByTagName("show_price").getLength() > 0) {
                        product.setShowPrice(productContent.getElementsByTagName("show_price").item(0).getTextContent());
                    }
                    if (productContent.getElementsByTagName("added_in_wishlist").getLength() > 0) {
                        product.setInWishlist(productContent.getElementsByTagName("added_in_wishlist").item(0).getTextContent().equals("1"));
                    }

                    // The rating comes from the first review block's avg_rating.
                    NodeList reviewRoot = productContent.getElementsByTagName("activity_product_review");

                    if (reviewRoot.getLength() > 0) {
                        product.setAverageRating(((Element) reviewRoot.item(0)).getElementsByTagName("avg_rating").item(0).getTextContent());
                    }

                    // Discount fields are read only when old_price is present; reduction_amount
                    // alone is ignored.
                    if (productContent.getElementsByTagName("old_price").getLength() > 0) {
                        if (productContent.getElementsByTagName("reduction_amount").getLength() > 0) {
                            product.setReductionAmount(productContent.getElementsByTagName("reduction_amount").item(0).getTextContent());
                        }

                        product.setOldPrice(productContent.getElementsByTagName("old_price").item(0).getTextContent());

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
     * Either a category or a type/value pair drives loadProducts; with a null category, the type
     * decides which product block request is made.
     */
    public static ProductListFragment newInstance(Category category, String value, String type) {

        Bundle args = new Bundle();
        args.putSerializable(categoryKey, category);
        args.putString(IntentKeys.VALUE, value);
        args.putString(IntentKeys.TYPE, type);

        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        productsBinding = FragmentCatalogBinding.inflate(inflater, container, false);

        return productsBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host is later cast to CatalogActivity for the width parameter, so this fragment
        // expects that activity.
        context = getActivity();

        RecyclerView.LayoutManager layoutManager;
        // Grid or list follows the stored preference, with the grid column count read from an
        // integer resource.
        if (AppPreferences.isGridView(context)) {
            int grids = getResources().getInteger(R.integer.product_grids);
            layoutManager = new GridLayoutManager(context, grids);
        } else {
            layoutManager = new LinearLayoutManager(context);
        }

        productsBinding.productRecycler.setLayoutManager(layoutManager);

        loadProducts();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Reads the per-response settings and rebuilds the list from scratch; it is used for first
     * pages only. Any exception is printed and the view is left as it was, with the loading
     * indicators still showing.
     */
    public void showProducts(Document doc) {
        try {
            boolean showWishlistButton;
            NodeList moduleStatusRoot = doc.getElementsByTagName("module_blockwishlist");
            if (moduleStatusRoot.getLength() > 0) {
                // The wishlist button shows only when module_blockwishlist reads "1"; without the
                // tag it is hidden.
                showWishlistButton = moduleStatusRoot.item(0).getTextContent().equals("1");
            } else {
                showWishlistButton = false;
            }

            NodeList filterRoot = doc.getElementsByTagName("navigation_details");

            if (filterRoot.getLength() > 0) {
                NodeList filterNode = ((Element) filterRoot.item(0)).getElementsByTagName("filters");

                if (filterNode.getLength() > 0) {
                    // The whole navigation_details element, not just its filters child, is
                    // serialized to text with an identity Transformer.
                    StringWriter strWriter = new StringWriter();
                    try {
                        TransformerFactory transformerFactory = TransformerFactory.newInstance();
                        Transformer transformer = transformerFactory.newTransformer();
                        transformer.transform(new DOMSource(filterRoot.item(0)), new StreamResult(strWriter));
                        filtersXml = strWriter.toString();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            sortOptions = new LinkedHashMap<>();
            NodeList sortOptionsRoot = doc.getElementsByTagName("sort_by");

            // Every sort_data under every sort_by adds an entry; a repeated display_name
            // overwrites the earlier value but keeps its first position.
            for (int i = 0; i < sortOptionsRoot.getLength(); i++) {
                Element sortRoot = (Element) sortOptionsRoot.item(i);
                NodeList sortOptionsList = sortRoot.getElementsByTagName("sort_data");
                for (int j = 0; j < sortOptionsList.getLength(); j++) {
                    Element sortContent = (Element) sortOptionsList.item(j);
                    sortOptions.put(
                            sortContent.getElementsByTagName("display_name").item(0).getTextContent(),
                            sortContent.getElementsByTagName("value").item(0).getTextContent());
                }
            }

            // A new adapter replaces any earlier one, so applying a filter or sort replaces the
            // list rather than adding to it.
            productAdapter = new CatalogProductAdapter(context, parseProducts(doc), showWishlistButton);
            productsBinding.productRecycler.setAdapter(productAdapter);
            productsBinding.productRecycler.addOnScrollListener(new ProductScrollListener(this));

            productsBinding.setFilterHandler(new FilterListener(context, this, sortOptions, filtersXml));
            productsBinding.contentLayout.setVisibility(VISIBLE);
            productsBinding.loadingBar.setVisibility(GONE);
            productsBinding.pageLoader.setVisibility(GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up navigation behaves like Back.
        if (menuItem.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Resets to page 1 so the response rebuilds the list; the dialog is dismissed in the
     * loadProducts listener once the response parses.
     */
    public void applyFilter(String selectedFilters) {

        this.selectedFilters = selectedFilters;
        this.filterApplied = true;

        page = 1;
        progressDialog = ProgressDialog.show(context, context.getString(R.string.please_wait),
                getResources().getString(R.string.processing_request_response), true);
        progressDialog.setCanceledOnTouchOutside(false);

        loadProducts();
    }

    /**
     * Same flow as applyFilter; an earlier filter stays applied.
     */
    public void applySort(String sortKey) {
        this.sortKey = sortKey;
        hasSortKey = true;

        progressDialog = ProgressDialog.show(context, context.getString(R.string.please_wait),
                getResources().getString(R.string.processing_request_response), true);
        progressDialog.setCanceledOnTouchOutside(false);

        page = 1;

        loadProducts();
    }

    /**
     * Has two request shapes. With a category in the arguments, it queries by category, or by
     * search key when the id is "-1". Without a category, it queries a product block named by the
     * type and value arguments. Both share the same page-1 and later-page handling, except that
     * only the category path still calls showProducts when a filtered result is empty.
     */
    public void loadProducts() {

        // No arguments means no request is made.
        if (getArguments() == null) return;

        Category category = (Category) getArguments().getSerializable(categoryKey);
        ApiCall apiCall;
        HashMap<String, String> params = new HashMap<>();
        String endPoint;

        if (category != null) {
            // Child categories appear as a strip only when both DefaultFlags.disabled and
            // hasChildren are true.
            if (DefaultFlags.disabled && category.hasChildren()) {
                productsBinding.filterRecycler.setAdapter(new CategoryStripAdapter(context, category.getChildren()));
                productsBinding.filterRecycler.setNestedScrollingEnabled(false);
                productsBinding.filterScroll.setVisibility(VISIBLE);
            } else {
                productsBinding.filterScroll.setVisibility(GONE);
            }

            // Id "-1" marks a search: the category name becomes the key and the page is sent as
            // pagenumber instead of p. Example: category "-1" named shoes on page 1 sends
            // key=shoes and pagenumber=1.
            if (category.getId() != null && category.getId().equals("-1")) {
                endPoint = ApiEndpoints.productsByKey;
                params.put("key", category.getName());
                params.put("pagenumber", String.valueOf(page));
            } else {
                endPoint = ApiEndpoints.productsByCategory;
                params.put("id_category", category.getId());
                params.put("p", String.valueOf(page));
            }

            params.put("width", String.valueOf(getScreenWidth((CatalogActivity) context)));
            if (AppPreferences.isLoggedIn(context)) {
                params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
            }
            if (hasSortKey) {
                // The sort key is sent as a parameter name with a trailing & and an empty value,
                // not as a name=value pair.
                params.put(sortKey + "&", "");
            }

            if (filterApplied) {
                // selectedFilters is sent only while filterApplied is true, so resetFilters does
                // not need to clear it.
                params.put("selected_filters", selectedFilters);
            }

            apiCall = new ApiCall(context, ProductListFragment.class.getName());
            apiCall.setMethod(ApiCall.METHOD_GET);
            apiCall.setPath(endPoint);
            apiCall.setParams(params);
            apiCall.setListener(response -> {
                Document doc = parseXml(response);

                if (doc != null) {
                    // The dialog field is shared by filter, sort and reset and is null before any
                    // of them runs; it is dismissed only when the response parses.
                    if (progressDialog != null)
                        progressDialog.dismiss();

                    if (page == 1) {
                        String showingproducts = getValueFromDocument(doc, "showingproducts");

                        // Empty counts leave the previous values in place.
                        if (!showingproducts.equals("")) {
                            productsShown = Integer.parseInt(showingproducts);
                        }

                        String totalproducts = getValueFromDocument(doc, "totalproducts");

                        if (!totalproducts.equals("")) {
                            totalProducts = Integer.parseInt(totalproducts);
                        }

                        // With zero products and no filter, the list is hidden and showProducts is
                        // skipped, so no adapter or filter handler is set. With a filter applied,
                        // the empty result still goes through showProducts, which sets the filter
                        // handler and an empty list.
                        if (productsShown == 0) {
                            if (!filterApplied) {
                                productsBinding.setShowFilters(true);
                                productsBinding.contentLayout.setVisibility(GONE);
                                productsBinding.pageLoader.setVisibility(GONE);
                                return;
                            }

                            productsBinding.setShowFilters(true);
                        } else {
                            productsBinding.setShowFilters(false);
                        }

                        showProducts(doc);
                    } else {
                        // A later page relies on productAdapter from an earlier first page; it
                        // appends to that adapter, adds its count, and is the only place isLoading
                        // is cleared.
                        productsBinding.loadingBar.setVisibility(GONE);
                        productsShown += Integer.parseInt(getValueFromDocument(doc, "showingproducts"));
                        productAdapter.addProducts(parseProducts(doc));
                        productAdapter.notifyDataSetChanged();
                        isLoading = false;
                    }
                }
            });
        } else {
            String type = getArguments().getString(IntentKeys.TYPE);
            String value = getArguments().getString(IntentKeys.VALUE);

            // Without a type, no request is made.
            if (type == null)
                return;

            endPoint = ApiEndpoints.productsBlock;

            // DefaultSliders sends the value as the object; RelatedSlider asks for the accessories
            // of product value; any other type treats the value as a product block id.
            if (type.equals("DefaultSliders")) {
                params.put("object", value);
            } else if (type.equals("RelatedSlider")) {
                params.put("object","accessories");
                params.put("id_product",value);
            } else {
                params.put("id_product_block", value);
                params.put("object", "block_product");
            }

            // Block requests always send the page as p.
            params.put("p", String.valueOf(page));
            params.put("width", String.valueOf(getScreenWidth((CatalogActivity) context)));
            if (AppPreferences.isLoggedIn(context)) {
                params.put("id_customer", String.valueOf(AppPreferences.getCustomerId(context)));
            }

            apiCall = new ApiCall(context, ProductListFragment.class.getName());
            apiCall.setMethod(ApiCall.METHOD_GET);
            apiCall.setPath(endPoint);
            apiCall.setParams(params);
            apiCall.setListener(response -> {
                Document doc = parseXml(response);

                if (doc != null) {

                    if (progressDialog != null)
                        progressDialog.dismiss();

                    if (page == 1) {
                        String showingproducts = getValueFromDocument(doc, "showingproducts");

                        if (!showingproducts.equals("")) {
                            productsShown = Integer.parseInt(showingproducts);
                        }

                        String totalproducts = getValueFromDocument(doc, "totalproducts");

                        if (!totalproducts.equals("")) {
                            totalProducts = Integer.parseInt(totalproducts);
                        }

                        // Block lists have no filter exception: zero products always hides the
                        // list.
                        if (productsShown == 0) {
                            productsBinding.setShowFilters(true);
                            productsBinding.contentLayout.setVisibility(GONE);
                            productsBinding.pageLoader.setVisibility(GONE);
                        } else {
                            productsBinding.setShowFilters(false);
                            showProducts(doc);
                        }
                    } else {
                        productsBinding.loadingBar.setVisibility(GONE);
                        productsShown += Integer.parseInt(getValueFromDocument(doc, "showingproducts"));
                        productAdapter.addProducts(parseProducts(doc));
                        productAdapter.notifyDataSetChanged();
                        isLoading = false;
                    }
                }
            });
        }

        apiCall.execute();
    }


    /**
     * Last key set by applySort; null before any sort.
     */
    public String getSortKey() {
        return sortKey;
    }

    /**
     * Drops the filter but keeps any sort, then reloads page 1 behind the progress dialog.
     */
    public void resetFilters() {
        filterApplied = false;
        page = 1;

        progressDialog = ProgressDialog.show(context, context.getString(R.string.please_wait),
                getResources().getString(R.string.processing_request_response), true);
        progressDialog.setCanceledOnTouchOutside(false);
        loadProducts();
    }
}
