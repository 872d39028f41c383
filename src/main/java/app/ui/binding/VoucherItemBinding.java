/*
 * Declares the view binding for a voucher card. It exposes the card view and holds the Voucher
 * that the implementation writes into its text views. Inflation uses the voucher_item layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.config.LayoutIds;

import com.lorvilia.prestashop_app.model.Voucher;

public abstract class VoucherItemBinding extends ViewDataBinding {
  public final CardView cardView;

  protected Voucher mVoucher;

  protected VoucherItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
  }

  public abstract void setVoucher(Voucher voucher);

  public static VoucherItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with DataBindingUtil's default component, and that
    // overload casts the result to this type.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VoucherItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (VoucherItemBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.voucher_item, root, attachToRoot, component);
  }
}
