/*
 * Finishes a login from the server's XML reply, and can first offer to turn on fingerprint login.
 * promptFingerprintLogin either calls completeLogin directly or shows a dialog whose listeners in
 * this package call it later. The OK path runs canUseFingerprint, then generateKey, then
 * initCipher on the same instance. generateKey fills keyStore and initCipher reads it, so that
 * order is required, and FingerprintOkListener then reads the resulting cipher field.
 * completeLogin copies ids, profile fields and cart state into AppPreferences, registers the
 * device, and then opens checkout or home.
 */
package app.fingerprint;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lorvilia.prestashop_app.activity.CheckoutActivity;
import com.lorvilia.prestashop_app.activity.HomeActivity;
import com.lorvilia.prestashop_app.firebase.MyInstanceIDListenerService;

import app.base.BaseActivity;
import app.net.LoadingDialog;
import app.config.StringIds;
import app.config.IntentKeys;
import androidx.core.content.ContextCompat;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.w3c.dom.Document;

public class AutoLoginHelper {

    /**
     * Android keystore handle; it is assigned only by generateKey and read by initCipher, so it
     * stays null until generateKey has run.
     */
    private KeyStore keyStore;
    /**
     * Package-private so FingerprintOkListener can wrap it in a CryptoObject after initCipher has
     * returned true.
     */
    Cipher cipher;


