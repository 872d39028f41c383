/*
 * Keeps a shared selection map, keyed by product id, in step with a checkbox: checking adds the
 * product, unchecking removes it, and checking the same product again overwrites its entry instead
 * of duplicating it.
 */
package app.fingerprint;

import android.widget.CheckBox;

import com.lorvilia.prestashop_app.model.Product;

import app.order.OrderActions;

import java.util.HashMap;

public class ProductCheckBinder {

    public static void bindProductCheckBox(CheckBox check, final Product product, final OrderActions orderActions) {
        HashMap<String,Product> products = orderActions.getSelectedProducts();
        // The listener changes the map fetched at bind time; if OrderActions later replaces its
        // map, this checkbox keeps editing the old one.
        check.setOnCheckedChangeListener((view, isChecked) -> {
            if(isChecked){
                products.put(product.getId(), product);
            } else {
                products.remove(product.getId());
            }
        });
        orderActions.setSelectedProducts(products);
    }
}
