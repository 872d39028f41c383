/*
 * Maps the dashboard layout's views into the DashboardLayoutBinding fields and routes taps on the
 * floating action button and the action button to the current DashboardHandler. The constructor
 * builds two ActionClickListener objects with source ids 1 and 2 and then calls invalidateAll,
 * which sets bit 0x2. The next executeBindings pass sees that bit and attaches both listeners.
 * Each tap comes back through onClick, which reads the handler at that moment, so setHandler may
 * be called before or after the first pass.
 */
package com.lansalor.prestashopmarketplace.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lansalor.prestashopmarketplace.ui.listener.ActionClickListener;
import com.lansalor.prestashopmarketplace.handler.DashboardHandler;
import com.safecert.shopez1.R;

public class DashboardLayoutBindingImpl extends DashboardLayoutBinding implements ActionClickListener.ActionListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These ids fill slots 3 to 7 of the eight-slot mapped array; slots 0 to 2 are the root,
        // the floating action button and the action button. The main_layout view in slot 3 becomes
        // scrollView, and the barChart view in slot 4 becomes chart.
        sViewsWithIds.put(R.id.main_layout, 3);
        sViewsWithIds.put(R.id.barChart, 4);
        sViewsWithIds.put(R.id.orderLayout, 5);
        sViewsWithIds.put(R.id.orderView, 6);
        sViewsWithIds.put(R.id.main_progress_bar, 7);
    }

    @NonNull
    private final RelativeLayout mainLayout;
    @NonNull
    private final FloatingActionButton fab;
    private final View.OnClickListener fabClickListener;
    private final View.OnClickListener actionButtonClickListener;
    private long dirtyFlags = -1L;

    public DashboardLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DashboardLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LineChart) bindings[4]
                , (NestedScrollView) bindings[3]
                , (ProgressBar) bindings[7]
                , (LinearLayout) bindings[5]
                , (RecyclerView) bindings[6]
                , (Button) bindings[2]);
        this.mainLayout = (RelativeLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.fab = (FloatingActionButton) bindings[1];
        this.fab.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // The number passed here is the sourceId that onClick later switches on: 1 for the fab and
        // 2 for the action button.
        this.fabClickListener = new ActionClickListener(this, 1);
        this.actionButtonClickListener = new ActionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Any other sourceId matches no case and does nothing; a null handler also drops the tap
        // without an error.
        switch (sourceId) {
            case 1: {
                DashboardHandler handler = this.handler;
                boolean hasHandler = handler != null;
                if (hasHandler) {
                    handler.onFabClick(view);
                }
                break;
            }
            case 2: {
                DashboardHandler handler = this.handler;
                boolean hasHandler = handler != null;
                if (hasHandler) {
                    handler.onActionButtonClick(view);
                }
                break;
            }
        }
    }

    @Override
    public void setHandler(@Nullable DashboardHandler Handler) {
        this.handler = Handler;
        synchronized (this) {
            // executeBindings() never tests bit 0x1, because clicks read the handler directly.
            dirtyFlags |= 1;
        }
        // Reports variable id 1, the same id that setVariable maps to this setter, to property
        // listeners before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // A variable of another type under id 1 makes the cast throw ClassCastException; a null
        // value passes the cast and is stored as null.
        if (1 == variableId) {
            setHandler((DashboardHandler) variable);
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pending bits are copied and cleared under the lock, so a setHandler call during executeBindings()
        // keeps its bit.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DashboardHandler handler = this.handler;
        // 0x2: initial bind, click listeners are attached once
        if ((dirtyFlags & 0x2L) != 0) {
            this.fab.setOnClickListener(fabClickListener);
            this.actionButton.setOnClickListener(actionButtonClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with 0x2, so the next pass reattaches both click
            // listeners.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
