/*
 * Gives the credit slip row a typed binding with its order id, date and download views. bind
 * stores the slip for a subclass to show, and the inflate methods build the binding from
 * creditslip_item.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.config.LayoutIds;
import com.lorvilia.prestashop_app.model.CreditSlip;

/**
 * Base binding for creditslip_item: one credit slip with its order and its download button.
 */
public abstract class CreditSlipBinding extends ViewDataBinding {

    public final TextView orderIdText;
    public final TextView dateText;
    public final ImageView downloadButton;

    /**
     * The slip last passed to bind, which a subclass reads when rebinding.
     */
    protected CreditSlip slip;

    protected CreditSlipBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView orderIdText
        , TextView dateText
        , ImageView downloadButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.orderIdText = orderIdText;
        this.dateText = dateText;
        this.downloadButton = downloadButton;
    }

    public abstract void bind(CreditSlip slip);

    /**
     * Uses the default binding component. The overload casts its result, so the layout's binding
     * must extend this class.
     */
    public static CreditSlipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CreditSlipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (CreditSlipBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.creditslip_item, root, attachToRoot, component);
    }
}
