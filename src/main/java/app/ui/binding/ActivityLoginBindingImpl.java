/*
 * Binds the login layout from ten positional slots, with no id-only views. A full rebind clears
 * both text inputs, attaches five ClickListener instances that call back into onClick with a
 * source id, and enables the password toggle. It also shows or hides the admin chat row and the
 * fingerprint button according to stored preferences. setHandler only stores the presenter and
 * marks bit 0x1, because no view output depends on it. onClick reads the current presenter at
 * click time and forwards each id to the matching presenter method.
 */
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
    /**
     * These private views are reached only from this class, at slots 0, 1, 2, 4, 8 and 9. The
     * public views sit at slots 3, 5, 6 and 7.
     */
    private final ScrollView scrollView;
    private final LinearLayout adminChatLayout;
    private final AppCompatButton registerButton;
    private final TextInputLayout passwordLayout;
    private final MaterialButton fingerprintButton;
    private final TextView adminChatText;
    /**
     * Each listener is created once in the constructor and reused on every full rebind, so
     * setOnClickListener always receives the same instance.
     */
    private final View.OnClickListener registerClick;
    private final View.OnClickListener loginClick;
    private final View.OnClickListener forgotPasswordClick;
    private final View.OnClickListener adminChatClick;
    private final View.OnClickListener fingerprintClick;
    // 0x1: handler, 0x2: full rebind
    private long dirtyFlags = -1;

    public ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 is the slot count. With sViewsWithIds null, every slot is filled from the layout's
        // binding tags, which is why each view's tag is cleared afterwards.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (TextInputEditText) bindings[3]
              , (TextView) bindings[6]
              , (MaterialButton) bindings[7]
              , (TextInputEditText) bindings[5]
        );
        // Clearing the tags removes the binding markers now that each view is held in a field.
        this.emailInput.setTag((Object) null);
        this.forgotPasswordText.setTag((Object) null);
        this.loginButton.setTag((Object) null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag((Object) null);
        this.adminChatLayout = (LinearLayout) bindings[1];
        this.adminChatLayout.setTag((Object) null);
        this.registerButton = (AppCompatButton) bindings[2];
        this.registerButton.setTag((Object) null);
        this.passwordLayout = (TextInputLayout) bindings[4];
        this.passwordLayout.setTag((Object) null);
        this.fingerprintButton = (MaterialButton) bindings[8];
        this.fingerprintButton.setTag((Object) null);
        this.adminChatText = (TextView) bindings[9];
        this.adminChatText.setTag((Object) null);
        this.passwordInput.setTag((Object) null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Source ids as dispatched in onClick: registerButton 1 onRegisterClick, forgotPasswordText 2
        // onForgotPasswordClick, loginButton 3 onLoginClick, fingerprintButton 4
        // onFingerprintLoginClick, adminChatText 5 onAdminChatClick.
        this.adminChatClick = new ClickListener(this, 5);
        this.forgotPasswordClick = new ClickListener(this, 2);
        this.fingerprintClick = new ClickListener(this, 4);
        this.loginClick = new ClickListener(this, 3);
        this.registerClick = new ClickListener(this, 1);
        // Sets bit 0x2 so the first pass attaches the listeners created just above and applies the
        // visibility driven by preferences.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // BR.handler is the only variable this layout accepts. Any other id leaves the binding
        // untouched and returns false.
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
        // Schedules executeBindings. The views change only when that pass runs.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so this is never asked to react to a field change.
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
        // Tells any callback registered on this binding that the handler property changed.
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under the lock, so bits a setter sets after this point
        // survive for a later pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LoginPresenter handler = this.handler;
        // With only bit 0x1 set, as after setHandler alone, this block and the one below are
        // skipped and no view changes.
        if ((dirtyFlags & 0x2L) != 0) {
            if ((dirtyFlags & 0x2L) != 0) {
                // Bits 0x4 to 0x80 only record which branch was taken, and nothing below reads
                // them.
                dirtyFlags |= 0x80L;
            }
            if ((dirtyFlags & 0x2L) != 0) {
                // The admin id is read here and again when the visibility is set, so each full
                // rebind reads that preference twice.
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
            TextViewBindingAdapter.setText(this.emailInput, "");
            this.forgotPasswordText.setOnClickListener(this.forgotPasswordClick);
            // No input text travels with the click. onClick calls onLoginClick with no arguments.
            this.loginButton.setOnClickListener(this.loginClick);
            // Preferences are read at bind time, not observed. A later change to the admin id or
            // fingerprint state shows only after the next full rebind. adminChatLayout is hidden
            // while the stored admin id is empty.
            this.adminChatLayout.setVisibility(AppPreferences.getAdminId(getRoot().getContext()).isEmpty() ? View.GONE : View.VISIBLE);
            this.registerButton.setOnClickListener(this.registerClick);
            // Applied on every full rebind, not just once, so the toggle is enabled again after
            // each invalidateAll.
            ViewUtils.setPasswordToggleEnabled(this.passwordLayout, true);
            this.fingerprintButton.setOnClickListener(this.fingerprintClick);
            // The button is shown only while getFingerprintLogin returns true. For example, false
            // gives View.GONE and the button takes no space.
            this.fingerprintButton.setVisibility(AppPreferences.getFingerprintLogin(getRoot().getContext()) ? View.VISIBLE : View.GONE);
            this.adminChatText.setOnClickListener(this.adminChatClick);
            TextViewBindingAdapter.setText(this.passwordInput, "");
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


                    handler.onRegisterClick();
                }
                break;
            }
            case 2: {

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onForgotPasswordClick();
                }
                break;
            }
            case 3: {

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onLoginClick();
                }
                break;
            }
            case 4: {

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onFingerprintLoginClick();
                }
                break;
            }
            case 5: {

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onAdminChatClick();
                }
                break;
            }
        }
    }
}
