package app.adapters;

import android.text.Editable;
import android.text.TextWatcher;

import app.config.StringIds;

import com.lorvilia.prestashop_app.model.holder.ReturnViewHolder;

/**
 * Checks the return quantity typed for one row and enables or disables the return action through
 * the adapter's callback.
 */
class ReturnQuantityWatcher implements TextWatcher {
    final ReturnViewHolder holder;
    final ReturnAdapter adapter;

    ReturnQuantityWatcher(ReturnAdapter returnAdapter, ReturnViewHolder holder) {
        adapter=returnAdapter;this.holder = holder;
    }

    /**
     * This method is called to notify you that, somewhere within {@code s},
     * the text has been changed.  It is legitimate to make further changes
     * to {@code s} from this callback, but be careful not to get yourself
     * into an infinite loop, because any changes you make will cause
     * this method to be called again recursively.
     * (You are not told where the change took place because other
     * afterTextChanged() methods may already have made other changes
     * and invalidated the offsets.  But if you need to know here,
     * you can use {@link //setSpan} in {@link //onTextChanged}
     * to mark your place and then look up from here where the span
     * ended up.
     *
     * @param s
     */
    @Override
    public void afterTextChanged(Editable s) {
        try{
            // The returnable maximum is ordered minus already returned. For example, 5 ordered and
            // 2 returned allows up to 3.
            int maxQuantity = (Integer.valueOf(adapter.items.get(holder.getAdapterPosition()).getQuantity())
                    - Integer.valueOf(adapter.items.get(holder.getAdapterPosition()).getReturnedQuantity()));
            // A nonzero value up to the maximum clears the error and enables the action. Zero or a
            // value above the maximum shows the limit message and disables it.
            if ((Integer.valueOf(holder.binding.quantityInput.getText().toString()) !=0) &&(!holder.binding.quantityInput.getText().toString().matches("")) && Integer.valueOf(holder.binding.quantityInput.getText().toString()) <= maxQuantity) {
                holder.binding.quantityInput.setError(null);
                adapter.callback.setEnabled(true);
            } else {
                holder.binding.quantityInput.setError(adapter.context.getString(StringIds.limit_for_return_quantity));
                adapter.callback.setEnabled(false);
            }
        }catch (NumberFormatException e){
            // Empty or non-numeric text throws while parsing and lands here, and counts as no
            // quantity: the limit message shows and the action is disabled.
            holder.binding.quantityInput.setError(adapter.context.getString(StringIds.limit_for_return_quantity));
            adapter.callback.setEnabled(false);
        }
    }

    /**
     * This method is called to notify you that, within {@code s},
     * the {@code count} characters beginning at {@code start}
     * are about to be replaced by new text with length {@code after}.
     * It is an error to attempt to make changes to {@code s} from
     * this callback.
     *
     * @param s
     * @param start
     * @param count
     * @param after
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * This method is called to notify you that, within {@code s},
     * the {@code count} characters beginning at {@code start}
     * have just replaced old text that had length {@code before}.
     * It is an error to attempt to make changes to {@code s} from
     * this callback.
     *
     * @param s
     * @param start
     * @param before
     * @param count
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
