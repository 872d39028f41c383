/*
 * Declares the login form's public views: the email and password inputs, the forgot-password text
 * and the login button. It also holds the LoginPresenter that click callbacks go to. The subclass
 * supplies the views and implements setHandler.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.order.LoginPresenter;

/**
 * Exposes the four form views that other code uses. The handler passed to setHandler receives the
 * click callbacks.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {

    public final TextInputEditText emailInput;
    /**
     * Protected so the subclass's setHandler can store it and read it when a click arrives.
     */
    protected LoginPresenter handler;
    public final TextView forgotPasswordText;
    public final MaterialButton loginButton;
    public final TextInputEditText passwordInput;

  /**
   * Fields are assigned by position, so callers must pass the views in this order.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText emailInput, TextView forgotPasswordText, MaterialButton loginButton, TextInputEditText passwordInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailInput = emailInput;
        this.forgotPasswordText = forgotPasswordText;
        this.loginButton = loginButton;
        this.passwordInput = passwordInput;
    }
    /**
     * Null is accepted, and the subclass then ignores clicks.
     */
    public abstract void setHandler(LoginPresenter handler);
}
