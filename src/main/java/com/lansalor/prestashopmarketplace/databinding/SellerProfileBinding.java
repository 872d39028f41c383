/*
 * Declares the seller profile binding without doing any binding itself. The eleven views arrive
 * through the constructor and are stored in public final fields, while the three variables sit in
 * protected fields behind abstract setters that a subclass implements. inflate passes
 * R.layout.fragment_seller_profile to ViewDataBinding.inflateInternal with the caller's parent and
 * attachToRoot, then casts what comes back.
 */
package com.lansalor.prestashopmarketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lansalor.prestashopmarketplace.handler.SellerProfileHandler;
import com.lansalor.prestashopmarketplace.model.Seller;
import com.safecert.shopez1.R;

/**
 * Base type for the seller profile screen: images, lists, progress bar and texts. Its bound
 * variables are a profile handler, a seller profile and a loading flag.
 */
public abstract class SellerProfileBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView bannerImage;
    @NonNull
    public final Button writeReviewButton;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView secondaryList;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    /**
     * These start as null, null and false until the matching setter runs.
     */
    protected SellerProfileHandler handler;
    protected Seller profile;
    protected boolean loading;

    /**
     * The views are taken in this parameter order, which differs from the field declaration order,
     * so a subclass must pass them in exactly this sequence.
     */
    protected SellerProfileBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView avatarImage
            , ImageView bannerImage
            , NestedScrollView scrollView
            , LinearLayout contentLayout
            , RecyclerView listView
            , ProgressBar progressBar
            , Button writeReviewButton
            , LinearLayout footerLayout
            , RecyclerView secondaryList
            , TextView titleText
            , TextView subtitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.bannerImage = bannerImage;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.progressBar = progressBar;
        this.writeReviewButton = writeReviewButton;
        this.footerLayout = footerLayout;
        this.secondaryList = secondaryList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Each setter is abstract, so how a new value marks the binding dirty and triggers a rebind is
     * left to the subclass.
     */
    public abstract void setHandler(@Nullable SellerProfileHandler Handler);

    public abstract void setProfile(@Nullable Seller Profile);

    /**
     * Takes a primitive boolean, so unlike the other two setters it cannot receive null.
     */
    public abstract void setLoading(boolean Loading);

    @NonNull
    public static SellerProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The bindingComponent is passed through unchanged; the shorter overload supplies
     * DataBindingUtil's default component.
     */
    @NonNull
    @Deprecated
    public static SellerProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (SellerProfileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_seller_profile, root, attachToRoot, bindingComponent);
    }

}
