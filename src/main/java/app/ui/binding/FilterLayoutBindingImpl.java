/*
 * Wires the filter layout's two buttons to a FilterListener. Each button gets its own
 * ClickListener, tagged 1 or 2, and both route back into onClick. onClick reads the current
 * handler at click time and calls reset or apply; a null handler turns clicks into no-ops. Because
 * the handler is looked up on each click, setHandler only marks bit 1, and the listeners are
 * attached once, when invalidateAll's bit 2 reaches executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.config.BR;
import app.config.ViewIds;
import app.ui.listeners.ClickListener;
import app.order.FilterListener;

public class FilterLayoutBindingImpl extends FilterLayoutBinding implements ClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final android.widget.RelativeLayout mboundView0;
    private final androidx.appcompat.widget.AppCompatButton mboundView1;
    private final androidx.appcompat.widget.AppCompatButton mboundView2;

    // OnClick Listener
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private long mDirtyFlags = -1L;

    static {
        // Views that carry an id but no binding expression get fixed slots 3 to 5, after the
        // tagged views 0 to 2; these fill the three public fields of the base class.
        sViewsWithIds.put(ViewIds.btnLayout, 3);
        sViewsWithIds.put(ViewIds.filter_category, 4);
        sViewsWithIds.put(ViewIds.item_detail_container, 5);
    }

    public FilterLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 is the total slot count: three tagged views plus the three id-only views listed in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FilterLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.FrameLayout) bindings[5]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatButton) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        // The integer given to each ClickListener is the position that onClick switches on, so 1
        // and 2 must match the cases there.
        mCallback2 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void onClick(int position, View v) {
        // Position 1 is the first button (reset) and 2 the second (apply); any other position
        // falls through and does nothing.
        switch (position) {
            case 1:
                // handler
                FilterListener handler = this.handler;

                // The handler is read into a local once, so the null check and the call see the
                // same reference even if setHandler runs meanwhile.
                boolean handlerIsNotNull = handler != null;
                if (handlerIsNotNull) {
                    handler.onResetClick(v);
                }
                break;
            case 2:
                // handler
                FilterListener handler1 = this.handler;
                boolean handlerIsNotNull1 = handler1 != null;
                if (handlerIsNotNull1) {

                    handler1.onApplyClick(v);
                }
                break;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((FilterListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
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
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setHandler(FilterListener handler) {
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        FilterListener handlerValue = handler;


        long dirtyFlagsAndConstants = dirtyFlags & 2L;
        // Only a full rebind reaches here. After setHandler alone the flags are 1, and 1 & 2 = 0,
        // so the listeners are not reattached and keep reading the handler per click.
        if (dirtyFlagsAndConstants != 0) {

            this.mboundView1.setOnClickListener(this.mCallback1);
            this.mboundView2.setOnClickListener(this.mCallback2);
        }
    }
}
