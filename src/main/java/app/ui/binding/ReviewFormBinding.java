/*
 * Holds the views of a product review form, namely a rating bar with its label, a date label,
 * comment and review text fields and a submit button, plus a ProductActionHandler variable set by
 * a subclass. The static inflate methods build it from the review_form layout without a parent
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.config.LayoutIds;
import app.order.ProductActionHandler;

public abstract class ReviewFormBinding extends ViewDataBinding {

    public final EditText commentField;
    /**
     * Handler given to setViewModel; protected so the subclass's binding code can read it.
     */
    protected ProductActionHandler viewModel;
    public final TextView ratingLabel;
    public final TextView dateLabel;
    public final RatingBar ratingBar;
    public final MaterialButton submitButton;
    public final EditText reviewText;

  protected ReviewFormBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText commentField, TextView ratingLabel, TextView dateLabel, RatingBar ratingBar, MaterialButton submitButton, EditText reviewText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentField = commentField;
        this.ratingLabel = ratingLabel;
        this.dateLabel = dateLabel;
        this.ratingBar = ratingBar;
        this.submitButton = submitButton;
        this.reviewText = reviewText;
    }
    public abstract void setViewModel(ProductActionHandler viewModel);

    public static ReviewFormBinding inflate(LayoutInflater inflater) {
      // Delegates with the process-wide default binding component.
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReviewFormBinding inflate(
        LayoutInflater inflater, Object component) {
        // A null parent with attachToRoot false yields a detached root view, so the caller must
        // add getRoot() to a container itself.
        return (ReviewFormBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.review_form, null, false, component);
    }
}
