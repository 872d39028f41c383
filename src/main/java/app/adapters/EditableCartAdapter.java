/*
 * Binds each cart Product to a row, attaches a quantity watcher to the row's quantity field, and
 * rebuilds the row's customization sub-list on every bind. Each customization view carries its
 * Customization as the tag of its delete button and its quantity field. The delete button sends
 * quantity 0 for that customization to CartActivity, and CustomizationQuantityWatcher sends typed
 * values. The adapter's context must therefore be a CartActivity. items and context are
 * package-visible so the two watcher classes can read them.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.LayoutIds;
import app.config.ViewIds;
import app.net.LoadingDialog;
import app.net.RequestManager;
import app.ui.binding.CartCustomizationBinding;

import com.android.volley.toolbox.ImageLoader;
import com.lorvilia.prestashop_app.activity.CartActivity;
import com.lorvilia.prestashop_app.model.Customization;
import com.lorvilia.prestashop_app.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart rows for a list of products. A product with customizations gets an expandable sub-list,
 * built while the row is bound.
 */
public class EditableCartAdapter extends RecyclerView.Adapter<EditableCartAdapter.CartItemViewHolder> {

    /**
     * The initial empty list is always replaced by the constructor argument, which is held as
     * passed in.
     */
    List<Product> items=new ArrayList<>();
    Context context;

    public EditableCartAdapter(Context context, List<Product> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(CartItemViewHolder holder, int position) {
        holder.binding.setProduct(items.get(position));
        holder.binding.quantityInput.addTextChangedListener(new CartProductQuantityWatcher(this,holder));
        // The toggle and customization views are set up only when the product has at least one
        // customization. A rebound row drops the rows of what it showed before.
        holder.binding.customizationLayout.removeAllViews();
        // A product with no customizations skips this block, so no toggle listener or sub-rows are
        // set for it here.
        if(items.get(position).getCustomizations().size()>0){
            // Expands or collapses the list of customizations
            holder.binding.customizationToggle.setOnClickListener(v->{
                // Visibility is the only toggle state. GONE counts as collapsed; any other value,
                // including INVISIBLE, counts as expanded. The arrow points up while shown and
                // down while hidden.
                if(holder.binding.customizationLayout.getVisibility()== View.GONE){
                    holder.binding.customizationLayout.setVisibility(View.VISIBLE);
                    holder.binding.customizationToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }else{
                    holder.binding.customizationLayout.setVisibility(View.GONE);
                    holder.binding.customizationToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                }
            });

            // One inflated view per customization, kept in list order.
            for(int i=0;i<items.get(position).getCustomizations().size();i++){
                Customization c=items.get(position).getCustomizations().get(i);
                // attachToRoot is false so the parent still supplies layout params. The view is
                // added to customizationLayout only after its texts and pictures are filled.
                View view=LayoutInflater.from(context).inflate(LayoutIds.cart_customization,holder.binding.customizationLayout,false);
                // The delete button and the quantity field both carry the Customization as their
                // tag, so their handlers know which entry they act on.
                view.findViewById(ViewIds.deleteCustomizationBtn).setTag(c);
                // The click reads the Customization from the tag, which is the same object as c.
                view.findViewById(ViewIds.deleteCustomizationBtn).setOnClickListener(v -> {
                    LoadingDialog.show(context);
                    ((CartActivity) context).updateCart(0, null, (Customization) v.getTag());
                });
                EditText customize_quantity_edittext=view.findViewById(ViewIds.customize_quantity_edittext);
                customize_quantity_edittext.setTag(c);
                // The text is set before the watcher is added, so filling the field here sends no
                // update request.
                customize_quantity_edittext.setText(c.getQuantity());
                customize_quantity_edittext.addTextChangedListener(new CustomizationQuantityWatcher(this,customize_quantity_edittext));

                // Texts and pictures go into two separate containers inside the inflated view.
                LinearLayout pictures=view.findViewById(ViewIds.pictures_attached);
                LinearLayout textAttached=view.findViewById(ViewIds.textAttached);

                // One plain TextView per text entry; an empty list adds none.
                for(int j=0;j<c.getTexts().size();j++){
                    TextView textView=new TextView(context);
                    textView.setText(c.getTexts().get(j));
                    textAttached.addView(textView);
                }

                for(int k=0;k<c.getPictures().size();k++){
                    ImageView imageView=new ImageView(context);
                    // Sizes are raw pixels, not dp: a 200x200 box with 5 px padding on each side.
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(200,200));
                    imageView.setPadding(5,5,5,5);
                    // Passing 0 as both default and error resource sets no drawable until the
                    // image arrives. On failure the view stays empty.
                    RequestManager.getInstance(context).getImageLoader().get(c.getPictures().get(k), ImageLoader.getImageListener(imageView,0,0));
                    // The image view is added at once and filled in when the loader responds.
                    pictures.addView(imageView);
                }
                // The finished customization view joins the row's list, whose visibility the
                // toggle above controls.
                holder.binding.customizationLayout.addView(view);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CartItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context, not the parent's.
        CartCustomizationBinding binding = CartCustomizationBinding.inflate(LayoutInflater.from(context), parent, false);
        return new CartItemViewHolder(binding);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class CartItemViewHolder extends RecyclerView.ViewHolder{
        /**
         * Package-visible so the watchers can reach quantityInput through the holder.
         */
        CartCustomizationBinding binding;
        CartItemViewHolder(CartCustomizationBinding binding) {
            super(binding.getRoot());
            this.binding=binding;
        }
    }
}
