package app.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.lorvilia.prestashop_app.fragment.DeliveryMethodFragment;

/**
 * Keeps one selection among a CarrierAdapter's radio buttons. Each button's tag holds its row
 * position. When a different position is checked, the previous button is unchecked and its item
 * deselected. The new item is marked selected, and its id is written to
 * DeliveryMethodFragment.selectedCarrierId.
 */
class RadioClickListener implements View.OnClickListener {
    final CarrierAdapter adapter;
    RadioClickListener(CarrierAdapter selectableAdapter) {
        adapter=selectableAdapter;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        AppCompatRadioButton button= (AppCompatRadioButton) v;
        // The tag must hold an Integer position, or this unboxing cast fails.
        int position= (int) button.getTag();
        // Clicking the position already selected changes nothing.
        if (position==adapter.selectedPosition){
            return;
        }

        if (button.isChecked()) {
            // This is null before the first selection, so nothing is unchecked then.
            if (adapter.selectedButton != null) {
                adapter.selectedButton.setChecked(false);
                adapter.items.get(adapter.selectedPosition).setSelected(false);
            }
            adapter.selectedButton = button;
            adapter.selectedPosition = position;
            DeliveryMethodFragment.selectedCarrierId=adapter.items.get(adapter.selectedPosition).getId();
            adapter.items.get(adapter.selectedPosition).setSelected(true);
        }
    }
}
