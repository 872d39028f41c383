/*
 * Binds categories into category items, mapping each adapter position to a list index shifted by
 * one, because position 0 is built fresh on every bind. Every item, synthetic or real, gets a new
 * CategoryHandler made from the context. The first item also gets selected set to false, a grey
 * outlined background and grey text, while real categories get selected set to true.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashop_app.model.holder.CategoryViewHolder;

import app.config.DrawableIds;
import app.order.CategoryHandler;
import app.ui.binding.CategoryItemBinding;

import java.util.List;

/**
 * Category strip whose first item is a synthetic "All" entry, followed by the given categories.
 */
public class CategoryStripAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

    private Context context;
    private List<Category> categories;

    public CategoryStripAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // The first entry is a synthetic "All" category
        if (position == 0) {
            // A new Category object is made each time position 0 is bound; none is stored.
            Category  category=new Category();
            // "All" uses id "0", and this is the id its handler receives.
            category.setId("0");
            category.setName("All");
            holder.binding.setCategory(category);
            holder.binding.setSelected(false);
            holder.binding.categoryName.setBackgroundResource(DrawableIds.circular_grey_stroke_white_filled);
            holder.binding.categoryName.setTextColor(Color.GRAY);
        } else {
            // Real categories are shifted by one, so position p shows categories[p - 1]. For
            // example, position 1 shows the first category.
            holder.binding.setSelected(true);
            holder.binding.setCategory(categories.get(position - 1));
        }
        // The handler is created per bind and receives only the context, so the category it acts
        // on comes from the binding.
        holder.binding.setHandler(new CategoryHandler(context));
    }

    @Override
    public int getItemCount() {
        // One extra slot for "All", so an empty list still shows one item.
        return categories.size() + 1;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context, not the parent's.
        CategoryItemBinding binding = CategoryItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new CategoryViewHolder(binding);
    }
}
