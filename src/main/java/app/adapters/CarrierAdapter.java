/*
 * Lists carriers as radio-button rows for checkout. Each bind sets the Carrier, tags the radio
 * button with its position, and rebuilds a column of name and delay label pairs separated by thin
 * dividers. It then attaches a RadioClickListener that holds this adapter. The adapter fields
 * selectedButton and selectedPosition are the state shared with that listener, and binding a
 * carrier flagged as selected writes them.
 */
package app.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Carrier;
import com.lorvilia.prestashop_app.model.holder.CarrierViewHolder;

import app.config.ColorIds;
import app.ui.binding.CheckoutCarrierBinding;

import java.util.List;

/**
 * Adapter for carrier choices with radio buttons. selectedButton and selectedPosition are shared
 * with RadioClickListener to keep a single selection.
 */
public class CarrierAdapter extends RecyclerView.Adapter<CarrierViewHolder> {
    /**
     * Package-visible, like the selection fields, so other classes in this package can read the
     * carriers.
     */
    List<Carrier> items;
    /**
     * The radio button of the row last recorded as selected; it stays null until a selected
     * carrier is bound or a selection is recorded elsewhere.
     */
    AppCompatRadioButton selectedButton;
    private Context context;
    /**
     * Holds RecyclerView.NO_POSITION until a selection is recorded.
     */
    int selectedPosition=RecyclerView.NO_POSITION;

    public CarrierAdapter(Context context, List<Carrier> items) {
        this.context=context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(CarrierViewHolder holder, int position) {
        holder.binding.setCarrier(items.get(position));
        // RadioClickListener reads this tag as the row's position.
        holder.binding.radioButton.setTag(holder.getAdapterPosition());
        // Names and delays are parallel arrays. Delays must have at least as many entries as
        // names, or indexing throws. A rebound row drops the details of what it showed before.
        holder.binding.carrierLayout.removeAllViews();
        // The loop runs once per entry in getNames(). An empty names array adds no details and no
        // dividers.
        for (int i=0;i<items.get(position).getNames().length;i++){
            // Each pair gets its own vertical, centred wrapper that fills the width, so the label
            // sits above its value.
            LinearLayout wrapLayout=new LinearLayout(context);
            wrapLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            wrapLayout.setGravity(Gravity.CENTER);
            wrapLayout.setOrientation(LinearLayout.VERTICAL);
            TextView labelView= new TextView(context);
            // Both texts take the accent colour, looked up from resources on every bind.
            labelView.setTextColor(context.getResources().getColor( ColorIds.accent_color));
            labelView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            labelView.setText(items.get(position).getNames()[i]);
            TextView valueView=new TextView(context);
            valueView.setTextColor(context.getResources().getColor( ColorIds.accent_color));
            valueView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            valueView.setText(items.get(position).getDelays()[i]);

            wrapLayout.addView(labelView);
            wrapLayout.addView(valueView);
            holder.binding.carrierLayout.addView(wrapLayout);
            // A one-pixel divider goes after every label and value pair except the last. For
            // example, 3 labels give 2 dividers.
            if (i<(items.get(position).getNames().length-1)){
                View bottomView=new View(context);
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
                bottomView.setLayoutParams(params);
                // The divider is full width and one pixel high, painted with the shadow resource.
                bottomView.setBackgroundResource(ColorIds.shadow);

                holder.binding.carrierLayout.addView(bottomView);
            }
        }
        // A row bound as selected becomes the shared selection, so the last selected row to be
        // bound wins.
        if (items.get(holder.getAdapterPosition()).isSelected()) {
            selectedButton=holder.binding.radioButton;
            selectedPosition=holder.getAdapterPosition();
        }
        // A new listener is attached on every bind and replaces the button's previous one. It
        // holds only the adapter, not the position.
        holder.binding.radioButton.setOnClickListener(new RadioClickListener(this));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CarrierViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context, not the parent's.
        CheckoutCarrierBinding binding=CheckoutCarrierBinding.inflate(LayoutInflater.from(context),parent,false);
        return new CarrierViewHolder(binding);
    }
}
