/*
 * Fills a seller row's image, name and rating from a Seller and sends taps on the row and on the
 * image to a SellerClickHandler. Each setter records a dirty bit and requests a rebind.
 * executeBindings then takes and clears those bits under the lock and updates only the views they
 * cover. Both click listeners are ActionClickListener instances that call back into onClick with
 * their own id, and onClick reads the handler at tap time.
 */
package com.lansalor.prestashopmarketplace.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.config.BR;
import com.lansalor.prestashopmarketplace.handler.SellerClickHandler;
import com.lansalor.prestashopmarketplace.model.Seller;
import com.lansalor.prestashopmarketplace.ui.listener.ActionClickListener;
import com.lorvilia.prestashopbasemodule.helper.ViewUtils;

/**
 * Binds one seller of the marketplace list: shop image, name and rating. A click on the row opens
 * the seller's collection, a click on the image the seller's profile.
 */
public class SellerBinding extends ViewDataBinding implements ActionClickListener.ActionListener {

    /**
     * Both are null, so the layout has no included layouts and no id-only views for mapBindings to
     * collect.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private final ImageView shopImage;
    private final TextView shopNameText;
    private final RatingBar ratingBar;
    public final ImageButton chatButton;
    protected Seller seller;
    protected SellerClickHandler handler;
    private final View.OnClickListener callback1;
    private final View.OnClickListener callback2;
    // Bits: 0x1 seller, 0x2 handler, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public SellerBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns 5 views, and their indices 0 to 4 are the ones the private
        // constructor casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SellerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shopImage = (ImageView) bindings[1];
        this.shopImage.setTag(null);
        this.shopNameText = (TextView) bindings[2];
        this.shopNameText.setTag(null);
        this.ratingBar = (RatingBar) bindings[3];
        this.ratingBar.setTag(null);
        this.chatButton = (ImageButton) bindings[4];
        this.chatButton.setTag(null);
        setRootTag(root);
        // The ids 1 and 2 are what onClick receives, so they decide which handler method runs.
        callback1 = new ActionClickListener(this, 1);
        callback2 = new ActionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns 0x4 rather than OR-ing it in. The full-rebind bit already covers the
            // seller views and the listeners, so earlier bits add nothing.
            mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Only the handler has a variable id here. Any other id returns false, and the seller is
        // set only through setSeller.
        if (BR.handler == variableId) {
            setHandler((SellerClickHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Unlike setHandler, this announces no property change for the seller.
     */
    public void setSeller(Seller seller) {
        this.seller = seller;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setHandler(SellerClickHandler handler) {
        this.handler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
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
            // Taking and clearing the bits together means a setter that runs during the bind sets
            // fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Seller seller = this.seller;
        String sellerShopImage = null;
        String sellerShopName = null;
        float sellerAverageRating = 0;
        // 0x5 is the seller bit or the full-rebind bit. A setHandler call alone leaves 0x2, so the
        // views are not touched.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null seller leaves null texts and a 0 rating, so the row is reset rather than
            // keeping the previous seller's data.
            if (seller != null) {
                sellerShopImage = seller.getShopImage();
                sellerShopName = seller.getShopName();
                sellerAverageRating = seller.getAverageRating();
            }
            ViewUtils.loadImage(this.shopImage, sellerShopImage, null, null);
            TextViewBindingAdapter.setText(this.shopNameText, sellerShopName);
            RatingBarBindingAdapter.setRating(this.ratingBar, sellerAverageRating);
        }
        // Listeners are attached only on a full rebind. Since onClick reads this.handler at tap
        // time, a new handler needs no new listeners.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(callback1);
            this.shopImage.setOnClickListener(callback2);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        SellerClickHandler handler = this.handler;
        if (handler == null) {
            return;
        }
        // Id 1 is the root layout. Any other id, in practice 2 from the image, opens the profile.
        if (sourceId == 1) {
            handler.openCollection();
        } else {
            handler.openProfile();
        }
    }
}
