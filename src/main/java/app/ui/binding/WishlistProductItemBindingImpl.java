/*
 * Keeps one wishlist row's views in step with a Product and a WishlistProductHandler. Setting
 * either variable marks a dirty bit and asks for a rebind. executeBindings later takes and clears
 * those bits in one locked step, then pushes the product's values into the image, texts, quantity
 * field and priority spinner. The first full pass also attaches the five click listeners, the
 * spinner listener and the quantity watcher. onClick maps each listener's source id, from 1 to 5,
 * to a handler call and passes the current product along.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.config.BR;
import app.order.WishlistProductHandler;
import app.ui.listeners.ClickListener;
import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashopbasemodule.helper.ViewUtils;

/**
 * Binds one product of a wishlist: image, texts and quantity, with buttons that open, remove, save
 * or move the product through the WishlistProductHandler. Typed quantities go back into the product.
 */
public class WishlistProductItemBindingImpl extends WishlistProductItemBinding implements ClickListener.Callback {

    /**
     * Both are null, so mapBindings fills the view array only from the views' binding tags, with
     * no included layouts and no views found by id alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * There is one listener per clickable view; the number each is built with in the constructor
     * is the source id that onClick switches on.
     */
    private final View.OnClickListener callback1;
    private final View.OnClickListener callback2;
    private final View.OnClickListener callback3;
    private final View.OnClickListener callback4;
    private final View.OnClickListener callback5;
    /**
     * This view is held here rather than in the base binding; it is the twelfth mapped view,
     * bindings[11].
     */
    private final MaterialButton moveButton;
    // Bits: 0x1 mProduct, 0x2 mHandler, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public WishlistProductItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Collects the 12 tagged views under root into an array indexed by tag order, then hands
        // it to the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private WishlistProductItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each array index must match that view's binding tag in the layout, otherwise the cast
        // fails when the row is inflated.
        super(bindingComponent, root, 0
                , (CardView) bindings[0]
                , (ImageButton) bindings[8]
                , (ImageView) bindings[1]
                , (MaterialButton) bindings[10]
                , (EditText) bindings[7]
                , (MaterialButton) bindings[9]
                , (Spinner) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]);
        // Clears the binding tags that mapBindings read, so the views no longer carry them.
        this.cardView.setTag(null);
        this.productImage.setTag(null);
        this.nameText.setTag(null);
        this.priceText.setTag(null);
        this.stockText.setTag(null);
        this.detailText.setTag(null);
        this.prioritySpinner.setTag(null);
        this.quantityInput.setTag(null);
        this.deleteButton.setTag(null);
        this.saveButton.setTag(null);
        this.addToCartButton.setTag(null);
        this.moveButton = (MaterialButton) bindings[11];
        this.moveButton.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view again.
        setRootTag(root);
        callback1 = new ClickListener(this, 1);
        callback2 = new ClickListener(this, 2);
        callback3 = new ClickListener(this, 3);
        callback4 = new ClickListener(this, 4);
        callback5 = new ClickListener(this, 5);
        // Marks a full pass, so the first executeBindings fills every view and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This replaces the bits rather than ORing them: 0x4 alone already makes both branches
            // of executeBindings run, because the mask 0x5 includes it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the starting 0x4, means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids this layout does not declare, so the caller learns the variable
        // was not taken.
        boolean variableSet = true;
        if (BR.product == variableId) {
            setProduct((Product) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((WishlistProductHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProduct(Product product) {
        this.mProduct = product;
        synchronized(this) {
            // Bit 0x1 makes the next pass refill the image, texts, quantity and spinner;
            // requestRebind schedules that pass rather than running it here.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.product);
        super.requestRebind();
    }

    @Override
    public void setHandler(WishlistProductHandler handler) {
        // No branch in executeBindings tests bit 0x2; onClick reads mHandler at click time, so a
        // new handler takes effect even before a rebind.
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so nothing reported here triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass marks its
        // bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so every view below is filled from the same product.
        Product product = mProduct;
        String productImageUrl = null;
        String productName = null;
        String productPrice = null;
        String productDetail = null;
        String productQuantity = null;
        // Runs when the product changed or on the full pass. With a null product every value stays
        // null, so the views are cleared instead of keeping the previous row's data.
        if ((dirtyFlags & 0x5L) != 0) {
            if (product != null) {
                productImageUrl = product.getImageUrl();
                productName = product.getName();
                productPrice = product.getPrice();
                productDetail = product.getDetail();
                productQuantity = product.getQuantity();
            }
            ViewUtils.loadImage(this.productImage, productImageUrl, null, null);
            TextViewBindingAdapter.setText(this.nameText, productName);
            TextViewBindingAdapter.setText(this.priceText, productPrice);
            TextViewBindingAdapter.setText(this.detailText, productDetail);
            TextViewBindingAdapter.setText(this.quantityInput, productQuantity);
            // Only the exact strings "0", "1" and "2" move the spinner; "1" selects position 1,
            // while null, "3" or "10" leave the current selection in place.
            if (product != null && product.getPriority() != null && product.getPriority().matches("[0-2]"))
                this.prioritySpinner.setSelection(Integer.parseInt(product.getPriority()));
        }
        // Listeners and the quantity watcher are attached once, on the full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.cardView.setOnClickListener(callback1);
            this.deleteButton.setOnClickListener(callback2);
            this.saveButton.setOnClickListener(callback3);
            this.addToCartButton.setOnClickListener(callback4);
            this.moveButton.setOnClickListener(callback5);
            // The spinner lists the priorities 0 (high) to 2 (low) by position.
            this.prioritySpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                    // Reads mProduct when the selection happens, so the position is written into
                    // whichever product is bound at that moment; position 2 stores "2".
                    if (mProduct != null) mProduct.setPriority(String.valueOf(position));
                }

                @Override
                public void onNothingSelected(android.widget.AdapterView<?> parent) {
                }
            });
            // The three plain text callbacks are null, so the installed watcher only notifies
            // quantityWatcher each time the text changes.
            TextViewBindingAdapter.setTextWatcher(this.quantityInput, null, null, null, quantityWatcher);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Both fields are read once per click; a click that arrives before a handler is set does
        // nothing.
        WishlistProductHandler handler = mHandler;
        Product product = mProduct;
        if (handler == null) {
            return;
        }
        switch (sourceId) {
            case 1:
                handler.openProductDetail(product);
                break;
            case 2:
                handler.removeProduct(product);
                break;
            case 3:
                // Only save and move also receive the clicked view.
                handler.updateProduct(callbackArg_0, product);
                break;
            case 4:
                handler.addToCart(product);
                break;
            case 5:
                handler.moveProduct(callbackArg_0, product);
                break;
        }
    }

    /**
     * Field initialisers run right after the base constructor returns, so this is set before
     * invalidateAll and before the first pass attaches it.
     */
    private final InverseBindingListener quantityWatcher = new ProductQuantityWatcher(this);
}
