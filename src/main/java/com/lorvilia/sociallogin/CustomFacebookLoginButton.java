package com.lorvilia.sociallogin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;

/**
 * Every constructor chains down to the three-argument one, so the click listener is installed
 * however the view is inflated or created.
 */
public class CustomFacebookLoginButton extends AppCompatImageButton {

    private final String logTag = "CustomFacebookLogin";
    Activity activity;
    Fragment fragment;
    CallbackManager callbackManager;

    boolean loginInProgress;
    /**
     * Starts false; true once the SDK is set up.
     */
    boolean loginEnabled = false;
    ProgressDialog progressDialog;

    public CustomFacebookLoginButton(Context context) {
        this(context, null);
    }

    public CustomFacebookLoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFacebookLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setClickListener();
    }

    private void setClickListener() {


        // Layout editor previews construct the view too; skip attaching the listener there.
        if (isInEditMode()) {
            return;
        }

        FacebookClickListener listener = new FacebookClickListener(this);

        setOnClickListener(listener);
        // Usable once the Facebook SDK is set up with the app id of the manifest.
        FacebookSdk.sdkInitialize(getContext().getApplicationContext());
        loginEnabled = FacebookSdk.isInitialized();
    }

    /**
     * The sign-in dialog reports to the activity; the activity hands its result on here.
     */
    public boolean onSignInResult(int requestCode, int resultCode, Intent data) {
        return callbackManager != null && callbackManager.onActivityResult(requestCode, resultCode, data);
    }

}
