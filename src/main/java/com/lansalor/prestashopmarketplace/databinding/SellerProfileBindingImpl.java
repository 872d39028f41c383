/*
 * Fills the seller profile screen from a Seller, wires its buttons to a SellerProfileHandler and
 * swaps the scroll content for a progress bar while loading. Each setter sets its own dirty bit
 * (0x1 handler, 0x2 profile, 0x4 loading, with 0x8 as a full rebind) and requests a rebind.
 * executeBindings snapshots and clears the bits, then runs three independent blocks: profile texts
 * and images, click listeners, and loader visibility. Each block is gated by its own bit plus the
 * full-rebind bit.
 */
package com.lansalor.prestashopmarketplace.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import app.config.BR;
import com.lansalor.prestashopmarketplace.handler.SellerProfileHandler;
import com.lansalor.prestashopmarketplace.model.Seller;
import com.lorvilia.prestashopbasemodule.helper.ViewUtils;

/**
 * Binding for fragment_seller_profile: the seller's shop, its lists and the loader.
 */
public class SellerProfileBindingImpl extends SellerProfileBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout rootLayout;
    // E-mail, phone, address and about texts, then the contact, link, reviews and collection buttons.
    private final TextView[] detailTexts = new TextView[4];
    /**
     * The button at index i gets the handler method at index i of the actions array in
     * executeBindings: sendEmail, dialPhone, openFacebook, openGooglePlus, openInstagram,
     * openTwitter, showQueryDialog, showReviewsFragment, showCollection.
     */
    private final Button[] actionButtons = new Button[9];
    /**
     * Starts at -1 so every bit is set until invalidateAll in the constructor replaces it with
     * 0x8.
     */
    private long mDirtyFlags = -1L;

    public SellerProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Maps 25 views in tag order: the root at 0, the eleven superclass views at 1 to 11, the
        // four detail texts at 12 to 15 and the nine buttons at 16 to 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private SellerProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (NestedScrollView) bindings[3]
            , (LinearLayout) bindings[4]
            , (RecyclerView) bindings[5]
            , (ProgressBar) bindings[6]
            , (Button) bindings[7]
            , (LinearLayout) bindings[8]
            , (RecyclerView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            );
        this.avatarImage.setTag(null);
        this.bannerImage.setTag(null);
        this.scrollView.setTag(null);
        this.contentLayout.setTag(null);
        this.listView.setTag(null);
        this.progressBar.setTag(null);
        this.writeReviewButton.setTag(null);
        this.footerLayout.setTag(null);
        this.secondaryList.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        for (int i = 0; i < detailTexts.length; i++) {
            detailTexts[i] = (TextView) bindings[12 + i];
            detailTexts[i].setTag(null);
        }
        for (int i = 0; i < actionButtons.length; i++) {
            // Buttons start at index 16, so i = 8 reads index 24, the last of the 25 mapped views.
            actionButtons[i] = (Button) bindings[16 + i];
            actionButtons[i].setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((SellerProfileHandler) variable);
        }
        else if (BR.loading == variableId) {
            // The value is cast to Boolean and unboxed for setLoading, so it must not be null.
            setLoading((Boolean) variable);
        }
        else {
            // Any other id returns false; the profile is set only through setProfile.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(SellerProfileHandler handler) {
        this.handler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void setProfile(Seller profile) {
        // No property change is announced for the profile, unlike the handler and loading setters.
        this.profile = profile;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.loading);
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
        SellerProfileHandler handlerValue = this.handler;
        Seller profileValue = this.profile;
        boolean loadingValue = this.loading;
        // 0xa is the profile bit or the full-rebind bit.
        if ((dirtyFlags & 0xaL) != 0) {
            // With a null profile nothing is written, so the views keep whatever the last profile
            // put there.
            if (profileValue != null) {
                TextViewBindingAdapter.setText(this.titleText, profileValue.getShopName());
                TextViewBindingAdapter.setText(this.subtitleText, profileValue.getName());
                ViewUtils.loadImage(this.avatarImage, profileValue.getShopImage(), null, null);
                ViewUtils.loadImage(this.bannerImage, profileValue.getShopBanner(), null, null);
                TextViewBindingAdapter.setText(detailTexts[0], profileValue.getBusinessEmail());
                TextViewBindingAdapter.setText(detailTexts[1], profileValue.getPhone());
                TextViewBindingAdapter.setText(detailTexts[2], profileValue.getAddress());
                TextViewBindingAdapter.setText(detailTexts[3], profileValue.getDescription());
            }
        }
        // 0x9 is the handler bit or the full-rebind bit. A null handler builds an array of nulls,
        // so every button's listener is removed.
        if ((dirtyFlags & 0x9L) != 0) {
            // The lambda captures this pass's handler. A later setHandler rebinds with new
            // lambdas.
            this.writeReviewButton.setOnClickListener(handlerValue == null ? null : v -> handlerValue.showReviewDialog());
            Runnable[] actions = handlerValue == null ? new Runnable[actionButtons.length] : new Runnable[]{
                    handlerValue::sendEmail, handlerValue::dialPhone, handlerValue::openFacebook, handlerValue::openGooglePlus,
                    handlerValue::openInstagram, handlerValue::openTwitter, handlerValue::showQueryDialog,
                    handlerValue::showReviewsFragment, handlerValue::showCollection};
            for (int i = 0; i < actionButtons.length; i++) {
                // For example, i = 1 pairs the second button with dialPhone.
                Runnable action = actions[i];
                actionButtons[i].setOnClickListener(action == null ? null : v -> action.run());
            }
        }
        // 0xc is the loading bit or the full-rebind bit.
        if ((dirtyFlags & 0xcL) != 0) {
            // The loader replaces the profile while it loads.
            this.progressBar.setVisibility(loadingValue ? View.VISIBLE : View.GONE);
            this.scrollView.setVisibility(loadingValue ? View.GONE : View.VISIBLE);
        }
    }
}
