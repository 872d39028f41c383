/*
 * Binds a MerchandiseReturn to a detail screen: the return reference, a formatted order date, the
 * note lines added to a container, and the state name, which is hidden when the state is "5".
 * setProductList or setVariable stores the return, sets a dirty bit and asks for a rebind.
 * executeBindings later snapshots and clears the bits under the lock, reads the getters once and
 * writes every view. The toolbar, data container, recycler and progress bar are only handed to the
 * base constructor and are never written here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.MerchandiseReturn;
import com.lorvilia.prestashopbasemodule.helper.ViewUtils;

import java.util.List;

import app.config.BR;
import app.config.StringIds;
import app.config.ViewIds;

/**
 * Shows a MerchandiseReturn's name, date and detail lines, plus one text view whose visibility
 * depends on the status.
 */
public class MerchandiseItemDetailsBindingImpl extends MerchandiseItemDetailsBinding {

    /**
     * No included layouts, so mapBindings resolves only this layout's own views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 5 to 8 for the toolbar, data, recycler and progress bar. Slots 0 to 4 come
     * from tags, giving nine in all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Slots 0 to 4 from tags: the root, the reference text, the date text, the container that
     * receives the note lines, and the state text. The id-mapped views go to the base constructor
     * instead.
     */
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.LinearLayout mboundView3;
    private final android.widget.TextView mboundView4;
    /**
     * Bit 1 is productList and bit 2 a full rebind; mask 3 covers both.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(ViewIds.toolbar, 5);
        sViewsWithIds.put(ViewIds.data, 6);
        sViewsWithIds.put(ViewIds.product_recycler, 7);
        sViewsWithIds.put(ViewIds.progressBar1, 8);
    }

    public MerchandiseItemDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of nine views indexed by the tag slots and by sViewsWithIds,
        // and the private constructor picks them out by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private MerchandiseItemDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable object is tracked, which is why onFieldChange
        // always returns false. The arguments are slots 6, 7, 8 and 5, so the toolbar comes last.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.widget.ProgressBar) bindings[8]
                , (View) bindings[5]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Each setTag(null) clears the tag that mapBindings used to locate the view, once the
        // reference is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);

        // Replaces the initial -1 with the full-rebind bit and schedules the first pass, so the
        // views are written even if setProductList is never called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: bit 2 alone passes the mask 3 test, which reads every
            // value anyway, so a pending productList bit adds nothing.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the productList id is accepted. A value of another type throws ClassCastException,
        // and any other id returns false without storing anything.
        if (BR.productList == variableId) {
            setProductList((MerchandiseReturn) variable);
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
    public void setProductList(MerchandiseReturn ProductList) {
        this.productList = ProductList;
        // The field is written before the bit is set under the lock, so a pass that sees the bit
        // also reads the new value.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.productList);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot then clear under the lock: a setProductList during this pass sets the bit
            // again and gets its own pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MerchandiseReturn productListValue = this.productList;
        // The default 0 equals View.VISIBLE, but it is only used after the block below assigns it.
        int productListStatusValue5ViewGONEViewVISIBLE = 0;
        String stringMboundView2 = null;
        String productListDate = null;
        List<String> productListDetails = null;
        boolean productListStatusValue5 = false;
        String productListStatus = null;
        String productListStateName = null;
        String productListName = null;


        long dirtyFlagsAndConstants = dirtyFlags & 3L;
        if (dirtyFlagsAndConstants != 0) {
            if (productListValue != null) {
                // The getters do not match the view roles by name: the state feeds the "5" test,
                // the state name the last text, the return reference the first text, the notes the
                // container and the order date the second text.
                productListStatus = productListValue.getState();
                productListStateName = productListValue.getStateName();
                productListName = productListValue.getReturnReference();
                productListDetails = productListValue.getNotes();
                productListDate = productListValue.getOrderDate();
            }
            // Compares against the literal string "5". A null list or null status counts as not
            // equal and leaves the view visible.
            productListStatusValue5 = productListStatus != null ? productListStatus.equals("5") : false;
            if ((dirtyFlagsAndConstants & 3) != 0) {
                if (productListStatusValue5) {
                    // Bits 8 and 4 are set only on the local copy, and nothing later reads them.
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }


            // A null list still writes the formatted date with a null argument and passes null
            // details to ViewUtils.addTextViews.
            stringMboundView2 = this.mboundView2.getResources().getString(StringIds.placed_on, productListDate);
            // status "5" hides the last text view
            productListStatusValue5ViewGONEViewVISIBLE = ((productListStatusValue5) ? (View.GONE) : (View.VISIBLE));
        }
        // This is the same condition as the block above, so every view is written whenever values
        // were recomputed.
        if ((dirtyFlags & 3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, productListName);
            TextViewBindingAdapter.setText(this.mboundView2, stringMboundView2);
            ViewUtils.addTextViews(this.mboundView3, productListDetails);
            TextViewBindingAdapter.setText(this.mboundView4, productListStateName);
            // Example: state "5" gives View.GONE, while "05" or null gives View.VISIBLE, because
            // equals compares the whole string.
            this.mboundView4.setVisibility(productListStatusValue5ViewGONEViewVISIBLE);
        }
    }
}
