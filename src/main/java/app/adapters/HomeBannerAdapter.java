/*
 * Shows home-page banner images and turns taps into navigation. Each bind loads the banner image
 * with a placeholder and installs a click listener. On a tap the listener reads the banner's page
 * type and value. "product" opens the application's product activity, "category" opens the catalog
 * through IntentHelper, and the two link types hand the value to ACTION_VIEW. Any other type does
 * nothing.
 */
package app.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashop_app.model.ProductImage;
import com.lorvilia.prestashop_app.model.holder.HomeBannerViewHolder;
import com.lorvilia.prestashopbasemodule.helper.ImageHelper;
import com.lorvilia.prestashopbasemodule.helper.ViewUtils;

import app.config.DrawableIds;
import app.config.LayoutIds;
import app.config.ProductBaseActivity;
import app.fingerprint.IntentHelper;
import app.config.IntentKeys;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerAdapter extends RecyclerView.Adapter<HomeBannerViewHolder> {

    private List<ProductImage> banners = new ArrayList<>();
    private Context context;

    public HomeBannerAdapter(Context context, List<ProductImage> banners) {
        this.banners = banners;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(HomeBannerViewHolder holder, int position) {

        // The banner is looked up by holder.getAdapterPosition() at tap time, so it matches the
        // item now in that slot. A tap while the slot has no position does nothing.
        holder.image.setOnClickListener(v -> {
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // getPage() must be non-null here because equals is called on it.
            String type = banners.get(holder.getAdapterPosition()).getPage();
            // Each branch builds its own intent, so the null start value is never used as an
            // intent.
            Intent intent = null;

            // Maps the banner type to the action to perform
            int actionCode = type.equals("product") ? 0
                    : type.equals("category") ? 1
                    : type.equals("custom_link") ? 2
                    : type.equals("custom_url") ? 3
                    : -1;

            // Types outside the four known strings map to -1, which has no case, so a tap on such
            // a banner is ignored.
            switch (actionCode) {
                case 0:
                    // Navigation needs a non-null, non-empty value; a blank product id skips the
                    // tap.
                    if (banners.get(holder.getAdapterPosition()).getValue() != null && !banners.get(holder.getAdapterPosition()).getValue().equals("")) {
                        // The application object is cast to ProductBaseActivity to get the product
                        // screen class, so any other application type throws ClassCastException
                        // here.
                        intent = new Intent(context, ((ProductBaseActivity) context.getApplicationContext()).getProductActivityClass());
                        intent.putExtra(IntentKeys.PRODUCT_ID, banners.get(holder.getAdapterPosition()).getValue());
                        intent.putExtra(IntentKeys.PRODUCT_NAME, banners.get(holder.getAdapterPosition()).getName());
                        context.startActivity(intent);
                    }

                    break;
                case 1:
                    if (banners.get(holder.getAdapterPosition()).getValue() != null && !banners.get(holder.getAdapterPosition()).getValue().equals("")) {
                        // A Category is built with only the banner's value as id and its name,
                        // which is all createCatalogIntent receives.
                        Category category = new Category();
                        category.setId(banners.get(holder.getAdapterPosition()).getValue());
                        category.setName(banners.get(holder.getAdapterPosition()).getName());

                        intent = IntentHelper.createCatalogIntent(context, category);
                        context.startActivity(intent);
                    }
                    break;
                // Both link kinds pass the value as a URI to whichever app handles ACTION_VIEW. A
                // null value, or a link that no app opens, makes the tap do nothing.
                case 2:
                case 3:
                    if (banners.get(holder.getAdapterPosition()).getValue() != null) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banners.get(holder.getAdapterPosition()).getValue()));
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // The failure is only printed, so the user sees no feedback.
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        });

        // The image URL is read through the holder's adapter position rather than the position
        // argument, and the theme placeholder drawable is passed alongside it.
        ViewUtils.loadImage(holder.image, banners.get(holder.getAdapterPosition()).getImageUrl(), ImageHelper.ImageType.BANNER_SIZE_GENERIC,
                androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.placeholder));
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    @Override
    public HomeBannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated as plain views rather than through data binding, and the holder
        // exposes the image view directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.home_page_extra_banner, parent, false);
        return new HomeBannerViewHolder(view);
    }
}
