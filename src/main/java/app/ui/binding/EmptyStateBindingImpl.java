/*
 * Binds an empty-state panel (a container, an image and two texts) to three variables: an
 * empty-layout type, a content-visible flag and a loading flag. Each setter stores its value, sets
 * a dirty bit and asks for a rebind. executeBindings later takes and clears those bits under the
 * instance lock and updates only the views whose inputs changed. Container visibility depends on
 * both flags together, while the image, title and message all come from the type.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashopbasemodule.constants.AppCredentials;
import com.lorvilia.prestashopbasemodule.helper.ViewUtils;

import app.config.BR;

public class EmptyStateBindingImpl extends EmptyLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final ImageView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    /**
     * Bit 1 is emptyType, bit 2 is contentVisible or loading and bit 4 is a full rebind.
     */
    private long mDirtyFlags = -1L;

    public EmptyStateBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the four tagged views into an array indexed by binding slot; with
        // no includes and no id-only views, slots 0 to 3 are exactly the fields set below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private EmptyStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);

        // Sets the full-rebind bit, so the first executeBindings pass fills every view and not
        // just those a setter marked.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.emptyType == variableId) {
            setEmptyType((AppCredentials.EmptyLayoutType) variable);
        }
        else if (BR.contentVisible == variableId) {
            setContentVisible((Boolean) variable);
        }
        else if (BR.loading == variableId) {
            setLoading((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setEmptyType(AppCredentials.EmptyLayoutType emptyType) {
        this.emptyType = emptyType;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.emptyType);
        super.requestRebind();
    }

    @Override
    public void setContentVisible(boolean contentVisible) {
        this.contentVisible = contentVisible;
        synchronized (this) {
            // contentVisible and loading share bit 2, because both feed one value: the container
            // visibility.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.contentVisible);
        super.requestRebind();
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags inside one lock means a setter that runs during this
            // pass sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AppCredentials.EmptyLayoutType emptyTypeValue = this.emptyType;
        // The empty state stays hidden while loading.
        boolean contentVisibleValue = this.contentVisible && !this.loading;
        int contentVisibleMboundView0Int0GoneInt8 = 0;

        // Mask 6 is bits 2 and 4, so visibility is recomputed after either flag changes or after
        // invalidateAll. It is skipped after setEmptyType alone, which gives 1 & 6 = 0.
        long dirtyFlagsAndConstants = dirtyFlags & 6L;
        if (dirtyFlagsAndConstants != 0) {
            if (dirtyFlagsAndConstants != 0) {
                if (contentVisibleValue) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE. For example, contentVisible true with loading
            // false gives VISIBLE, and loading true always gives GONE.
            if (contentVisibleValue) {

                contentVisibleMboundView0Int0GoneInt8 = 0;
            } else {

                contentVisibleMboundView0Int0GoneInt8 = 8;
            }
        }
        if ((dirtyFlags & 6L) != 0) {

            this.mboundView0.setVisibility(contentVisibleMboundView0Int0GoneInt8);
        }
        // Mask 5 is bits 1 and 4, so a call to setLoading alone (flags 2, and 2 & 5 = 0) leaves
        // the image and both texts untouched.
        if ((dirtyFlags & 5L) != 0) {

            ViewUtils.setEmptyLayoutImage(this.mboundView1, emptyTypeValue);
            ViewUtils.setEmptyLayoutTitle(this.mboundView2, emptyTypeValue);
            ViewUtils.setEmptyLayoutMessage(this.mboundView3, emptyTypeValue);
        }
    }
}
