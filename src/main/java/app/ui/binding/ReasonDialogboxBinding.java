/*
 * Declares the base binding for the reason dialog. The subclass constructor supplies seven views
 * as final fields in a fixed order, from the outer layout down to the submit button. The view
 * model, title and description are protected so ReasonDialogboxBindingImpl can read them while
 * binding and in its click handler. Each subclass decides how its setters mark state and request a
 * rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.order.OrderActions;

/**
 * Base binding for the reason dialog layout. It holds the views by role and three variables, a
 * view model, a title and a description, whose setters subclasses implement.
 */
public abstract class ReasonDialogboxBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;

    public final NestedScrollView scrollView;

    public final CardView card;

    public final RecyclerView recyclerView;

    public final ProgressBar progressBar;

    public final EditText reasonInput;

    public final Button submitButton;

    /**
     * Null until setViewModel is called; ReasonDialogboxBindingImpl skips the submit action while
     * it is null.
     */
    protected OrderActions viewModel;

    protected String title;

    /**
     * ReasonTextWatcher also writes this field on each edit of the reason input, so it follows
     * what the user typed.
     */
    protected String description;

    /**
     * _localFieldCount is the number of observed local fields, passed unchanged to ViewDataBinding.
     */
    protected ReasonDialogboxBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rootLayout, NestedScrollView scrollView, CardView card, RecyclerView recyclerView, ProgressBar progressBar, EditText reasonInput, Button submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.card = card;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.reasonInput = reasonInput;
        this.submitButton = submitButton;
    }

    public abstract void setViewModel(OrderActions viewModel);

    public abstract void setTitle(String title);

    public abstract void setDescription(String description);
}
