/*
 * Holds the typed views of the delivery method step, a subclass fills them from the bound layout:
 * the carrier list, the order message field and the continue button. It declares no variables or
 * inflate methods, so the views are set only through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding for fragment_checkout_delivery_method: the carrier list, the order message and the continue button.
 */
public abstract class DeliveryMethodBinding extends ViewDataBinding {

    public final LinearLayout contentLayout;
    public final RecyclerView recyclerView;
    public final EditText messageInput;
    public final Button continueButton;

    protected DeliveryMethodBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout contentLayout
        , RecyclerView recyclerView
        , EditText messageInput
        , Button continueButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.messageInput = messageInput;
        this.continueButton = continueButton;
    }
}
