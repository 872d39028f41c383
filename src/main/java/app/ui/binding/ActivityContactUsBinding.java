/*
 * Declares the view references for a contact form: email, order reference, message and heading
 * inputs, product and order pickers, attachment controls, a save button and a progress bar. A
 * subclass finds the views in an inflated layout and hands them to the constructor. After that
 * every field is final and points at one view for the life of the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Holds references to the ticket form's views. It has no variables or binding expressions.
 */
public abstract class ActivityContactUsBinding extends ViewDataBinding {

    /**
     * Label shown beside the attachment chooser. The views are public so other code reads and
     * writes them directly rather than through bindable variables.
     */
    public final TextView attachText;
    public final LinearLayout attachmentList;
    public final Button choose;
    public final EditText emailAddress;
    /**
     * No code here fills heading or the other spinners. Their items come from whatever code holds
     * this binding.
     */
    public final Spinner heading;
    public final ScrollView mainLayout;
    public final EditText message;
    public final EditText orderReference;
    public final Spinner orderReferenceSpinner;
    public final Spinner productSpinner;
    public final TextView productTv;
    public final ProgressBar progress;
    public final Button saveButton;
    public final LinearLayout spinnerLayout;
    public final Toolbar toolbar;

    /**
     * Parameter order differs from field order. The subclass passes views by position, so each
     * cast there must match the type here.
     */
    protected ActivityContactUsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView attachText, LinearLayout attachmentList, Button choose, EditText emailAddress
        , Spinner heading, ScrollView mainLayout, EditText message, EditText orderReference
        , Spinner orderReferenceSpinner, Spinner productSpinner, TextView productTv
        , ProgressBar progress, Button saveButton, LinearLayout spinnerLayout, Toolbar toolbar) {
        // The base class receives the binding component, the root view and the observed-field
        // count before any view is stored. The subclass passes 0 for the count.
        super(_bindingComponent, _root, _localFieldCount);
        this.attachText = attachText;
        this.attachmentList = attachmentList;
        this.choose = choose;
        this.emailAddress = emailAddress;
        this.heading = heading;
        this.mainLayout = mainLayout;
        this.message = message;
        this.orderReference = orderReference;
        this.orderReferenceSpinner = orderReferenceSpinner;
        this.productSpinner = productSpinner;
        this.productTv = productTv;
        this.progress = progress;
        this.saveButton = saveButton;
        this.spinnerLayout = spinnerLayout;
        this.toolbar = toolbar;
    }
}
