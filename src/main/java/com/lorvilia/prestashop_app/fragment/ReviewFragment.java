/*
 * Shows product reviews from an XML string passed as the "data" argument. onViewCreated parses the
 * string with parseReviews and hands the resulting list to a RecyclerView adapter. Each review's
 * customer name, content, grade, title and date are read from review elements nested in reviews
 * blocks.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.model.Review;

import com.safecert.shopez1.R;
import app.adapters.ReviewAdapter;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ReviewFragment extends BaseFragment {
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.review_fragment_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity serves as context for the layout manager.
        context = getActivity();
        if (getArguments() != null) {
            String xmlData = getArguments().getString("data");
            RecyclerView reviewList = view.findViewById(R.id.recycler_view);
            reviewList.setLayoutManager(new LinearLayoutManager(context));


            // The adapter receives null when parsing failed, and an empty list when the document
            // has no reviews.
            ReviewAdapter reviewAdapter = new ReviewAdapter(parseReviews(xmlData));
            reviewList.setAdapter(reviewAdapter);
            // Nested scrolling is turned off so the list moves with an enclosing scroll container
            // rather than scrolling on its own.
            reviewList.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Collects reviews from every reviews block, in document order. If any review lacks a field or
     * has a non-numeric grade, the whole result is null rather than partial.
     */
    public List<Review> parseReviews(String data) {
        DocumentBuilderFactory dbf;
        DocumentBuilder db;
        InputSource is;
        List<Review> reviewList = null;
        try {
            Document doc;
            reviewList = new ArrayList<>();

            dbf = DocumentBuilderFactory.newInstance();
            db = dbf.newDocumentBuilder();
            is = new InputSource(new StringReader(data));
            doc = db.parse(is);
            NodeList reviews = doc.getElementsByTagName("reviews");
            if (reviews.getLength() > 0) {
                for (int j = 0; j < reviews.getLength(); j++) {
                    Element reviewsBlock = (Element) reviews.item(j);
                    NodeList reviewNodes = reviewsBlock.getElementsByTagName("review");
                    for (int i = 0; i < reviewNodes.getLength(); i++) {
                        Review reviewObj = new Review();
                        Element r = (Element) reviewNodes.item(i);
                        reviewObj.setCustomerName(r.getElementsByTagName("customer_name").item(0).getTextContent());
                        reviewObj.setComment(r.getElementsByTagName("content").item(0).getTextContent());
                        // The grade is parsed as a float; "4" becomes 4.0, and a value that is not
                        // a number throws.
                        reviewObj.setRating(Float.parseFloat(r.getElementsByTagName("grade").item(0).getTextContent()));
                        reviewObj.setTitle(r.getElementsByTagName("title").item(0).getTextContent());
                        reviewObj.setDate(r.getElementsByTagName("date_add").item(0).getTextContent());
                        reviewList.add(reviewObj);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reviews parsed before the failure are discarded.
            return null;
        }
        return reviewList;
    }
}
