package com.lansalor.prestashopmarketplace.sellerform;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansalor.prestashopmarketplace.databinding.SellerProfileBinding;
import com.lansalor.prestashopmarketplace.handler.ReviewHandler;
import com.lansalor.prestashopmarketplace.model.Seller;
import com.lorvilia.prestashop_app.fragment.BaseFragment;

import app.config.IntentKeys;
import app.net.ApiCall;
import app.net.ApiEndpoints;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A seller's profile: shop details, contact and social links, reviews. The seller id (int) and
 * shop name come as arguments; the details are the about_seller part of the seller collection.
 */
public class SellerProfileFragment extends BaseFragment {
    SellerProfileBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SellerProfileBinding.inflate(inflater, container, false);
        binding.setLoading(true);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HashMap<String, String> params = new HashMap<>();
        params.put("id_seller", String.valueOf(getArguments().getInt(IntentKeys.sellerIdKey)));
        params.put("pagenumber", "1");
        ApiCall apiCall = new ApiCall(getActivity(), SellerProfileFragment.class.getName());
        apiCall.setPath(ApiEndpoints.sellerCollectionPath);
        apiCall.setParams(params);
        apiCall.setListener(response -> {
            Document doc = parseXml(response);
            if (doc == null || doc.getElementsByTagName("about_seller").getLength() == 0) return;
            Element about = (Element) doc.getElementsByTagName("about_seller").item(0);
            Seller seller = new Seller(text(about, "id_seller"), text(about, "seller_name"));
            seller.setShopName(getArguments().getString(IntentKeys.shopNameKey, text(about, "seller_name")));
            seller.setBusinessEmail(text(about, "business_email"));
            seller.setSellerCustomerId(text(about, "seller_customer_id"));
            seller.setPhone(text(about, "phone"));
            seller.setAddress(text(about, "address"));
            seller.setDescription(text(about, "about_shop"));
            seller.setFacebookId(text(about, "facebook_id"));
            seller.setGoogleId(text(about, "google_id"));
            seller.setInstagramId(text(about, "instagram_id"));
            seller.setTwitterId(text(about, "twitter_id"));
            seller.setSellerImage(text(about, "seller_image"));
            seller.setShopBanner(text(about, "shop_banner"));
            seller.setShopImage(text(about, "shop_image"));
            if (!text(about, "avg_rating").isEmpty())
                seller.setAverageRating(Float.parseFloat(text(about, "avg_rating")));
            binding.setProfile(seller);
            binding.setHandler(new ReviewHandler(getActivity(), seller));
            binding.setLoading(false);
        });
        apiCall.execute();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApiCall.send(getActivity(), SellerProfileFragment.class.getName());
    }

    private String text(Element element, String tag) {
        return element.getElementsByTagName(tag).getLength() > 0
                ? element.getElementsByTagName(tag).item(0).getTextContent().trim() : "";
    }
}
