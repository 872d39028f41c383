/*
 * EditableCartAdapter attaches this watcher to each customization's quantity field. After an edit
 * it trims the field's text, parses it and, with the loading dialog shown, asks CartActivity to
 * set that customization's quantity. It keeps only the adapter, for its context, and the EditText
 * itself, whose tag identifies the customization. Because of that tag it needs no row position and
 * is unaffected by item moves.
 */
package app.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.net.LoadingDialog;

import com.lorvilia.prestashop_app.activity.CartActivity;
import com.lorvilia.prestashop_app.model.Customization;

/**
 * Sends the number typed in one customization's quantity field to CartActivity.updateCart. The
 * customization comes from the field's tag and the product argument is null.
 */
class CustomizationQuantityWatcher implements TextWatcher {
    /**
     * The field is kept both for its text and for its tag. The Editable argument is only checked
     * for length.
     */
    final EditText editText;
    final EditableCartAdapter adapter;

    CustomizationQuantityWatcher(EditableCartAdapter cartAdapter, EditText editText) {
        adapter=cartAdapter;
        this.editText = editText;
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
        // Reads from the stored field; trimming means " 12 " is sent as 12.
        String input=editText.getText().toString().trim();
        // Whitespace-only input is also ignored after trimming.
        if (input.equals("")){
            return;
        }
        // Text that is not a whole int throws NumberFormatException here; it is not caught.
        int quantity=Integer.valueOf(input);
        // The loading dialog is shown before the update is sent. The context must be a
        // CartActivity or the cast throws.
        LoadingDialog.show(adapter.context);
        // The field's tag must hold a Customization, or this cast throws.
        Customization customization=(Customization)editText.getTag();
        ((CartActivity)adapter.context).updateCart(quantity,null,customization);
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
