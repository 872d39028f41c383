/*
 * Maps the review row's root and five child views and copies a Review's fields into them on each
 * pass. setReview stores the review and sets bit 0x1, and invalidateAll sets 0x2. executeBindings
 * rewrites all five views when either bit is set, calling each getter once per pass. setVariable
 * accepts no id, so the review reaches this binding only through setReview.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.Review;

/**
 * Binds one product review: title, grade, author, date and text.
 */
public class ReviewLayoutBindingImpl extends ReviewLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final TextView titleText;
    private final RatingBar ratingBar;
    private final TextView nameText;
    private final TextView dateText;
    private final TextView contentText;
    // Bits: 0x1 review, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public ReviewLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots with no id table: the root is 0, and the title, rating, name, date and content
        // views follow at 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ReviewLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No views are passed up because the base type declares none, so they are kept as private
        // fields here.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.ratingBar = (RatingBar) bindings[2];
        this.ratingBar.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.dateText = (TextView) bindings[4];
        this.dateText.setTag(null);
        this.contentText = (TextView) bindings[5];
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Every id returns false, so code that sets variables by id cannot supply the review; only
        // setReview can.
        return false;
    }

    @Override
    public void setReview(Review review) {
        this.review = review;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Repeated calls before the pass only OR the same bit, so a single pass shows the latest
        // review.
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
        String reviewTitle = null;
        // These defaults apply when review is null: every text is set to null and the rating to 0.
        float reviewRating = 0;
        String reviewCustomerName = null;
        String reviewDate = null;
        String reviewComment = null;
        // Example: after setReview alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so all five
        // views are written. With flags 0, as in a pass with no new setter call, all five keep
        // their content.
        if ((dirtyFlags & 0x3L) != 0) {
            if (review != null) {
                reviewTitle = review.getTitle();
                reviewRating = review.getRating();
                reviewCustomerName = review.getCustomerName();
                reviewDate = review.getDate();
                reviewComment = review.getComment();
            }
            TextViewBindingAdapter.setText(this.titleText, reviewTitle);
            RatingBarBindingAdapter.setRating(this.ratingBar, reviewRating);
            TextViewBindingAdapter.setText(this.nameText, reviewCustomerName);
            TextViewBindingAdapter.setText(this.dateText, reviewDate);
            TextViewBindingAdapter.setText(this.contentText, reviewComment);
        }
    }
}
