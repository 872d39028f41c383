/*
 * Binds cart products to data-bound rows. Each row gets a click handler, a background that marks
 * selection and an expand toggle. Its customization panel is rebuilt from the product's
 * customizations on every bind, with a read-only quantity field, one TextView per text and one
 * 200x200 image per picture loaded through Volley's ImageLoader. ExpandToggleListener shows or
 * hides that panel.
 */
package com.lansalor.prestashopmarketplace.adapter;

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
import com.lansalor.prestashopmarketplace.databinding.CartBinding;
import com.lansalor.prestashopmarketplace.handler.CartClickHandler;
import com.safecert.shopez1.R;
import com.lorvilia.prestashop_app.model.Customization;
import com.lorvilia.prestashop_app.model.Product;

import app.net.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {

    private Context context;
    /**
     * The empty list is replaced by the constructor's argument, which is kept by reference.
     */
    private List<Product> products = new ArrayList<>();

    public CartAdapter(Context context, List<Product> cartItems) {
        this.context = context;
        this.products = cartItems;
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {
        // A new handler is created on every bind.
        holder.binding.setHandler(new CartClickHandler(this.context));
        Product product = products.get(position);
        holder.binding.setProduct(products.get(position));
        // Both backgrounds are set explicitly because a recycled row would otherwise keep the
        // background from its previous product.
        holder.itemView.setBackgroundResource(product.isSelected() ? R.drawable.rect_stroke_accent : R.drawable.rect_stroke_grey);
        // The listener holds the holder rather than the position, so it toggles whichever row the
        // holder currently shows.
        holder.binding.expandToggle.setOnClickListener(new ExpandToggleListener(this, holder));
        // A rebound row drops the customizations of its previous binding.
        holder.binding.customizationLayout.removeAllViews();

        if (products.get(position).getCustomizations().size() > 0)
            // Show the product's customizations, if any
            for (int i = 0; i < products.get(position).getCustomizations().size(); i++) {
                // The element is cast because getCustomizations is used without a typed element.
                Customization customization = (Customization) products.get(position).getCustomizations().get(i);
                View customizedLayout = LayoutInflater.from(this.context).inflate(R.layout.cart_customization, holder.binding.customizationLayout, false);
                // The delete button is hidden and the quantity disabled, so these customization
                // rows are display-only.
                customizedLayout.findViewById(R.id.deleteCustomizationBtn).setVisibility(View.GONE);
                customizedLayout.findViewById(R.id.customize_quantity_edittext).setEnabled(false);
                ((EditText) customizedLayout.findViewById(R.id.customize_quantity_edittext)).setText(customization.getQuantity());
                LinearLayout picturesAttached = customizedLayout.findViewById(R.id.pictures_attached);
                LinearLayout textAttached = customizedLayout.findViewById(R.id.textAttached);

                for (int j = 0; j < customization.getTexts().size(); j++) {
                    TextView txt = new TextView(this.context);
                    txt.setText((CharSequence) customization.getTexts().get(j));
                    textAttached.addView(txt);
                }
                for (int j = 0; j < customization.getPictures().size(); j++) {
                    ImageView img = new ImageView(this.context);
                    // LayoutParams take pixels, so each picture is 200 by 200 pixels with 5 pixels
                    // of padding on every side.
                    img.setLayoutParams(new LinearLayout.LayoutParams(200, 200));
                    img.setPadding(5, 5, 5, 5);
                    // Passing 0 for both resources means no placeholder or error image; the loaded
                    // bitmap is set into img when the request completes.
                    RequestManager.getInstance(this.context).getImageLoader().get((String) customization.getPictures().get(j), ImageLoader.getImageListener(img, 0, 0));
                    picturesAttached.addView(img);
                }
                holder.binding.customizationLayout.addView(customizedLayout);
            }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToParent false leaves attaching the row to the RecyclerView.
        CartBinding binding = CartBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CartViewHolder(binding);
    }

    /**
     * Holds the generated binding so onBindViewHolder reaches views without findViewById.
     */
    class CartViewHolder extends RecyclerView.ViewHolder {

        CartBinding binding;

        CartViewHolder(CartBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
