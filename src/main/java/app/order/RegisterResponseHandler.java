/*
 * Handles the server reply to the registration POST sent by FormViewModel. On status "1" it stores
 * the email, names and returned customer id in AppPreferences, marks the user logged in only when
 * a password was sent, and opens the address page. Otherwise it toasts the server message, or a
 * generic error when the reply does not parse. The loading dialog is dismissed on every path.
 */
package app.order;

import android.widget.Toast;

import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.base.BaseActivity;
import app.config.StringIds;
import app.net.LoadingDialog;
import app.net.ResultListener;

import java.util.HashMap;

import org.w3c.dom.Document;

class RegisterResponseHandler implements ResultListener {
    final FormViewModel form;
    final HashMap params;

    RegisterResponseHandler(FormViewModel form, HashMap params) {
        this.form = form;
        this.params = params;
    }

    @Override
    public void onResult(String result) {
        // Any stored admin id is cleared before the reply is read, whatever the outcome.
        if (!AppPreferences.getAdminId(form.context).isEmpty()) {
            AppPreferences.setAdminId(form.context, "");
        }
        BaseActivity activity = ((BaseActivity) form.context);
        Document document = activity.parseXml(result);
        if (document != null) {
            String status = activity.getValueFromDocument(document, "status");
            if (status.equals("1")) {
                // Email and names come from the submitted params, not the reply; only the customer
                // id is read from the document.
                AppPreferences.setEmail(form.context, (String) params.get("email"));
                AppPreferences.setFirstname(form.context, (String) params.get("firstname"));
                AppPreferences.setLastname(form.context, (String) params.get("lastname"));
                // The id_customer text is parsed to an int, so "17" is stored as 17.
                AppPreferences.setCustomerId(form.context, Integer.valueOf
                        (activity.getValueFromDocument(document, "id_customer")));
                // Without a password the user stays logged out but still goes on to the address
                // page.
                if (params.containsKey("passwd")) {
                    AppPreferences.setLoggedIn(form.context, true);
                }
                // The dialog is dismissed before navigating, so it is gone when the address page
                // opens.
                LoadingDialog.dismiss();
                form.parentFragment.openAddressPage();
            } else {
                String errorMessage = activity.getValueFromDocument(document, "message");
                Toast.makeText(form.context, errorMessage, Toast.LENGTH_LONG).show();
                LoadingDialog.dismiss();
            }
        } else {
            LoadingDialog.dismiss();
            Toast.makeText(form.context, form.context.getString(StringIds.error_please_try_again), Toast.LENGTH_LONG).show();
        }
    }
}
