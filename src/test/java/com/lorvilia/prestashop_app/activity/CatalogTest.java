/*
 * End-to-end Robolectric tests of the catalog flows against the local shop server. Each test
 * starts the app through AppRunner and taps real views. It then takes the intent the app started,
 * launches that activity itself and reads products back off the screen. The helpers at the end do
 * the shared work: search goes from home to a results screen, productList finds the fragment now
 * showing, productNames scrolls the list row by row to read every name, and option taps entries in
 * the list's popup menu. Expected names and counts come from the server's catalogue, where eight
 * products match "e".
 */
package com.lorvilia.prestashop_app.activity;

import static com.lorvilia.prestashop_app.activity.AppRunner.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appyvet.materialrangebar.RangeBar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorvilia.prestashop_app.fragment.FilterFragment;
import com.lorvilia.prestashop_app.fragment.ProductListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import app.config.IntentKeys;
import com.safecert.shopez1.R;

/** J6-J13: catalog, sub-categories, search, filters and sort, "view all", banners and CMS pages. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    @Test
    public void j6_bannerAndSlideTapsOpenTheirTargets() {
        HomeActivity home = AppRunner.start();
        RecyclerView banners = home.binding.extraBanners;
        // The first extra banner links to a category, so its catalog screen must list that
        // category's products.
        find(banners.getChildAt(0), ImageView.class).performClick();
        Intent category = AppRunner.nextStarted();
        assertEquals(CatalogActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("7", category.getStringExtra(IntentKeys.CATEGORY_ID));
        CatalogActivity catalog = AppRunner.launch(CatalogActivity.class, category);
        assertTrue(productNames(catalog).contains("Ink Pen Set"));

        find(banners.getChildAt(1), ImageView.class).performClick();
        Intent product = AppRunner.nextStarted();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("8", product.getStringExtra(IntentKeys.PRODUCT_ID));

        // Slide 2 is selected without animation, and the looper is idled so the pager creates its
        // pages. Which child holds that slide isn't fixed, so each page is tapped in turn.
        home.binding.pager.setCurrentItem(2, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent link = null;
        ImageView slide = null;
        for (int i = 0; i < home.binding.pager.getChildCount() && link == null; i++) {
            slide = find(home.binding.pager.getChildAt(i), ImageView.class);
            slide.performClick();
            Intent next = AppRunner.nextStarted();
            // Slides that open app screens are skipped, and the loop stops at the first tap that
            // starts an ACTION_VIEW intent.
            if (Intent.ACTION_VIEW.equals(next.getAction())) link = next;
        }
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1/", link.getDataString());
        // With no app that opens the link, the tap does nothing.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        slide.performClick();
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void j7_catalogTabsShowEachCategorysProducts() {
        HomeActivity home = AppRunner.start();
        // Selecting the bottom bar's catalog item starts CatalogActivity, which the test launches
        // from the intent it captures.
        home.bottomBar.setSelectedItemId(R.id.bottom_catalog);
        CatalogActivity catalog = AppRunner.launch(CatalogActivity.class, AppRunner.nextStarted());

        // There is one tab per top-level category, and the server has three.
        assertEquals(3, catalog.binding.viewPager.getAdapter().getCount());
        assertEquals("Clothes", catalog.binding.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Art", catalog.binding.tabLayout.getTabAt(2).getText().toString());
        // productNames reads the tab now showing, which is the first one, Clothes.
        List<String> clothes = productNames(catalog);
        assertTrue(clothes.toString(), clothes.contains("Knitted Sweater") && !clothes.contains("Ink Pen Set"));
    }

    @Test
    public void j8_subCategoriesListViewAllFirst() {
        HomeActivity home = AppRunner.start();
        // A category with children opens the sub-category screen rather than a catalog.
        StartTest.drawerItem(home, "Clothes");
        Intent intent = AppRunner.nextStarted();
        assertEquals(SubCategoryActivity.class.getName(), intent.getComponent().getClassName());
        SubCategoryActivity sub = AppRunner.launch(SubCategoryActivity.class, intent);
        // The list is treated as loaded once the progress bar is gone.
        AppRunner.waitFor(() -> sub.progressBar.getVisibility() == View.GONE);
        assertEquals(List.of("View all Clothes", "Men", "Women"), AppRunner.texts(sub.binding.subCategoryList));

        // Row 0, "View all Clothes", opens a catalog with one tab per sub-category.
        sub.binding.subCategoryList.getChildAt(0).performClick();
        CatalogActivity catalog = AppRunner.launch(CatalogActivity.class, AppRunner.nextStarted());
        // The tabs exist only once the pager has its adapter.
        AppRunner.waitFor(() -> catalog.binding.viewPager.getAdapter() != null);
        assertEquals("Men", catalog.binding.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Women", catalog.binding.tabLayout.getTabAt(1).getText().toString());
        List<String> men = productNames(catalog);
        assertTrue(men.toString(), men.contains("Hooded Jacket") && !men.contains("Knitted Sweater"));
    }

    /**
     * The fixed tall screen sets how many rows fit, and the paging steps below rely on that.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void j9_productListPagesCountsAndTogglesGrid() {
        // A page size of 2 splits the eight matches into four pages. The finally block puts back
        // 10 because later tests in this sandbox share the server.
        AppRunner.server().setPageSize(2);
        try {
            CatalogActivity catalog = search("e");
            ProductListFragment list = productList(catalog);
            AppRunner.waitFor(() -> list.productAdapter != null);
            RecyclerView recycler = list.productsBinding.productRecycler;
            // The starting layout isn't assumed: the list is switched to List first, so the Grid
            // toggle is seen to change it.
            if (recycler.getLayoutManager() instanceof GridLayoutManager) option(list, "List");
            assertFalse(recycler.getLayoutManager() instanceof GridLayoutManager);
            option(list, "Grid");
            assertTrue(recycler.getLayoutManager() instanceof GridLayoutManager);
            option(list, "List");

            // Each time the last loaded product is on screen (two fit on this one with room to
            // spare), the next page is appended.
            AppRunner.waitFor(() -> {
                // Each retry scrolls far past the end, which puts the last loaded row on screen
                // and may load one more page, until all 8 items are in.
                recycler.scrollBy(0, 100000);
                return list.productAdapter.getItemCount() == 8;
            });
            // The toast reports how many items are loaded against the server's total, 8.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith(" of 8"));
        } finally {
            AppRunner.server().setPageSize(10);
        }
    }

    @Test
    public void j10_searchSuggestsAndSubmitListsMatchingProducts() {
        HomeActivity home = AppRunner.start();
        // searchView is set only after the options menu is built, so the test waits for it.
        AppRunner.waitFor(() -> home.searchView != null);
        home.findViewById(R.id.action_search).performClick();
        SearchView searchView = home.searchView;
        searchView.setQuery("cotton", false);
        // Suggestions arrive asynchronously, and "cotton" matches exactly one product.
        AppRunner.waitFor(() -> searchView.getSuggestionsAdapter().getCount() == 1);
        searchView.getSuggestionsAdapter().getCursor().moveToFirst();
        // Column 1 of the suggestion cursor holds the product name.
        assertEquals("Printed Cotton T-shirt", searchView.getSuggestionsAdapter().getCursor().getString(1));
        SearchView.SearchAutoComplete text = searchView.findViewById(R.id.search_src_text);
        // The item listener is called directly to pick suggestion 0, which opens that product's
        // screen with id 1.
        text.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Intent product = AppRunner.nextStarted();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1", product.getStringExtra(IntentKeys.PRODUCT_ID));

        // Passing true submits the query, which starts a search on the catalog screen instead of
        // suggesting.
        searchView.setQuery("co", true);
        Intent submit = AppRunner.nextStarted();
        assertEquals(Intent.ACTION_SEARCH, submit.getAction());
        assertEquals(CatalogActivity.class.getName(), submit.getComponent().getClassName());
        CatalogActivity catalog = AppRunner.launch(CatalogActivity.class, submit);
        // "co" is in the names of these products only (any case).
        assertEquals(List.of("Printed Cotton T-shirt", "Cushion Cover"), productNames(catalog));
    }

    @Test
    public void j11_priceFilterAndSortNarrowAndOrderTheList() {
        CatalogActivity catalog = search("e");
        ProductListFragment list = productList(catalog);
        AppRunner.waitFor(() -> list.productAdapter != null);

        // Sort opens a bottom sheet, and checking a radio button applies that order with no
        // further tap.
        option(list, "Sort");
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        RadioGroup sorts = sheet.findViewById(R.id.radiogroup);
        for (int i = 0; i < sorts.getChildCount(); i++)
            if (((RadioButton) sorts.getChildAt(i)).getText().toString().equals("Price, high to low"))
                ((RadioButton) sorts.getChildAt(i)).setChecked(true);
        // The reload is asynchronous, so the test waits until all 8 are back with the dearest,
        // Framed Poster, first and the cheapest, Ink Pen Set, last.
        AppRunner.waitFor(() -> productNames(list).size() == 8 && productNames(list).get(0).equals("Framed Poster"));
        assertEquals("Ink Pen Set", productNames(list).get(7));

        option(list, "Filter");
        // The filter fragment is found under the tag "start".
        FilterFragment filters = (FilterFragment) catalog.getSupportFragmentManager().findFragmentByTag("start");
        AppRunner.waitFor(() -> filters.getView() != null && filters.getView().findViewById(R.id.item_detail_layout) != null);
        RangeBar price = find(filters.getView(), RangeBar.class);
        // The price label's lower bound reads 9, though the pin was set by value 0.
        price.setRangePinsByValue(0, 25);
        List<String> label = AppRunner.texts(filters.getView().findViewById(R.id.item_detail_layout));
        assertEquals("$ 9-25", label.get(0));
        ((ViewGroup) filters.getView().findViewById(R.id.btnLayout)).getChildAt(1).performClick();
        // Button 1 of btnLayout applies the filter, and the list shrinks once the filtered page
        // arrives.
        AppRunner.waitFor(() -> productNames(list).size() < 8);
        List<String> cheap = productNames(list);
        assertTrue(cheap.toString(), !cheap.contains("Framed Poster") && !cheap.contains("Knitted Sweater"));
        assertTrue(cheap.toString(), cheap.contains("Ink Pen Set"));
        // The last request still carries the sort chosen earlier, so sort and filter combine.
        assertTrue(AppRunner.server().requests().get(AppRunner.server().requests().size() - 1).contains("price-desc"));
    }

    @Test
    public void j12_viewAllOfAHomeBlockAndOfAProductsAccessoriesListTheirProducts() {
        HomeActivity home = AppRunner.start();
        // The first home block is Popular Products, and its view-all button opens a catalog of
        // just that block.
        View block = home.binding.defaultProductList.getChildAt(0);
        ((app.ui.binding.HomeSectionBinding) androidx.databinding.DataBindingUtil.getBinding(block)).viewAll.performClick();
        Intent intent = AppRunner.nextStarted();
        assertEquals(CatalogActivity.class.getName(), intent.getComponent().getClassName());
        CatalogActivity catalog = AppRunner.launch(CatalogActivity.class, intent);
        List<String> products = productNames(catalog);
        assertEquals(List.of("Printed Cotton T-shirt", "Lined Notebook", "Ceramic Mug", "Framed Poster"), products);
        assertEquals("Popular Products", title(catalog));

        ProductActivity product = ProductTest.openFromHome("Printed Cotton T-shirt");
        // The accessories row fills asynchronously, so the test waits until one of its names
        // shows.
        AppRunner.waitFor(() -> AppRunner.texts(product.binding.optionRecycler).contains("Knitted Sweater"));
        // Row 0 of optionRecycler is the accessories slider, whose view-all button passes a slider
        // type instead of a category.
        View related = product.binding.optionRecycler.getChildAt(0);
        ((app.ui.binding.ItemExtraHomeSliderBinding) androidx.databinding.DataBindingUtil.getBinding(related)).viewAll.performClick();
        Intent accessories = AppRunner.nextStarted();
        assertEquals("RelatedSlider", accessories.getStringExtra(IntentKeys.SLIDER_TYPE));
        assertEquals(List.of("Knitted Sweater", "Hooded Jacket"), productNames(AppRunner.launch(CatalogActivity.class, accessories)));
    }

    @Test
    public void j13_cmsPageFromTheDrawerShowsItsContent() {
        HomeActivity home = AppRunner.start();
        StartTest.drawerItem(home, "Delivery");
        Intent intent = AppRunner.nextStarted();
        assertEquals(CMSActivity.class.getName(), intent.getComponent().getClassName());
        CMSActivity cms = AppRunner.launch(CMSActivity.class, intent);
        // The action bar title is set once the CMS page has loaded.
        AppRunner.waitFor(() -> title(cms).equals("Delivery"));
        // The page content is handed to the WebView through loadDataWithBaseURL, and the shadow
        // records the last call.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(cms.webView).getLastLoadDataWithBaseURL();
        assertTrue(page.data, page.data.contains("Orders ship within two days."));
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyState() {
        CatalogActivity catalog = search("zzz");
        ProductListFragment list = productList(catalog);
        // With no results, the content layout is hidden.
        AppRunner.waitFor(() -> list.productsBinding.contentLayout.getVisibility() == View.GONE);
        // The looper is idled so any pending view changes land before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // An empty result never creates the product adapter.
        assertEquals(null, list.productAdapter);
        assertEquals(View.VISIBLE, list.productsBinding.emptyState.getRoot().getVisibility());
    }

    @Test
    public void twoColoursListTheProductsOfEitherAndResetListsAllAgain() {
        CatalogActivity catalog = search("e");
        ProductListFragment list = productList(catalog);
        AppRunner.waitFor(() -> list.productAdapter != null);

        option(list, "Filter");
        FilterFragment filters = (FilterFragment) catalog.getSupportFragmentManager().findFragmentByTag("start");
        // The test waits until the filter groups list is built.
        AppRunner.waitFor(() -> find(filters.getView(), ListView.class) != null);
        ListView groups = find(filters.getView().findViewById(R.id.filter_category), ListView.class);
        // Position 1 of the groups list is the colour group, whose values fill item_detail_layout.
        groups.performItemClick(groups.getChildAt(1), 1, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewGroup values = filters.getView().findViewById(R.id.item_detail_layout);
        // Children 0 and 2 of the value list are the White and Blue boxes.
        CheckBox white = (CheckBox) values.getChildAt(0), blue = (CheckBox) values.getChildAt(2);
        // Each label is the value followed by its count in parentheses, so White has 3 matching
        // products.
        assertTrue(white.getText().toString(), white.getText().toString().startsWith("White(3 "));
        white.setChecked(true);
        blue.setChecked(true);
        ((ViewGroup) filters.getView().findViewById(R.id.btnLayout)).getChildAt(1).performClick();
        // Ticking two colours lists products of either one, 5 in all.
        AppRunner.waitFor(() -> productNames(list).size() == 5);
        assertEquals(List.of("Printed Cotton T-shirt", "Knitted Sweater", "Lined Notebook", "Ceramic Mug", "Cushion Cover"), productNames(list));

        option(list, "Filter");
        ((ViewGroup) filters.getView().findViewById(R.id.btnLayout)).getChildAt(0).performClick();
        // Button 0 of btnLayout resets the filters, and all 8 come back.
        AppRunner.waitFor(() -> productNames(list).size() == 8);
    }

    // ---- helpers ----

    /** The title the screen's action bar shows. */
    private static String title(android.app.Activity activity) {
        // The title is a custom TextView, and a bar with no custom view gives "".
        View custom = ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar().getCustomView();
        return custom == null ? "" : ((android.widget.TextView) custom).getText().toString();
    }

    /** Submits a search from the home screen's search view and opens the result screen. */
    private static CatalogActivity search(String key) {
        HomeActivity home = AppRunner.start();
        AppRunner.waitFor(() -> home.searchView != null);
        home.findViewById(R.id.action_search).performClick();
        home.searchView.setQuery(key, true);
        // Other intents may be started before the search one, so intents are taken until the
        // ACTION_SEARCH one appears.
        Intent submit = AppRunner.nextStarted();
        while (!Intent.ACTION_SEARCH.equals(submit.getAction())) submit = AppRunner.nextStarted();
        CatalogActivity catalog = AppRunner.launch(CatalogActivity.class, submit);
        return catalog;
    }

    private static ProductListFragment productList(CatalogActivity catalog) {
        ProductListFragment[] found = new ProductListFragment[1];
        // A one-element array lets the polling lambda keep the fragment it found.
        AppRunner.waitFor(() -> (found[0] = findList(catalog)) != null);
        return found[0];
    }

    private static ProductListFragment findList(CatalogActivity catalog) {
        // With a pager, only the fragment whose user-visible hint is set counts as current, since
        // neighbouring tabs are also attached. With no pager adapter, any visible list counts.
        for (Fragment f : catalog.getSupportFragmentManager().getFragments())
            if (f instanceof ProductListFragment && f.isVisible() && (catalog.binding.viewPager.getAdapter() == null
                    || f.getUserVisibleHint())) return (ProductListFragment) f;
        return null;
    }

    /** The names the first visible product list shows, once it has loaded. */
    private static List<String> productNames(CatalogActivity catalog) {
        ProductListFragment list = productList(catalog);
        // The list counts as loaded once the adapter exists and at least one row is laid out.
        AppRunner.waitFor(() -> list.productAdapter != null && list.productsBinding.productRecycler.getChildCount() > 0);
        return productNames(list);
    }

    private static List<String> productNames(ProductListFragment list) {
        // The looper is idled so pending layout passes apply before rows are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        RecyclerView recycler = list.productsBinding.productRecycler;
        for (int i = 0; i < list.productAdapter.getItemCount(); i++) {
            // Only rows that are laid out have holders, so each position is scrolled into view
            // before it is read.
            recycler.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(i);
            // Not laid out yet (the list is being replaced): a waiting caller asks again.
            if (holder == null) break;
            // The first visible text in a row is the product name.
            names.add(AppRunner.texts(holder.itemView).get(0));
        }
        // The list is scrolled back to the top so later taps and reads start there.
        recycler.scrollToPosition(0);
        return names;
    }

    /** Opens the list's options menu and taps the entry with the title. */
    private static void option(ProductListFragment list, String title) {
        // The options button opens a popup menu, and idling lets it show before its list is looked
        // up.
        list.productsBinding.getRoot().findViewById(R.id.options).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView items = find(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getTitle().toString().equals(title)) {
                // The click is performed by position with a null view, which still reaches the
                // item listener.
                items.performItemClick(null, i, i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // A title missing from the menu fails the test rather than doing nothing.
        throw new AssertionError("no option " + title);
    }
}
