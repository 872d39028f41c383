/*
 * Declares the view handles and the two bound variables of the order message screen as an abstract
 * ViewDataBinding, leaving the setters and the binding pass to a concrete subclass. Callers get an
 * instance from inflate, which inflates fragment_order_message through the data binding runtime
 * and casts the result, so that layout must map to a subclass of this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.config.LayoutIds;
import app.order.OrderMessageSender;
import java.util.LinkedHashMap;

/**
 * Base binding for fragment_order_message: the messages of an order and the form to send one.
 */
public abstract class FragmentOrderMessagesBinding extends ViewDataBinding {

    /**
     * Each view is set once by the constructor from the views the subclass maps, so it stays fixed
     * for the binding's lifetime.
     */
    public final RecyclerView recyclerView;
    public final Spinner productField;
    public final EditText messageField;
    public final Button sendButton;

    /**
     * The product choices keep insertion order, as LinkedHashMap does. Only subclasses write these
     * two fields, through the abstract setters below.
     */
    protected LinkedHashMap<String, String> products;
    protected OrderMessageSender submitListener;

    protected FragmentOrderMessagesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , Spinner productField
        , EditText messageField
        , Button sendButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.productField = productField;
        this.messageField = messageField;
        this.sendButton = sendButton;
    }

    public abstract void setProducts(LinkedHashMap<String, String> products);

    public abstract void setSubmitListener(OrderMessageSender submitListener);

    public static FragmentOrderMessagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOrderMessagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentOrderMessagesBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_order_message, root, attachToRoot, component);
    }
}
