/*
 * Watches a cart row's quantity field. After each edit it turns the trimmed text into an int and
 * asks CartActivity to update the row's product, showing the loading dialog first.
 * EditableCartAdapter creates it with itself and the row holder, and the adapter's context and
 * items are what it reads. Empty, blank or non-integer text makes no request.
 */
package app.adapters;

import android.text.Editable;
import android.text.TextWatcher;

import app.net.LoadingDialog;

import com.lorvilia.prestashop_app.activity.CartActivity;

/**
 * Sends the number typed in priceInput as the new quantity for the holder's product through
 * CartActivity.updateCart, with no customization.
 */
class CartProductQuantityWatcher implements TextWatcher{
    /**
     * The holder is kept so the product is looked up by the row's position at edit time, not at
     * bind time.
     */
    final EditableCartAdapter.CartItemViewHolder holder;
    final EditableCartAdapter adapter;

    CartProductQuantityWatcher(EditableCartAdapter cartAdapter, EditableCartAdapter.CartItemViewHolder holder) {
        adapter=cartAdapter;this.holder = holder;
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
        // Edits that leave the field empty, for example while clearing it, send nothing.
        if (s.length()==0)
            return;
        // Text is read from the holder's quantityInput field rather than from the Editable
        // argument, so the two agree only while this watcher is attached to that field.
        String input=holder.binding.quantityInput.getText().toString().trim();
        // Whitespace-only input is also ignored after trimming.
        if (input.equals("")){
            return;
        }
        // Text that is not a whole int, such as "1.5" or a number past int range, sends nothing.
        int quantity;
        try{
            // Integer.valueOf accepts a leading sign and leading zeros, so "-3" is sent as -3 and
            // "007" as 7.
            quantity=Integer.valueOf(input);
        }catch (NumberFormatException e){
            // On bad input the field keeps the typed text; nothing resets it here.
            return;
        }
        // The loading dialog is shown before the update is sent. The context must be a
        // CartActivity or the cast throws.
        LoadingDialog.show(adapter.context);
        ((CartActivity)adapter.context).updateCart(quantity,adapter.items.get(holder.getAdapterPosition()),null);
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
