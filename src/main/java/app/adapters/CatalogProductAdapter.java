/*
 * Binds a shared product list either as catalog cards or as rows, and layoutMode picks both the
 * view type and the binding that is filled. The starting mode comes from AppPreferences, and
 * setViewType changes it later. getItemViewType reports the mode so RecyclerView keeps holders of
 * the two layouts apart. Each bind attaches a new WishlistHelper built from the context and the
 * whole product list.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.config.IntegerResIds;
import app.order.WishlistHelper;
import app.ui.binding.CatalogItemBinding;
import app.ui.binding.ProductRowBinding;

import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.holder.ProductViewHolder;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import java.util.List;

/**
 * Product list shown either as catalog cards (mode 0) or as rows (mode 1).
 */
public class CatalogProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {

    /**
     * Held as passed in; addProducts appends to this same list.
     */
    private List<Product> products;
    private Context context;
    private boolean gridMode;
    private int layoutMode;

    /**
     * Layout mode 0 shows the catalog (grid) item, 1 shows the row item.
     */
    public CatalogProductAdapter(Context context, List<Product> products, boolean gridMode) {
        this.products = products;
        this.context = context;
        this.gridMode = gridMode;
        // The starting mode comes from the stored grid-view preference: grid gives 0, otherwise 1.
        // gridMode is separate and only feeds the binding's selected flag.
        this.layoutMode = AppPreferences.isGridView(this.context) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        if (layoutMode == 0) {
            // The column count is an integer resource, so it can differ by configuration. A value
            // of 0 would make the width division throw ArithmeticException.
            int columns = context.getResources().getInteger(IntegerResIds.product_grids);
            // Each card's width is the screen width divided by the column count. For example, 1080
            // px over 2 columns gives 540. The context must be a BaseActivity for this cast.
            holder.catalogBinding.setPosition(((BaseActivity) context).getScreenWidth() / columns);
            holder.catalogBinding.setProduct(products.get(position));
            holder.catalogBinding.setSelected(gridMode);
            holder.catalogBinding.setListener(new WishlistHelper(context, products));
        } else {
            // The row layout gets the same product, flag and listener, but no width.
            holder.rowBinding.setProduct(products.get(position));
            holder.rowBinding.setSelected(gridMode);
            holder.rowBinding.setListener(new WishlistHelper(context, products));
        }
    }

    public void addProducts(List<Product> products){
        // Appends to the list the adapter shares with the caller. The caller must notify the
        // adapter afterwards.
        this.products.addAll(products);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every item's view type equals the current mode. After a mode change, holders of the
        // other layout are not reused for these items.
        return layoutMode;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Branches on the adapter's current mode, not on viewType. The two match because
        // getItemViewType returns layoutMode.
        if (layoutMode == 0) {
            CatalogItemBinding catalogBinding = CatalogItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ProductViewHolder(catalogBinding);
        }
        // Every mode other than 0 reaches this row layout.
        ProductRowBinding rowBinding = ProductRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ProductViewHolder(rowBinding);
    }

    /**
     * Applies only to holders created and bound from now on. Any value other than 0 selects the
     * row layout.
     */
    public void setViewType(int layoutMode) {
        this.layoutMode = layoutMode;
    }
}
