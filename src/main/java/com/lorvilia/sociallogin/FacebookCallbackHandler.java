package com.lorvilia.sociallogin;

import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * Keeps the click listener it was built with; the reference is final. Every outcome ends the
 * running login; an error is shown.
 */
class FacebookCallbackHandler implements FacebookCallback<LoginResult> {
    final FacebookClickListener clickListener;

    FacebookCallbackHandler(FacebookClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void endLogin() {
        clickListener.button.loginInProgress = false;
        if (clickListener.button.progressDialog != null) {
            clickListener.button.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        endLogin();
    }

    @Override
    public void onCancel() {
        endLogin();
    }

    @Override
    public void onError(FacebookException error) {
        endLogin();
        Toast.makeText(clickListener.button.getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
