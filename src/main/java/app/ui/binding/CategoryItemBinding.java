/*
 * Declares the binding for one category row: a single name TextView and three variables (category,
 * click handler, selected flag) whose setters a subclass implements. Static inflate helpers build
 * the row from its layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.config.LayoutIds;
import app.order.CategoryHandler;
import com.lorvilia.prestashop_app.model.Category;

public abstract class CategoryItemBinding extends ViewDataBinding {
  public final TextView categoryName;

  protected Category mCategory;

  protected CategoryHandler mHandler;

  /**
   * Set through setSelected; the implementation uses it to decide whether the name view accepts
   * taps.
   */
  protected boolean mSelected;

  protected CategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView categoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryName = categoryName;
  }

  public abstract void setCategory(Category category);

  public abstract void setHandler(CategoryHandler handler);

  public abstract void setSelected(boolean selected);

  public static CategoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default binding component from DataBindingUtil,
    // so adapters registered there apply to this row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  public static CategoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (CategoryItemBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.item_catalog_page_category, root, attachToRoot, bindingComponent);
  }
}
