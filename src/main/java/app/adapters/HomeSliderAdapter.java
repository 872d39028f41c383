/*
 * Lists home sliders as rows with alternating background colours, each holding a nested product
 * list. Each bind resolves a theme colour from the row's parity and paints the row background with
 * it. It then binds the slider, the shared title and a CatalogNavigator, and attaches a new
 * HomeProductSliderAdapter over that slider's products. That adapter takes the expanded flag as
 * grid mode and the slider's own title for its footer.
 */
package app.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AttrIds;
import app.config.LayoutIds;
import app.order.CatalogNavigator;
import app.ui.binding.ItemExtraHomeSliderBinding;

import com.lorvilia.prestashop_app.model.ProductSlider;
import com.lorvilia.prestashop_app.model.holder.HomeSliderViewHolder;

import java.util.List;

public class HomeSliderAdapter extends RecyclerView.Adapter<HomeSliderViewHolder> {

    private Context context;
    private List<ProductSlider> sections;
    private String title;
    private boolean expanded;

    public HomeSliderAdapter(Context context, List<ProductSlider> sections, boolean expanded, String title) {
        this.context = context;
        this.sections = sections;
        this.expanded = expanded;
        this.title = title;
    }

    @Override
    public void onBindViewHolder(HomeSliderViewHolder holder, int position) {

        // Alternating background colour for even and odd rows
        int primaryLight=0;
        if(position%2==0){
            TypedValue primary = new TypedValue();
            // resolveAttribute is called with resolveRefs true, so data holds the final colour
            // value rather than a reference.
            context.getTheme().resolveAttribute(AttrIds.primaryLight, primary, true);
            primaryLight=primary.data;
        }else{
            TypedValue primary = new TypedValue();
            context.getTheme().resolveAttribute(AttrIds.primaryLightWithAlpha, primary, true);
            primaryLight=primary.data;
        }

        // Positions 0, 1 and 2 get primaryLight, primaryLightWithAlpha and primaryLight, giving a
        // striped list.
        holder.binding.getRoot().setBackgroundColor(primaryLight);

        holder.binding.setSlider(sections.get(position));
        holder.binding.setTitle(title);
        holder.binding.setListener(new CatalogNavigator(context));
        // Unlike the section adapter, the inner adapter gets this slider's own title for its
        // footer and false for showImages.
        holder.binding.productRecycler.setAdapter(new HomeProductSliderAdapter(context, sections.get(position).getProducts(), expanded, sections.get(position).getTitle(),false));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public HomeSliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated through DataBindingUtil with an explicit layout id rather than the
        // generated binding's inflate method.
        ItemExtraHomeSliderBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), LayoutIds.item_extra_home_slider, parent, false);
        return new HomeSliderViewHolder(binding);
    }
}
