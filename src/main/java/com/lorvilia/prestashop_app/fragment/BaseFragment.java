/*
 * Base for fragments that read XML replies from the web API. It offers DOM parsing and
 * first-element text lookup that turn failures into a null document or a blank string rather than
 * exceptions, plus a screen-width helper.
 */
package com.lorvilia.prestashop_app.fragment;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;

import androidx.fragment.app.Fragment;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Base fragment with helpers to parse responses from web api
 */

public class BaseFragment extends Fragment {
    private String TAG = "BaseFragment";

    /**
     * Returns text content of element if exists, else blank and log
     *
     * @param document represents entire Xml string parsed by Dom parser
     * @param tag      name of element, whose text content is needed
     * @return trimmed text content of the first matching element, or blank
     */
    public String getValueFromDocument(Document document, String tag) {
        try {
            // Only the first element with this tag anywhere in the document counts, in document
            // order, however deeply it is nested.
            NodeList nodeList = document.getElementsByTagName(tag);
            if (nodeList.getLength() > 0) {
                Element element = (Element) nodeList.item(0);
                return element.getTextContent().trim();
            } else {
                Log.d(TAG, "getValueFromDocument: Unavailable tag -" + tag);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned both for a missing tag and on any error, so callers never get null and "" is
        // ambiguous.
        return "";
    }

    /**
     * @param activity activity containing this fragment
     * @return current  screen width
     */
    public int getScreenWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        // Width in pixels of the default display, read from the activity's window manager.
        display.getSize(point);
        return point.x;                 //screen height = point.y
    }

    /**
     * Create a new instance of document element from given xml string
     *
     * @param xml xml string to parse
     * @return parsed document, or null if parsing fails
     */
    public Document parseXml(String xml) {
        try {
            // Uses a fresh, non-namespace-aware builder for each call. Any parse error is printed
            // and null is returned, so every caller must check for null.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
