package com.lorvilia.prestashop_app.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.lorvilia.prestashop_app.fragment.DescriptionFragment;
import com.lorvilia.prestashop_app.fragment.DownloadsFragment;
import com.lorvilia.prestashop_app.fragment.ReviewFragment;
import com.lorvilia.prestashop_app.fragment.SpecificationFragment;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.ProductSlider;
import com.lorvilia.prestashopbasemodule.helper.ImageHelper;
import com.lorvilia.prestashopbasemodule.helper.ViewUtils;

import app.adapters.HomeSliderAdapter;
import app.adapters.PackProductAdapter;
import app.base.BaseActivity;
import app.config.IntentKeys;
import app.config.LayoutIds;
import app.config.StringIds;
import app.config.ViewIds;
import app.net.ApiCall;
import app.net.ApiEndpoints;
import app.order.ProductActionHandler;
import app.ui.binding.ActivityProductBindingImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import shop.core.app.constants.SliderTypes;

/**
 * The product page: images, price, stock, description, features, reviews, attachments and pack
 * items of the product in the extras, with the actions of ProductActionHandler.
 */
public class ProductActivity extends BaseActivity {
    ActivityProductBindingImpl binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_product);
        setSupportActionBar((Toolbar) binding.divider);
        setActionBarTitleText(getSupportActionBar(), getIntent().getStringExtra(IntentKeys.PRODUCT_NAME));
        binding.itemRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        HashMap<String, String> params = new HashMap<>();
        params.put("id_product", getIntent().getStringExtra(IntentKeys.PRODUCT_ID));
        params.put("width", String.valueOf(getScreenWidth()));
        ApiCall apiCall = new ApiCall(this, ProductActivity.class.getName());
        apiCall.setPath(ApiEndpoints.PRODUCT);
        apiCall.setParams(params);
        apiCall.setListener(this::showProduct);
        apiCall.execute();
    }

    /**
     * The reply holds product{id_product, name, price, quantity, id_product_attribute, reference,
     * description, description_short; minimal_quantity, old_price, reduction_amount, average_review,
     * added_in_wishlist opt} first, then product_link, images/image*, pack_product*, features,
     * reviews, attachment* and the customization fields.
     */
    void showProduct(String response) {
        binding.progressBar.setVisibility(View.GONE);
        Document doc = parseXml(response);
        if (doc == null || doc.getElementsByTagName("product").getLength() == 0) return;
        Element element = (Element) doc.getElementsByTagName("product").item(0);
        Product product = parseProduct(element);
        product.setProductLink(getValueFromDocument(doc, "product_link"));
        database.addRecentlyViewed(product.getId(), response);

        binding.setItem(product);
        binding.setEditable(true);
        binding.setHandler(new ProductActionHandler(this, binding, product, response,
                getIntent().getParcelableArrayListExtra("productList")));

        ArrayList<String> imageUrls = new ArrayList<>();
        NodeList images = doc.getElementsByTagName("image");
        for (int i = 0; i < images.getLength(); i++) imageUrls.add(images.item(i).getTextContent().trim());
        if (imageUrls.isEmpty()) imageUrls.add(product.getImageUrl());
        binding.pager.setAdapter(new ImagePagerAdapter(this, imageUrls));

        List<Product> packProducts = new ArrayList<>();
        NodeList packNodes = doc.getElementsByTagName("pack_product");
        for (int i = 0; i < packNodes.getLength(); i++) packProducts.add(parseProduct((Element) packNodes.item(i)));
        binding.detailsLayout.setVisibility(packProducts.isEmpty() ? View.GONE : View.VISIBLE);
        binding.itemRecycler.setAdapter(new PackProductAdapter(this, packProducts));

        Bundle description = new Bundle();
        description.putString("data", product.getDescription());
        addFragment(ViewIds.description_container, new DescriptionFragment(), description);
        Bundle data = new Bundle();
        data.putString("data", response);
        addFragment(ViewIds.specification_container, new SpecificationFragment(), data);
        addFragment(ViewIds.product_review_layout, new ReviewFragment(), data);
        if (doc.getElementsByTagName("attachment").getLength() > 0)
            addFragment(ViewIds.product_review_layout, new DownloadsFragment(), data);

        HashMap<String, String> params = new HashMap<>();
        params.put("object", "accessories");
        params.put("id_product", product.getId());
        params.put("p", "1");
        params.put("width", String.valueOf(getScreenWidth()));
        ApiCall apiCall = new ApiCall(this, ProductActivity.class.getName());
        apiCall.setPath(ApiEndpoints.productsBlock);
        apiCall.setParams(params);
        apiCall.setListener(this::showAccessories);
        apiCall.execute();
    }

    /**
     * The product's accessories as one slider, like the home sliders; its "view all" opens them in
     * the catalog as a RelatedSlider of this product.
     */
    void showAccessories(String response) {
        Document doc = parseXml(response);
        if (doc == null) return;
        List<Product> accessories = new ArrayList<>();
        NodeList nodes = doc.getElementsByTagName("product");
        for (int i = 0; i < nodes.getLength(); i++) accessories.add(parseProduct((Element) nodes.item(i)));
        if (accessories.isEmpty()) return;
        ProductSlider slider = new ProductSlider(getIntent().getStringExtra(IntentKeys.PRODUCT_ID), getString(StringIds.related_products), accessories);
        binding.optionRecycler.setAdapter(new HomeSliderAdapter(this, Collections.singletonList(slider),
                getValueFromDocument(doc, "module_blockwishlist").equals("1"), SliderTypes.RELATED));
    }

    private Product parseProduct(Element element) {
        Product product = new Product(getElementValue(element, "id_product"), getElementValue(element, "name"), getElementValue(element, "quantity"),
                null, getElementValue(element, "image_link"), getElementValue(element, "price"), getElementValue(element, "id_product_attribute"),
                getElementValue(element, "reference"), getElementValue(element, "description"));
        // "0" hides the old price and the reduction on the page.
        product.setOldPrice(getElementValue(element, "old_price").isEmpty() ? "0" : getElementValue(element, "old_price"));
        product.setReductionAmount(getElementValue(element, "reduction_amount").isEmpty() ? "0" : getElementValue(element, "reduction_amount"));
        if (!getElementValue(element, "average_review").isEmpty())
            product.setAverageRating(getElementValue(element, "average_review"));
        product.setInWishlist(getElementValue(element, "added_in_wishlist").equals("1"));
        // The quantity field's hint.
        if (!getElementValue(element, "minimal_quantity").isEmpty())
            product.setMinimalQuantity(Integer.parseInt(getElementValue(element, "minimal_quantity")));
        return product;
    }

    private void addFragment(int containerId, Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }

    /**
     * Downloads one product attachment to the public Downloads folder.
     */
    public void startAttachmentDownload(String attachmentId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id_attachment", attachmentId);
        ApiCall apiCall = new ApiCall(this, ProductActivity.class.getName());
        apiCall.setParams(params);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apiCall.buildUrl(ApiEndpoints.ATTACHMENT_DOWNLOAD)));
        request.setDescription(getString(StringIds.download_started));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "attachment" + attachmentId);
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager != null) {
            Toast.makeText(this, getString(StringIds.downloading), Toast.LENGTH_LONG).show();
            manager.enqueue(request);
        } else {
            Toast.makeText(this, getString(StringIds.download_failed), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApiCall.cancelRequests(this, ProductActivity.class.getName());
    }

    /**
     * The product images; a tap opens them full screen.
     */
    public static class ImagePagerAdapter extends PagerAdapter {
        final Activity activity;
        final Context context;
        final ArrayList<String> imageUrls;

        ImagePagerAdapter(Activity activity, ArrayList<String> imageUrls) {
            this.activity = activity;
            this.context = activity;
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            container.addView(imageView);
            ViewUtils.loadImage(imageView, imageUrls.get(position), ImageHelper.ImageType.PRODUCT_LARGE, null);
            imageView.setOnClickListener(new ImageClickListener(this, position));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
