/*
 * Fills a reason dialog layout from its arguments: the order id becomes the title and any products
 * under pList are listed through a ReturnAdapter, with one OrderActions instance serving both the
 * binding and the rows.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ReturnAdapter;
import app.config.LayoutIds;
import app.order.OrderActions;
import app.ui.binding.ReasonDialogboxBinding;

import java.util.ArrayList;

public class CancelReasonFragment extends BaseFragment {

    Context context;
    ReasonDialogboxBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.reason_dialogbox, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        OrderActions actions = new OrderActions(context);
        binding.setViewModel(actions);
        // The description starts as an empty string rather than null.
        binding.setDescription("");

        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList products =
                    bundle.getParcelableArrayList("pList");
            binding.setTitle(bundle.getString("orderid"));
            // The progress bar is hidden only when arguments exist; without them it keeps its
            // layout visibility.
            binding.progressBar.setVisibility(View.GONE);
            // An empty or missing product list leaves the card showing and the recycler layout in
            // its default state from the layout.
            if (products != null && products.size() > 0) {
                binding.card.setVisibility(View.GONE);
                binding.rootLayout.setVisibility(View.VISIBLE);
                ReturnAdapter adapter = new ReturnAdapter(context, products, actions);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
                binding.recyclerView.setLayoutManager(layoutManager);
                binding.recyclerView.setAdapter(adapter);
            }
        }
    }
}
