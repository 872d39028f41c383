/*
 * Binds the order message form. setProducts and setSubmitListener store a value, mark a dirty bit
 * and ask for a rebind, and executeBindings fills the product spinner and wires the send button.
 * Bits are 0x1 products, 0x2 submit listener and 0x4 full refresh. The spinner's tag ends up
 * holding the id of the chosen product.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.config.BR;
import app.order.OrderMessageSender;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Binding for fragment_order_message.
 */
public class FragmentOrderMessageBinding extends FragmentOrderMessagesBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentOrderMessageBinding(DataBindingComponent bindingComponent, View root) {
        // 5 bound views: the root LinearLayout, the message list, the product spinner, the message
        // input and the send button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentOrderMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (Spinner) bindings[2]
            , (EditText) bindings[3]
            , (Button) bindings[4]
            );
        this.recyclerView.setTag(null);
        this.productField.setTag(null);
        this.messageField.setTag(null);
        this.sendButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the products id is handled here, and any other id returns false. The submit
        // listener is given through setSubmitListener.
        if (BR.products == variableId) {
            setProducts((LinkedHashMap<String, String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProducts(LinkedHashMap<String, String> products) {
        this.products = products;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.products);
        super.requestRebind();
    }

    @Override
    public void setSubmitListener(OrderMessageSender submitListener) {
        this.submitListener = submitListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LinkedHashMap<String, String> productsValue = this.products;
        OrderMessageSender submitListenerValue = this.submitListener;
        // 0x5 is products or full refresh. With null products the spinner keeps whatever adapter
        // and listener it had.
        if ((dirtyFlags & 0x5L) != 0) {
            if (productsValue != null) {
                // The spinner shows the product names; the selected product id goes into its tag.
                final List<String> productIds = new ArrayList<>(productsValue.values());
                // Keys become the spinner's labels in the map's insertion order, matching
                // productIds position by position. With {"Mug"="12", "Cap"="7"} the spinner lists
                // Mug and Cap, and picking position 1 sets the tag to "7".
                this.productField.setAdapter(new ArrayAdapter<>(getRoot().getContext(), android.R.layout.simple_spinner_item, new ArrayList<>(productsValue.keySet())));
                this.productField.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The tag is set only when the spinner reports a selection; until then it
                        // keeps its earlier value.
                        productField.setTag(productIds.get(position));
                    }
            
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // Clearing the tag means no product id is held while nothing is selected.
                        productField.setTag(null);
                    }
                });
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The lambda captures the listener read above. A null listener removes the click
            // handler.
            this.sendButton.setOnClickListener(submitListenerValue == null ? null : v -> submitListenerValue.sendMessage());
        }
    }
}
