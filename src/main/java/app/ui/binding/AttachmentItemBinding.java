/*
 * Abstract binding for one downloadable attachment row, holding its name, description and size
 * views and the attachment that a subclass binds to them. inflate goes through the data binding
 * machinery for the item_downloads layout and casts the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.config.LayoutIds;
import com.lorvilia.prestashop_app.model.Attachment;

/**
 * Base binding for item_downloads: one downloadable attachment of a product.
 */
public abstract class AttachmentItemBinding extends ViewDataBinding {

    public final TextView nameText;
    public final TextView descriptionText;
    public final TextView sizeText;

    /**
     * Protected, so a subclass's setAttachment can store the attachment here for its bindings.
     */
    protected Attachment attachment;

    protected AttachmentItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView nameText
        , TextView descriptionText
        , TextView sizeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.descriptionText = descriptionText;
        this.sizeText = sizeText;
    }

    public abstract void setAttachment(Attachment attachment);

    public static AttachmentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AttachmentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast assumes item_downloads resolves to a subclass of this type and fails at runtime
        // otherwise.
        return (AttachmentItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.item_downloads, root, attachToRoot, component);
    }
}
