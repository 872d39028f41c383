/*
 * Declares a view binding for a list header. It exposes a title view and a recycler view and holds
 * title, subtitle and description strings for an implementation to bind. Unlike the item bindings,
 * it offers no inflate helpers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListHeaderBinding extends ViewDataBinding {
  public final TextView titleView;

  public final RecyclerView recyclerView;

  protected String mTitle;

  protected String mSubtitle;

  protected String mDescription;

  protected ListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.recyclerView = recyclerView;
  }

  public abstract void setTitle(String title);

  public abstract void setSubtitle(String subtitle);

  public abstract void setDescription(String description);
}
