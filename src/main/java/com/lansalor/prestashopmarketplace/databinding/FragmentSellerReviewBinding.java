/*
 * Declares the two bound variables of the seller review form and its inflate entry points, and
 * leaves the setters to a subclass that writes the views. inflate loads the form layout with no
 * parent and without attaching it, so the caller adds the returned root itself.
 */
package com.lansalor.prestashopmarketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lansalor.prestashopmarketplace.handler.SellerProfileHandler;
import com.lorvilia.prestashop_app.model.Review;
import com.safecert.shopez1.R;

/**
 * Base type for the seller review form. Its bound variables are the review being written and the
 * handler that submits it.
 */
public abstract class FragmentSellerReviewBinding extends ViewDataBinding {

    /**
     * Protected so the implementing subclass can read these when it binds views and when it
     * handles a click.
     */
    protected SellerProfileHandler handler;
    protected Review review;

    protected FragmentSellerReviewBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setHandler(@Nullable SellerProfileHandler Handler);

    public abstract void setReview(@Nullable Review Review);

    @NonNull
    public static FragmentSellerReviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies the default binding component to the overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSellerReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentSellerReviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_seller_review, null, false, bindingComponent);
    }
}
