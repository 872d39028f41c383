/*
 * Base binding for the seller order list screen, exposing an empty-state text, the order
 * RecyclerView and a progress bar as public final fields set once in the constructor. inflate
 * hands R.layout.fragment_seller_order_list, the parent and attachToRoot to
 * ViewDataBinding.inflateInternal and casts the result.
 */
package com.lansalor.prestashopmarketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.safecert.shopez1.R;

public abstract class SellerOrderListBinding extends ViewDataBinding {

    @NonNull
    public final TextView noOrdersText;
    @NonNull
    public final RecyclerView orderList;
    @NonNull
    public final ProgressBar progressBar;

    protected SellerOrderListBinding(Object bindingComponent, View root, int localFieldCount
            , TextView noOrdersText
            , RecyclerView orderList
            , ProgressBar progressBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.noOrdersText = noOrdersText;
        this.orderList = orderList;
        this.progressBar = progressBar;
    }

    @NonNull
    public static SellerOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SellerOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (SellerOrderListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_seller_order_list, root, attachToRoot, bindingComponent);
    }

}
