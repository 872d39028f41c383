/*
 * Binds a Product, a ProductActionHandler and an editable flag to the product detail layout. The
 * public constructor has mapBindings collect the inflated views into 48 slots, passes most of them
 * to the base binding, keeps twelve in private fields and then calls invalidateAll so the first
 * pass wires everything. Setters and product property callbacks only OR bits into mDirtyFlags and
 * request a rebind. executeBindings takes and clears those bits under a lock, derives texts and
 * visibilities only for the groups that are dirty, and writes each view group only when its own
 * mask matches. Clicks bypass binding: each listener carries a sourceId that onClick turns into a
 * handler call.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.ImageHelper;
import com.lorvilia.prestashopbasemodule.helper.ViewUtils;

import app.config.BR;
import app.config.DrawableIds;
import app.config.StringIds;
import app.config.ViewIds;
import app.ui.listeners.ClickListener;
import app.order.ProductActionHandler;

/**
 * Binds a Product and a ProductActionHandler to the product detail layout. Changes are tracked as
 * bits in mDirtyFlags, and executeBindings applies them. Every click goes through one
 * ClickListener per view and is routed by sourceId in onClick.
 */
public class ActivityProductBindingImpl extends ActivityProductBinding implements ClickListener.Callback {
    /**
     * A null value tells mapBindings that the layout has no included layouts, so no slot holds a
     * nested binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array. Slots 26 to 47 are views found only by id
        // and have no binding expressions. Slots 0 to 25 are the bound views found by their layout
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.toolbar, 26);
        sViewsWithIds.put(ViewIds.cart_buttons, 27);
        sViewsWithIds.put(ViewIds.scroll_view, 28);
        sViewsWithIds.put(ViewIds.product_images, 29);
        sViewsWithIds.put(ViewIds.Indicator, 30);
        sViewsWithIds.put(ViewIds.viewPagerIndicator, 31);
        sViewsWithIds.put(ViewIds.viewPagerCountDots, 32);
        sViewsWithIds.put(ViewIds.stock, 33);
        sViewsWithIds.put(ViewIds.product_review_layout, 34);
        sViewsWithIds.put(ViewIds.combination_unavialable, 35);
        sViewsWithIds.put(ViewIds.attributes_layout, 36);
        sViewsWithIds.put(ViewIds.seller_details, 37);
        sViewsWithIds.put(ViewIds.sellerName, 38);
        sViewsWithIds.put(ViewIds.shopName, 39);
        sViewsWithIds.put(ViewIds.contact_seller, 40);
        sViewsWithIds.put(ViewIds.pack_product_layout, 41);
        sViewsWithIds.put(ViewIds.pack_product_recyclerView, 42);
        sViewsWithIds.put(ViewIds.description_container, 43);
        sViewsWithIds.put(ViewIds.specification_container, 44);
        sViewsWithIds.put(ViewIds.product_accessories_rv, 45);
        sViewsWithIds.put(ViewIds.main_progress_bar, 46);
        sViewsWithIds.put(ViewIds.container, 47);
    }
    /**
     * Hides the base class's public rootLayout. Inside this class the name means slot 0, the
     * tagged layout root, while the inherited field holds slot 30.
     */
    private final RelativeLayout rootLayout;
    /**
     * Clicks on this button arrive with sourceId 1 and call addToCart(false).
     */
    private final AppCompatButton addToCartButton;
    private final TextView quantityText;
    private final TextView originalPriceText;
    private final WebView descriptionWebView;
    private final LinearLayout ratingContainer;
    /**
     * Hides the base class's ratingText, which holds slot 33. This one is slot 16 and receives the
     * formatted rating label.
     */
    private final TextView ratingText;
    private final RatingBar ratingBar;
    private final TextView minimumQuantityText;
    /**
     * Clicks on this button arrive with sourceId 2 and call addToCart(true), unlike
     * addToCartButton, which passes false.
     */
    private final AppCompatButton buyNowButton;
    private final RelativeLayout imageContainer;
    private final TextView discountText;
    private final View.OnClickListener onWishlistClickListener;
    private final View.OnClickListener onContactClickListener;
    private final View.OnClickListener onBuyNowClickListener;
    private final View.OnClickListener onCartClickListener;
    private final View.OnClickListener onAddToCartClickListener;
    private final View.OnClickListener onShareClickListener;
    private final View.OnClickListener onDescriptionClickListener;
    private final View.OnClickListener onPreviewClickListener;
    private final View.OnClickListener onSellerClickListener;
    private final View.OnClickListener onImageClickListener;
    private final View.OnClickListener onRatingClickListener;
    private final View.OnClickListener onCompareClickListener;
    /**
     * Assigned once in the constructor and attached to stockText only during a full rebind.
     */
    private InverseBindingListener stockTextWatcher;
    // Bits: 0x1 item, 0x2 handler, 0x4 editable, 0x8 quantity, 0x10 reduction, 0x20 attributes, 0x40 full rebind
    private long mDirtyFlags;
    /**
     * mapBindings walks the view tree under root and fills a 48-slot array. Views tagged for
     * binding go to slots 0 to 25, and views whose ids appear in sViewsWithIds go to their mapped
     * slots.
     */
    public ActivityProductBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The slot count 48 must be one more than the highest slot used, which is 47. A larger
        // index would fall outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    /**
     * The bindings array from the public constructor is the only source of views. Each slot is
     * cast to the type the layout is expected to hold there, so a different view type in a slot
     * would throw ClassCastException at this point.
     */
    private ActivityProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 means only the Product, in slot 0, is observed. The cast
        // order must match the ActivityProductBinding constructor, because each slot is matched by
        // position, not by name.
        super(bindingComponent, root, 1
                , (RelativeLayout) bindings[30]
                , (LinearLayout) bindings[36]
                , (LinearLayout) bindings[27]
                , (TextView) bindings[35]
                , (Button) bindings[40]
                , (FrameLayout) bindings[47]
                , (TextView) bindings[23]
                , (TextView) bindings[21]
                , (LinearLayout) bindings[43]
                , (TextView) bindings[25]
                , (ProgressBar) bindings[46]
                , (ImageButton) bindings[5]
                , (TextView) bindings[11]
                , (LinearLayout) bindings[41]
                , (RecyclerView) bindings[42]
                , (ImageButton) bindings[4]
                , (RecyclerView) bindings[45]
                , (ViewPager) bindings[29]
                , (TextView) bindings[12]
                , (LinearLayout) bindings[34]
                , (EditText) bindings[20]
                , (TextView) bindings[24]
                , (NestedScrollView) bindings[28]
                , (CardView) bindings[37]
                , (TextView) bindings[38]
                , (FloatingActionButton) bindings[6]
                , (TextView) bindings[39]
                , (TextView) bindings[22]
                , (LinearLayout) bindings[44]
                , (TextView) bindings[33]
                , (TextView) bindings[8]
                , (View) bindings[26]
                , (LinearLayout) bindings[32]
                , (RelativeLayout) bindings[31]
                , (FloatingActionButton) bindings[7]
                , (TextView) bindings[18]
        );
        // This listener is handed to the text watcher on stockText during a full rebind, so it
        // reacts to text changes in that view.
        this.stockTextWatcher = new FieldTextWatcher(this);
        // Everything is marked dirty while the views are wired. invalidateAll at the end replaces
        // this with 0x40 alone.
        this.mDirtyFlags = -1;
        // These tags were only needed so mapBindings could locate the views. Clearing them leaves
        // the tags free for other uses.
        this.imageView.setTag(null);
        this.wishlistButton.setTag(null);
        this.previewButton.setTag(null);
        // This is the tagged layout root from slot 0, stored in this class's own field and not in
        // the base rootLayout.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.addToCartButton = (AppCompatButton) bindings[1];
        this.addToCartButton.setTag(null);
        this.quantityText = (TextView) bindings[10];
        this.quantityText.setTag(null);
        this.originalPriceText = (TextView) bindings[13];
        this.originalPriceText.setTag(null);
        this.descriptionWebView = (WebView) bindings[14];
        this.descriptionWebView.setTag(null);
        this.ratingContainer = (LinearLayout) bindings[15];
        this.ratingContainer.setTag(null);
        // The slot 16 view goes into the private ratingText, so the rating label bound later lands
        // here and not in the base field.
        this.ratingText = (TextView) bindings[16];
        this.ratingText.setTag(null);
        this.ratingBar = (RatingBar) bindings[17];
        this.ratingBar.setTag(null);
        this.minimumQuantityText = (TextView) bindings[19];
        this.minimumQuantityText.setTag(null);
        this.buyNowButton = (AppCompatButton) bindings[2];
        this.buyNowButton.setTag(null);
        this.imageContainer = (RelativeLayout) bindings[3];
        this.imageContainer.setTag(null);
        this.discountText = (TextView) bindings[9];
        this.discountText.setTag(null);
        this.descriptionButton.setTag(null);
        this.sellerText.setTag(null);
        this.ratingLayout.setTag(null);
        this.attributesText.setTag(null);
        this.quantityInput.setTag(null);
        this.compareButton.setTag(null);
        this.sellerButton.setTag(null);
        this.contactButton.setTag(null);
        this.stockText.setTag(null);
        this.cartButton.setTag(null);
        this.shareButton.setTag(null);
        // Stores this binding as the root view's tag, so the binding can later be looked up from
        // the root view.
        setRootTag(root);
        // The second argument is the sourceId passed back to onClick. The action comes from
        // the switch there, not from the field name. For example, onWishlistClickListener (8) ends
        // in toggleDescription, and onImageClickListener (10) ends in showCustomizationFragment.
        this.onWishlistClickListener = new ClickListener(this, 8);
        this.onContactClickListener = new ClickListener(this, 9);
        // The remaining listeners map as follows: contact (9) calls toggleSpecification, buy now
        // (2) addToCart(true), cart (6) toggleWishlist, add to cart (1) addToCart(false), share
        // (7) showReviewDialog, description (4) goToNextProduct, preview (12)
        // showSpecificationFragment, seller (5) shareProduct, rating (3) goToPreviousProduct and
        // compare (11) showDescriptionFragment.
        this.onBuyNowClickListener = new ClickListener(this, 2);
        this.onCartClickListener = new ClickListener(this, 6);
        this.onAddToCartClickListener = new ClickListener(this, 1);
        this.onShareClickListener = new ClickListener(this, 7);
        this.onDescriptionClickListener = new ClickListener(this, 4);
        this.onPreviewClickListener = new ClickListener(this, 12);
        this.onSellerClickListener = new ClickListener(this, 5);
        this.onImageClickListener = new ClickListener(this, 10);
        this.onRatingClickListener = new ClickListener(this, 3);
        this.onCompareClickListener = new ClickListener(this, 11);
        // Setting the full-rebind bit makes the first executeBindings attach the listeners and
        // size imageContainer.
        invalidateAll();
    }
    /**
     * Turns a Product property change into a dirty bit. BR._all sets 0x1, which every view block
     * tests, so all item-derived views refresh. Returning false for any other field means no
     * rebind is requested for it.
     */
    private boolean onProductPropertyChanged(Product Product, int fieldId) {
        // Product reports BR._all when it cannot name a single changed property. Bit 0x1 is in
        // every view mask, so this one bit refreshes all product-derived views.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.quantity) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.reduction) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.attributes) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // These locals only hold the result of each null check. Every case reads this.handler at
        // click time, so a null handler means the click does nothing.
        boolean handlerNonNull = false;
        boolean handlerNonNull2 = false;
        boolean handlerNonNull3 = false;
        boolean handlerNonNull4 = false;
        boolean handlerNonNull5 = false;
        boolean handlerNonNull6 = false;
        boolean handlerNonNull7 = false;
        boolean handlerNonNull8 = false;
        boolean handlerNonNull9 = false;
        boolean handlerNonNull10 = false;
        boolean handlerNonNull11 = false;
        boolean handlerNonNull12 = false;
        // An unknown sourceId matches no case and is ignored. The listeners built in the
        // constructor only use ids 1 to 12.
        switch(sourceId) {
            case 1:
                handlerNonNull = this.handler!= null;
                if (handlerNonNull) {
                    // The boolean tells the handler which button was used: false comes from
                    // addToCartButton and true from buyNowButton.
                    this.handler.addToCart(false);}
                break;
            case 2:
                handlerNonNull2 = this.handler!= null;
                if (handlerNonNull2) {
                    this.handler.addToCart(true);}
                break;
            case 3:
                handlerNonNull3 = this.handler!= null;
                if (handlerNonNull3) {
                    this.handler.goToPreviousProduct();}
                break;
            case 4:
                handlerNonNull4 = this.handler!= null;
                if (handlerNonNull4) {
                    this.handler.goToNextProduct();}
                break;
            case 5:
                handlerNonNull5 = this.handler!= null;
                if (handlerNonNull5) {
                    this.handler.shareProduct();}
                break;
            case 6:
                handlerNonNull6 = this.handler!= null;
                if (handlerNonNull6) {
                    this.handler.toggleWishlist();}
                break;
            case 7:
                handlerNonNull7 = this.handler!= null;
                if (handlerNonNull7) {
                    this.handler.showReviewDialog();}
                break;
            case 8:
                handlerNonNull8 = this.handler!= null;
                if (handlerNonNull8) {
                    this.handler.toggleDescription();}
                break;
            case 9:
                handlerNonNull9 = this.handler!= null;
                if (handlerNonNull9) {
                    this.handler.toggleSpecification();}
                break;
            case 10:
                handlerNonNull10 = this.handler!= null;
                if (handlerNonNull10) {
                    this.handler.showCustomizationFragment();}
                break;
            case 11:
                handlerNonNull11 = this.handler!= null;
                if (handlerNonNull11) {
                    this.handler.showDescriptionFragment();}
                break;
            case 12:
                handlerNonNull12 = this.handler!= null;
                if (handlerNonNull12) {
                    this.handler.showSpecificationFragment();}
                break;
        }
    }
    @Override
    public void setItem(Product item) {
        // Registering in local slot 0 routes the product's property changes to onFieldChange case
        // 0. It also drops the listener on the previous product. A null item only unregisters.
        updateRegistration(0, item);
        // The field is assigned after registration, so executeBindings always finds the product
        // that is also being observed.
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding itself that its item variable changed. This is separate
        // from the view refresh.
        notifyPropertyChanged(BR.item);
        // requestRebind only schedules a pass. Several setter calls before that pass OR their bits
        // together and are applied in one executeBindings.
        super.requestRebind();
    }
    @Override
    public void setHandler(ProductActionHandler handler) {
        // No view mask tests bit 0x2, so the rebind this triggers writes no view. The new handler
        // takes effect on the next click because onClick reads the field directly.
        this.handler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setEditable(boolean editable) {
        // Bit 0x4 drives only the cartButton visibility: true makes it VISIBLE and false makes it
        // GONE.
        this.editable = editable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.editable);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the Product, is observed. Any other id returns false, which asks for
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onProductPropertyChanged((Product) object, fieldId);
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for an unknown variableId so the caller knows the variable was not
        // consumed here.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((Product) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((ProductActionHandler) variable);
        }
        else if (BR.editable == variableId) {
            // The cast unboxes the Boolean, so a null variable throws NullPointerException and a
            // non-Boolean throws ClassCastException.
            setEditable((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Bits above 0x40 that this method ORs in are added only to this local copy. They are not
        // written back to mDirtyFlags and do not change which views are written.
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives during binding
        // therefore sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The three fields are copied once, so the whole pass works on one consistent item,
        // handler and editable value even if a setter runs meanwhile.
        ProductActionHandler handler = this.handler;
        boolean editable = this.editable;
        Product item = this.item;
        // 0x44 means editable changed or a full rebind is pending. Block 660 tests the same mask,
        // so cartButtonVisibility is only used when it was computed here.
        long editableDirtyFlags = dirtyFlags & 0x44L;
        int cartButtonVisibility;
        if (editableDirtyFlags != 0) {
            if (editableDirtyFlags != 0) {
                // Adds either 0x40000000 or 0x20000000 to the local flags, depending on editable.
                // No view mask in this method tests either bit.
                dirtyFlags |= editable ? 0x40000000L : 0x20000000L;
            }
            if (!editable) {
                cartButtonVisibility = View.GONE;
            } else {
                cartButtonVisibility = View.VISIBLE;
            }
        } else {
            cartButtonVisibility = 0;
        }
        java.lang.String itemId;
        int visibleValue;
        int originalPriceVisibility;
        java.lang.String itemName;
        boolean reductionNotZero;
        java.lang.String itemAttributes;
        int sellerButtonVisibility;
        java.lang.String insteadOfText;
        int attributesTextVisibility;
        java.lang.String itemOriginalPrice;
        java.lang.String itemPrice;
        int descriptionVisibility;
        java.lang.String ratingLabel;
        java.lang.String minimalQuantityHint;
        java.lang.String itemReduction;
        int ratingContainerVisibility;
        java.lang.String itemQuantity;
        int wishlistButtonVisibility;
        boolean originalPriceIsZero;
        java.lang.String itemDescription;
        float itemRating;
        Drawable wishlistDrawable;
        int minimumQuantityVisibility;
        java.lang.String minimumQuantityMessage;
        int quantityVisibility;
        // 0x79 covers item, quantity, reduction, attributes and full rebind. 0x41 below means item
        // or full rebind.
        if ((dirtyFlags & 0x79L) != 0) {
            // The item block runs on item or full-rebind changes. Quantity, reduction or attribute
            // changes alone skip it and leave its values at defaults that are never written.
            long itemDirtyFlags = dirtyFlags & 0x41L;
            if (itemDirtyFlags != 0) {
                int itemMinimalQuantity;
                java.lang.String itemSellerId;
                boolean itemInWishlist;
                java.lang.String itemAttributeCount;
                if (item != null) {
                    // All values are read up front, so a product field that is null is passed on
                    // as null and shown as empty text by setText.
                    itemMinimalQuantity = item.getMinimalQuantity();
                    itemRating = item.getRating();
                    itemName = item.getName();
                    itemDescription = item.getDescription();
                    itemSellerId = item.getSellerId();
                    itemAttributeCount = item.getAttributeCount();
                    itemInWishlist = item.isInWishlist();
                    itemId = item.getId();
                    itemOriginalPrice = item.getOriginalPrice();
                    itemPrice = item.getPrice();
                } else {
                    // A null item hides the rating container (rating 0), hides the
                    // minimum-quantity message (0 is not above 1) and sets the hint to "0". Null
                    // strings count as non-empty, so the description, attributes, original price
                    // and wishlist views stay visible. A null seller id hides the seller button.
                    itemMinimalQuantity = 0;
                    itemRating = 0.0f;
                    itemOriginalPrice = null;
                    itemPrice = null;
                    itemAttributeCount = null;
                    itemId = null;
                    itemDescription = null;
                    itemName = null;
                    itemSellerId = null;
                    itemInWishlist = false;
                }
                if (itemDirtyFlags != 0) {
                    dirtyFlags |= itemInWishlist ? 0x10000000L : 0x8000000L;
                }
                // The hint is the bare number, for example a minimal quantity of 3 gives "3".
                minimalQuantityHint = String.valueOf(itemMinimalQuantity);
                // A minimal quantity of 1 or less hides the minimum-quantity message.
                boolean hasMinimalQuantity = itemMinimalQuantity > 1;
                // The message is the minimum-quantity string formatted with the number. It is
                // computed even when the view will be hidden.
                minimumQuantityMessage = minimumQuantityText.getResources().getString(StringIds.the_minimum_purchase_order_quantity_for_the_product_is_x, Integer.valueOf(itemMinimalQuantity));
                // A rating of exactly 0 hides the container. For example, 3.5 shows it with a
                // label built from x_out_of_5 and "3.5", while 0.0 hides it.
                boolean hasRating = itemRating > 0.0f;
                // Uses the default locale, so 4.0f gives "4.0" in an English locale but "4,0"
                // where a comma is the decimal mark.
                java.lang.String formattedRating = String.format("%.1f", Float.valueOf(itemRating));
                // Only null hides the seller button. An empty seller id keeps it visible.
                boolean sellerIdMissing = itemSellerId == null;
                // The drawable is loaded through cartButton, which is the view it is set on at
                // 646.
                wishlistDrawable = itemInWishlist ? ViewDataBinding.getDrawableFromResource(cartButton, DrawableIds.ic_vector_wishlist_added)
                        : ViewDataBinding.getDrawableFromResource(cartButton, DrawableIds.ic_vector_wishlist);
                // The instead_of string is formatted with the original price string. For a null
                // item the argument is null.
                insteadOfText = originalPriceText.getResources().getString(StringIds.instead_of, itemOriginalPrice);
                if ((dirtyFlags & 0x41L) != 0) {
                    dirtyFlags |= hasMinimalQuantity ? 0x400000L : 0x200000L;
                }
                if ((dirtyFlags & 0x41L) != 0) {
                    dirtyFlags |= hasRating ? 0x100L : 0x80L;
                }
                if ((dirtyFlags & 0x41L) != 0) {
                    dirtyFlags |= sellerIdMissing ? 0x10000L : 0x8000L;
                }
                boolean descriptionEmpty;
                if (itemDescription != null) {
                    // Only an exactly empty string hides the description. Whitespace counts as
                    // content.
                    descriptionEmpty = itemDescription.equals("");
                } else {
                    descriptionEmpty = false;
                }
                if ((dirtyFlags & 0x41L) != 0) {
                    dirtyFlags |= descriptionEmpty ? 0x4000L : 0x2000L;
                }
                boolean attributeCountZero;
                if (itemAttributeCount != null) {
                    // Exact string match, so "00" or " 0" still shows attributesText.
                    attributeCountZero = itemAttributeCount.equals("0");
                } else {
                    attributeCountZero = false;
                }
                if ((dirtyFlags & 0x41L) != 0) {
                    dirtyFlags |= attributeCountZero ? 0x4000000L : 0x2000000L;
                }
                boolean itemIdEmpty;
                if (itemId != null) {
                    itemIdEmpty = itemId.equals("");
                } else {
                    itemIdEmpty = false;
                }
                if ((dirtyFlags & 0x41L) != 0) {
                    dirtyFlags |= itemIdEmpty ? 0x1000L : 0x800L;
                }
                if (itemOriginalPrice != null) {
                    originalPriceIsZero = itemOriginalPrice.equals("0");
                } else {
                    originalPriceIsZero = false;
                }
                if ((dirtyFlags & 0x41L) != 0) {
                    if (originalPriceIsZero) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                // For example, a minimal quantity of 1 gives GONE and 2 gives VISIBLE. A null item
                // gives 0, so the view is GONE.
                minimumQuantityVisibility = hasMinimalQuantity ? View.VISIBLE : View.GONE;
                if (hasRating) {
                    ratingContainerVisibility = View.VISIBLE;
                } else {
                    ratingContainerVisibility = View.GONE;
                }
                // The label is built with an explicit argument array because x_out_of_5 takes the
                // formatted rating as its only argument.
                Resources resources = ratingText.getResources();
                int ratingFormatId = StringIds.x_out_of_5;
                Object[] ratingArgs = new Object[1];
                // 0 is View.VISIBLE. It is used below as the visible state for sellerText.
                visibleValue = 0;
                ratingArgs[0] = formattedRating;
                ratingLabel = resources.getString(ratingFormatId, ratingArgs);
                // Each view is hidden only by an exact match: attribute count "0", an empty
                // description, original price "0", an empty item id or a null seller id. Any other
                // value, including null where the code treats it as non-empty, leaves the view
                // VISIBLE.
                attributesTextVisibility = attributeCountZero ? View.GONE : View.VISIBLE;
                descriptionVisibility = descriptionEmpty ? View.GONE : View.VISIBLE;
                originalPriceVisibility = originalPriceIsZero ? View.GONE : View.VISIBLE;
                wishlistButtonVisibility = itemIdEmpty ? View.GONE : View.VISIBLE;
                sellerButtonVisibility = sellerIdMissing ? View.GONE : View.VISIBLE;
            } else {
                // Reached when quantity, reduction or attributes changed but not the item. These
                // defaults are not written, because the blocks that would use them need bit 0x41.
                visibleValue = 0;
                itemPrice = null;
                ratingLabel = null;
                attributesTextVisibility = 0;
                itemOriginalPrice = null;
                wishlistButtonVisibility = 0;
                descriptionVisibility = 0;
                itemName = null;
                originalPriceVisibility = 0;
                originalPriceIsZero = false;
                itemId = null;
                itemDescription = null;
                sellerButtonVisibility = 0;
                wishlistDrawable = null;
                minimumQuantityVisibility = 0;
                minimalQuantityHint = null;
                ratingContainerVisibility = 0;
                minimumQuantityMessage = null;
                itemRating = 0.0f;
                insteadOfText = null;
            }
            // 0x49 means item, quantity or full rebind.
            long quantityDirtyFlags = dirtyFlags & 0x49L;
            if (quantityDirtyFlags != 0) {
                if (item != null) {
                    // For example, "12" shows "12" with both views VISIBLE, while a null item
                    // gives null text and leaves both VISIBLE.
                    itemQuantity = item.getQuantity();
                } else {
                    itemQuantity = null;
                }
                boolean quantityZero;
                if (itemQuantity != null) {
                    // A quantity of exactly "0" hides both discountText and stockText.
                    quantityZero = itemQuantity.equals("0");
                } else {
                    quantityZero = false;
                }
                if (quantityDirtyFlags != 0) {
                    dirtyFlags |= quantityZero ? 0x1000000L : 0x800000L;
                }
                if (quantityZero) {
                    quantityVisibility = View.GONE;
                } else {
                    quantityVisibility = View.VISIBLE;
                }
            } else {
                itemQuantity = null;
                quantityVisibility = 0;
            }
            // 0x51 means item, reduction or full rebind.
            long reductionItemDirtyFlags = dirtyFlags & 0x51L;
            if (reductionItemDirtyFlags != 0) {
                if (item != null) {
                    // The reduction is read from the product again here, so a reduction-only
                    // change is seen without rerunning the item block.
                    itemReduction = item.getReduction();
                } else {
                    itemReduction = null;
                }
                boolean reductionZero;
                if (itemReduction != null) {
                    reductionZero = itemReduction.equals("0");
                } else {
                    reductionZero = false;
                }
                reductionNotZero = !reductionZero;
                if (reductionItemDirtyFlags != 0) {
                    if (reductionNotZero) {
                        // Bit 0x40000 is read right after this block to recheck the original
                        // price.
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
            } else {
                itemReduction = null;
                reductionNotZero = false;
            }
            // Attributes are read only when item, attributes or full rebind is dirty. Otherwise
            // attributesText is not touched.
            if ((dirtyFlags & 0x61L) != 0 && item != null) {
                // getDetail supplies the attributes text. A null item gives null, which clears the
                // text.
                itemAttributes = item.getDetail();
            } else {
                itemAttributes = null;
            }
        } else {
            // None of these defaults reach a view, because every view block below tests a mask
            // that includes 0x79's bits.
            visibleValue = 0;
            itemPrice = null;
            wishlistButtonVisibility = 0;
            ratingContainerVisibility = 0;
            insteadOfText = null;
            ratingLabel = null;
            descriptionVisibility = 0;
            minimumQuantityVisibility = 0;
            minimumQuantityMessage = null;
            itemName = null;
            originalPriceVisibility = 0;
            itemDescription = null;
            itemId = null;
            itemRating = 0.0f;
            itemOriginalPrice = null;
            originalPriceIsZero = false;
            itemReduction = null;
            itemQuantity = null;
            quantityVisibility = 0;
            wishlistDrawable = null;
            reductionNotZero = false;
            minimalQuantityHint = null;
            attributesTextVisibility = 0;
            itemAttributes = null;
            sellerButtonVisibility = 0;
        }
        // When only the reduction changed, the item block was skipped and originalPriceIsZero is
        // still false. It is therefore recomputed here from the item's current original price.
        if ((dirtyFlags & 0x40000L) != 0) {
            // Falls back to itemOriginalPrice only when item is null. In that case the item block
            // set it to null, so no recomputation happens.
            java.lang.String originalPrice = item != null ? item.getOriginalPrice() : itemOriginalPrice;
            // A null original price leaves originalPriceIsZero unchanged instead of forcing it
            // false.
            if (originalPrice != null) {
                originalPriceIsZero = originalPrice.equals("0");
            }
            if ((dirtyFlags & 0x41L) != 0) {
                dirtyFlags |= originalPriceIsZero ? 0x100000L : 0x80000L;
            }
        }
        // Worked trace for a reduction-only change from "0" to "5" on an item whose original price
        // is "0": only 0x10 is dirty, the item block is skipped, the reduction block sets 0x40000,
        // the recheck reads "0" and sets originalPriceIsZero to true, so sellerText shows "5" with
        // visibility 0.
        long reductionDirtyFlags = dirtyFlags & 0x51L;
        int sellerTextVisibility;
        // sellerText shows the reduction only when the reduction is not "0" and the original price
        // is "0". For example, reduction "5" with price "0" is visible, while reduction "0" or
        // price "12" is GONE.
        if (reductionDirtyFlags != 0) {
            if (!reductionNotZero) {
                originalPriceIsZero = false;
            }
            if (reductionDirtyFlags != 0) {
                dirtyFlags |= originalPriceIsZero ? 0x400L : 0x200L;
            }
            // visibleValue is always 0 here, so a visible result is View.VISIBLE.
            sellerTextVisibility = !originalPriceIsZero ? View.GONE : visibleValue;
        } else {
            sellerTextVisibility = 0;
        }
        // These run only on a full rebind: listeners, the image container size and the text
        // watcher are set once per invalidateAll.
        if ((dirtyFlags & 0x40L) != 0) {
            this.imageView.setOnClickListener(this.onImageClickListener);
            this.wishlistButton.setOnClickListener(this.onWishlistClickListener);
            this.previewButton.setOnClickListener(this.onPreviewClickListener);
            this.addToCartButton.setOnClickListener(this.onAddToCartClickListener);
            this.buyNowButton.setOnClickListener(this.onBuyNowClickListener);
            // Height and width both come from the PRODUCT_LARGE image type. They are applied only
            // on a full rebind, so a later item change does not resize the container.
            ViewUtils.setHeightByType(this.imageContainer, ImageHelper.ImageType.PRODUCT_LARGE);
            ViewUtils.setWidthByType(this.imageContainer, ImageHelper.ImageType.PRODUCT_LARGE);
            this.descriptionButton.setOnClickListener(this.onDescriptionClickListener);
            this.ratingLayout.setOnClickListener(this.onRatingClickListener);
            this.compareButton.setOnClickListener(this.onCompareClickListener);
            this.sellerButton.setOnClickListener(this.onSellerClickListener);
            this.contactButton.setOnClickListener(this.onContactClickListener);
            // The listener goes in the last argument, which data binding notifies after
            // stockText's text changes. The before and on-change callbacks are left null.
            TextViewBindingAdapter.setTextWatcher(this.stockText, null, null, null, stockTextWatcher);
            this.cartButton.setOnClickListener(this.onCartClickListener);
            this.shareButton.setOnClickListener(this.onShareClickListener);
        }
        // All item-derived views are written together whenever the item or a full rebind is dirty.
        if ((dirtyFlags & 0x41L) != 0) {
            // The wishlist button's tag is set to the item id, replacing the null tag set in the
            // constructor. A null item sets the tag back to null.
            this.wishlistButton.setTag(itemId);
            this.wishlistButton.setVisibility(wishlistButtonVisibility);
            // quantityText receives the item name and discountText receives the price, so these
            // two views are written from different getters than their names suggest.
            TextViewBindingAdapter.setText(this.quantityText, itemName);
            TextViewBindingAdapter.setText(this.discountText, itemPrice);
            TextViewBindingAdapter.setText(this.originalPriceText, insteadOfText);
            this.originalPriceText.setVisibility(originalPriceVisibility);
            this.descriptionWebView.setVisibility(descriptionVisibility);
            // The description HTML is reloaded on every item or full-rebind pass, even when its
            // container was just set to GONE.
            ViewUtils.loadHtml(this.descriptionWebView, itemDescription);
            this.ratingContainer.setVisibility(ratingContainerVisibility);
            TextViewBindingAdapter.setText(this.ratingText, ratingLabel);
            RatingBarBindingAdapter.setRating(this.ratingBar, itemRating);
            TextViewBindingAdapter.setText(this.minimumQuantityText, minimumQuantityMessage);
            this.minimumQuantityText.setVisibility(minimumQuantityVisibility);
            this.attributesText.setVisibility(attributesTextVisibility);
            // The minimal quantity appears only as a hint, so the user's typed quantity is never
            // overwritten by binding.
            this.quantityInput.setHint(minimalQuantityHint);
            this.sellerButton.setVisibility(sellerButtonVisibility);
            // cartButton receives the wishlist drawable chosen from isInWishlist, while the
            // editable flag separately controls its visibility.
            ImageViewBindingAdapter.setImageDrawable(this.cartButton, wishlistDrawable);
        }
        // Runs on item, quantity or full rebind. discountText and stockText always share the same
        // visibility.
        if ((dirtyFlags & 0x49L) != 0) {
            this.discountText.setVisibility(quantityVisibility);
            TextViewBindingAdapter.setText(this.stockText, itemQuantity);
            this.stockText.setVisibility(quantityVisibility);
        }
        // Runs on item, reduction or full rebind. The text and visibility come from the reduction
        // trace above.
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.sellerText, itemReduction);
            this.sellerText.setVisibility(sellerTextVisibility);
        }
        // Runs on item, attributes or full rebind. It writes only the text; visibility was set in
        // the item block.
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.attributesText, itemAttributes);
        }
        // cartButton is visible only while editable is true. It also receives the wishlist
        // drawable at 646.
        if ((dirtyFlags & 0x44L) != 0) {
            this.cartButton.setVisibility(cartButtonVisibility);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit counts, including the handler bit 0x2, even though that bit alone
            // writes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of OR-ing. Pending bits can be dropped because every view
                // mask except the handler bit includes 0x40.
                mDirtyFlags = 0x40L;
        }
        // Schedules the pass that applies the full rebind, with listeners, sizes, text watcher and
        // all views.
        requestRebind();
    }
}
