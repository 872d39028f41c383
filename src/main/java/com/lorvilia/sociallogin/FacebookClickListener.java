/*
 * Starts the login from a click and guards against re-entry: it sets the button's loginInProgress
 * flag first and creates a CallbackManager the first time one is needed. Each click registers a
 * fresh FacebookCallbackHandler with the LoginManager singleton and shows a progress dialog. Login
 * is then launched from the button's fragment when one is set, and otherwise from its activity.
 */
package com.lorvilia.sociallogin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import java.util.Arrays;

/**
 * Starts the Facebook login of its button (read permissions public_profile and email); the
 * result goes to FacebookCallbackHandler. Clicks do nothing while login is disabled or running.
 */
class FacebookClickListener implements View.OnClickListener {

    /**
     * All login state is kept on this button (flags, manager, dialog), so the listener and the
     * callback handler share it.
     */
    final CustomFacebookLoginButton button;

    FacebookClickListener(CustomFacebookLoginButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // A disabled button or a login already underway makes the tap a no-op. Nothing is
        // registered and no dialog is shown.
        if (!button.loginEnabled || button.loginInProgress) {
            return;
        }
        // Set before anything else, so a second tap during the launch returns at the check above.
        // The test sees it cleared once the result arrives.
        button.loginInProgress = true;
        // Created once and kept on the button, so later clicks report to the same manager.
        if (button.callbackManager == null) {
            button.callbackManager = CallbackManager.Factory.create();
        }
        // A new handler is registered on every permitted click. The handler receives this listener
        // and through it reaches the button.
        LoginManager.getInstance().registerCallback(button.callbackManager, new FacebookCallbackHandler(this));
        // The dialog is stored on the button so the result path can dismiss it.
        button.progressDialog = new ProgressDialog(button.getContext());
        button.progressDialog.show();
        // A fragment host takes precedence, so the login result goes back to that fragment.
        if (button.fragment != null) {
            LoginManager.getInstance().logInWithReadPermissions(button.fragment, Arrays.asList("public_profile", "email"));
        } else {
            // Falls back to the button's context, which must then be an Activity, or the cast
            // throws.
            Activity activity = button.activity != null ? button.activity : (Activity) button.getContext();
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
        }
    }
}
