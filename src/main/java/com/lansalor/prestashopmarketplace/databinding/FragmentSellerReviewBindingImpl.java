/*
 * Binds a review form. executeBindings writes the review's rating and comment into the rating bar
 * and text field. On the first pass it hands each of these views a listener object built from this
 * binding and wires the submit button to onClick. Each setter stores its variable, sets a dirty
 * bit under the lock, notifies the variable's id and requests a rebind. onClick reads whatever
 * handler and review are current when the button is pressed.
 */
package com.lansalor.prestashopmarketplace.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lansalor.prestashopmarketplace.ui.listener.ActionClickListener;
import com.lansalor.prestashopmarketplace.handler.SellerProfileHandler;
import com.lorvilia.prestashop_app.model.Review;

/**
 * Binds the review form: the rating bar and comment field mirror the bound Review, and the submit
 * button passes that Review to the handler.
 */
public class FragmentSellerReviewBindingImpl extends FragmentSellerReviewBinding implements ActionClickListener.ActionListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final Button submitButton;
    /**
     * Package-private, unlike the other views, so other code in this package can reach the rating
     * bar and the comment field.
     */
    @NonNull
    final RatingBar ratingBar;
    @NonNull
    final EditText commentInput;
    @Nullable
    private final View.OnClickListener clickListener;
    /**
     * Built once per binding, so every full rebind attaches these same two instances again.
     */
    private InverseBindingListener ratingListener = new RatingInverseListener(this);
    private InverseBindingListener commentListener = new TextInverseListener(this);
    /**
     * Every bit starts set. The constructor's call to invalidateAll() narrows this to the initial-bind bit 0x4
     * before the first executeBindings().
     */
    private long dirtyFlags = -1L;

    public FragmentSellerReviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are four slots: 0 is the root layout, 1 the rating bar, 2 the comment field and 3
        // the submit button. The casts below depend on this order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentSellerReviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ratingBar = (RatingBar) bindings[1];
        this.ratingBar.setTag(null);
        this.commentInput = (EditText) bindings[2];
        this.commentInput.setTag(null);
        this.submitButton = (Button) bindings[3];
        this.submitButton.setTag(null);
        setRootTag(root);
        // onClick receives source id 1 but never checks it, because there is only one clickable
        // view.
        this.clickListener = new ActionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The handler and review are read at click time, so changing either one needs no
        // rebinding. With no handler the click is dropped. A null review is passed on as it is.
        Review review = this.review;
        SellerProfileHandler handler = this.handler;
        boolean hasHandler = handler != null;
        if (hasHandler) {
            handler.onSubmitReview(review);
        }
    }

    @Override
    public void setHandler(@Nullable SellerProfileHandler Handler) {
        this.handler = Handler;
        synchronized (this) {
            // Bit 0x2 is never tested on its own in executeBindings, so a new handler alone
            // rewrites no view.
            dirtyFlags |= 2;
        }
        // The ids 1 and 16 notified by the two setters are the ids that setVariable routes to
        // them.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setReview(@Nullable Review Review) {
        this.review = Review;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 1 or 16 returns false and leaves both variables unchanged.
        boolean variableSet = true;
        if (1 == variableId) {
            setHandler((SellerProfileHandler) variable);
        }
        else if (16 == variableId) {
            setReview((Review) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pending bits are copied and cleared under the lock, so a setter that runs during executeBindings()
        // sets a fresh bit instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Review review = this.review;
        // With a null review the rating bar gets 0 and the comment passed on is null.
        float reviewRating = 0;
        float ratingBarProgress = 0;
        String reviewComment = null;
        SellerProfileHandler handler = this.handler;
        // 0x1: review changed, 0x2: handler changed, 0x4: initial bind
        if ((dirtyFlags & 0x5L) != 0) {

            if (review != null) {
                reviewComment = review.getComment();
                reviewRating = review.getRating();
            }
            ratingBarProgress = reviewRating;
        }
        // 0x5 joins the review bit and the initial-bind bit. After setReview alone the flags are
        // 0x1, and 0x1 & 0x5 = 0x1, so both views are written. 0x1 & 0x4 = 0, so the listeners are
        // not attached again.
        if ((dirtyFlags & 0x5L) != 0) {

            // A new review therefore overwrites both views with its own rating and comment.
            RatingBarBindingAdapter.setRating(this.ratingBar, ratingBarProgress);
            TextViewBindingAdapter.setText(this.commentInput, reviewComment);
        }
        // Listeners are attached only on the initial bind. Later review or handler changes leave
        // them in place.
        if ((dirtyFlags & 0x4L) != 0) {

            // The null arguments leave the other listener slots empty, so only the listener
            // objects built with this binding are attached.
            RatingBarBindingAdapter.setListeners(this.ratingBar, null, this.ratingListener);
            TextViewBindingAdapter.setTextWatcher(this.commentInput, null, null, null, this.commentListener);
            this.submitButton.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit, including the initial 0x4, is still waiting to be consumed by
            // executeBindings.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the pending bits. 0x4 alone suffices because both the view
            // writes and the listener setup test it.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
