/*
 * Binds a layout made of an action button and a separator view to two text variables, primary and
 * secondary, whose setters a subclass implements; the strings are kept in protected fields for its
 * binding code.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class SimpleActionBinding extends ViewDataBinding {

    public final MaterialButton actionButton;
    protected String primaryText;
    protected String secondaryText;
    public final View separator;

  protected SimpleActionBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton actionButton, View separator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.separator = separator;
    }
    public abstract void setSecondaryText(String secondaryText);

  public abstract void setPrimaryText(String primaryText);
}
