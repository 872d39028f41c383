/*
 * Declares the abstract binding for a merchandise-return list item. It exposes the card and its
 * remove button and holds two variables, a ReturnNavigator handler and the MerchandiseReturnItem
 * shown, each set through an abstract setter. The static inflate methods load the item layout
 * through the data binding library and cast the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.MerchandiseReturnItem;

import app.config.LayoutIds;
import app.order.ReturnNavigator;

public abstract class MerchandiseItemBinding extends ViewDataBinding {

    public final androidx.cardview.widget.CardView card;

    public final android.widget.ImageButton removeButton;
    protected ReturnNavigator handler;
    protected MerchandiseReturnItem item;

    protected MerchandiseItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.cardview.widget.CardView card
            , android.widget.ImageButton removeButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.removeButton = removeButton;
    }

    public abstract void setHandler(ReturnNavigator handler);

    public abstract void setItem(MerchandiseReturnItem item);

    public static MerchandiseItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MerchandiseItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (MerchandiseItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.merchandise_item, root, attachToRoot, component);
    }
}
