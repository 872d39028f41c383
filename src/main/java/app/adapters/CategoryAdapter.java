/*
 * Binds categories into rows built from CategoryBinding and held by SubCategoryViewHolder. Each
 * bind gives the row its category and a new CategoryHandler built on the adapter's context. That
 * context comes from the constructor, not from the parent view, so the handler acts on what the
 * caller passed in.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashop_app.model.holder.SubCategoryViewHolder;

import app.order.CategoryHandler;
import app.ui.binding.CategoryBinding;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<SubCategoryViewHolder>{

    private Context context;
    private List<Category> categories;

    public CategoryAdapter(Context context, List<Category> categories) {
        this.context=context;
        this.categories=categories;
    }

    @Override
    public void onBindViewHolder(@NonNull SubCategoryViewHolder holder, final int position) {
        holder.binding.setCategory(categories.get(position));
        // Each bind creates a new handler instead of sharing one across rows.
        holder.binding.setHandler(new CategoryHandler(context));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @NonNull
    @Override
    public SubCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CategoryBinding binding=CategoryBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new SubCategoryViewHolder(binding);
    }

}
