/*
 * Declares the three inputs of the empty-state layout: its empty type, whether content is visible
 * and whether loading is on. Views and the binding pass are left to a subclass, and other bindings
 * drive it through these setters.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashopbasemodule.constants.AppCredentials;

/**
 * Base binding for empty_layout: the empty-state image, title and message of an EmptyLayoutType.
 */
public abstract class EmptyLayoutBinding extends ViewDataBinding {

    protected AppCredentials.EmptyLayoutType emptyType;
    protected boolean contentVisible;
    protected boolean loading;

    protected EmptyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setEmptyType(AppCredentials.EmptyLayoutType emptyType);

    public abstract void setContentVisible(boolean contentVisible);

    public abstract void setLoading(boolean loading);
}
