/*
 * Drives the seller registration form. It maps twenty-two views, prefills the email and name
 * inputs from AppPreferences, and shows or hides the optional country, phone, terms and language
 * parts according to the current SellerFormConfig. setFormConfig sets bit 0x1, setHandler sets 0x2
 * and invalidateAll replaces all bits with 0x4; each then asks for a rebind. executeBindings
 * recomputes visibility for 0x1 or 0x4, but does the prefill and attaches the terms-link listener
 * only for 0x4. Taps on the terms link arrive in onClick, which looks up the handler at tap time.
 */
package com.lansalor.prestashopmarketplace.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lansalor.prestashopmarketplace.ui.listener.ActionClickListener;
import com.lansalor.prestashopmarketplace.handler.SellerRegisterHandler;
import com.lansalor.prestashopmarketplace.model.SellerFormConfig;
import com.safecert.shopez1.R;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

public class SellerRegisterBindingImpl extends SellerRegisterBinding implements ActionClickListener.ActionListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * These five views have their visibility set in executeBindings but are not exposed by
     * SellerRegisterBinding, so they are kept here as private fields.
     */
    @NonNull
    private final NestedScrollView scrollView;
    @NonNull
    private final LinearLayout termsLayout;
    @NonNull
    private final TextView cityLabel;
    @NonNull
    private final TextView phoneLabel;
    @NonNull
    private final TextView countryLabel;
    @Nullable
    private final View.OnClickListener termsClickListener;
    static {
        // Slots 17 to 21 of the 22-slot array come from these ids; the constructor reads slots 0
        // to 16 for the other views, with slot 0 being the root scroll view.
        sViewsWithIds.put(R.id.shop_name_unique, 17);
        sViewsWithIds.put(R.id.shop_name, 18);
        sViewsWithIds.put(R.id.state, 19);
        sViewsWithIds.put(R.id.zip, 20);
        sViewsWithIds.put(R.id.register_seller_btn, 21);
    }
    private long dirtyFlags = -1L;

    public SellerRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    /**
     * The casts follow the parent constructor's parameter order, so the slot numbers jump around;
     * for example, bindings[5] is the email input and bindings[21] is the register button.
     */
    private SellerRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (EditText) bindings[5]
                , (EditText) bindings[9]
                , (Spinner) bindings[13]
                , (Spinner) bindings[2]
                , (TextView) bindings[1]
                , (EditText) bindings[7]
                , (Button) bindings[21]
                , (EditText) bindings[3]
                , (EditText) bindings[4]
                , (EditText) bindings[18]
                , (EditText) bindings[17]
                , (Spinner) bindings[19]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[16]
                , (CheckBox) bindings[15]
                , (EditText) bindings[20]
                , (LinearLayout) bindings[11]);
        this.emailInput.setTag(null);
        this.cityInput.setTag(null);
        this.countrySpinner.setTag(null);
        this.languageSpinner.setTag(null);
        this.languageLabel.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.cityLabel = (TextView) bindings[12];
        this.cityLabel.setTag(null);
        this.termsLayout = (LinearLayout) bindings[14];
        this.termsLayout.setTag(null);
        this.phoneLabel = (TextView) bindings[6];
        this.phoneLabel.setTag(null);
        this.countryLabel = (TextView) bindings[8];
        this.countryLabel.setTag(null);
        this.phoneInput.setTag(null);
        this.firstNameInput.setTag(null);
        this.lastNameInput.setTag(null);
        this.stateLayout.setTag(null);
        this.termsLink.setTag(null);
        this.termsCheckBox.setTag(null);
        this.zipLayout.setTag(null);
        setRootTag(root);
        // This listener is attached to the terms link in executeBindings(). onClick sends every tap to
        // onTermsClick.
        this.termsClickListener = new ActionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The handler is read when the tap happens, so a null handler silently drops the tap, and
        // a later setHandler takes effect without a new binding pass.
        SellerRegisterHandler handler = this.handler;
        boolean hasHandler = handler != null;
        if (hasHandler) {
            handler.onTermsClick(view);
        }
    }

    @Override
    public void setHandler(@Nullable SellerRegisterHandler Handler) {
        this.handler = Handler;
        synchronized (this) {
            // Bit 0x2 matches neither the 0x4 test nor the 0x5 test in executeBindings, so a
            // handler change alone writes nothing to the views; the next pass just clears the bit.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setFormConfig(@Nullable SellerFormConfig FormConfig) {
        this.formConfig = FormConfig;
        synchronized (this) {
            // Bit 0x1 falls inside the 0x5 mask, so the next pass recomputes every visibility and
            // the terms text from the new config.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setHandler((SellerRegisterHandler) variable);
        }
        else if (34 == variableId) {
            // A value of another type under id 34 makes the cast throw ClassCastException; any id
            // other than 1 and 34 is reported as not set.
            setFormConfig((SellerFormConfig) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pending bits are copied and cleared under the lock, so a setter that runs during executeBindings()
        // keeps its bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SellerFormConfig formConfig = this.formConfig;
        SellerRegisterHandler handler = this.handler;
        // These defaults reach the views only when the 0x5 block below runs, and that block
        // overwrites the three int values; View.VISIBLE equals 0.
        int languageVisibility = View.VISIBLE;
        String termsConditionsText = null;
        int countryVisibility = 0;
        int phoneVisibility = 0;
        int termsVisibility = 0;
        // 0x1: form config changed, 0x2: handler changed, 0x4: initial bind
        if ((dirtyFlags & 0x5L) != 0) {
            boolean isCountryRequired = false;
            boolean isPhoneRequired = false;
            boolean isTermsConditionsRequired = false;
            boolean isLanguageRequired = false;
            // With a null config every flag stays false. For example, a first pass after
            // invalidateAll with no config hides the country, phone, terms and language parts and
            // sets a null terms text.
            if (formConfig != null) {
                isCountryRequired = formConfig.isCountryRequired();
                isPhoneRequired = formConfig.isPhoneRequired();
                termsConditionsText = formConfig.getTermsConditionsText();
                isTermsConditionsRequired = formConfig.isTermsConditionsRequired();
                isLanguageRequired = formConfig.isLanguageRequired();
            }
            // Each branch ORs one bit per flag, from 0x8 to 0x400, into the local copy only; the
            // later checks test 0x4 and 0x5, which those bits never change.
            if ((dirtyFlags & 0x5L) != 0) {
                if (isCountryRequired) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (isPhoneRequired) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (isTermsConditionsRequired) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (isLanguageRequired) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            // For example, isCountryRequired false gives View.GONE, which hides the city input and
            // label, the country spinner and label, and the state and zip layouts.
            countryVisibility = (isCountryRequired) ? View.VISIBLE : View.GONE;
            // For example, a config with phone required and everything else not required gives
            // phoneVisibility View.VISIBLE, while termsVisibility and countryVisibility are
            // View.GONE.
            phoneVisibility = (isPhoneRequired) ? View.VISIBLE : View.GONE;
            termsVisibility = (isTermsConditionsRequired) ? View.VISIBLE : View.GONE;
            // languageVisibility keeps its initial View.VISIBLE when language is required.
            if (!isLanguageRequired) {
                languageVisibility = View.GONE;
            }
        }
        // The prefill runs only on bit 0x4, so a later setFormConfig or setHandler leaves what the
        // user typed in the email and name inputs alone; another invalidateAll overwrites it.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, AppPreferences.getEmail(getRoot().getContext()));
            TextViewBindingAdapter.setText(this.firstNameInput, AppPreferences.getFirstname(getRoot().getContext()));
            TextViewBindingAdapter.setText(this.lastNameInput, AppPreferences.getLastname(getRoot().getContext()));
            this.termsLink.setOnClickListener(termsClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.cityInput.setVisibility(countryVisibility);
            this.countrySpinner.setVisibility(countryVisibility);
            this.languageSpinner.setVisibility(languageVisibility);
            this.languageLabel.setVisibility(languageVisibility);
            this.cityLabel.setVisibility(countryVisibility);
            this.termsLayout.setVisibility(termsVisibility);
            this.phoneLabel.setVisibility(phoneVisibility);
            this.countryLabel.setVisibility(countryVisibility);
            this.phoneInput.setVisibility(phoneVisibility);
            this.stateLayout.setVisibility(countryVisibility);
            // The config's terms text goes on the check box itself; termsLink only carries the
            // click listener.
            TextViewBindingAdapter.setText(this.termsCheckBox, termsConditionsText);
            // The zip layout follows the country flag, not a flag of its own.
            this.zipLayout.setVisibility(countryVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, and after any setter until the next
            // pass, including a change of handler alone.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing every pending bit with 0x4 still enters the 0x5 block, so a full refresh
            // both prefills the inputs and recomputes the visibilities.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

}
