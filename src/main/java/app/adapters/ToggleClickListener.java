/*
 * Handles a click on a cart row's customization toggle. The customization section's current
 * visibility is the only state it uses: GONE becomes VISIBLE with an up arrow, and any other
 * visibility becomes GONE with a down arrow.
 */
package app.adapters;

import android.view.View;

import com.lorvilia.prestashop_app.model.holder.CartViewHolder;

/**
 * Expands or collapses a cart row's customization list for a CartViewHolder. It uses the same rule
 * as EditableCartAdapter's inline toggle.
 */
class ToggleClickListener implements View.OnClickListener {
    final CartAdapter cartAdapter;
    final CartViewHolder holder;

    ToggleClickListener(CartAdapter cartAdapter, CartViewHolder holder) {
        this.cartAdapter = cartAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as collapsed; an INVISIBLE layout is treated as open, so a tap hides it
        // and shows the down arrow.
        if(holder.binding.customizationLayout.getVisibility()== View.GONE){
            holder.binding.customizationLayout.setVisibility(View.VISIBLE);
            holder.binding.customizationToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
        }else{
            holder.binding.customizationLayout.setVisibility(View.GONE);
            holder.binding.customizationToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        }
    }
}
