/*
 * Base binding for the seller registration form. It stores seventeen views from the constructor as
 * public final fields: the name, email, phone, shop name, city and zip inputs; the language,
 * country and state spinners; the terms check box and link; the register button; and the state and
 * zip containers. It also holds two bound variables, a SellerFormConfig and a
 * SellerRegisterHandler, behind abstract setters that a subclass implements.
 */
package com.lansalor.prestashopmarketplace.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lansalor.prestashopmarketplace.handler.SellerRegisterHandler;
import com.lansalor.prestashopmarketplace.model.SellerFormConfig;

public abstract class SellerRegisterBinding extends ViewDataBinding {

    @NonNull
    public final EditText cityInput;
    @NonNull
    public final Spinner countrySpinner;
    @NonNull
    public final EditText emailInput;

    @NonNull
    public final Spinner languageSpinner;
    @NonNull
    public final TextView languageLabel;
    @NonNull
    public final CheckBox termsCheckBox;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final Button registerButton;
    @NonNull
    public final EditText firstNameInput;
    @NonNull
    public final EditText lastNameInput;
    @NonNull
    public final EditText shopNameInput;
    @NonNull
    public final EditText shopNameUniqueInput;
    @NonNull
    public final Spinner stateSpinner;
    @NonNull
    public final LinearLayout stateLayout;
    @NonNull
    public final LinearLayout zipLayout;

    @NonNull
    public final TextView termsLink;
    @NonNull
    public final EditText zipInput;
    /**
     * Both start as null; SellerRegisterBindingImpl reads formConfig in its binding pass and
     * handler when the terms link is tapped.
     */
    protected SellerFormConfig formConfig;
    protected SellerRegisterHandler handler;

    /**
     * Parameters come in a different order from the field declarations. SellerRegisterBindingImpl
     * passes its mapped views in this exact sequence, so reordering parameters here means
     * reordering the casts there.
     */
    protected SellerRegisterBinding(Object bindingComponent, View root, int localFieldCount
            , EditText emailInput
            , EditText cityInput
            , Spinner countrySpinner
            , Spinner languageSpinner
            , TextView languageLabel
            , EditText phoneInput
            , Button registerButton
            , EditText firstNameInput
            , EditText lastNameInput
            , EditText shopNameInput
            , EditText shopNameUniqueInput
            , Spinner stateSpinner
            , LinearLayout stateLayout
            , TextView termsLink
            , CheckBox termsCheckBox
            , EditText zipInput
            , LinearLayout zipLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.emailInput = emailInput;
        this.cityInput = cityInput;
        this.countrySpinner = countrySpinner;
        this.languageSpinner = languageSpinner;
        this.languageLabel = languageLabel;
        this.phoneInput = phoneInput;
        this.registerButton = registerButton;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.shopNameInput = shopNameInput;
        this.shopNameUniqueInput = shopNameUniqueInput;
        this.stateSpinner = stateSpinner;
        this.stateLayout = stateLayout;
        this.termsLink = termsLink;
        this.termsCheckBox = termsCheckBox;
        this.zipInput = zipInput;
        this.zipLayout = zipLayout;
    }

    /**
     * Both setters accept null; with a null config the subclass hides the optional parts, and with
     * a null handler it drops terms-link taps.
     */
    public abstract void setHandler(@Nullable SellerRegisterHandler Handler);

    public abstract void setFormConfig(@Nullable SellerFormConfig FormConfig);

}
