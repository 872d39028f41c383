/*
 * Opens the target of a tapped product image according to its page type. "product" opens the
 * product screen, and "category" opens a catalog built from the image's value and name. Both link
 * types open the value as a URL in any app that handles it. Any other page value does nothing.
 */
package app.order;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorvilia.prestashop_app.model.Category;
import com.lorvilia.prestashop_app.model.ProductImage;

import app.config.IntentKeys;

import app.config.ProductBaseActivity;
import app.fingerprint.IntentHelper;

import java.net.MalformedURLException;
import java.net.URL;

public class ProductImageActions {

    private Context context;

    public ProductImageActions(Context context) {
        this.context = context;
    }

    public void onImageClick(ProductImage productImage){
        // Page values that match no case fall through the switch and nothing happens.
        switch (productImage.getPage()){
            case "product": {
                // The product activity class comes from the application object, which must be a
                // ProductBaseActivity; the image's value is sent as the product id.
                Intent intent =
                        new Intent(context, ((ProductBaseActivity) context.getApplicationContext()).getProductActivityClass());
                intent.putExtra(IntentKeys.PRODUCT_ID, productImage.getValue());
                intent.putExtra(IntentKeys.PRODUCT_NAME, productImage.getName());
                context.startActivity(intent);
                break;
            }
            case "category": {
                // A Category holding only an id and a name is all that is filled in before the
                // catalog intent is built.
                Category category = new Category();
                category.setId(productImage.getValue());
                category.setName(productImage.getName());
                Intent intent = IntentHelper.createCatalogIntent(context, category);
                context.startActivity(intent);
                break;
            }
            // Both link types are handled the same way; a malformed value, or a link that no app
            // opens, is logged and nothing opens.
            case "custom_link":
            case "custom_url": {
                try {
                    // only opens links that parse as a URL
                    new URL(productImage.getValue());
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(productImage.getValue()));
                    context.startActivity(i);
                } catch (MalformedURLException | ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