    /**
     * context must be a BaseActivity, since it is cast and used both to read values from the
     * document and to finish the screen.
     */
    public void completeLogin(Context context, Document document, String redirectUrl) {

        BaseActivity.logLogin(context);

        BaseActivity baseActivity = (BaseActivity) context;

        String customerId = baseActivity.getValueFromDocument(document, "id_customer");
        String cartId = baseActivity.getValueFromDocument(document, "id_cart");
        String adminId = baseActivity.getValueFromDocument(document, "id_admin");

        // A customer id of "0" is handled as an admin login: the admin id is stored and the
        // logged-in flag is not touched. Any other value is parsed as an integer, so a non-numeric
        // id throws NumberFormatException here.
        if ((customerId.equals("0"))
                && (!adminId.equals("0") || !adminId.equals(""))) {
            AppPreferences.setAdminId(context, adminId);
        } else {
            AppPreferences.setCustomerId(context, Integer.valueOf(customerId));
            AppPreferences.setLoggedIn(context, true);
        }

        // Email and names are stored only when their elements exist, so values from an earlier
        // login remain when the reply omits them; the image and GDPR token below are stored
        // unconditionally.
        if ((document.getElementsByTagName("email").getLength() > 0)) {
            AppPreferences.setEmail(context, baseActivity.getValueFromDocument(document, "email"));
        }

        if ((document.getElementsByTagName("firstname").getLength() > 0)) {
            AppPreferences.setFirstname(context, baseActivity.getValueFromDocument(document, "firstname"));
        }

        if ((document.getElementsByTagName("lastname").getLength() > 0)) {
            AppPreferences.setLastname(context, baseActivity.getValueFromDocument(document, "lastname"));
        }

        AppPreferences.setUserImage(context, baseActivity.getValueFromDocument(document, "customer_profile_image"));
        AppPreferences.setGdprToken(context, baseActivity.getValueFromDocument(document, "psgdpr_token"));

        int quantity;
        // An empty cart id means no cart, so cart id 0 and zero items are stored. Otherwise both
        // id_cart and nb_products must be numeric; for example "12" and "3" store cart 12 with 3
        // items.
        if (cartId.isEmpty()) {
            quantity = 0;
            AppPreferences.setCartId(context, 0);
        } else {
            AppPreferences.setCartId(context, Integer.parseInt(cartId));
            quantity = Integer.parseInt(baseActivity.getValueFromDocument(document, "nb_products"));
        }

        AppPreferences.setItemsCart(context, quantity);

        // Sends the customer and admin ids for push registration before the loading dialog closes
        // and navigation starts.
        new MyInstanceIDListenerService().sendRegistrationToServer(context, customerId, adminId);
        LoadingDialog.dismiss();

        // With a redirect URL, checkout opens with that URL and the current activity is finished.
        // Without one, home opens with CLEAR_TOP and the current activity is not finished here.
        if (redirectUrl != null) {
            Intent intent = new Intent(context, CheckoutActivity.class);
            intent.putExtra(IntentKeys.REDIRECT_URL, redirectUrl);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            baseActivity.finish();
        } else {
            context.startActivity(new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }

    }

    /**
     * email and password are only passed on to the OK listener; nothing is stored at this point.
     */
    public void promptFingerprintLogin(Context context, Document document, String redirectUrl, String email, String password) {
        KeyguardManager keyguardManager = (KeyguardManager)
                context.getSystemService(Context.KEYGUARD_SERVICE);
        FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);

        // Without a FingerprintManager or a sensor, any stored fingerprint login is cleared and
        // login completes at once.
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            AppPreferences.setFingerprintLogin(context, false);
            AppPreferences.setFingerprintLoginEmail(context, "");
            AppPreferences.setFingerprintLoginPassword(context, "");
            completeLogin(context, document, redirectUrl);
        } else {
            // The dialog is not cancelable, so login only continues through OK or Cancel; Cancel
            // clears the fingerprint settings and then completes login.
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle(context.getResources().getString(StringIds.fingerprint_login_header));
            dialog.setMessage(context.getResources().getString(StringIds.ask_for_fingerprint_login));
            dialog.setPositiveButton(context.getResources().getString(StringIds.ok), new FingerprintOkListener(this, context, fingerprintManager, email, password, document, redirectUrl));
            dialog.setNegativeButton(context.getResources().getString(StringIds.cancel), new FingerprintFallbackListener(this, context, document, redirectUrl));
            dialog.setCancelable(false);
            dialog.show();
        }
    }


    @TargetApi(Build.VERSION_CODES.M)
    public boolean initCipher() {
        try {
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Problem is here", "generateKey: 4");
            return false;
        }

        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("AndroidKeyStore", null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Problem is here", "generateKey: 5");
            return false;
        }
    }


    @TargetApi(Build.VERSION_CODES.M)
    public boolean canUseFingerprint(Context context) {

        KeyguardManager keyguardManager = (KeyguardManager)
                context.getSystemService(Context.KEYGUARD_SERVICE);
        FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT)
                != PackageManager.PERMISSION_GRANTED) {

            Toast.makeText(context,
                    context.getString(StringIds.no_fingerprint_permission),
                    Toast.LENGTH_SHORT).show();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (fingerprintManager == null || keyguardManager == null) {
                    return false;
                }

                if (!fingerprintManager.hasEnrolledFingerprints()) {
                    Toast.makeText(context,
                            context.getString(StringIds.no_fingerprint_registered),
                            Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    if (!keyguardManager.isKeyguardSecure()) {

                        Toast.makeText(context,
                                context.getString(StringIds.no_lock_screen_security),
                                Toast.LENGTH_SHORT).show();
                        return false;
                    } else {
                        // Diagnostic log only; the result is already decided.
                        Log.v("keyguardCheck", keyguardManager.isKeyguardSecure() + " , " + keyguardManager.isDeviceSecure());
                        return true;

                    }
                }
            }
        }
        return false;
    }


    @TargetApi(Build.VERSION_CODES.M)
    public void generateKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            Log.d("Problem is here", "generateKey: 1");
        }

        KeyGenerator keyGenerator = null;
        try {
            keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Problem is here", "generateKey: 2");
        }

        try {
            keyStore.load(null);

            // A failed generator lookup leaves keyGenerator null; the keystore is still loaded but
            // no key is made.
            if (keyGenerator != null) {
                keyGenerator.init(new
                        KeyGenParameterSpec.Builder("AndroidKeyStore",
                        KeyProperties.PURPOSE_ENCRYPT |
                                KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(
                                KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build());

                keyGenerator.generateKey();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Problem is here", "generateKey: 2");
        }

    }

}
