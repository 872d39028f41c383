/*
 * Lists one seller's reviews. onViewCreated reads the seller id string from the arguments, finds
 * the list and progress bar in the reused layout, and then calls loadReviews. loadReviews sends
 * one request. Its listener parses the reply with parseReviews, which builds its own DOM parser
 * from the raw string, and then swaps in a new ReviewListAdapter. Finally it hides the progress
 * bar and shows the list. recyclerView and progressBar are shared fields that must be assigned
 * before any reply arrives.
 */
package com.lansalor.prestashopmarketplace.sellerform;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansalor.prestashopmarketplace.adapter.ReviewListAdapter;
import app.net.ApiEndpoints;
import com.safecert.shopez1.R;
import com.lorvilia.prestashop_app.fragment.BaseFragment;
import com.lorvilia.prestashop_app.model.Review;

import app.net.ApiCall;
import app.config.IntentKeys;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Shows a seller's reviews in a list. The seller id comes from the fragment arguments under
 * IntentKeys.SELLER_ID.
 */
public class SellerReviewsFragment extends BaseFragment {
    /**
     * Holds the activity captured in onViewCreated. loadReviews passes it to ApiCall, and it also
     * builds the layout manager.
     */
    Context context;
     /**
      * Read with getString, so it is null when the arguments hold no string under SELLER_ID. It is
      * sent unchanged as id_seller.
      */
     String sellerId;
    /**
     * Assigned only when arguments exist. The response listener sets its adapter and visibility.
     */
    RecyclerView recyclerView;
    /**
     * Also assigned only inside the arguments branch, and hidden by the response listener once a
     * reply arrives.
     */
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the marketplace landing page layout. Its toolbar is hidden once the view exists.
        return inflater.inflate(R.layout.activity_marketplace_landing_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        Toolbar toolBar = view.findViewById(R.id.toolBar);
        toolBar.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        // Without arguments nothing is wired up and no request is sent.
        if (bundle != null) {
            sellerId = bundle.getString(IntentKeys.SELLER_ID);
            recyclerView = view.findViewById(R.id.recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            progressBar = view.findViewById(R.id.progressBar);
            // Must run after recyclerView and progressBar are assigned, because the response
            // listener uses both.
            loadReviews();
        }
    }

    /**
     * @param response string buffer of the xml document returned
     * @return list of reviews
     */
    public List<Review> parseReviews(String response) {
        // Any failure is caught below, and the reviews parsed before it are still returned.
        // Failures include malformed XML, a review missing one of the five child tags, or a rating
        // that is not a number. An absent or empty reviews element gives an empty list.
        List<Review> reviews = new ArrayList<>();
        try {
            // A fresh factory and builder are created on each call, and the whole response string
            // is parsed at once through a StringReader.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(new InputSource(new StringReader(response)));
            // Matches reviews elements at any depth in the document, not only at the root.
            NodeList reviewWrapperNodes = doc.getElementsByTagName("reviews");
            if (reviewWrapperNodes.getLength() > 0) {
                // Only the first reviews element is read. Any later ones are ignored.
                Element reviewsWrapper = (Element) reviewWrapperNodes.item(0);
                // Also matches review elements at any depth inside the first wrapper, in document
                // order, so nested review elements are read too.
                NodeList reviewNodes = reviewsWrapper.getElementsByTagName("review");
                if (reviewNodes.getLength() > 0) {
                    for (int i = 0; i < reviewNodes.getLength(); i++) {
                        Review currentReview = new Review();
                        Element reviewNode = (Element) reviewNodes.item(i);
                        // Each child lookup takes the first matching descendant. A review with two
                        // customer_name elements contributes only the first.
                        currentReview.setCustomerName((reviewNode.getElementsByTagName("customer_name").item(0)).getTextContent());
                        currentReview.setComment((reviewNode.getElementsByTagName("review_content").item(0)).getTextContent());
                        currentReview.setDate((reviewNode.getElementsByTagName("date_upd").item(0)).getTextContent());
                        currentReview.setCustomerEmail((reviewNode.getElementsByTagName("customer_email").item(0)).getTextContent());
                        // The rating text must parse as a float, as "4.5" does. "4,5" throws and
                        // ends the loop, and the reviews before it are kept.
                        currentReview.setRating(Float.parseFloat((reviewNode.getElementsByTagName("rating").item(0)).getTextContent()));
                        reviews.add(currentReview);
                    }
                }
            }
        } catch (Exception e) {
            // The failure is only logged. The caller still receives the list built so far, and the
            // user sees no message.
            e.printStackTrace();
        }
        return reviews;
    }

    /**
     * method to load reviews
     */
    public void loadReviews() {
        // Needs sellerId, context, recyclerView and progressBar to be set first. onViewCreated
        // ensures that by calling this last.
        HashMap<String, String> params = new HashMap<>();
        params.put("id_seller", sellerId);
        ApiCall apiCall = new ApiCall(context, SellerReviewsFragment.class.getName());
        apiCall.setPath(ApiEndpoints.sellerReviewPath);
        apiCall.setParams(params);
        // The listener runs once per reply and works on the shared fields, not on anything
        // captured at call time.
        apiCall.setListener(response -> {
            // A new adapter is set on every response. A failed parse gives an empty list rather
            // than no adapter.
            ReviewListAdapter adapter = new ReviewListAdapter(parseReviews(response));
            recyclerView.setAdapter(adapter);

            // These run on every reply, including an empty or failed parse, so the screen never
            // stays in its loading state once a reply has arrived.
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        });
        // The request is tagged with this class's name, which is the tag ApiCall.cancelRequests
        // would need to cancel it.
        apiCall.execute();
    }
}
