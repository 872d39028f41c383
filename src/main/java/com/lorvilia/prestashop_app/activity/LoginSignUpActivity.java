/*
 * Shows the login layout inside the inherited content frame, hides the bottom bar, and hands an
 * optional redirect value from the launching intent to a LoginPresenter that handles the layout's
 * events; Facebook sign-in results are routed back to the login button.
 */
package com.lorvilia.prestashop_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.lorvilia.sociallogin.CustomFacebookLoginButton;
import com.lorvilia.sociallogin.SocialLoginListener;
import com.safecert.shopez1.R;

import app.config.LayoutIds;
import app.config.IntentKeys;
import app.ui.binding.ActivityLoginBinding;
import app.order.LoginPresenter;

/**
 * Activity for e-mail and social login and sign-up.
 */
public class LoginSignUpActivity extends MainActivity implements SocialLoginListener {


    private ActivityLoginBinding binding;
    LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with attachToRoot true, so the login layout is added into contentFrame rather
        // than replacing the whole window.
        binding = DataBindingUtil.inflate(getLayoutInflater(), LayoutIds.activity_login, contentFrame, true);

        initToolbar();
        bottomBar.setVisibility(View.GONE);

        //get information, if any, from intent

        String source = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // source stays null when the activity starts without extras or without REDIRECT_URL.
            // LoginPresenter receives it as is.
            if (extras.containsKey(IntentKeys.REDIRECT_URL)) {
                source = extras.getString(IntentKeys.REDIRECT_URL);
            }
        }

        // Created only after the binding exists, since the presenter receives the inflated views;
        // setHandler then wires the layout's bound handlers to it.
        presenter = new LoginPresenter(this, binding, source);
        binding.setHandler(presenter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the PROFILE item is marked again each time.
        selectBottomBarItem(BottomBarOptions.PROFILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cast requires the login layout to contain a CustomFacebookLoginButton with id
        // facebook_login, which receives every activity result passed through here.
        super.onActivityResult(requestCode, resultCode, data);
        ((CustomFacebookLoginButton) findViewById(R.id.facebook_login)).onSignInResult(requestCode, resultCode, data);
    }


}
