package com.lansalor.prestashopmarketplace.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lansalor.prestashopmarketplace.databinding.BaseSellerReviewBinding;
import com.lansalor.prestashopmarketplace.model.holder.CustomerViewHolder;
import com.lorvilia.prestashop_app.model.Review;

import java.util.List;

/**
 * Shows one Review per row; the list is held by reference, so later changes need a notify call
 * before they appear.
 */
public class CustomerListAdapter extends RecyclerView.Adapter<CustomerViewHolder> {

    private List<Review> customers;

    public CustomerListAdapter(List<Review> complaints) {
        this.customers = complaints;
    }

    @Override
    public void onBindViewHolder(CustomerViewHolder holder, int position) {
        Review complaint = customers.get(position);
        holder.binding.setReview(complaint);
    }

    @Override
    public int getItemCount() {
        return customers.size();
    }

    @Override
    public CustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, since RecyclerView attaches the row itself.
        BaseSellerReviewBinding binding = BaseSellerReviewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CustomerViewHolder(binding);
    }
}
