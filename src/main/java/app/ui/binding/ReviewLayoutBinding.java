/*
 * Declares the base binding for one review row, holding a Review that subclasses apply through
 * setReview. The static inflate builds it from LayoutIds.review_layout with the default binding
 * component and casts the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvilia.prestashop_app.model.Review;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.config.LayoutIds;

/**
 * Base type for one product review, with the review as variable.
 */
public abstract class ReviewLayoutBinding extends ViewDataBinding {
    /**
     * Null until setReview is called; ReviewLayoutBindingImpl then shows empty text and a zero
     * rating.
     */
    protected Review review;

    protected ReviewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setReview(Review review);

    public static ReviewLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReviewLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ReviewLayoutBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.review_layout, root, attachToRoot, component);
    }
}
