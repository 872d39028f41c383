package com.lorvilia.prestashop_app.fragment;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.config.DrawableIds;
import app.config.LayoutIds;
import shop.client.app.auth.FingerprintHelper;
import app.order.LoginPresenter;
import shop.client.app.databinding.FragmentFingerprintAuthenticationDialogBinding;

public class FingerprintAuthenticationDialogFragment extends DialogFragment implements FingerprintHelper.AuthCallback {
    FragmentFingerprintAuthenticationDialogBinding binding;

    private FingerprintManager.CryptoObject cryptoObject;
    private FingerprintHelper fingerprintHelper;
    private Runnable hintResetter = new ResetHintRunnable(this);

    @TargetApi(23)
    private void showError(CharSequence error) {
        this.binding.fingerprintIcon.setImageResource(DrawableIds.ic_fingerprint_error);
        this.binding.fingerprintStatus.setText(error);
        this.binding.fingerprintStatus.removeCallbacks(this.hintResetter);
        this.binding.fingerprintStatus.postDelayed(this.hintResetter, 1600);
    }

    @Override
    public void P() {
        super.P();
        this.fingerprintHelper.stopListening();
    }

    @Override
    public void S() {
        super.S();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = (FragmentFingerprintAuthenticationDialogBinding) DataBindingUtil.inflate(inflater, LayoutIds.fragment_fingerprint_authentication_dialog, container, false);
        this.binding.cancelButton.setOnClickListener(new CancelClickListener(this));
        if (Build.VERSION.SDK_INT >= 23) {
            FingerprintManager fingerprintManager = f().getSystemService(FingerprintManager.class);
            this.fingerprintHelper = new FingerprintHelper(fingerprintManager, m(), null, this);
            this.fingerprintHelper.startListening(fingerprintManager, this.cryptoObject);
        }
        return this.binding.f();
    }

    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    @Override
    public void onAuthenticationError() {
        showError("Some error occurred. Try again.");
    }


    @Override
    public void onAuthenticationSucceeded() {
        ia();
        new LoginPresenter(m(),null,null)
                .attemptLogin(AppPreferences.getFingerprintLoginEmail(m()),
                        AppPreferences.getFingerprintLoginPassword(m()));

    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        h(true);
        b(0, android.R.style.Theme_Material_Light_Dialog);
    }
}
