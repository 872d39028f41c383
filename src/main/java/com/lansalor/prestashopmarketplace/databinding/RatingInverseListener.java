/*
 * Reads the rating bar's value each time the two-way binding reports a change and writes it into
 * the review held by the fragment's binding.
 */
package com.lansalor.prestashopmarketplace.databinding;

import androidx.databinding.InverseBindingListener;

import com.lorvilia.prestashop_app.model.Review;

/**
 * Two-way binding listener that copies the rating bar's rating into the bound review.
 */
class RatingInverseListener implements InverseBindingListener {
    final FragmentSellerReviewBindingImpl binding;

    RatingInverseListener(FragmentSellerReviewBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        // The rating is read when the change fires, so the review gets the bar's current value.
        float rating = binding.ratingBar.getRating();
        Review review = binding.review;
        // With no review bound, the rating is dropped.
        if (review != null) {
            review.setRating(rating);
        }
    }
}
