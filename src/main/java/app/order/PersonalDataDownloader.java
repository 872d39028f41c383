package app.order;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lorvilia.prestashop_app.activity.UserPersonalDataActivity;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.net.ApiEndpoints;
import app.config.StringIds;
import app.net.ApiCall;

import java.util.HashMap;

/**
 * Downloads the customer's personal data as PDF or CSV through the system DownloadManager.
 */
public class PersonalDataDownloader {
    Context context;
    private final int permissionRequestCode= 0;

    public PersonalDataDownloader(Context context) {
        this.context = context;
    }

    /**
     * Checks whether app already has permission to write to external storage
     * @param isPdf boolean value true if gdpr data is to be downloaded as PDF file, otherwise its downloaded as CSV file
     * If not, then call function requestPermissions, if yes, it directly calls function startDownload that handles
     * api call and file creation.
     */
    public void requestDownload(Boolean isPdf){
        // Runtime permission applies only from API 23. After a request is made, this method does
        // not start the download itself. The context must be a UserPersonalDataActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {WRITE_EXTERNAL_STORAGE};
                // requesting permissions
                ((UserPersonalDataActivity) context).requestPermissions(
                        permissions,
                        1
                );
            } else {
                startDownload(isPdf);
            }
        } else {
            startDownload(isPdf);
        }
    }

    /**
     * makes api call to download gdpr data and store that in file either in pdf or csv format
     * @param isPdf boolean value true if gdpr data is to be downloaded as PDF file, otherwise its downloaded as CSV file
     */
    public void startDownload(Boolean isPdf){
        // CSV is the default. isPdf is a Boolean, so null throws when unboxed.
        String type = "csv";
        String mimeType = "text/csv";
        if (isPdf) {
            type = "pdf";
            mimeType = "application/pdf";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id_customer",
                String.valueOf(AppPreferences.getCustomerId(context)));
        params.put("psgdpr_token",
                String.valueOf(AppPreferences.getGdprToken(context)));
        params.put("file_type", type);
        ApiCall apiCall = new ApiCall(context, PersonalDataDownloader.class.getName());
        apiCall.setParams(params);
        // The customer id, token and file type go into the download URL built from these params.
        String url = apiCall.buildUrl(ApiEndpoints.PERSONAL_DATA);
        // This toast shows before the download is queued, even if queuing then fails.
        Toast.makeText(context, context.getString(StringIds.downloading),
                Toast.LENGTH_LONG).show();
        Uri uri = Uri.parse(url);
        DownloadManager.Request request =
                new DownloadManager.Request(uri);
        request.setDescription(context.getResources().getString(StringIds.download_started));
        request.setTitle("PersonalData");
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is saved in public Downloads as "personalData" with no extension. Only the MIME
        // type tells PDF from CSV.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "personalData");
        request.setMimeType(mimeType);
        DownloadManager manager = (DownloadManager) context.getSystemService
                (Context.DOWNLOAD_SERVICE);
        // getSystemService can return null. In that case nothing is queued and a failure toast is
        // shown.
        if (manager != null) {
            manager.enqueue(request);
        } else {
            Toast.makeText(context, context.getString(StringIds.download_failed),
                    Toast.LENGTH_LONG).show();
        }
    }
}
