/*
 * Reads the comment input's current text whenever the two-way binding reports a change and writes
 * it to the review held by the fragment's binding.
 */
package com.lansalor.prestashopmarketplace.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.Review;

/**
 * Two-way binding listener that copies the comment field's text into the bound review.
 */
class TextInverseListener implements InverseBindingListener {
    final FragmentSellerReviewBindingImpl binding;

    TextInverseListener(FragmentSellerReviewBindingImpl binding) {
        this.binding = binding;
    }

    @Override
    public void onChange() {
        // getTextString reads the text as a String at call time, so each change stores the whole
        // current comment.
        String comment = TextViewBindingAdapter.getTextString(binding.commentInput);
        Review review = binding.review;
        // With no review bound, the text is dropped.
        if (review != null) {
            review.setComment(comment);
        }
    }
}
