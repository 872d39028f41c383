/*
 * Turns each Review into a row through the BaseSellerReviewBinding layout. The binding is created
 * in onCreateViewHolder and given its review in onBindViewHolder.
 */
package com.lansalor.prestashopmarketplace.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lansalor.prestashopmarketplace.databinding.BaseSellerReviewBinding;
import com.lansalor.prestashopmarketplace.model.holder.ReviewViewHolder;
import com.lorvilia.prestashop_app.model.Review;

import java.util.List;

/**
 * Shows one Review per row; the list is held by reference, so later changes need a notify call
 * before they appear.
 */
public class ReviewListAdapter extends RecyclerView.Adapter<ReviewViewHolder> {

    private List<Review> reviews;

    public ReviewListAdapter(List<Review> reviews) {
        this.reviews = reviews;
    }

    @Override
    public void onBindViewHolder(ReviewViewHolder holder, int position) {
        Review review = reviews.get(position);
        // Setting the variable marks the row's binding for update; its views change on that
        // binding's next pass.
        holder.binding.setReview(review);
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on each call, so it matches what onBindViewHolder
        // can read.
        return reviews.size();
    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, since RecyclerView attaches the row itself.
        BaseSellerReviewBinding binding = BaseSellerReviewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ReviewViewHolder(binding);
    }
}
