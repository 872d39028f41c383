/*
 * Binds the fingerprint dialog layout directly on ViewDataBinding. The constructor maps the icon,
 * the status text and the cancel button into public fields, and the binding pass only clears the
 * dirty bit. Callers read and change these views through the fields, as no variable drives them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_fingerprint_authentication_dialog: the fingerprint icon, its status text
 * and the cancel button. It has no variables.
 */
public class FragmentFingerprintAuthenticationDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public final ImageView fingerprintIcon;
    public final TextView fingerprintStatus;
    public final Button cancelButton;
    private final LinearLayout mboundView0;
    /**
     * Starts with all bits set, so the binding is pending from creation. invalidateAll in the
     * constructor narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentFingerprintAuthenticationDialogBinding(DataBindingComponent bindingComponent, View root) {
        // 4 bound views: the root LinearLayout at 0, then the icon, the status text and the cancel
        // button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentFingerprintAuthenticationDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, since nothing observable is bound, so onFieldChange has no work.
        super(bindingComponent, root, 0);
        this.fingerprintIcon = (ImageView) bindings[1];
        this.fingerprintIcon.setTag(null);
        this.fingerprintStatus = (TextView) bindings[2];
        this.fingerprintStatus.setTag(null);
        this.cancelButton = (Button) bindings[3];
        this.cancelButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag so hasPendingBindings turns false; no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
