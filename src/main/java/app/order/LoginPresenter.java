/*
 * Drives the login screen: the click handlers validate the binding's inputs and start requests,
 * and attemptLogin posts an XML login body whose reply leads to an error toast, a fingerprint
 * offer, or completing the login through AutoLoginHelper. Only checkedEmail and onLoginClick touch
 * the binding, so attemptLogin works with a null binding. The context is cast to BaseActivity in
 * the reply handlers and to AppCompatActivity for the fingerprint dialog, so it must be such an
 * activity.
 */
package app.order;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lansalor.prestashopmarketplace.activity.AdminChatActivity;
import com.lorvilia.prestashop_app.fragment.FingerprintAuthenticationDialogFragment;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.lorvilia.prestashopbasemodule.helper.InputValidator;

import app.base.BaseActivity;
import app.config.StringIds;
import app.fingerprint.AutoLoginHelper;
import app.fingerprint.IntentHelper;
import app.net.ApiCall;
import app.net.ApiEndpoints;
import app.net.LoadingDialog;
import app.ui.binding.ActivityLoginBinding;

import java.util.HashMap;

import org.w3c.dom.Document;

/**
 * Handler of the login screen. redirectUrl, when set, sends the customer on to checkout after
 * login. The fingerprint dialog uses it with no binding.
 */
public class LoginPresenter {

    private Context context;
    private ActivityLoginBinding binding;
    private String redirectUrl;

    public LoginPresenter(Context context, ActivityLoginBinding binding, String redirectUrl) {
        this.context = context;
        this.binding = binding;
        this.redirectUrl = redirectUrl;
    }

    /**
     * Returns the trimmed e-mail, or null after putting an error on the field; the empty check
     * comes first, so a blank field shows the required message rather than the format one.
     */
    private String checkedEmail() {
        String email = binding.emailInput.getText().toString().trim();
        if (email.isEmpty()) {
            binding.emailInput.setError(context.getString(StringIds.required_field));
            return null;
        }
        if (!InputValidator.isValidEmail(email)) {
            binding.emailInput.setError(context.getString(StringIds.enter_valid_email));
            return null;
        }
        return email;
    }

    /**
     * Posts the credentials; a customer who has not yet chosen is offered fingerprint login.
     */
    public void attemptLogin(String email, String password) {
        LoadingDialog.show(context);
        // htmlEncode escapes characters such as < and & so typed text cannot break the XML; the
        // cart id from AppPreferences goes in as well.
        String body = "<prestashop xmlns=\"http://www.w3.org/1999/xlink\"><login>"
                + "<email>" + TextUtils.htmlEncode(email) + "</email>"
                + "<passwd>" + TextUtils.htmlEncode(password) + "</passwd>"
                + "<id_cart>" + AppPreferences.getCartId(context) + "</id_cart>"
                + "</login></prestashop>";
        ApiCall apiCall = new ApiCall(context, LoginPresenter.class.getName());
        apiCall.setMethod(ApiCall.METHOD_POST);
        apiCall.setPath(ApiEndpoints.LOGIN);
        apiCall.setBody(body);
        apiCall.setListener(response -> {
            BaseActivity activity = (BaseActivity) context;
            Document document = activity.parseXml(response);
            // An unparsable reply only closes the loading dialog, with no message.
            if (document == null) {
                LoadingDialog.dismiss();
                return;
            }
            if (activity.getValueFromDocument(document, "status").equals("1")) {
                // A successful customer login sets the stored admin id to an empty string.
                AppPreferences.setAdminId(context, "");
                AutoLoginHelper autoLoginHelper = new AutoLoginHelper();
                // Fingerprint login is offered only on API 23 or later and while the fingerprint
                // preference is off; the dialog is closed first on this branch, whereas this
                // method does not close it on the completeLogin branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AppPreferences.getFingerprintLogin(context)) {
                    LoadingDialog.dismiss();
                    autoLoginHelper.promptFingerprintLogin(context, document, redirectUrl, email, password);
                } else {
                    autoLoginHelper.completeLogin(context, document, redirectUrl);
                }
            } else {
                LoadingDialog.dismiss();
                Toast.makeText(context, activity.getValueFromDocument(document, "message"), Toast.LENGTH_LONG).show();
            }
        });
        apiCall.execute();
    }

    /**
     * Opens the registration form.
     */
    public void onRegisterClick() {
        // redirectUrl is forwarded, so registration gets the same destination.
        context.startActivity(IntentHelper.createRegisterIntent(context, redirectUrl));
    }

    /**
     * Forgotten password: the shop mails a reset link to the typed address.
     */
    public void onForgotPasswordClick() {
        // Uses the same checks as login; an invalid address stops here with the field error set.
        String email = checkedEmail();
        if (email == null) {
            return;
        }
        LoadingDialog.show(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        ApiCall apiCall = new ApiCall(context, LoginPresenter.class.getName());
        apiCall.setMethod(ApiCall.METHOD_POST);
        apiCall.setPath(ApiEndpoints.FORGOT_PASSWORD);
        apiCall.setParams(params);
        apiCall.setListener(response -> {
            // The reply's message is shown whatever the status, read straight from the raw reply
            // with getXmlValue.
            LoadingDialog.dismiss();
            Toast.makeText(context, ((BaseActivity) context).getXmlValue(response, "message"), Toast.LENGTH_LONG).show();
        });
        apiCall.execute();
    }

    /**
     * Login with e-mail and password.
     */
    public void onLoginClick() {
        String email = checkedEmail();
        if (email == null) {
            return;
        }
        // Unlike the e-mail, the password is not trimmed, so leading or trailing spaces are sent.
        String password = binding.passwordInput.getText().toString();
        if (password.isEmpty()) {
            binding.passwordInput.setError(context.getString(StringIds.required_field));
            return;
        }
        attemptLogin(email, password);
    }

    /**
     * Login with the stored fingerprint credentials.
     */
    public void onFingerprintLoginClick() {
        // When canUseFingerprint returns false, nothing is shown.
        if (new AutoLoginHelper().canUseFingerprint(context)) {
            new FingerprintAuthenticationDialogFragment()
                    .show(((AppCompatActivity) context).getSupportFragmentManager(), "fingerprint");
        }
    }

    /**
     * The admin's chats with customers (shown only to an admin).
     */
    public void onAdminChatClick() {
        context.startActivity(new Intent(context, AdminChatActivity.class));
    }
}
