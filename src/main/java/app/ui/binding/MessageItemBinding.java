/*
 * Abstract binding for the order message row: both inflate methods inflate
 * LayoutIds.item_order_message through the data binding library and cast the result, and a
 * subclass keeps the message from setMessage in the protected field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvilia.prestashop_app.model.Message;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.config.LayoutIds;

/**
 * Base type for one order message, with the message as variable.
 */
public abstract class MessageItemBinding extends ViewDataBinding {
    protected Message message;

    protected MessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setMessage(Message message);

    public static MessageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MessageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if the binding created for this layout is not a
        // MessageItemBinding.
        return (MessageItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.item_order_message, root, attachToRoot, component);
    }
}
