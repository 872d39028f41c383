/*
 * Runs one fingerprint authentication round through FingerprintManager on API 23 and above.
 * startAuthentication checks the USE_FINGERPRINT permission, creates a fresh cancellation signal
 * and starts listening, and each framework callback is turned into a message and a status.
 * handleResult shows that message, records fingerprint login on success and tells the
 * FingerprintCallback. cancelAuthentication sets a flag so the error the framework reports after a
 * cancel is ignored.
 */
package app.order;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import androidx.core.content.ContextCompat;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

/**
 * Routes every fingerprint outcome through handleResult, except the error that follows a cancel.
 * Only success dismisses the dialog.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintAuthenticator extends FingerprintManager.AuthenticationCallback {

    private Context context;
    /**
     * Never null, because a no-op callback replaces a missing one.
     */
    private final FingerprintCallback callback;
    FingerprintManager fingerprintManager;
    private AlertDialog dialog;
    private CancellationSignal cancellationSignal;
    private boolean cancelled;

    public FingerprintAuthenticator(FingerprintManager fingerprintManager,
                                    Context context, AlertDialog dialog, FingerprintCallback callback) {
        this.context = context;
        this.dialog = dialog;
        this.fingerprintManager = fingerprintManager;
        if (callback == null) {
            this.callback = new NoOpFingerprintCallback(this);
        } else {
            this.callback = callback;
        }
    }

    /**
     * Does nothing when no round is running or it was already cancelled, since the signal is
     * cleared after the first cancel.
     */
    public void cancelAuthentication() {
        if (cancellationSignal != null) {
            cancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    public void startAuthentication(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Each round gets a new signal and clears cancelled, so errors in this round are reported
        // again. Without the permission it returns early and no callback ever fires.
        cancellationSignal = new CancellationSignal();
        cancelled = false;
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    /**
     * Returns the status it was given. The toast is shown for every outcome, and the login
     * preference is only written the first time it is false.
     */
    public boolean handleResult(String msg, Boolean status) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        if (status) {
            if (!AppPreferences.getFingerprintLogin(context)) {
                AppPreferences.setFingerprintLogin(context, true);
            }
            callback.onSuccess();
        } else {
            callback.onFailure();
        }

        if (dialog != null && status) {
            dialog.dismiss();
        }
        return status;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        if (!cancelled) {
            handleResult(String.valueOf(errString), false);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        handleResult("Fingerprint Authentication failed.", false);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Help hints are passed on as failures: the callback's onFailure runs and the dialog stays
        // open.
        handleResult(String.valueOf(helpString), false);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        handleResult("Fingerprint Authentication succeeded.", true);
    }

    public interface FingerprintCallback {
        void onSuccess();
        void onFailure();
    }
}
