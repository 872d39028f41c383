/*
 * Loads the user's wishlists from the API and shows them in a RecyclerView, or shows an
 * empty-state text. onViewCreated sets the title and the handler and starts the request. The
 * response is parsed into a document, checked for a non-empty wishlists value, and turned into
 * Wishlist objects for the adapter. Requests carry the class name as their tag, and onStop cancels
 * them through the shared request queue.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvilia.prestashop_app.model.Wishlist;

import app.adapters.WishlistAdapter;
import app.config.StringIds;
import app.net.ApiEndpoints;
import app.ui.binding.WishlistFragmentBinding;
import app.order.WishlistManager;
import app.net.ApiCall;
import app.net.RequestManager;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WishlistFragment extends BaseFragment {
    Context context;

    WishlistFragmentBinding binding;

    @Override
    public void onStop() {
        super.onStop();
        // Cancels by the class-name tag that loadWishlists gives to its ApiCall.
        RequestManager.getInstance(context).getRequestQueue().cancelAll(WishlistFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = WishlistFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Reads each wishlist element inside every wishlists block and passes seven child values, in a
     * fixed order, to the constructor. If a field is missing, the loop stops, and the wishlists
     * read so far are returned; the result is never null.
     */
    public List<Wishlist> parseWishlists(Document doc) {
        List<Wishlist> wishlists = new ArrayList<>();

        try {
            NodeList wishlistBlocks = doc.getElementsByTagName("wishlists");
            for (int j = 0; j < wishlistBlocks.getLength(); j++) {
                Element wishlistBlock = (Element) wishlistBlocks.item(j);
                NodeList wishlistNodes = wishlistBlock.getElementsByTagName("wishlist");
                for (int i = 0; i < wishlistNodes.getLength(); i++) {
                    Element r = (Element) wishlistNodes.item(i);
                    wishlists.add(new Wishlist(r.getElementsByTagName("id_wishlist").item(0).getTextContent(),
                            r.getElementsByTagName("name").item(0).getTextContent(),
                            r.getElementsByTagName("nbProducts").item(0).getTextContent(),
                            r.getElementsByTagName("counter").item(0).getTextContent(),
                            r.getElementsByTagName("date_add").item(0).getTextContent(),
                            r.getElementsByTagName("default").item(0).getTextContent(),
                            r.getElementsByTagName("token").item(0).getTextContent()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wishlists;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        getActivity().setTitle(StringIds.wishlists);
        // The layout's handler is a WishlistManager built from the host activity.
        binding.setHandler(new WishlistManager(context));
        loadWishlists();
    }

    public void loadWishlists() {
        ApiCall request = new ApiCall(context, WishlistFragment.class.getName());
        request.setPath(ApiEndpoints.WISHLISTS);
        request.setListener(response -> {
            // The progress bar is hidden first, whatever the outcome.
            binding.progressBar.setVisibility(View.GONE);
            Document doc = parseXml(response);
            // The empty text is shown when the response did not parse to a document or its
            // wishlists value is empty.
            if (doc != null && !getValueFromDocument(doc, "wishlists").isEmpty()) {
                binding.emptyText.setVisibility(View.GONE);
                binding.itemsRecyclerView.setVisibility(View.VISIBLE);
                WishlistAdapter adapter = new WishlistAdapter(context, parseWishlists(doc));
                binding.itemsRecyclerView.setAdapter(adapter);
            } else {
                binding.itemsRecyclerView.setVisibility(View.GONE);
                binding.emptyText.setVisibility(View.VISIBLE);
            }
        });
        request.execute();
    }
}
