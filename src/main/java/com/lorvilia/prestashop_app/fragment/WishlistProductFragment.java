/*
 * Shows the products in one wishlist. The wishlist id and an optional map of wishlist names come
 * from the arguments. loadWishlist posts the screen width and the id to the API and passes the
 * parsed response to showWishlist. showWishlist shows an empty layout for status "0"; otherwise it
 * builds a product adapter from parseWishlistProducts. Requests are tagged with the class name and
 * cancelled in onStop.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorvilia.prestashop_app.model.Product;

import com.safecert.shopez1.R;
import app.adapters.WishlistProductAdapter;
import app.net.ApiEndpoints;
import app.ui.binding.ViewWishlistBinding;
import app.base.BaseActivity;
import app.net.ApiCall;
import app.net.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WishlistProductFragment extends BaseFragment {
    Context context;

    ViewWishlistBinding binding;

    String wishlistId;

    /**
     * Stays null when the argument is absent or not a HashMap, and is passed to the adapter as is.
     */
    HashMap<String, String> wishListNames;

    @Override
    public void onStop() {
        super.onStop();
        RequestManager.getInstance(context).getRequestQueue().cancelAll(WishlistProductFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_wishlist, container, false);
        View rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            wishlistId = args.getString("wishlistId");
            // The instanceof check comes before the unchecked cast, so a different Serializable
            // stored under this key leaves the field null instead of throwing.
            if (args.containsKey("wishListNames") && args.getSerializable("wishListNames") instanceof HashMap) {
                wishListNames = (HashMap<String, String>) args.getSerializable("wishListNames");
            }
        }
        loadWishlist();
    }

    /**
     * A null document or a missing status element throws at the first lookup, and the outer catch
     * shows the empty layout.
     */
    public void showWishlist(Document doc) {
        try {
            if (doc.getElementsByTagName("status").item(0).getTextContent().equals("0")) {
                binding.emptyLayout.setVisibility(View.VISIBLE);
                binding.progressBar.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.GONE);
            } else {
                binding.emptyLayout.setVisibility(View.GONE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                binding.recyclerView.setLayoutManager(layoutManager);
                // If product parsing throws, only this inner catch runs. The progress bar still
                // hides and the recycler view becomes visible without an adapter.
                try {
                    WishlistProductAdapter adapter = new WishlistProductAdapter(context, parseWishlistProducts(doc), wishlistId, wishListNames);
                    binding.recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                binding.progressBar.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Reads every product element inside every wishlistproduct block. The ninth constructor
     * argument is always null. There is no catch here, so a missing field throws to the caller.
     */
    public List<Product> parseWishlistProducts(Document doc) {
        List<Product> wishlistProducts = new ArrayList<>();
        NodeList products = doc.getElementsByTagName("wishlistproduct");
        for (int j = 0; j < products.getLength(); j++) {
            Element wishlistProductBlock = (Element) products.item(j);
            NodeList productNodes = wishlistProductBlock.getElementsByTagName("product");
            for (int i = 0; i < productNodes.getLength(); i++) {
                Element r = (Element) productNodes.item(i);
                Product item = new Product(r.getElementsByTagName("id_product").item(0).getTextContent(),
                        r.getElementsByTagName("name").item(0).getTextContent(),
                        r.getElementsByTagName("quantity").item(0).getTextContent(),
                        r.getElementsByTagName("priority").item(0).getTextContent(),
                        r.getElementsByTagName("image_link").item(0).getTextContent(),
                        r.getElementsByTagName("price").item(0).getTextContent(),
                        r.getElementsByTagName("id_product_attribute").item(0).getTextContent(),
                        r.getElementsByTagName("attributes_small").item(0).getTextContent(), null);
                wishlistProducts.add(item);
            }
        }
        return wishlistProducts;
    }

    public void loadWishlist() {
        HashMap<String, String> params = new HashMap<>();
        // The width comes from the host activity, which must be a BaseActivity. id_wishlist is
        // null if the fragment had no arguments.
        params.put("width", String.valueOf(getScreenWidth((BaseActivity) context)));
        params.put("id_wishlist", wishlistId);

        ApiCall request = new ApiCall(context, WishlistProductFragment.class.getName());
        request.setPath(ApiEndpoints.WISHLIST_PRODUCTS);
        request.setParams(params);
        request.setListener(response -> {
            // The response goes straight to showWishlist even when parseXml yields no document,
            // and showWishlist's catch handles that case.
            Document doc = parseXml(response);
            showWishlist(doc);
        });
        request.execute();
    }
}
