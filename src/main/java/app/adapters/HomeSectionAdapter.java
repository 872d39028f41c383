/*
 * Lists home sections, each a ProductSlider with its own nested product list. Each bind sets a
 * CatalogNavigator listener, the section's slider and the title shared by the whole adapter. It
 * then gives the inner RecyclerView a new HomeProductSliderAdapter over that section's products.
 * The expanded flag becomes the inner adapter's grid mode, and the footer title is empty.
 */
package app.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AttrIds;
import app.order.CatalogNavigator;
import app.ui.binding.HomeSectionBinding;

import com.lorvilia.prestashop_app.model.ProductSlider;
import com.lorvilia.prestashop_app.model.holder.HomeSectionViewHolder;

import java.util.List;

public class HomeSectionAdapter extends RecyclerView.Adapter<HomeSectionViewHolder> {

    private Context context;
    private List<ProductSlider> sections;
    private String title;
    private boolean expanded;

    public HomeSectionAdapter(Context context, List<ProductSlider> sections, boolean expanded, String title) {
        this.context = context;
        this.sections = sections;
        this.expanded = expanded;
        this.title = title;
    }

    @Override
    public void onBindViewHolder(HomeSectionViewHolder holder, int position) {
        // The alternating colour is resolved but not applied to this item
        int primaryLight=0;
        // Even positions resolve primaryLight and odd ones primaryLightWithAlpha; position 3, for
        // example, takes the alpha variant.
        if(position%2==0){
            TypedValue primary = new TypedValue();
            context.getTheme().resolveAttribute(AttrIds.primaryLight, primary, true);
            primaryLight=primary.data;
        }else{
            TypedValue primary = new TypedValue();
            context.getTheme().resolveAttribute(AttrIds.primaryLightWithAlpha, primary, true);
            primaryLight=primary.data;
        }

        holder.binding.setListener(new CatalogNavigator(context));
        holder.binding.setSlider(sections.get(position));
        // Every section receives the same adapter-wide title, not its own slider title.
        holder.binding.setTitle(title);
        // A new inner adapter is built on every bind, so a recycled row drops the previous
        // section's adapter.
        holder.binding.productList.setAdapter(new HomeProductSliderAdapter(context, sections.get(position).getProducts(), expanded, "",true));
        // With nested scrolling off, the inner list does not run its own nested scroll inside the
        // outer scrolling container.
        holder.binding.productList.setNestedScrollingEnabled(false);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public HomeSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeSectionBinding binding = HomeSectionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new HomeSectionViewHolder(binding);
    }
}
