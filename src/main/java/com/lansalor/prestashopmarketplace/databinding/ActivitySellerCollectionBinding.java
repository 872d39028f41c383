/*
 * Keeps the seller collection screen in step with five variables: a Seller, a handler and three
 * booleans. Each setter sets its own dirty bit and requests a rebind. executeBindings takes and
 * clears the bits under the lock and updates only the view groups whose bits are set; the
 * full-pass bit forces every group. Ten ActionClickListener instances, numbered 1 to 10, are
 * attached on the full pass, and onClick routes each click to the handler read at that moment.
 */
package com.lansalor.prestashopmarketplace.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.BR;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lansalor.prestashopmarketplace.handler.SellerCollectionHandler;
import com.lansalor.prestashopmarketplace.model.Seller;
import com.lansalor.prestashopmarketplace.ui.listener.ActionClickListener;
import com.lorvilia.prestashopbasemodule.helper.ViewUtils;

/**
 * Binds the seller collection screen: the seller's header with its contact and social buttons, the
 * product list and its progress views. Clicks go to the SellerCollectionHandler.
 */
public class ActivitySellerCollectionBinding extends ViewDataBinding implements ActionClickListener.ActionListener {

    /**
     * Both are null, so the views come only from their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The header and control views are private, so outside code affects them only through the
     * bound variables and the click handler.
     */
    private final RelativeLayout rootLayout;
    private final ImageView sellerImage;
    public final TextView titleText;
    private final RatingBar ratingBar;
    private final LinearLayout detailsLayout;
    private final ImageButton emailButton;
    private final ImageButton callButton;
    private final Button facebookButton;
    private final Button googleButton;
    private final Button instagramButton;
    private final Button twitterButton;
    private final ImageButton contactButton;
    private final ImageButton sortButton;
    private final SwipeRefreshLayout swipeRefresh;
    /**
     * These are public so the screen can drive the list, the empty text, the progress bars and the
     * floating button directly; the pagination scroll listener shows pageProgress.
     */
    public final RecyclerView recyclerView;
    public final TextView emptyLayout;
    public final ProgressBar loadingBar;
    public final ProgressBar pageProgress;
    public final FloatingActionButton fab;
    /**
     * executeBindings and onClick read these fields; change them only through the setters, which
     * also mark the dirty bits.
     */
    protected Seller seller;
    protected SellerCollectionHandler handler;
    protected boolean loading;
    protected boolean sellerDetailsVisible;
    protected boolean refreshing;
    /**
     * The number each listener is built with is the source id that onClick switches on.
     */
    private final View.OnClickListener callback1;
    private final View.OnClickListener callback2;
    private final View.OnClickListener callback3;
    private final View.OnClickListener callback4;
    private final View.OnClickListener callback5;
    private final View.OnClickListener callback6;
    private final View.OnClickListener callback7;
    private final View.OnClickListener callback8;
    private final View.OnClickListener callback9;
    private final View.OnClickListener callback10;
    // Bits: 0x1 seller, 0x2 handler, 0x4 loading, 0x8 sellerDetailsVisible, 0x10 refreshing, 0x20 full rebind
    private long mDirtyFlags = -1L;

