/*
 * Declares the binding for one carrier row in checkout: a radio button, the row layout and a
 * Carrier variable whose setter a subclass implements. The static inflate methods build the row
 * from the carrier item layout, attaching it to the given parent only when attachToRoot is true.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.config.LayoutIds;
import com.lorvilia.prestashop_app.model.Carrier;

public abstract class CheckoutCarrierBinding extends ViewDataBinding {
  public final AppCompatRadioButton radioButton;

  public final LinearLayout carrierLayout;

  protected Carrier mCarrier;

  protected CheckoutCarrierBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatRadioButton radioButton, LinearLayout carrierLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton = radioButton;
    this.carrierLayout = carrierLayout;
  }

  public abstract void setCarrier(Carrier carrier);

  public static CheckoutCarrierBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil; the four-argument form lets a
    // caller pass a different one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  public static CheckoutCarrierBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (CheckoutCarrierBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.item_checkout_carriers, root, attachToRoot, bindingComponent);
  }
}
