/*
 * Holds the four views of the contact-seller form as public final fields: a description input, an
 * email input, a subject input and an error text. A concrete subclass fills these fields in its
 * constructor. Callers get an instance from inflate, which hands R.layout.contact_seller to
 * ViewDataBinding.inflateInternal with no parent. The result is therefore not attached, and the
 * caller must add its root to a view tree.
 */
package com.lansalor.prestashopmarketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.safecert.shopez1.R;

public abstract class ContactSellerBinding extends ViewDataBinding {

    @NonNull
    public final EditText descriptionInput;
    @NonNull
    public final EditText emailInput;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final EditText subjectInput;

    protected ContactSellerBinding(Object bindingComponent, View root, int localFieldCount
            , EditText descriptionInput
            , EditText emailInput
            , TextView errorText
            , EditText subjectInput
    ) {
        super(bindingComponent, root, localFieldCount);
        this.descriptionInput = descriptionInput;
        this.emailInput = emailInput;
        this.errorText = errorText;
        this.subjectInput = subjectInput;
    }

    @NonNull
    public static ContactSellerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContactSellerBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        // The cast holds only if inflateInternal returns a ContactSellerBinding subclass for this
        // layout.
        return (ContactSellerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.contact_seller, null, false, bindingComponent);
    }

}