    public ActivitySellerCollectionBinding(DataBindingComponent bindingComponent, View root) {
        // Collects the 19 tagged views into an array by tag index for the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ActivitySellerCollectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of tracked observable fields, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0);
        // Each index must match the view's binding tag in the layout; a wrong index fails its cast
        // when the screen is inflated.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sellerImage = (ImageView) bindings[1];
        this.sellerImage.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.ratingBar = (RatingBar) bindings[3];
        this.ratingBar.setTag(null);
        this.detailsLayout = (LinearLayout) bindings[4];
        this.detailsLayout.setTag(null);
        this.emailButton = (ImageButton) bindings[5];
        this.emailButton.setTag(null);
        this.callButton = (ImageButton) bindings[6];
        this.callButton.setTag(null);
        this.facebookButton = (Button) bindings[7];
        this.facebookButton.setTag(null);
        this.googleButton = (Button) bindings[8];
        this.googleButton.setTag(null);
        this.instagramButton = (Button) bindings[9];
        this.instagramButton.setTag(null);
        this.twitterButton = (Button) bindings[10];
        this.twitterButton.setTag(null);
        this.contactButton = (ImageButton) bindings[11];
        this.contactButton.setTag(null);
        this.sortButton = (ImageButton) bindings[12];
        this.sortButton.setTag(null);
        this.swipeRefresh = (SwipeRefreshLayout) bindings[13];
        this.swipeRefresh.setTag(null);
        this.recyclerView = (RecyclerView) bindings[14];
        this.recyclerView.setTag(null);
        this.emptyLayout = (TextView) bindings[15];
        this.emptyLayout.setTag(null);
        this.loadingBar = (ProgressBar) bindings[16];
        this.loadingBar.setTag(null);
        this.pageProgress = (ProgressBar) bindings[17];
        this.pageProgress.setTag(null);
        this.fab = (FloatingActionButton) bindings[18];
        this.fab.setTag(null);
        setRootTag(root);
        callback1 = new ActionClickListener(this, 1);
        callback2 = new ActionClickListener(this, 2);
        callback3 = new ActionClickListener(this, 3);
        callback4 = new ActionClickListener(this, 4);
        callback5 = new ActionClickListener(this, 5);
        callback6 = new ActionClickListener(this, 6);
        callback7 = new ActionClickListener(this, 7);
        callback8 = new ActionClickListener(this, 8);
        callback9 = new ActionClickListener(this, 9);
        callback10 = new ActionClickListener(this, 10);
        // Marks the full pass, so the first executeBindings fills the header, applies the three
        // booleans and attaches all listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting 0x20 alone is enough, because every mask tested in executeBindings includes
            // it.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings clears the bits, including right after
            // construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.loading is recognised; any other id, seller and handler included, returns false.
        // A null Boolean for loading throws when it is unboxed.
        boolean variableSet = true;
        if (BR.loading == variableId) {
            setLoading((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Its bit makes the next pass reload the image, shop name and rating.
     */
    public void setSeller(Seller seller) {
        this.seller = seller;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    /**
     * No branch tests this bit; onClick reads the field at click time, so a new handler works
     * without a rebind.
     */
    public void setHandler(SellerCollectionHandler handler) {
        this.handler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    /**
     * This is the only setter that also notifies observers of its property.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }

    public void setSellerDetailsVisible(boolean sellerDetailsVisible) {
        this.sellerDetailsVisible = sellerDetailsVisible;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so nothing reported here causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter running during this pass marks its
        // bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Seller seller = this.seller;
        String sellerImageUrl = null;
        String sellerShopName = null;
        // A null seller leaves the url and name null and the rating at 0, which clears the header
        // instead of keeping the previous seller.
        float sellerAverageRating = 0;
        if ((dirtyFlags & 0x21L) != 0) {
            if (seller != null) {
                sellerImageUrl = seller.getShopImage();
                sellerShopName = seller.getShopName();
                sellerAverageRating = seller.getAverageRating();
            }
            ViewUtils.loadImage(this.sellerImage, sellerImageUrl, null, null);
            TextViewBindingAdapter.setText(this.titleText, sellerShopName);
            RatingBarBindingAdapter.setRating(this.ratingBar, sellerAverageRating);
        }
        // loading: the shop lets customers contact the seller; sellerDetailsVisible: it shows the
        // seller's details.
        if ((dirtyFlags & 0x24L) != 0) {
            // A false value uses GONE, so the contact button also gives up its space in the
            // layout.
            this.contactButton.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.detailsLayout.setVisibility(sellerDetailsVisible ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The flag is pushed on every change and on the full pass, so false stops the spinner.
            this.swipeRefresh.setRefreshing(refreshing);
        }
        // Listeners are attached only on a full pass, never by the other setters.
        if ((dirtyFlags & 0x20L) != 0) {
            this.sellerImage.setOnClickListener(callback1);
            this.emailButton.setOnClickListener(callback2);
            this.callButton.setOnClickListener(callback3);
            this.facebookButton.setOnClickListener(callback4);
            this.googleButton.setOnClickListener(callback5);
            this.instagramButton.setOnClickListener(callback6);
            this.twitterButton.setOnClickListener(callback7);
            this.contactButton.setOnClickListener(callback8);
            this.sortButton.setOnClickListener(callback9);
            this.fab.setOnClickListener(callback10);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Read once per click; until setHandler has been called, every click is ignored.
        SellerCollectionHandler handler = this.handler;
        if (handler == null) {
            return;
        }
        switch (sourceId) {
            case 1:
            // The seller image (1) and the floating button (10) both open the profile.
            case 10:
                handler.showProfile();
                break;
            case 2:
                handler.sendEmail();
                break;
            case 3:
                handler.callSeller();
                break;
            case 4:
                handler.openFacebook();
                break;
            case 5:
                handler.openGooglePlus();
                break;
            case 6:
                handler.openInstagram();
                break;
            case 7:
                handler.openTwitter();
                break;
            case 8:
                handler.showContactDialog();
                break;
            case 9:
                // Only the sort button's action receives the clicked view.
                handler.showPopupMenu(callbackArg_0);
                break;
        }
    }
}
