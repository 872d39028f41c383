/*
 * Binds a list of Category objects into a RecyclerView, one data-bound row per item. Each bind
 * sets that row's category and a new CategoryHandler built from the adapter's context, and the
 * item count always follows the size of the list given to the constructor.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashop_app.model.holder.CategoryListViewHolder;

import app.order.CategoryHandler;
import app.ui.binding.CategoryListItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain category list with one row per category. Unlike CategoryStripAdapter, it has no synthetic
 * first entry.
 */
public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListViewHolder> {

    /**
     * The empty default is replaced by the constructor argument, so passing null makes
     * getItemCount throw a NullPointerException.
     */
    private List<Category> categories = new ArrayList<>();
    Context context;

    public CategoryListAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public void onBindViewHolder(CategoryListViewHolder holder, int position) {
        holder.binding.setCategory(categories.get(position));
        // A new handler is created on every bind, even when a recycled holder already had one.
        holder.binding.setHandler(new CategoryHandler(context));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CategoryListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView adds the row to the parent itself.
        CategoryListItemBinding binding = CategoryListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CategoryListViewHolder(binding);
    }


}
