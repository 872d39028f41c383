/*
 * Shows a list of addresses as RecyclerView rows built from AddressBinding. Each bind gives the
 * row its address and a new AddressActionListener. That listener gets the context, the editable
 * flag and this adapter, so it can call back into removeAddress. removeAddress deletes from the
 * shared list and redraws every row.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Address;

import app.order.AddressActionListener;
import app.ui.binding.AddressBinding;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
    /**
     * This is the caller's list, kept by reference and not copied, so removals here change the
     * caller's list as well.
     */
    private List<Address> addresses;
    private Context context;
    private boolean editable;

    public AddressAdapter(Context context, List<Address> addresses,boolean editable) {
        this.context=context;
        this.addresses = addresses;
        this.editable=editable;
    }
    public void removeAddress(Address address){
        // This removes the first element that equals the given one. An address not in the list
        // leaves the list unchanged, but every row is still redrawn.
        addresses.remove(address);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, final int position) {
        holder.binding.setAddress(addresses.get(position));
        holder.binding.setActionListener(new AddressActionListener(context,addresses.get(position),editable,this));
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AddressBinding binding=AddressBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new AddressViewHolder(binding);
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {
        AddressBinding binding;
        AddressViewHolder(AddressBinding binding) {
            super(binding.getRoot());
            this.binding=binding;
        }
    }
}
