/*
 * Renders the products of one home section as cards inside a nested RecyclerView. The adapter
 * records the RecyclerView it is attached to, so that each bind can stretch cards to full width
 * when a GridLayoutManager lays them out. Each product card receives the product, the grid-mode
 * flag as its selected state, a WishlistHelper over the whole list and the generic product image
 * type. A footer binding carrying the slider title and a CatalogNavigator also exists.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.ProductSlider;
import com.lorvilia.prestashop_app.model.holder.ProductSliderViewHolder;
import com.lorvilia.prestashopbasemodule.helper.ImageHelper;

import app.order.CatalogNavigator;
import app.order.WishlistHelper;
import app.ui.binding.HomeProductItemBinding;
import app.ui.binding.ProductFooterBinding;

import java.util.ArrayList;
import java.util.List;

public class HomeProductSliderAdapter extends RecyclerView.Adapter<ProductSliderViewHolder> {
    Context context;
    private List<Product> products = new ArrayList<>();
    private boolean gridMode;
    private int viewTypeProduct = 0;
    private int viewTypeFooter = 1;
    private String title;
    private boolean showImages;
    /**
     * This stays null until onAttachedToRecyclerView runs, which is why onBindViewHolder checks it
     * before reading the layout manager.
     */
    RecyclerView recyclerView;

    public HomeProductSliderAdapter(Context context, List<Product> products, boolean gridMode, String title, boolean showImages) {
        this.products = products;
        this.context = context;
        this.gridMode = gridMode;
        this.title = title;
        this.showImages = showImages;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only the latest attached RecyclerView is kept, and the layout check reads it on every
        // bind.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(ProductSliderViewHolder holder, int position) {

        // In a grid the card fills the cell width
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // The card's layout params are replaced with match-parent width and wrap-content
            // height, so in a grid each card fills its cell.
            holder.productBinding.cardView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

            if (position < products.size()) {
                holder.productBinding.setProduct(products.get(position));
                // The gridMode flag is passed into the binding as its selected state.
                holder.productBinding.setSelected(gridMode);
                // A new WishlistHelper is created per bind and given the full product list, not
                // just this item.
                holder.productBinding.setListener(new WishlistHelper(context, products));
                holder.productBinding.setImageType(ImageHelper.ImageType.PRODUCT_GENERIC);
            } else {
                // The footer's ProductSlider carries only the title; both of its other arguments
                // are null.
                holder.footerBinding.setSlider(new ProductSlider(null, title, null));
                holder.footerBinding.setListener(new CatalogNavigator(context));
            }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeProduct;
    }

    @Override
    public ProductSliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type decides which binding is inflated; the product type gets
        // HomeProductItemBinding and any other value gets ProductFooterBinding.
        if (viewType == viewTypeProduct) {
            HomeProductItemBinding binding = HomeProductItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ProductSliderViewHolder(binding);
        } else {
            ProductFooterBinding binding = ProductFooterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ProductSliderViewHolder(binding);
        }
    }
}
