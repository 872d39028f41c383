package com.lorvilia.prestashop_app.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;

import com.safecert.shopez1.R;

import app.base.BaseActivity;
import app.config.LayoutIds;
import app.order.PersonalDataDownloader;

/**
 * GDPR: downloads the customer's personal data as a PDF or CSV file.
 */
public class UserPersonalDataActivity extends BaseActivity {
    PersonalDataDownloader downloader;
    boolean pdfRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, LayoutIds.activity_view_user_personal_data);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        downloader = new PersonalDataDownloader(this);
        findViewById(R.id.pdf_button).setOnClickListener(v -> download(true));
        findViewById(R.id.csv_button).setOnClickListener(v -> download(false));
    }

    void download(boolean pdf) {
        pdfRequested = pdf;
        downloader.requestDownload(pdf);
    }

    /**
     * The storage permission asked for by the downloader; once granted the pending download starts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            downloader.startDownload(pdfRequested);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
