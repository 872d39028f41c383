/*
 * Binds cart products into rows built from CartCustomizationBinding. Each row gets the shared
 * OrderActions callback, its product, and a stroke background picked by the product's selected
 * flag. Its customization toggle gets a ToggleClickListener. Under each product, one read-only row
 * per customization is inflated into customizationLayout. Its texts are listed as TextViews, and
 * its pictures are fetched through RequestManager's shared image loader.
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

import com.android.volley.toolbox.ImageLoader;

import app.config.DrawableIds;
import app.config.LayoutIds;
import app.config.ViewIds;
import app.net.RequestManager;
import app.order.OrderActions;
import app.ui.binding.CartCustomizationBinding;

import com.lorvilia.prestashop_app.model.Customization;
import com.lorvilia.prestashop_app.model.Product;
import com.lorvilia.prestashop_app.model.holder.CartViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartViewHolder>{
    /**
     * The empty list is only a starting value; the constructor replaces it with the caller's list,
     * by reference.
     */
    private List<Product> items=new ArrayList<>();
    private OrderActions callback;
    Context context;

    public CartAdapter(Context context, List<Product> items, OrderActions callback) {
        this.context=context;
        this.items=items;
        this.callback=callback;
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {
        holder.binding.setCallback(callback);
        holder.binding.setProduct(items.get(position));
        Product item=items.get(position);
        // The background is set on every bind, in both branches, so a recycled row never keeps the
        // previous product's highlight.
        int bgId=item.isSelected()?DrawableIds.rect_stroke_accent:DrawableIds.rect_stroke_grey;
        holder.itemView.setBackgroundResource(bgId);
        holder.binding.customizationToggle.setOnClickListener(new ToggleClickListener(this,holder));
        // A rebound row drops the customization rows of what it showed before.
        holder.binding.customizationLayout.removeAllViews();
        // With no customizations the cleared layout stays empty. With, say, two customizations,
        // two rows are added in list order.
        if(items.get(position).getCustomizations().size()>0){
            for (int i=0;i<items.get(position).getCustomizations().size();i++){
                Customization customization=items.get(position).getCustomizations().get(i);
                View customizationRow=LayoutInflater.from(context).inflate(LayoutIds.cart_customization,holder.binding.customizationLayout,false);
                // Customizations cannot be changed in the cart: the delete button is hidden and
                // the quantity field is disabled.
                customizationRow.findViewById(ViewIds.deleteCustomizationBtn).setVisibility(View.GONE);
                customizationRow.findViewById(ViewIds.customize_quantity_edittext).setEnabled(false);
                ((EditText)customizationRow.findViewById(ViewIds.customize_quantity_edittext)).setText(customization.getQuantity());
                LinearLayout linearLayout=(LinearLayout) (customizationRow).findViewById(ViewIds.pictures_attached);
                LinearLayout textLayout=(LinearLayout) (customizationRow).findViewById(ViewIds.textAttached);
                for (int j=0;j<customization.getTexts().size();j++){
                    TextView textView=new TextView(context);
                    textView.setText(customization.getTexts().get(j));
                    textLayout.addView(textView);
                }
                for(int j=0;j<customization.getPictures().size();j++){
                    ImageView imageView=new ImageView(context);
                    // Each picture gets a fixed 200 by 200 pixel view with 5 pixels of padding on
                    // every side.
                    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(200,200);
                    imageView.setLayoutParams(params);
                    imageView.setPadding(5,5,5,5);
                    // The load runs asynchronously. The view is added at once and filled when the
                    // bitmap arrives. With 0 for both resource ids, no placeholder or error image
                    // is shown.
                    RequestManager.getInstance(context).getImageLoader().get(customization.getPictures().get(j), ImageLoader.getImageListener(imageView,0,0));
                    linearLayout.addView(imageView);
                }
                // Each customization row is attached only after its texts and pictures are filled
                // in.
                holder.binding.customizationLayout.addView(customizationRow);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CartCustomizationBinding binding=CartCustomizationBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new CartViewHolder(binding);
    }

}
