package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;
import com.lorvilia.prestashopbasemodule.helper.ViewUtils;

import app.config.BR;
import app.ui.listeners.ClickListener;
import app.order.LoginPresenter;

/**
 * Binds the form layout. Five views forward clicks to the handler by source id, and two views are
 * shown or hidden from stored preferences.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements ClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No id-only views. Every one of the ten slots is a view with a binding.
        sViewsWithIds = null;
    }
    private final ScrollView scrollView;
    private final LinearLayout contentLayout;
    private final AppCompatButton addButton;
    private final TextInputLayout inputLayout;
    private final MaterialButton submitButton;
    private final TextView titleText;
    private final View.OnClickListener saveClick;
    private final View.OnClickListener deleteClick;
    private final View.OnClickListener addClick;
    private final View.OnClickListener titleClick;
    private final View.OnClickListener submitClick;
    // 0x1: handler, 0x2: full rebind
    private long dirtyFlags = -1;

    public ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] oReferences) {
        super(bindingComponent, root, 0
              , (TextInputEditText) oReferences[3]
              , (TextView) oReferences[6]
              , (MaterialButton) oReferences[7]
              , (TextInputEditText) oReferences[5]
        );
        this.firstInput.setTag((Object) null);
        this.label.setTag((Object) null);
        this.saveButton.setTag((Object) null);
        this.scrollView = (ScrollView) oReferences[0];
        this.scrollView.setTag((Object) null);
        this.contentLayout = (LinearLayout) oReferences[1];
        this.contentLayout.setTag((Object) null);
        this.addButton = (AppCompatButton) oReferences[2];
        this.addButton.setTag((Object) null);
        this.inputLayout = (TextInputLayout) oReferences[4];
        this.inputLayout.setTag((Object) null);
        this.submitButton = (MaterialButton) oReferences[8];
        this.submitButton.setTag((Object) null);
        this.titleText = (TextView) oReferences[9];
        this.titleText.setTag((Object) null);
        this.secondInput.setTag((Object) null);
        setRootTag(root);
        // Source ids as dispatched in onClick: addButton 1 onAddButtonClick, label 2 onLabelClick,
        // saveButton 3 onSaveButtonClick, submitButton 4 onSubmitButtonClick, titleText 5
        // onTitleTextClick.
        this.titleClick = new ClickListener(this, 5);
        this.addClick = new ClickListener(this, 2);
        this.submitClick = new ClickListener(this, 4);
        this.deleteClick = new ClickListener(this, 3);
        this.saveClick = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((LoginPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit and the only bit executeBindings acts on.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setHandler(LoginPresenter handler) {
        // No view depends on the handler, so no view is rewritten. onClick reads the field at
        // click time, so a new handler takes effect at once.
        this.handler = handler;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LoginPresenter handler = this.handler;
        if ((dirtyFlags & 0x2L) != 0) {
            if ((dirtyFlags & 0x2L) != 0) {
                // Bits 0x4 to 0x80 only record which branch was taken, and nothing below reads
                // them.
                dirtyFlags |= 0x80L;
            }
            if ((dirtyFlags & 0x2L) != 0) {
                if(AppPreferences.getAdminId(getRoot().getContext()).isEmpty()) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x2L) != 0) {
                if(AppPreferences.getFingerprintLogin(getRoot().getContext())) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // This block runs only on a full rebind. Both text inputs are reset to empty, so
            // invalidateAll clears any typed input.
            TextViewBindingAdapter.setText(this.firstInput, "");
            this.label.setOnClickListener(this.addClick);
            this.saveButton.setOnClickListener(this.deleteClick);
            // Preferences are read at bind time, not observed. A later change to the admin id or
            // fingerprint state shows only after the next full rebind. contentLayout is hidden
            // while the stored admin id is empty.
            this.contentLayout.setVisibility(AppPreferences.getAdminId(getRoot().getContext()).isEmpty() ? View.GONE : View.VISIBLE);
            this.addButton.setOnClickListener(this.saveClick);
            ViewUtils.setPasswordToggleEnabled(this.inputLayout, true);
            this.submitButton.setOnClickListener(this.submitClick);
            this.submitButton.setVisibility(AppPreferences.getFingerprintLogin(getRoot().getContext()) ? View.VISIBLE : View.GONE);
            this.titleText.setOnClickListener(this.titleClick);
            TextViewBindingAdapter.setText(this.secondInput, "");
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The handler is read into a local once, so each branch checks and calls the same
        // instance.
        boolean handlerJavaLangObjectNull = false;
        LoginPresenter handler = this.handler;


        // Unknown source ids do nothing. Each case skips its call when no handler is set.
        switch (sourceId) {
            case 1: {

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onAddButtonClick();
                }
                break;
            }
            case 2: {

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onLabelClick();
                }
                break;
            }
            case 3: {

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onSaveButtonClick();
                }
                break;
            }
            case 4: {

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onSubmitButtonClick();
                }
                break;
            }
            case 5: {

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onTitleTextClick();
                }
                break;
            }
        }
    }
}
