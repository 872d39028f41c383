/*
 * Opens CatalogActivity for a product slider, passing the slider's id and title plus the caller's
 * data string as the slider-type extra.
 */
package app.order;

import android.content.Context;
import android.content.Intent;

import com.lorvilia.prestashop_app.activity.CatalogActivity;
import com.lorvilia.prestashop_app.model.ProductSlider;

import app.config.IntentKeys;

public class CatalogNavigator {
    private Context context;

    public CatalogNavigator(Context context) {
        this.context = context;
    }

    /**
     * data is passed through unchanged under SLIDER_TYPE; the id and title come from the slider.
     */
    public void openCatalog(ProductSlider slider, String data) {
        Intent catalogIntent = new Intent(context, CatalogActivity.class);
        catalogIntent.putExtra(IntentKeys.SLIDER_ID, slider.getId());
        catalogIntent.putExtra(IntentKeys.TITLE, slider.getTitle());
        catalogIntent.putExtra(IntentKeys.SLIDER_TYPE, data);
        context.startActivity(catalogIntent);
    }
}
