/*
 * Base binding for the dashboard screen. It exposes a line chart, a scroll view, a progress bar,
 * an order list with its container, and an action button as public final fields. It keeps one
 * bound variable, a DashboardHandler. inflate passes R.layout.dashboard_layout, the parent and
 * attachToRoot straight to ViewDataBinding.inflateInternal, so the caller decides whether the root
 * joins the parent. The subclass supplies the views through the constructor and implements
 * setHandler.
 */
package com.lansalor.prestashopmarketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.lansalor.prestashopmarketplace.handler.DashboardHandler;
import com.safecert.shopez1.R;

public abstract class DashboardLayoutBinding extends ViewDataBinding {

    @NonNull
    public final LineChart chart;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final LinearLayout orderLayout;
    @NonNull
    public final RecyclerView orderView;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Protected so the subclass can read it when a click arrives; setHandler is what stores it.
     */
    protected DashboardHandler handler;

    protected DashboardLayoutBinding(Object bindingComponent, View root, int localFieldCount
            , LineChart chart
            , NestedScrollView scrollView
            , ProgressBar progressBar
            , LinearLayout orderLayout
            , RecyclerView orderView
            , Button actionButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.chart = chart;
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.orderLayout = orderLayout;
        this.orderView = orderView;
        this.actionButton = actionButton;
    }

    /**
     * Null is accepted; taps then reach no handler and are dropped.
     */
    public abstract void setHandler(@Nullable DashboardHandler Handler);

    @NonNull
    public static DashboardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DashboardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (DashboardLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dashboard_layout, root, attachToRoot, bindingComponent);
    }

}
