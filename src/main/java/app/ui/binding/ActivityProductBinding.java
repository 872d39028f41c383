/*
 * Declares the abstract binding type for the product detail screen: it keeps one final reference
 * per view of that layout, together with the Product being shown, the ProductActionHandler that
 * receives user actions and an editable flag. The constructor hands the binding component, root
 * and local field count to ViewDataBinding and then stores every view it was given, so all views
 * are fixed before any binding pass runs. The three abstract setters are the only way the item,
 * handler and flag change. A subclass stores the value, marks it dirty and schedules a rebind that
 * pushes it into the views.
 */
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
public abstract class ActivityProductBinding extends ViewDataBinding {
    /**
     * ActivityProductBindingImpl declares a private field with this same name that hides this one.
     * Inside that subclass, rootLayout means the layout root taken from slot 0, while this public
     * field holds the view from slot 30, so the two names refer to different views.
     */
    public final RelativeLayout rootLayout;
    public final LinearLayout contentLayout;
    public final LinearLayout actionLayout;
    public final TextView titleText;
    public final Button continueButton;
    public final FrameLayout frameLayout;
    public final TextView attributesText;
    public final TextView compareButton;
    public final LinearLayout summaryLayout;
    public final TextView contactButton;
    public final ProgressBar progressBar;
    public final ImageButton imageView;
    public final TextView descriptionButton;
    public final LinearLayout detailsLayout;
    public final RecyclerView itemRecycler;
    public final ImageButton previewButton;
    public final RecyclerView optionRecycler;
    public final ViewPager pager;
    public final TextView ratingLayout;
    public final LinearLayout bottomLayout;
    public final EditText quantityInput;
    public final TextView sellerButton;
    public final NestedScrollView scrollView;
    public final CardView card;
    public final TextView skuText;
    public final FloatingActionButton wishlistButton;
    public final TextView brandText;
    public final TextView sellerText;
    public final LinearLayout reviewLayout;
    /**
     * ActivityProductBindingImpl also hides this field with a private ratingText taken from slot
     * 16, and the rating label is written there. This public field holds the view from slot 33,
     * which the subclass's bindings never set text on.
     */
    public final TextView ratingText;
    public final TextView shareButton;
    public final View divider;
    public final LinearLayout footerLayout;
    public final RelativeLayout overlayLayout;
    public final FloatingActionButton cartButton;
    public final TextView stockText;
    /**
     * executeBindings copies this once at the start of each pass and reads the product only from
     * that copy. A null value is allowed: the views then receive the null-item defaults instead of
     * product data.
     */
    protected Product item;
    /**
     * onClick reads this field when a click happens, not during binding, so a click always reaches
     * the handler set most recently. While the field is null, every click is ignored.
     */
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
    protected ActivityProductBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rootLayout, LinearLayout contentLayout, LinearLayout actionLayout, TextView titleText, Button continueButton, FrameLayout frameLayout, TextView attributesText, TextView compareButton, LinearLayout summaryLayout, TextView contactButton, ProgressBar progressBar, ImageButton imageView, TextView descriptionButton, LinearLayout detailsLayout, RecyclerView itemRecycler, ImageButton previewButton, RecyclerView optionRecycler, ViewPager pager, TextView ratingLayout, LinearLayout bottomLayout, EditText quantityInput, TextView sellerButton, NestedScrollView scrollView, CardView card, TextView skuText, FloatingActionButton wishlistButton, TextView brandText, TextView sellerText, LinearLayout reviewLayout, TextView ratingText, TextView shareButton, View divider, LinearLayout footerLayout, RelativeLayout overlayLayout, FloatingActionButton cartButton, TextView stockText){
        // The local field count reserves observable slots in ViewDataBinding.
        // ActivityProductBindingImpl passes 1, for the Product registered in slot 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout=rootLayout;
        this.contentLayout=contentLayout;
        this.actionLayout=actionLayout;
        this.titleText=titleText;
        this.continueButton=continueButton;
        this.frameLayout=frameLayout;
        this.attributesText=attributesText;
        this.compareButton=compareButton;
        this.summaryLayout=summaryLayout;
        this.contactButton=contactButton;
        this.progressBar=progressBar;
        this.imageView=imageView;
        this.descriptionButton=descriptionButton;
        this.detailsLayout=detailsLayout;
        this.itemRecycler=itemRecycler;
        this.previewButton=previewButton;
        this.optionRecycler=optionRecycler;
        this.pager=pager;
        this.ratingLayout=ratingLayout;
        this.bottomLayout=bottomLayout;
        this.quantityInput=quantityInput;
        this.sellerButton=sellerButton;
        this.scrollView=scrollView;
        this.card=card;
        this.skuText=skuText;
        this.wishlistButton=wishlistButton;
        this.brandText=brandText;
        this.sellerText=sellerText;
        this.reviewLayout=reviewLayout;
        this.ratingText=ratingText;
        this.shareButton=shareButton;
        this.divider=divider;
        this.footerLayout=footerLayout;
        this.overlayLayout=overlayLayout;
        this.cartButton=cartButton;
        this.stockText=stockText;
    }
    /**
     * The subclass implements these setters and decides when a new value reaches the views.
     */
    public abstract void setItem(Product item);
    /**
     * The implementation accepts null. A null handler makes onClick drop every click without
     * raising an error.
     */
    public abstract void setHandler(ProductActionHandler handler);
    public abstract void setEditable(boolean editable);
}
