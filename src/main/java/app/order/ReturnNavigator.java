/*
 * Builds an intent for MerchandiseReturnActivity that carries the chosen return's id, and starts
 * it from the context held since construction.
 */
package app.order;

import android.content.Context;
import android.content.Intent;

import com.lorvilia.prestashop_app.activity.MerchandiseReturnActivity;
import com.lorvilia.prestashop_app.model.MerchandiseReturnItem;

/**
 * Opens the details of a merchandise return from the returns list.
 */
public class ReturnNavigator {

    private Context context;

    public ReturnNavigator(Context context) {
        this.context = context;
    }

    public void openMerchandiseReturn(MerchandiseReturnItem item) {
        Intent intent = new Intent(context, MerchandiseReturnActivity.class);
        // The id goes under the literal key "id_order_return", not under an IntentKeys constant.
        intent.putExtra("id_order_return", item.getReturnId());
        context.startActivity(intent);
    }
}
