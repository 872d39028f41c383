/*
 * Click listener for a cart row's expand toggle: it flips the customization panel between GONE and
 * VISIBLE and swaps the arrow icon on the toggle's right side to match.
 */
package com.lansalor.prestashopmarketplace.adapter;

import android.view.View;

class ExpandToggleListener implements View.OnClickListener {

    final CartAdapter adapter;
    final CartAdapter.CartViewHolder holder;

    ExpandToggleListener(CartAdapter adapter, CartAdapter.CartViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Show or hide the expandable layout when the expand button is clicked
        if (holder.binding.customizationLayout.getVisibility() == View.GONE) {
            holder.binding.customizationLayout.setVisibility(View.VISIBLE);
            holder.binding.expandToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
        } else {
            holder.binding.customizationLayout.setVisibility(View.GONE);
            holder.binding.expandToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        }
    }
}
