/*
 * A dialog that waits for a fingerprint and, on success, logs in with the email and password
 * stored for fingerprint login. onCreateView builds the FingerprintAuthenticator on API 23 and up.
 * onResume starts listening with the crypto object set earlier through setCryptoObject, and
 * onPause cancels it. A failure shows an error icon and message, which ResetHintRunnable replaces
 * with the hint again after a delay.
 */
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
import app.order.FingerprintAuthenticator;
import app.order.LoginPresenter;
import app.ui.binding.FragmentFingerprintAuthenticationDialogBinding;

public class FingerprintAuthenticationDialogFragment extends DialogFragment implements FingerprintAuthenticator.FingerprintCallback {
    FragmentFingerprintAuthenticationDialogBinding binding;

    private FingerprintManager.CryptoObject cryptoObject;
    private FingerprintAuthenticator authenticator;
    /**
     * A single shared instance, so showError can remove the pending reset before posting it again.
     */
    private Runnable hintResetter = new ResetHintRunnable(this);

    @TargetApi(23)
    private void showError(CharSequence error) {
        this.binding.fingerprintIcon.setImageResource(DrawableIds.ic_fingerprint_error);
        this.binding.fingerprintStatus.setText(error);
        // Removing the pending reset first restarts the delay on repeated errors, so the hint
        // returns 1600 ms after the latest error.
        this.binding.fingerprintStatus.removeCallbacks(this.hintResetter);
        this.binding.fingerprintStatus.postDelayed(this.hintResetter, 1600);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.authenticator.cancelAuthentication();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts here, so that it starts again after each pause.
        if (Build.VERSION.SDK_INT >= 23) {
            this.authenticator.startAuthentication(getActivity().getSystemService(FingerprintManager.class), this.cryptoObject);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_fingerprint_authentication_dialog, container, false);
        this.binding.cancelButton.setOnClickListener(new CancelClickListener(this));
        if (Build.VERSION.SDK_INT >= 23) {
            FingerprintManager fingerprintManager = getActivity().getSystemService(FingerprintManager.class);
            this.authenticator = new FingerprintAuthenticator(fingerprintManager, getContext(), null, this);
        }
        return this.binding.getRoot();
    }

    /**
     * Must be called before the dialog resumes, because onResume passes the current value to
     * startAuthentication.
     */
    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    @Override
    public void onFailure() {
        showError("Some error occurred. Try again.");
    }


    @Override
    public void onSuccess() {
        // The dialog closes before the login starts; the presenter gets the context and the stored
        // credentials, and null for its other two arguments.
        dismiss();
        new LoginPresenter(getContext(),null,null)
                .attemptLogin(AppPreferences.getFingerprintLoginEmail(getContext()),
                        AppPreferences.getFingerprintLoginPassword(getContext()));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps fields such as cryptoObject and the authenticator across
        // configuration changes.
        setRetainInstance(true);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }
}
