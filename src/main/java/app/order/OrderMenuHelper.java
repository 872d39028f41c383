/*
 * Handles taps on an order history row. openOrderDetails starts OrderDetailsActivity with the
 * order id, and showOrderMenu inflates the order menu into a PopupMenu whose details item does the
 * same and whose invoice item asks each OrderHistoryFragment for storage permission.
 * applyButtonColor is a static helper that tints a row button with the state colour.
 */
package app.order;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;
import com.lorvilia.prestashop_app.activity.OrderDetailsActivity;
import com.lorvilia.prestashop_app.fragment.OrderHistoryFragment;
import com.lorvilia.prestashop_app.model.Order;

import app.config.IntentKeys;
import app.config.ViewIds;
import app.config.MenuIds;

/**
 * Click handler of an order history row: opens the order, or its menu (details, invoice).
 */
public class OrderMenuHelper {

    private Context context;

    public OrderMenuHelper(Context context) {
        this.context = context;
    }

    /**
     * Tints the button with the order state colour, such as "#32CD32". Text that is no colour
     * leaves the button as it is.
     */
    public static void applyButtonColor(MaterialButton button, String color) {
        // Only text starting with "#" reaches parseColor, so names such as "red", which parseColor
        // would accept, are ignored too.
        if (color == null || !color.startsWith("#")) {
            return;
        }
        // parseColor takes #RRGGBB or #AARRGGBB; a value such as "#12" throws
        // IllegalArgumentException, which is printed and leaves the tint unchanged.
        try {
            button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(color)));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void openOrderDetails(String orderId) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra(IntentKeys.ORDER_ID, orderId);
        context.startActivity(intent);
    }

    /**
     * The invoice is downloaded by OrderHistoryFragment once the storage permission is granted;
     * the request code carries the order id.
     */
    public void showOrderMenu(View view, Order order) {
        PopupMenu popup = new PopupMenu(context, view);
        popup.inflate(MenuIds.order_menu);
        popup.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == ViewIds.order_details) {
                openOrderDetails(order.getId());
                return true;
            } else if (item.getItemId() == ViewIds.invoice) {
                // Every OrderHistoryFragment among the activity's fragments gets the request; the
                // context must be a FragmentActivity, and the order id must parse as an int.
                for (Fragment fragment : ((FragmentActivity) context).getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof OrderHistoryFragment) {
                        fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                Integer.parseInt(order.getId()));
                    }
                }
                return true;
            }
            // Other items return false, leaving them unhandled here.
            return false;
        });
        popup.show();
    }
}
