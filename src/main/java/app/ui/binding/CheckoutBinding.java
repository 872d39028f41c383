package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.order.ProductActionHandler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvilia.prestashop_app.model.Product;

/**
 * Base binding that holds the views of a product layout, plus the bound product, its action
 * handler and an editable flag. Each view is final and is assigned once in the constructor.
 */
public abstract class CheckoutBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final LinearLayout contentLayout;
    public final LinearLayout actionLayout;
    public final TextView titleText;
    public final Button continueButton;
    public final FrameLayout frameLayout;
    public final TextView priceText;
    public final TextView totalText;
    public final LinearLayout summaryLayout;
    public final TextView subtotalText;
    public final ProgressBar progressBar;
    public final ImageButton backButton;
    public final TextView nameText;
    public final LinearLayout detailsLayout;
    public final RecyclerView itemRecycler;
    public final ImageButton closeButton;
    public final RecyclerView optionRecycler;
    public final ViewPager pager;
    public final TextView descriptionText;
    public final LinearLayout bottomLayout;
    public final EditText quantityInput;
    public final TextView quantityLabel;
    public final NestedScrollView scrollView;
    public final CardView card;
    public final TextView skuText;
    public final FloatingActionButton fab;
    public final TextView brandText;
    public final TextView reviewText;
    public final LinearLayout reviewLayout;
    public final TextView ratingText;
    public final TextView shareText;
    public final View divider;
    public final LinearLayout footerLayout;
    public final RelativeLayout overlayLayout;
    public final FloatingActionButton cartFab;
    public final TextView wishlistText;
    protected Product item;
    protected ProductActionHandler handler;
    /**
     * Stays false until setEditable is called.
     */
    protected boolean editable;

    /**
     * Callers must pass the views in exactly this parameter order. Many parameters share a type,
     * such as TextView, LinearLayout or ImageButton, so swapping two of the same type still
     * compiles but binds the wrong view to the field.
     */
    protected CheckoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rootLayout, LinearLayout contentLayout, LinearLayout actionLayout, TextView titleText, Button continueButton, FrameLayout frameLayout, TextView priceText, TextView totalText, LinearLayout summaryLayout, TextView subtotalText, ProgressBar progressBar, ImageButton backButton, TextView nameText, LinearLayout detailsLayout, RecyclerView itemRecycler, ImageButton closeButton, RecyclerView optionRecycler, ViewPager pager, TextView descriptionText, LinearLayout bottomLayout, EditText quantityInput, TextView quantityLabel, NestedScrollView scrollView, CardView card, TextView skuText, FloatingActionButton fab, TextView brandText, TextView reviewText, LinearLayout reviewLayout, TextView ratingText, TextView shareText, View divider, LinearLayout footerLayout, RelativeLayout overlayLayout, FloatingActionButton cartFab, TextView wishlistText){
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout=rootLayout;
        this.contentLayout=contentLayout;
        this.actionLayout=actionLayout;
        this.titleText=titleText;
        this.continueButton=continueButton;
        this.frameLayout=frameLayout;
        this.priceText=priceText;
        this.totalText=totalText;
        this.summaryLayout=summaryLayout;
        this.subtotalText=subtotalText;
        this.progressBar=progressBar;
        this.backButton=backButton;
        this.nameText=nameText;
        this.detailsLayout=detailsLayout;
        this.itemRecycler=itemRecycler;
        this.closeButton=closeButton;
        this.optionRecycler=optionRecycler;
        this.pager=pager;
        this.descriptionText=descriptionText;
        this.bottomLayout=bottomLayout;
        this.quantityInput=quantityInput;
        this.quantityLabel=quantityLabel;
        this.scrollView=scrollView;
        this.card=card;
        this.skuText=skuText;
        this.fab=fab;
        this.brandText=brandText;
        this.reviewText=reviewText;
        this.reviewLayout=reviewLayout;
        this.ratingText=ratingText;
        this.shareText=shareText;
        this.divider=divider;
        this.footerLayout=footerLayout;
        this.overlayLayout=overlayLayout;
        this.cartFab=cartFab;
        this.wishlistText=wishlistText;
    }
    /**
     * The subclass implements these setters and decides when a new value reaches the views.
     */
    public abstract void setItem(Product item);
    public abstract void setHandler(ProductActionHandler handler);
    public abstract void setEditable(boolean editable);
}
