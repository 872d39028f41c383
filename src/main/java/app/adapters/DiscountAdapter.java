/*
 * Binds each Voucher to an order voucher item and sets the item's icon visibility from the mode
 * given at construction. The mode is fixed for the adapter's life and applies to every row alike,
 * so 0, 2 or any value other than 1 hides the icon.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.OrderVoucherBinding;

import com.lorvilia.prestashop_app.model.Voucher;
import com.lorvilia.prestashop_app.model.holder.DiscountViewHolder;

import java.util.List;

/**
 * Shows a list of Voucher items in the image item layout. mode decides whether the icon is shown.
 */
public class DiscountAdapter extends RecyclerView.Adapter<DiscountViewHolder> {
    /**
     * Package-visible and kept, although rows inflate from their parent's context.
     */
    Context context;
    private List<Voucher> vouchers;
    /**
     * Read on every bind; nothing in this class changes it after construction.
     */
    private int mode;

    public DiscountAdapter(Context context, List<Voucher> vouchers,int mode) {
        this.context = context;
        this.vouchers = vouchers;
        this.mode=mode;
    }

    @Override
    public void onBindViewHolder(DiscountViewHolder holder, int position) {
        // Icon visibility is set in both branches on every bind, so a recycled holder never keeps
        // an earlier item's state.
        holder.binding.setVoucher(vouchers.get(position));

        // The icon is only shown in mode 1
        if(mode==1 ){
            holder.binding.icon.setVisibility(View.VISIBLE);
        }else{
            holder.binding.icon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return vouchers.size();
    }

    @Override
    public DiscountViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the parent's context, not the stored one.
        OrderVoucherBinding binding = OrderVoucherBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new DiscountViewHolder(binding);
    }
}
