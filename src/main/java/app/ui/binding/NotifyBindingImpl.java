/*
 * Binds a Notification to a row of six mapped views: the title and the description go to two text
 * views, the image link goes to the icon through ViewUtils.loadImage, and the notification itself
 * becomes the right container's tag. setNotification stores the value, sets bit 0x1 and requests a
 * rebind. executeBindings snapshots and clears the bits under the lock, then writes all four
 * targets whenever either bit is set. Every slot comes from tags, since no view is found by id.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorvilia.prestashop_app.model.Notification;
import com.lorvilia.prestashopbasemodule.helper.ViewUtils;

/**
 * Binds one notification row: its image, title and description. The right container carries the
 * notification as its tag.
 */
public class NotifyBindingImpl extends NotifyBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    // Bits: 0x1 notification, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public NotifyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0 and five views at 1 to 5, handed to the base constructor out of
        // slot order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private NotifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[5]
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leftContainer.setTag(null);
        this.iconView.setTag(null);
        this.rightContainer.setTag(null);
        this.titleText.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any pending 0x1 bit, because 0x2 alone passes the 0x3 test in
            // executeBindings.
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so the notification reaches this binding only through
        // setNotification.
        return false;
    }

    @Override
    public void setNotification(Notification notification) {
        this.notification = notification;
        synchronized(this) {
            // Set under the same lock that executeBindings clears it with, so a set during a pass
            // schedules another pass.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and nothing arrives here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Notification notification = this.notification;
        String notificationTitle = null;
        String notificationDescription = null;
        String notificationImageLink = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null notification leaves all three values null: both texts are cleared, loadImage
            // gets a null link, and the tag becomes null.
            if (notification != null) {
                notificationTitle = notification.getTitle();
                notificationDescription = notification.getDescription();
                notificationImageLink = notification.getImageLink();
            }
            TextViewBindingAdapter.setText(this.titleText, notificationTitle);
            // dateText receives the description, not a date.
            TextViewBindingAdapter.setText(this.dateText, notificationDescription);
            ViewUtils.loadImage(this.iconView, notificationImageLink, null, null);
            // The click listener on the right container reads the notification from its tag.
            this.rightContainer.setTag(notification);
        }
    }
}
