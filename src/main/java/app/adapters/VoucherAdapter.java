/*
 * Shows vouchers as RecyclerView rows and, when built as selectable, makes each card a picker.
 * onBindViewHolder sets the voucher on the row binding and then chooses clickability; a tap in
 * selectable mode builds a result Intent, sets it on the hosting activity and finishes it, so a
 * screen that started that activity for a result receives the code.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.activity.UserDetailsActivity;

import app.ui.binding.VoucherItemBinding;

import com.lorvilia.prestashop_app.model.Voucher;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter listing vouchers. In selectable mode a tap returns the voucher's code to the calling
 * screen and closes it.
 */
public class VoucherAdapter extends RecyclerView.Adapter<VoucherAdapter.VoucherViewHolder> {
    private List<Voucher> items=new ArrayList<>();
    private Context context;
    /**
     * Fixed at construction, so every row of one adapter takes the same branch in
     * onBindViewHolder.
     */
    private boolean selectable;

    public VoucherAdapter(Context context, List<Voucher> items,boolean selectable) {
        this.context=context;
        this.items = items;
        this.selectable=selectable;
    }

    @Override
    public void onBindViewHolder(@NonNull VoucherViewHolder holder, final int position) {
        // The voucher is set on every bind because holders are recycled across positions.
        holder.binding.setVoucher(items.get(position));
        if (selectable){
            holder.binding.cardView.setClickable(true);
            // The position is read at click time so it matches the row's current place in the
            // list.
            holder.binding.cardView.setOnClickListener(view -> {
                Voucher voucher=items.get(holder.getAdapterPosition());
                Intent returnIntent = new Intent();
                // The code goes back under the "code" key with RESULT_OK. The context must be a
                // UserDetailsActivity or the casts below throw.
                returnIntent.putExtra("code", voucher.getCode());
                ((UserDetailsActivity)context).setResult(Activity.RESULT_OK, returnIntent);
                ((UserDetailsActivity)context).finish();

            });
        }else {
            // Non-selectable lists leave the cards unclickable.
            holder.binding.cardView.setClickable(false);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public VoucherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false; RecyclerView adds the row itself.
        VoucherItemBinding binding=VoucherItemBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new VoucherViewHolder(binding);
    }

    /**
     * Holds the inflated VoucherItemBinding so binding reaches the card and the voucher variable
     * without view lookups.
     */
    class VoucherViewHolder extends RecyclerView.ViewHolder {
        VoucherItemBinding binding;
        VoucherViewHolder(@NonNull VoucherItemBinding binding) {
            super(binding.getRoot());
            this.binding=binding;
        }
    }
}
