/*
 * Turns a list of Review objects into RecyclerView rows: each row inflates a review layout into a
 * ProductReviewViewHolder, and binding hands the review at that position to the layout's data
 * binding.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ReviewLayoutBinding;

import com.lorvilia.prestashop_app.model.Review;
import com.lorvilia.prestashop_app.model.holder.ProductReviewViewHolder;

import java.util.List;

/**
 * Adapter that binds Review items to shipment rows. It keeps the list it was given, so the
 * caller's later changes show after a notify call.
 */
public class ReviewAdapter extends RecyclerView.Adapter<ProductReviewViewHolder>{
    private List<Review> items;

    public ReviewAdapter(List<Review> items) {
        this.items = items;
    }


    @Override
    public void onBindViewHolder(@NonNull ProductReviewViewHolder holder, int position) {
        // The row count and the bound item both read the same list, so positions stay in step with
        // it.
        holder.binding.setReview(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ProductReviewViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToParent is false because RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params are resolved against it.
        ReviewLayoutBinding binding=ReviewLayoutBinding.inflate(LayoutInflater.from(viewGroup.getContext()),viewGroup,false);
        return new ProductReviewViewHolder(binding);
    }
}
