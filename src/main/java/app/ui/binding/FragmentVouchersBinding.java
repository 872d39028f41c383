/*
 * Exposes the views of the voucher screen, which are a code entry field with an apply button, a
 * voucher list, a progress bar and an included empty-state layout, together with two visibility
 * flags. Callers create it through the static inflate methods, which load the fragment_vouchers
 * layout and cast the result. The implementing subclass turns the flags into view visibility when
 * bindings run.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.config.LayoutIds;

public abstract class FragmentVouchersBinding extends ViewDataBinding {

    public final LinearLayout voucherContainer;
    public final AppCompatButton applyButton;
    /**
     * Both flags hold the last values given to the setters below, and the subclass reads them
     * during its binding pass.
     */
    protected boolean listVisible;
    protected boolean containerVisible;
    public final EmptyLayoutBinding emptyLayout;
    public final ProgressBar progressBar;
    public final RecyclerView voucherList;
    public final EditText voucherCodeField;

  protected FragmentVouchersBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout voucherContainer, AppCompatButton applyButton, EmptyLayoutBinding emptyLayout, ProgressBar progressBar, RecyclerView voucherList, EditText voucherCodeField) {
        super(_bindingComponent, _root, _localFieldCount);
        this.voucherContainer = voucherContainer;
        this.applyButton = applyButton;
        this.emptyLayout = emptyLayout;
        // Registers the included empty-state binding as contained by this one, so the two are
        // rebound together.
        setContainedBinding(this.emptyLayout);
        this.progressBar = progressBar;
        this.voucherList = voucherList;
        this.voucherCodeField = voucherCodeField;
    }
    public abstract void setListVisible(boolean listVisible);

  public abstract void setContainerVisible(boolean containerVisible);

    public static FragmentVouchersBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
      // Uses the process-wide default binding component; passing attachToRoot true adds the
      // inflated view to root, otherwise root only supplies layout parameters.
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentVouchersBinding inflate(
        LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        Object component) {
        return (FragmentVouchersBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_vouchers, root, attachToRoot, component);
    }
}
