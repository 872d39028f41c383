/*
 * Declares the abstract binding for a notification row. It exposes a date text, a title text, an
 * icon and two linear containers as public fields, and holds the Notification shown, which is set
 * through an abstract setter. The static inflate methods load the notify layout through the data
 * binding library and cast the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.model.Notification;

import app.config.LayoutIds;

public abstract class NotifyBinding extends ViewDataBinding {

    public final android.widget.TextView dateText;

    public final android.widget.TextView titleText;

    public final android.widget.ImageView iconView;
    public final android.widget.LinearLayout leftContainer;
    public final android.widget.LinearLayout rightContainer;
    protected Notification notification;

    /**
     * Parameters come in a different order from the field declarations (dateText, iconView,
     * leftContainer, rightContainer, titleText), so subclasses must pass views in this order.
     */
    protected NotifyBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView dateText
            , android.widget.ImageView iconView
            , android.widget.LinearLayout leftContainer
            , android.widget.LinearLayout rightContainer
            , android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateText = dateText;
        this.iconView = iconView;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.titleText = titleText;
    }

    public abstract void setNotification(Notification notification);

    public static NotifyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NotifyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (NotifyBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.notify, root, attachToRoot, component);
    }
}
