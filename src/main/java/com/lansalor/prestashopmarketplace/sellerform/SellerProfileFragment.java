/*
 * Shows one seller's profile. It requests the first page of the seller collection for the seller
 * id in the arguments and copies the first about_seller element into a Seller. It then binds that
 * seller and a SellerProfileHandler to the layout. The layout starts in a loading state and leaves
 * it only after a usable reply has been bound. A reply that fails to parse or has no about_seller
 * element leaves it loading. onStop cancels pending requests by the class-name tag.
 */
package com.lansalor.prestashopmarketplace.sellerform;

import static app.base.BaseActivity.getElementValue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansalor.prestashopmarketplace.databinding.SellerProfileBinding;
import com.lansalor.prestashopmarketplace.handler.SellerProfileHandler;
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
        // Stays true until the response listener has bound a seller, so the layout shows its
        // loading state throughout the request.
        binding.setLoading(true);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HashMap<String, String> params = new HashMap<>();
        // The arguments must be set. The id is read as an int, and a missing key gives 0, which is
        // then sent as "0".
        params.put("id_seller", String.valueOf(getArguments().getInt(IntentKeys.SELLER_ID)));
        // Only page 1 is requested. This code reads nothing from the reply except its about_seller
        // element.
        params.put("pagenumber", "1");
        ApiCall apiCall = new ApiCall(getActivity(), SellerProfileFragment.class.getName());
        apiCall.setPath(ApiEndpoints.sellerCollectionPath);
        apiCall.setParams(params);
        apiCall.setListener(response -> {
            Document doc = parseXml(response);
            // An early return here leaves loading true and binds no profile or handler.
            if (doc == null || doc.getElementsByTagName("about_seller").getLength() == 0) return;
            // When the reply holds several about_seller elements, only the first is read.
            Element about = (Element) doc.getElementsByTagName("about_seller").item(0);
            Seller seller = new Seller(getElementValue(about, "id_seller"), getElementValue(about, "seller_name"));
            // The shop name from the arguments takes priority. Only when that key is absent does
            // the seller_name from the reply fill in.
            seller.setShopName(getArguments().getString(IntentKeys.SHOP_NAME, getElementValue(about, "seller_name")));
            seller.setBusinessEmail(getElementValue(about, "business_email"));
            seller.setSellerCustomerId(getElementValue(about, "seller_customer_id"));
            seller.setPhone(getElementValue(about, "phone"));
            seller.setAddress(getElementValue(about, "address"));
            seller.setDescription(getElementValue(about, "about_shop"));
            seller.setFacebookId(getElementValue(about, "facebook_id"));
            seller.setGoogleId(getElementValue(about, "google_id"));
            seller.setInstagramId(getElementValue(about, "instagram_id"));
            seller.setTwitterId(getElementValue(about, "twitter_id"));
            seller.setSellerImage(getElementValue(about, "seller_image"));
            seller.setShopBanner(getElementValue(about, "shop_banner"));
            seller.setShopImage(getElementValue(about, "shop_image"));
            // The rating is set only when avg_rating has text, so a seller without one keeps the
            // Seller default. For example, "4.5" becomes 4.5f.
            if (!getElementValue(about, "avg_rating").isEmpty())
                seller.setAverageRating(Float.parseFloat(getElementValue(about, "avg_rating")));
            binding.setProfile(seller);
            binding.setHandler(new SellerProfileHandler(getActivity(), seller));
            // Cleared last, after both profile and handler are bound, so the layout never leaves
            // loading with only one of them set.
            binding.setLoading(false);
        });
        apiCall.execute();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels any request still pending under this class's tag, so its listener does not run
        // after the fragment has stopped.
        ApiCall.cancelRequests(getActivity(), SellerProfileFragment.class.getName());
    }
}
