/*
 * Abstract binding for one cart_product row. It holds the image, name, attributes, price and
 * quantity input, the option and customization containers, and the product and order callback that
 * a subclass binds to them. The constructor only stores the views passed from the subclass's slot
 * array. The static inflate methods inflate cart_product through the data binding machinery and
 * cast the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.config.LayoutIds;
import app.order.OrderActions;
import com.lorvilia.prestashop_app.model.Product;

/**
 * Base binding for cart_product: one product row with its quantity and its customizations.
 */
public abstract class CartCustomizationBinding extends ViewDataBinding {

    /**
     * The view fields are public final, so callers reach the views directly and the references
     * never change after construction.
     */
    public final ImageView productImage;
    public final TextView nameText;
    public final TextView attributesText;
    public final TextView priceText;
    public final EditText quantityInput;
    public final LinearLayout optionsLayout;
    public final TextView customizationToggle;
    public final LinearLayout customizationLayout;

    protected Product product;
    protected OrderActions callback;

    protected CartCustomizationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView productImage
        , TextView nameText
        , TextView attributesText
        , TextView priceText
        , EditText quantityInput
        , LinearLayout optionsLayout
        , TextView customizationToggle
        , LinearLayout customizationLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.productImage = productImage;
        this.nameText = nameText;
        this.attributesText = attributesText;
        this.priceText = priceText;
        this.quantityInput = quantityInput;
        this.optionsLayout = optionsLayout;
        this.customizationToggle = customizationToggle;
        this.customizationLayout = customizationLayout;
    }

    public abstract void setProduct(Product product);

    public abstract void setCallback(OrderActions callback);

    public static CartCustomizationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CartCustomizationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Throws ClassCastException if cart_product resolves to a binding unrelated to this type.
        return (CartCustomizationBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.cart_product, root, attachToRoot, component);
    }
}
