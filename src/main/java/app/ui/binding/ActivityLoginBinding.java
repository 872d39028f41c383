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

    public final TextInputEditText firstInput;
    protected LoginPresenter handler;
    public final TextView label;
    public final MaterialButton saveButton;
    public final TextInputEditText secondInput;

  /**
   * Fields are assigned by position, so callers must pass the views in this order.
   */
  protected ActivityLoginBinding(Object object, View view, int anInt, TextInputEditText adressId, TextView loginString, MaterialButton loginSave, TextInputEditText adressAddress) {
        super(object, view, anInt);
        this.firstInput = adressId;
        this.label = loginString;
        this.saveButton = loginSave;
        this.secondInput = adressAddress;
    }
    public abstract void setHandler(LoginPresenter handler);
}
