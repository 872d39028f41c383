/*
 * Keeps a review row's four views in step with one Review object through a bitmask of pending
 * changes. setReview stores the review, marks it dirty and requests a rebind. executeBindings then
 * copies and clears the pending bits and writes the review's name, rating, date and comment into
 * the views. The constructor maps the inflated views and then calls invalidateAll, so the first
 * pass always writes every view.
 */
package com.lansalor.prestashopmarketplace.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.Review;
import com.safecert.shopez1.R;

/**
 * Binds one customer review of a seller: author, rating, date and text.
 */
public class BaseSellerReviewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final TextView nameText;
    private final RatingBar ratingBar;
    private final TextView dateText;
    private final TextView contentText;
    /**
     * Set only through setReview in this class; executeBindings reads it once per pass into a
     * local.
     */
    protected Review review;
    // Bits: 0x1 review, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public BaseSellerReviewBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns five slots. The constructor casts slot 0 to the root LinearLayout
        // and slots 1 to 4 to the name, rating, date and comment views, so the layout's view order
        // must match these casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BaseSellerReviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.ratingBar = (RatingBar) bindings[2];
        this.ratingBar.setTag(null);
        this.dateText = (TextView) bindings[3];
        this.dateText.setTag(null);
        this.contentText = (TextView) bindings[4];
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The field starts at -1 with every bit set, and the constructor's call narrows it to
            // 0x2. Assigning rather than OR-ing drops a pending 0x1, which loses nothing because
            // 0x2 alone rewrites every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so a generic setVariable call reports false and leaves the
        // review unchanged. The review is bound only through setReview.
        return false;
    }

    public void setReview(Review review) {
        this.review = review;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Review review = this.review;
        String reviewCustomerName = null;
        float reviewRating = 0;
        String reviewDate = null;
        String reviewComment = null;
        // 0x3 joins a new review (0x1) and a full rebind (0x2). For example, setReview alone
        // leaves 0x1, and 0x1 & 0x3 is nonzero, so all four views are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null review the texts get null and the rating bar gets 0, which clears what
            // an earlier review showed.
            if (review != null) {
                reviewCustomerName = review.getCustomerName();
                reviewRating = review.getRating();
                reviewDate = review.getDate();
                reviewComment = review.getComment();
            }
            TextViewBindingAdapter.setText(this.nameText, reviewCustomerName);
            RatingBarBindingAdapter.setRating(this.ratingBar, reviewRating);
            TextViewBindingAdapter.setText(this.dateText, reviewDate);
            TextViewBindingAdapter.setText(this.contentText, reviewComment);
        }
    }

    public static BaseSellerReviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseSellerReviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (BaseSellerReviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.base_seller_review, root, attachToRoot, component);
    }
}
