package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.lorvilia.prestashop_app.model.Customer;

import app.order.RegistrationForm;

/**
 * Base binding for the filter form. It exposes the inputs and buttons and declares the filter and
 * view model variables that subclasses bind.
 */
public abstract class FilterFormBinding extends ViewDataBinding {

    public final TextInputEditText minPriceInput;

    public final TextInputEditText maxPriceInput;

    public final MaterialButton applyButton;

    public final CheckBox inStockCheckBox;

    public final CheckBox onSaleCheckBox;

    public final CheckBox newCheckBox;

    public final TextInputEditText searchInput;

    public final TextInputEditText nameInput;

    public final TextInputEditText keywordInput;

    public final RadioGroup sortRadioGroup;

    public final TextView consentView;

    /**
     * Set through setViewModel. Its type is RegistrationForm, as declared.
     */
    protected RegistrationForm mViewModel;

    /**
     * Set through setFilter. Its type is Customer, even though the field is named as a filter.
     */
    protected Customer mFilter;

    protected FilterFormBinding(Object bindingComponent, View view, int localFieldCount, TextInputEditText minPriceInput, TextInputEditText maxPriceInput, MaterialButton applyButton, CheckBox inStockCheckBox, CheckBox onSaleCheckBox, CheckBox newCheckBox, TextInputEditText searchInput, TextInputEditText nameInput, TextInputEditText keywordInput, RadioGroup sortRadioGroup, TextView consentView) {
        super(bindingComponent, view, localFieldCount);

        this.minPriceInput = minPriceInput;
        this.maxPriceInput = maxPriceInput;
        this.applyButton = applyButton;
        this.inStockCheckBox = inStockCheckBox;
        this.onSaleCheckBox = onSaleCheckBox;
        this.newCheckBox = newCheckBox;
        this.searchInput = searchInput;
        this.nameInput = nameInput;
        this.keywordInput = keywordInput;
        this.sortRadioGroup = sortRadioGroup;
        this.consentView = consentView;

    }

    /**
     * Subclasses store the value and request a rebind.
     */
    public abstract void setFilter(Customer user);

    /**
     * Subclasses store the value and request a rebind.
     */
    public abstract void setViewModel(RegistrationForm viewModel);
}
