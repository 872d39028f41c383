package com.lorvilia.prestashop_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.lorvilia.prestashopbasemodule.helper.VersionCheckTask;
import com.safecert.shopez1.R;

import app.base.BaseActivity;
import app.config.IntentKeys;
import app.net.ApiCall;
import app.net.ApiEndpoints;

import java.util.HashMap;

/**
 * The launcher: fetches the store configuration, which SplashResponseHandler applies before the
 * version check or the home screen. The configuration comes with the home document, so the home
 * screen reuses the same reply.
 */
public class SplashScreenActivity extends BaseActivity implements VersionCheckTask.VersionCallback {
    String configResponse;
    String updateUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        logAppOpen(this);
        fetchConfiguration();
    }

    void fetchConfiguration() {
        HashMap<String, String> params = new HashMap<>();
        params.put("width", String.valueOf(getScreenWidth()));
        new ApiCall(this, SplashScreenActivity.class.getName())
                .setPath(ApiEndpoints.HOME)
                .setParams(params)
                .setListener(new SplashResponseHandler(this))
                .execute();
    }

    void applyLanguage(String iso) {
        setLocale(iso);
    }

    @Override
    public void onVersionChecked(boolean latestApp) {
        if (latestApp) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra(IntentKeys.HOME_RESPONSE, configResponse);
            startActivity(intent);
            finish();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.update_available)
                    .setMessage(R.string.update_message)
                    .setPositiveButton(R.string.update, new PlayStoreClickListener(this))
                    .setOnCancelListener(new SplashCancelListener(this))
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the store page: check the version again.
        if (requestCode == 1) fetchConfiguration();
    }
}
