/*
 * Drives the shop's home screen. It gets the home XML either from the launching intent or from the
 * home API call, and then loadHomeData passes that one parsed document to a loader for each
 * section: languages and currencies, the image slider, categories, banners, product blocks and
 * product sliders. Each loader fills one bound view, or hides it when its section is missing or
 * empty. The top slider pager is advanced by a Timer whose task posts to the UI thread, and dot
 * indicators follow the page through a page-change listener; the slides, dots, timer and
 * dotListener fields carry over between reloads. Recently viewed products are rebuilt from the
 * local database on every resume, and requests are tagged with this class's name so onStop and
 * onBackPressed can cancel them.
 */
package com.lorvilia.prestashop_app.activity;

import android.app.NotificationManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashop_app.model.ProductSlider;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.ProductImage;
import com.lorvilia.prestashopbasemodule.constants.AppCredentials;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.adapters.CategoryListAdapter;
import app.adapters.HomeBannerAdapter;
import app.adapters.HomeProductSliderAdapter;
import app.adapters.HomeSectionAdapter;
import app.adapters.HomeSliderAdapter;
import app.config.IntentKeys;
import shop.core.app.constants.SliderTypes;
import app.ui.binding.HomeBinding;
import app.ui.binding.ImageListItemBinding;
import app.order.ProductImageActions;
import app.order.CatalogNavigator;
import app.config.DefaultFlags;
import shop.core.app.DimenIds;
import app.config.DrawableIds;
import app.config.LayoutIds;
import app.config.StringIds;
import app.net.ApiEndpoints;
import com.lorvilia.prestashop_app.model.Language;
import app.net.ApiCall;
import app.net.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class HomeActivity extends MainActivity {

    HomeBinding binding;
    /**
     * One dot per slide, built by addDots and handed to each new DotIndicatorListener; it is
     * replaced on every slider load that has slides.
     */
    ImageView[] dots;
    int slideCount;
    Timer timer;
    /**
     * The slides shown in the top pager. loadSliders clears and refills this same list on every
     * load, and the pager adapter holds this list rather than a copy.
     */
    List<ProductImage> slides = new ArrayList<>();
    boolean holdCurrentSlide;
    AutoSlideTask slideTask;
    DotIndicatorListener dotListener;

    /**
     * Passed to every section adapter. It is set from module_blockwishlist before the loaders run
     * and keeps its previous value (false at first) when that element is absent.
     */
    private boolean wishlistEnabled;
    /**
     * Time in epoch milliseconds of the back press that showed the exit toast; 0 means none yet.
     */
    private long lastBackPressTime = 0;

    // Method to add dots
    private void addDots(LinearLayout dotContainer) {
        // The dot count always equals the current slide count, so the dots line up with the pager
        // positions 0 to n-1.
        slideCount = slides.size();
        dots = new ImageView[slideCount];
        for (int i = 0; i < slideCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setBackgroundResource(i == 0 ? DrawableIds.dot_icon_focused : DrawableIds.dot_icon_unfocused);
            // LayoutParams take pixels, so each dot is 15 by 15 pixels with 10 pixels on each
            // side, whatever the screen density.
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(15, 15);
            dotParams.setMargins(10, 0, 10, 0);
            // Dots are only appended here, so the caller must empty the container first or the
            // dots of an earlier load stay; loadSliders does this at its start.
            dotContainer.addView(dots[i], dotParams);
        }
    }

    /**
     * Builds a full Product from one stored product document. It reads the first product element
     * and the first match of each tag inside it, searching all descendants. The id_product, name,
     * quantity, price, reference, description and description_short tags must exist, or item(0) is
     * null and the call throws. Optional tags are read only when present.
     */
    private Product parseProduct(Document productDoc) {
        Element productElem = (Element) productDoc.getElementsByTagName("product").item(0);
        Product product = new Product(
                productElem.getElementsByTagName("id_product").item(0).getTextContent(),
                productElem.getElementsByTagName("name").item(0).getTextContent(),
                productElem.getElementsByTagName("quantity").item(0).getTextContent(),
                null,
                productElem.getElementsByTagName("image_link").getLength() > 0 ? productElem.getElementsByTagName("image_link").item(0).getTextContent().trim() : "",
                productElem.getElementsByTagName("price").item(0).getTextContent(),
                null,
                productElem.getElementsByTagName("reference").item(0).getTextContent(),
                productElem.getElementsByTagName("description").item(0).getTextContent()
        );
        product.setShortDescription(productElem.getElementsByTagName("description_short").item(0).getTextContent());

        // product_link is looked up across the whole document, not only inside the product
        // element.
        if (productDoc.getElementsByTagName("product_link").getLength() > 0) {
            product.setProductLink(productDoc.getElementsByTagName("product_link").item(0).getTextContent());
        }

        if (productElem.getElementsByTagName("average_review").getLength() > 0) {
            product.setAverageRating(productElem.getElementsByTagName("average_review").item(0).getTextContent());
        }

        // reduction_amount is read only when old_price exists, so a reduction without an old price
        // is ignored.
        if (productElem.getElementsByTagName("old_price").getLength() > 0) {
            product.setOldPrice(productElem.getElementsByTagName("old_price").item(0).getTextContent());
            if (productElem.getElementsByTagName("reduction_amount").getLength() > 0) {
                product.setReductionAmount(productElem.getElementsByTagName("reduction_amount").item(0).getTextContent());
            }
        }

        if (productElem.getElementsByTagName("price_pack").getLength() > 0) {
            product.setPricePack(productElem.getElementsByTagName("price_pack").item(0).getTextContent());
        }

        if (productElem.getElementsByTagName("show_price").getLength() > 0) {
            product.setShowPrice(productElem.getElementsByTagName("show_price").item(0).getTextContent());
        }

        if (productElem.getElementsByTagName("added_in_wishlist").getLength() > 0) {
            // Only the exact text "1" counts as in the wishlist; "true" or " 1" would give false.
            product.setInWishlist(productElem.getElementsByTagName("added_in_wishlist").item(0).getTextContent().equals("1"));
        }
        // quantity must be an integer string or parseInt throws NumberFormatException. For
        // example, "3" gives in stock, while "0" or "-2" give out of stock.
        product.setInStock(Integer.parseInt(product.getQuantity()) > 0);
        return product;
    }

    /**
     * Runs on every resume, so the recently viewed row reflects products viewed on other screens
     * since the last visit.
     */
    private void loadRecentlyViewed() {
        ArrayList<String> recentProducts = database.getRecentlyViewedProducts();
        ArrayList<Product> products = new ArrayList<>();

        if (recentProducts != null && recentProducts.size() > 0) {
            for (String productXml : recentProducts) {
                // Each stored string is parsed as XML and then passed to parseProduct, so each
                // entry must hold a product element with the required tags.
                products.add(parseProduct(parseXml(productXml)));
            }
        }

        if (products.size() > 0) {
            // The slider gets an empty id and a localized title. The view-all link is hidden below
            // because this slider has no server-side list behind it.
            ProductSlider productSlider = new ProductSlider("", getResources().getString(StringIds.recently_viewed), products);
            binding.extraSliderBinding.viewAll.setVisibility(View.GONE);
            binding.extraSliderBinding.setSlider(productSlider);
            binding.extraSliderBinding.setType(SliderTypes.SLIDER);
            binding.extraSliderBinding.setHandler(new CatalogNavigator(this));
            binding.extraSliderBinding.productRecycler.setAdapter(new HomeProductSliderAdapter(this, productSlider.getProducts(), wishlistEnabled, productSlider.getId(), false));
            binding.extraSliderBinding.sliderContainer.setVisibility(View.VISIBLE);
        } else {
            // Hides the row when the database gave null or no entries, so a row from an earlier
            // resume does not linger.
            binding.extraSliderBinding.sliderContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights the dot at the selected pager position and clears all the others. It keeps its
     * own reference to the dots array it was built with, so it must be replaced whenever addDots
     * makes a new array.
     */
    class DotIndicatorListener implements ViewPager.OnPageChangeListener {
        private int currentPosition;
        ImageView[] dots;

        DotIndicatorListener(ImageView[] dots) {
            this.dots = dots;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Remembers the last selected page so getCurrentPosition can report it.
            currentPosition = position;
            for (int i = 0; i < dots.length; i++) {
                // Redrawing every dot, instead of only the old and new ones, keeps the indicators
                // right even after a jump of several pages.
                dots[i].setBackgroundResource(i == position ? DrawableIds.dot_icon_focused : DrawableIds.dot_icon_unfocused);
            }
        }

        int getCurrentPosition() {
            return currentPosition;
        }

    }

    /**
     * Timer callbacks run on the timer's own thread, so run() only posts the page change to the UI
     * thread. Creating the task makes its first tick hold the current slide.
     */
    class AutoSlideTask extends TimerTask {

        /**
         * currentSlide starts at 0 to match setCurrentItem(0) in loadSliders; slideCount is the
         * number of slides when the task was made.
         */
        int currentSlide = 0, slideCount;
        final HomeActivity homeActivity = HomeActivity.this;

        AutoSlideTask(int slideCount) {
            this.slideCount = slideCount;
            HomeActivity.this.holdCurrentSlide = true;
        }

        @Override
        public void run() {
            // A new AutoScrollTask is built on each tick and given this task.
            HomeActivity.this.runOnUiThread(new AutoScrollTask(this));
        }
    }

    /**
     * Replaces any running auto-scroll. A TimerTask can be scheduled only once and a cancelled
     * Timer cannot take new tasks, so both are created fresh on each call. The first tick runs at
     * once (delay 0), and later ticks come every timerSeconds seconds, so 5 gives a period of 5000
     * ms.
     */
    public void startAutoScroll(int timerSeconds, int slides) {
        slideTask = new AutoSlideTask(slides);
        if (timer != null) {
            // cancel drops the old schedule and purge removes cancelled tasks from its queue, so
            // the old task stops posting page changes.
            timer.cancel();
            timer.purge();
        }
        timer = new Timer();
        timer.scheduleAtFixedRate(slideTask, 0, timerSeconds * 1000);
    }

    /**
     * Pages the top slider images. Each page inflates the banner layout bound to one ProductImage
     * and a ProductImageActions handler that receives this activity.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        private List<ProductImage> banners;
        private LayoutInflater inflater;

        BannerPagerAdapter(List<ProductImage> banners) {
            this.banners = banners;
            inflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object returned by instantiateItem is the page's root view, so it can be removed
            // from the container directly.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageListItemBinding imageListItemBinding = DataBindingUtil.inflate(inflater, LayoutIds.home_pager_banner, container, false);
            imageListItemBinding.setItem(banners.get(position));
            imageListItemBinding.setHandler(new ProductImageActions(HomeActivity.this));
            // The root is added to the container at index 0 and also returned as the page key,
            // which is why isViewFromObject compares the view with the key itself.
            container.addView(imageListItemBinding.getRoot(), 0);
            return imageListItemBinding.getRoot();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public int getCount() {
            // Reads the size of the shared slides list on every call, so after the list is cleared
            // a notifyDataSetChanged lets the pager see zero pages.
            return banners.size();
        }

        @Override
        public Parcelable saveState() {
            // Returns null, so no pager state is saved or restored across recreation.
            return null;
        }

        @Override
        public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        }

    }

    /**
     * Builds one horizontal slider per mod_product_slider element inside the first
     * mod_product_sliders element. Each slider uses its link_rewrite as id and its title as
     * heading. Sliders with no mod_product elements are skipped. title and link_rewrite are
     * required, and so are id_product, name, price and id_product_attribute for each product.
     */
    public void loadProductSliders(Document slidersDoc) {
        List<ProductSlider> slideProductList = new ArrayList<>();

        String title, linkRewrite;

        NodeList modProductSlidersNode = slidersDoc.getElementsByTagName("mod_product_sliders");

        if (modProductSlidersNode.getLength() > 0) {
            Element modProductSlidersElement = (Element) modProductSlidersNode.item(0);
            NodeList modProductSliderNode = modProductSlidersElement.getElementsByTagName("mod_product_slider");

            if (modProductSliderNode.getLength() > 0) {

                for (int i = 0; i < modProductSliderNode.getLength(); i++) {
                    Element productSliderElement = (Element) modProductSliderNode.item(i);
                    title = (productSliderElement.getElementsByTagName("title").item(0).getTextContent());
                    linkRewrite = (productSliderElement.getElementsByTagName("link_rewrite").item(0).getTextContent());

                    NodeList productSliderNode = productSliderElement.getElementsByTagName("mod_product");

                    // A slider with no products adds nothing, but the adapter below is still set
                    // even when every slider was skipped, so the row can be shown with an empty
                    // list.
                    if (productSliderNode.getLength() > 0) {

                        List<Product> products = new ArrayList<>();

                        for (int j = 0; j < productSliderNode.getLength(); j++) {

                            Element productElem = (Element) productSliderNode.item(j);

                            // Create product object and add to list
                            Product product = new Product(productElem.getElementsByTagName("id_product").item(0).getTextContent().trim(),
                                    productElem.getElementsByTagName("name").item(0).getTextContent().trim(),
                                    null,
                                    null,
                                    productElem.getElementsByTagName("image_link").getLength() > 0 ? productElem.getElementsByTagName("image_link").item(0).getTextContent().trim() : "",
                                    productElem.getElementsByTagName("price").item(0).getTextContent().trim(),
                                    productElem.getElementsByTagName("id_product_attribute").item(0).getTextContent().trim(),
                                    null,
                                    null);

                            if (productElem.getElementsByTagName("show_price").getLength() > 0)
                                product.setShowPrice(productElem.getElementsByTagName("show_price").item(0).getTextContent());

                            if (productElem.getElementsByTagName("added_in_wishlist").getLength() > 0)
                                product.setInWishlist(productElem.getElementsByTagName("added_in_wishlist").item(0).getTextContent().equals("1"));

                            products.add(product);
                        }

                        ProductSlider productSlider = new ProductSlider(linkRewrite, title, products);
                        slideProductList.add(productSlider);
                    }
                }

                HomeSliderAdapter adapter = new HomeSliderAdapter(this, slideProductList, wishlistEnabled, SliderTypes.SLIDER);
                binding.extraProductsSlider.setAdapter(adapter);
                // Nested scrolling is turned off so that this list, inside the outer scrolling
                // page, does not take the page's scroll gestures.
                binding.extraProductsSlider.setNestedScrollingEnabled(false);
                binding.extraProductsSlider.setVisibility(View.VISIBLE);
                // The early return keeps the fall-through line below, which hides the section,
                // from running.
                return;
            }
        }

        // Reached when the wrapper element or its slider children are missing; the section is
        // hidden so data from an earlier load does not stay on screen.
        binding.extraProductsSlider.setVisibility(View.GONE);
    }

    /**
     * Builds the banner list from the first banners element. An element whose text content is
     * empty counts as no banners. Each banner needs image_link and page, and then takes its target
     * from id_page with a category or product name, or from url for custom links.
     */
    public void loadBanners(Document bannerDataDoc) {
        List<ProductImage> bannerList = new ArrayList<>();

        NodeList bannersNode = bannerDataDoc.getElementsByTagName("banners");
        if (bannersNode.getLength() > 0) {
            Element bannerElem = (Element) bannersNode.item(0);
            // matches("") is true only for the empty string, so this goes ahead whenever the
            // element has any text at all, whitespace included.
            if (!bannerElem.getTextContent().matches("")) {
                NodeList banners = bannerElem.getElementsByTagName("banner");
                // Fetch banner info and save in array
                for (int i = 0; i < banners.getLength(); i++) {
                    // The wrapper variable is reused for each banner; banners is read once before
                    // this loop, so reassigning it does not affect the iteration.
                    bannerElem = (Element) banners.item(i);
                    ProductImage banner = new ProductImage(bannerElem.getElementsByTagName("image_link").item(0).getTextContent().trim(),
                            bannerElem.getElementsByTagName("page").item(0).getTextContent());
                    switch (banner.getPage()) {
                        case "category":
                            if (bannerElem.getElementsByTagName("id_page").getLength() > 0)
                                banner.setTarget(bannerElem.getElementsByTagName("id_page").item(0).getTextContent());
                            if (bannerElem.getElementsByTagName("category_name").getLength() > 0)
                                banner.setTargetName(bannerElem.getElementsByTagName("category_name").item(0).getTextContent());
                            break;

                        case "product":
                            if (bannerElem.getElementsByTagName("id_page").getLength() > 0)
                                banner.setTarget(bannerElem.getElementsByTagName("id_page").item(0).getTextContent());
                            if (bannerElem.getElementsByTagName("product_name").getLength() > 0)
                                banner.setTargetName(bannerElem.getElementsByTagName("product_name").item(0).getTextContent());
                            break;

                        case "custom_link":
                        case "custom_url":
                            // Custom banners require a url element; without it item(0) is null and
                            // getTextContent throws.
                            banner.setTarget(bannerElem.getElementsByTagName("url").item(0).getTextContent());
                            break;
                    }
                    // Banners with any other page value are still added, just with no target set.
                    bannerList.add(banner);
                }

                HomeBannerAdapter adapter = new HomeBannerAdapter(this, bannerList);
                binding.extraBanners.setAdapter(adapter);
                binding.extraBanners.setNestedScrollingEnabled(false);
                binding.extraBanners.setVisibility(View.VISIBLE);
                return;
            }
        }

        binding.extraBanners.setVisibility(View.GONE);

    }

    /**
     * Builds the home product blocks from the first product_block element, one section per block.
     * Each section is keyed by id_product_block and titled by title, and both tags are required.
     * Blocks with no product elements are skipped. Because getElementsByTagName searches all
     * descendants, a block's title is the first title in document order anywhere under it.
     */
    public void loadProductBlocks(Document productBlockDataDoc) {
        String title, id;
        List<ProductSlider> productList = new ArrayList<>();

        NodeList productBlocksNode = productBlockDataDoc.getElementsByTagName("product_block");
        if (productBlocksNode.getLength() > 0) {
            Element productBlockElement = (Element) productBlocksNode.item(0);
            NodeList blockNode = productBlockElement.getElementsByTagName("block");
            if (blockNode.getLength() > 0) {
                for (int i = 0; i < blockNode.getLength(); i++) {
                    Element blockElement = (Element) blockNode.item(i);
                    title = (blockElement.getElementsByTagName("title").item(0).getTextContent());
                    id = (blockElement.getElementsByTagName("id_product_block").item(0).getTextContent());

                    NodeList productSliderNode = blockElement.getElementsByTagName("product");
                    if (productSliderNode.getLength() > 0) {
                        List<Product> products = new ArrayList<>();

                        for (int j = 0; j < productSliderNode.getLength(); j++) {
                            Element productElem = (Element) productSliderNode.item(j);

                            // Create product object and add to list
                            Product product = new Product(productElem.getElementsByTagName("id_product").item(0).getTextContent().trim(),
                                    productElem.getElementsByTagName("name").item(0).getTextContent().trim(),
                                    null,
                                    null,
                                    productElem.getElementsByTagName("image_link").getLength() > 0 ? productElem.getElementsByTagName("image_link").item(0).getTextContent().trim() : "",
                                    productElem.getElementsByTagName("price").item(0).getTextContent().trim(),
                                    productElem.getElementsByTagName("id_product_attribute").item(0).getTextContent().trim(),
                                    null,
                                    null);

                            // Unlike parseProduct, the reduction is set before the old price here,
                            // but both are still read only when old_price is present.
                            if (productElem.getElementsByTagName("old_price").getLength() > 0) {
                                if (productElem.getElementsByTagName("reduction_amount").getLength() > 0) {
                                    product.setReductionAmount(productElem.getElementsByTagName("reduction_amount").item(0).getTextContent());
                                }
                                product.setOldPrice(productElem.getElementsByTagName("old_price").item(0).getTextContent());
                            }

                            if (productElem.getElementsByTagName("show_price").getLength() > 0) {
                                product.setShowPrice(productElem.getElementsByTagName("show_price").item(0).getTextContent());
                            }

                            if (productElem.getElementsByTagName("added_in_wishlist").getLength() > 0) {
                                product.setInWishlist(productElem.getElementsByTagName("added_in_wishlist").item(0).getTextContent().equals("1"));
                            }

                            products.add(product);
                        }

                        ProductSlider productSlider = new ProductSlider(id, title, products);
                        productList.add(productSlider);
                    }
                }

                // Sections use the BLOCK type, while loadProductSliders uses SLIDER, so the same
                // ProductSlider model is laid out differently by each adapter.
                HomeSectionAdapter adapter = new HomeSectionAdapter(this, productList, wishlistEnabled, SliderTypes.BLOCK);
                binding.defaultProductList.setAdapter(adapter);
                binding.defaultProductList.setNestedScrollingEnabled(false);
                binding.defaultProductList.setVisibility(View.VISIBLE);
                return;
            }
        }

        // Hides the section when product_block or its block children are missing.
        binding.defaultProductList.setVisibility(View.GONE);
    }

    /**
     * Reads every root_category under every menu_category element into Category items for the
     * featured category row. A category gets an empty id or name when that tag is missing, and it
     * is marked as having children if any children element exists beneath it. Any exception during
     * parsing or binding is caught and printed, which leaves the row as it was.
     */
    public void loadCategories(Document menuDataDoc) {
        ArrayList<Category> categories = new ArrayList<>();

        try {
            NodeList menuNode = menuDataDoc.getElementsByTagName("menu_category");
            if (menuNode.getLength() > 0) {

                for (int i = 0; i < menuNode.getLength(); i++) {
                    NodeList rootNode = ((Element) menuNode.item(i)).getElementsByTagName("root_category");
                    for (int j = 0; j < rootNode.getLength(); j++) {
                        Element categoryElement = (Element) rootNode.item(j);
                        String id = "", name = "";

                        Category category = new Category();
                        if (categoryElement.getElementsByTagName("name").getLength() > 0)
                            name = categoryElement.getElementsByTagName("name").item(0).getTextContent();
                        if (categoryElement.getElementsByTagName("id_category").getLength() > 0)
                            id = categoryElement.getElementsByTagName("id_category").item(0).getTextContent();

                        if (categoryElement.getElementsByTagName("img_icon").getLength() > 0)
                            category.setIcon(categoryElement.getElementsByTagName("img_icon").item(0).getTextContent());
                        category.setId(id);
                        category.setName(name);

                        if (categoryElement.getElementsByTagName("children").getLength() > 0)
                            category.setHasChildren(true);
                        categories.add(category);

                    }
                }
                // The adapter is set even if no root_category was found, so the row can show an
                // empty list.
                binding.featuredCategoryRecycler.setAdapter(new CategoryListAdapter(this, categories));

              // On API 17 and above the layout direction is read from the configuration. The row
              // is scrolled 96 pixels toward the end of the reading direction, which is negative x
              // in right-to-left layouts and positive x otherwise.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (getBaseContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                        binding.featuredCategoryRecycler.smoothScrollBy(-96, 0);
                    } else {
                        binding.featuredCategoryRecycler.smoothScrollBy(96, 0);
                    }
                } else {
                    // On older devices the direction is taken from the screenLayout bits of the
                    // configuration instead.
                    int screenLayout;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                        screenLayout = getBaseContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_LAYOUTDIR_MASK;
                    else
                        screenLayout = getBaseContext().getResources().getConfiguration().screenLayout;

                    if (screenLayout == Configuration.SCREENLAYOUT_LAYOUTDIR_RTL) {
                        binding.featuredCategoryRecycler.smoothScrollBy(-96, 0);
                    } else {
                        binding.featuredCategoryRecycler.smoothScrollBy(96, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the top image slider from every slide under every slider element. The dot container
     * and the shared slides list are cleared first, so a reload replaces the earlier slides rather
     * than adding to them. Each slide needs image_link and page, and category and product slides
     * also need id_page and their name tag, or the call throws.
     */
    public void loadSliders(Document sliderDataDoc) {
        binding.viewPagerCountDots.removeAllViews();
        // The binding receives half the screen width in pixels.
        binding.setPosition(getScreenWidth() / 2);
        slides.clear();

        NodeList slidesNode = sliderDataDoc.getElementsByTagName("slider");
        // Only the first slider element's text content is tested. Slides are collected only when
        // it holds at least one character.
        if (slidesNode.getLength() > 0 && !(slidesNode.item(0).getTextContent().matches(""))) {
            for (int i = 0; i < slidesNode.getLength(); i++) {
                Element sliderElem = (Element) slidesNode.item(i);

                // This local NodeList hides the slides field inside the loop, so the field is
                // written through this.slides; after the loop, the name slides means the field
                // again.
                NodeList slides = sliderElem.getElementsByTagName("slide");
                // Fetch slide info and save in array

                for (int j = 0; j < slides.getLength(); j++) {
                    sliderElem = (Element) slides.item(j);
                    ProductImage slideProduct = new ProductImage(sliderElem.getElementsByTagName("image_link").item(0).getTextContent().trim(), sliderElem.getElementsByTagName("page").item(0).getTextContent());
                    switch (slideProduct.getPage()) {
                        case "category":
                            slideProduct.setTarget(sliderElem.getElementsByTagName("id_page").item(0).getTextContent());
                            slideProduct.setTargetName(sliderElem.getElementsByTagName("category_name").item(0).getTextContent());
                            break;
                        case "product":
                            slideProduct.setTarget(sliderElem.getElementsByTagName("id_page").item(0).getTextContent());
                            slideProduct.setTargetName(sliderElem.getElementsByTagName("product_name").item(0).getTextContent());
                            break;
                        case "custom_link":
                        case "custom_url":
                            slideProduct.setTarget(sliderElem.getElementsByTagName("url").item(0).getTextContent());
                    }
                    // Slides with a page value other than the four handled cases are still added,
                    // with no target set.
                    this.slides.add(slideProduct);
                }

            }
        }

        if (this.slides.size() > 0) {
            BannerPagerAdapter adapter = new BannerPagerAdapter(slides);
            // Dots are added before the listener below is made, because the listener captures the
            // dots array that exists at that moment.
            addDots(binding.viewPagerCountDots);
            binding.pager.setAdapter(adapter);
            binding.pager.setCurrentItem(0);

            // Starts auto-scrolling every 5 seconds over the current number of slides, replacing
            // any timer from an earlier load.
            startAutoScroll(5, slides.size());

            // The listener of an earlier load goes, with the dots it kept.
            if (dotListener != null) binding.pager.removeOnPageChangeListener(dotListener);
            dotListener = new DotIndicatorListener(dots);
            binding.pager.addOnPageChangeListener(dotListener);

            // Keeps up to 3 pages on each side of the current one attached, so nearby slides are
            // not inflated again on each swipe.
            binding.pager.setOffscreenPageLimit(3);
            binding.pager.setPageMargin(getResources().getDimensionPixelOffset(DimenIds.page_margin));
            binding.pagerLayout.setVisibility(View.VISIBLE);
        } else {
            // Slides of an earlier load stop scrolling, and the pager learns its list is empty.
            if (timer != null) timer.cancel();
            if (binding.pager.getAdapter() != null) binding.pager.getAdapter().notifyDataSetChanged();
            binding.pagerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Applies one home response. The menu_category and cms_tabs subtrees are stored as XML strings
     * in AppCredentials, and the wishlist flag and PrestaShop 1.7 flag are read from the response.
     * Unless aliases are turned off, languages and currencies are stored too. The drawer menu is
     * built and then each section is loaded. The wishlist flag must be set before the loaders run,
     * because each of them passes it to its adapter.
     */
    public void loadHomeData(Document response) {

        AppCredentials.menuCategory = getNodeXml(response, "menu_category");
        AppCredentials.cmsTabs = getNodeXml(response, "cms_tabs");

        NodeList wishlistModNode = response.getElementsByTagName("module_blockwishlist");
        if (wishlistModNode.getLength() > 0)
            wishlistEnabled = wishlistModNode.item(0).getTextContent().equals("1");

        // The flag is stored as true only when is_ps17 reads exactly "1".
        AppPreferences.setPrestashopVersion17(this, getValueFromDocument(response, "is_ps17").equals("1"));

        if (!DefaultFlags.disabledAlias)
            loadLanguagesAndCurrencies(response);

        buildDrawerMenu();
        loadSliders(response);
        loadCategories(response);
        loadBanners(response);
        loadProductBlocks(response);
        loadProductSliders(response);
        // The refresh spinner stops and the content replaces the loading view only after all
        // sections are loaded; an exception in an earlier loader would skip these lines.
        binding.swipeRefresh.setRefreshing(false);
        binding.mainLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Stores the languages and currencies offered by the response in AppCredentials. When a
     * wrapper element is missing entirely, a single fallback is used (English with id 1 and code
     * en, or Dollar with id 1). A wrapper that exists but has no children gives an empty list or
     * map instead.
     */
    public void loadLanguagesAndCurrencies(Document document) {
        List<Language> languages = new ArrayList<>();
        HashMap<String, String> currencies = new HashMap<>();

        NodeList languagesNodes = document.getElementsByTagName("languages");
        if (languagesNodes.getLength() > 0) {
            for (int x = 0; x < languagesNodes.getLength(); x++) {
                Element elem = (Element) languagesNodes.item(x);
                NodeList languageNodes = elem.getElementsByTagName("language");

                for (int i = 0; i < languageNodes.getLength(); i++) {
                    Element languageElement = (Element) languageNodes.item(i);
                    String name = languageElement.getElementsByTagName("name").item(0).getTextContent();
                    String langId = languageElement.getElementsByTagName("id_lang").item(0).getTextContent();
                    String langCode = languageElement.getElementsByTagName("iso_code").item(0).getTextContent();
                    Language language = new Language(name, langId, langCode);
                    languages.add(language);
                }
            }
        } else {
            Language language = new Language("English", "1", "en");
            languages.add(language);
        }

        NodeList currencyElements = document.getElementsByTagName("currencies");
        if (currencyElements.getLength() > 0) {
            for (int x = 0; x < currencyElements.getLength(); x++) {
                Element elem = (Element) currencyElements.item(x);
                NodeList currencyNodes = elem.getElementsByTagName("currency");

                for (int i = 0; i < currencyNodes.getLength(); i++) {
                    Element element = (Element) currencyNodes.item(i);
                    String currencyName = element.getElementsByTagName("name").item(0).getTextContent();
                    String id = element.getElementsByTagName("id_currency").item(0).getTextContent();
                    // Currencies are keyed by name, so two currencies with the same name keep only
                    // the id of the later one.
                    currencies.put(currencyName, id);
                }
            }
        } else {
            currencies.put("Dollar", "1");
        }

        AppCredentials.languages = languages;
        AppCredentials.currencies = currencies;
    }

    @Override
    public void onBackPressed() {
        long backPressTime = System.currentTimeMillis();
        // Home requests tagged with this class name are cancelled on every back press, even one
        // that only shows the exit toast.
        RequestManager.getInstance(this).getRequestQueue().cancelAll(HomeActivity.class.getName());
        // Exits only on a second press within 2000 ms. For example, a press at t=5000 with the
        // last press at 0 gives 5000 > 2000, so the toast is shown and 5000 is recorded; a press
        // at t=6500 gives 1500, so the screen finishes. A gap of exactly 2000 also finishes.
        if (backPressTime - lastBackPressTime > 2000) {
            lastBackPressTime = backPressTime;
            Toast.makeText(this, getResources().getString(StringIds.press_back_to_exit), Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the home tab as selected in the bottom bar before the content is built.
        selectBottomBarItem(MainActivity.BottomBarOptions.HOME);
        initialize();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        viewHelper.refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The home tab is selected again on resume, since the bottom bar is shared with other
        // screens that select their own tabs.
        selectBottomBarItem(BottomBarOptions.HOME);
        refreshViews();
        loadRecentlyViewed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels in-flight home requests once the screen is no longer visible; their listeners
        // would otherwise still call loadHomeData.
        ApiCall.cancelRequests(this, HomeActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The slide timer would go on posting to the finished screen.
        if (timer != null) timer.cancel();
    }

    /**
     * The binding is inflated straight into contentFrame. Pending notifications are cleared on
     * open.
     */
    public void initialize() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // Passing true attaches the inflated layout to contentFrame at once, so binding is usable
        // for the rest of initialize.
        binding = DataBindingUtil.inflate(getLayoutInflater(), LayoutIds.activity_home, contentFrame, true);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // cancelAll is wrapped in a try block, so a failure there only prints a stack trace and
        // the screen still opens.
        if (notificationManager != null)
            try {
                notificationManager.cancelAll();
            } catch (Exception e) {
                e.printStackTrace();
            }

        // A pull to refresh always goes to the network, not to the response in the intent.
        binding.swipeRefresh.setOnRefreshListener(this::fetchHomeData);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("from_notification")) {
                // Opening from a notification lowers the stored unread count by one, never below
                // zero, and asks for the options menu to be redrawn.
                int count = AppPreferences.getUnreadNotification(this);
                if (count > 0) {
                    AppPreferences.setUnreadNotification(this, count - 1);
                    invalidateOptionsMenu();
                }
            }

            String response = bundle.getString(IntentKeys.HOME_RESPONSE);
            // A home response passed in the intent is used directly, which skips the network call,
            // unless the intent also carries a Reload key. If the string cannot be parsed, the
            // code falls through to fetchHomeData.
            if (response != null && !bundle.containsKey("Reload")) {
                Document doc = parseXml(response);
                if (doc != null) {
                    loadHomeData(doc);
                    return;
                }
            }
        }
        fetchHomeData();
    }

    /**
     * Requests the home data for the current screen width in pixels. The call is tagged with this
     * class's name, which onStop and onBackPressed use to cancel it.
     */
    public void fetchHomeData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("width", String.valueOf(getScreenWidth()));

        ApiCall apiCall = new ApiCall(this, HomeActivity.class.getName());
        apiCall.setPath(ApiEndpoints.HOME);
        apiCall.setParams(params);
        apiCall.setListener(response -> {
            Document document = parseXml(response);
            // A response that cannot be parsed is ignored, which leaves the screen, and any
            // refresh spinner, as it was.
            if (document != null) {
                // The guest checkout flag is stored only for fetched responses; a response taken
                // from the intent does not update it.
                AppPreferences.setGuestEnabled(this, getValueFromDocument(document, "guest_checkout").equals("1"));
                loadHomeData(document);
            }
        });
        apiCall.execute();
    }
}
