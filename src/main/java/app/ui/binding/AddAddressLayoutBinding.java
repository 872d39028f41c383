/*
 * Abstract holder for the five views of the address form. A concrete subclass pulls them out of
 * its mapped binding array and hands them to this constructor, which stores them in public final
 * fields. Callers reach the views through these fields, and the class keeps no other state and
 * adds no binding logic.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the address form's views: main layout, location button, form container, progress bar and
 * submit button. It declares no variables, so nothing is set on it.
 */
public abstract class AddAddressLayoutBinding extends ViewDataBinding {
  public final LinearLayout addressFormLayout;

  public final FloatingActionButton currentLocationButton;

  public final RelativeLayout mainLayout;

  public final ProgressBar progressBar;

  public final MaterialButton submitButton;

  /**
   * The subclass passes the views from its mapped binding array.
   */
  protected AddAddressLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addressFormLayout, FloatingActionButton currentLocationButton,
      RelativeLayout mainLayout, ProgressBar progressBar, MaterialButton submitButton) {
    // The base constructor must run before the fields are set, and the local field count tells it
    // how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressFormLayout = addressFormLayout;
    this.currentLocationButton = currentLocationButton;
    this.mainLayout = mainLayout;
    this.progressBar = progressBar;
    this.submitButton = submitButton;
  }
}
