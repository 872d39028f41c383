/*
 * Drives the search box: a submitted query opens CatalogActivity as an ACTION_SEARCH intent, and
 * each text change sends a request to the suggestions endpoint. The XML reply refills the
 * suggestions list in place and builds a cursor whose row i shows suggestions.get(i).getName(), so
 * cursor positions line up with list indexes.
 */
package com.lorvilia.prestashop_app.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.database.MatrixCursor;

import androidx.appcompat.widget.SearchView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.lorvilia.prestashop_app.model.SearchSuggestion;

import app.net.ApiEndpoints;
import app.net.ApiCall;

import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fetches suggestions on each change of the search text and hands a cursor of names to the
 * SearchView adapter through suggestionAdapter.
 */
class SuggestionQueryListener implements SearchView.OnQueryTextListener {
    final MainActivity activity;
    final List<SearchSuggestion> suggestions;
    final CursorAdapter suggestionAdapter;

    SuggestionQueryListener(MainActivity activity, List<SearchSuggestion> list, CursorAdapter adapter) {
        this.activity = activity;
        suggestions = list;
        suggestionAdapter = adapter;
    }

    /**
     * Opens the results itself: the searchable info that SearchView would launch through is not
     * always there (SearchManager may give none).
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        Intent intent = new Intent(activity, CatalogActivity.class);
        intent.setAction(Intent.ACTION_SEARCH);
        intent.putExtra(SearchManager.QUERY, query);
        activity.startActivity(intent);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        HashMap<String, String> params = new HashMap<>();
        params.clear();
        // The current text goes under the parameter "key", including an empty string when the
        // field is cleared.
        params.put("key", newText);

        ApiCall apiCall = new ApiCall(activity, SuggestionQueryListener.class.getName());
        //to add suggestion url & parameters
        apiCall.setPath(ApiEndpoints.SUGGESTIONS);
        apiCall.setParams(params);

        apiCall.setListener(response -> {
            Document doc = activity.parseXml(response);
            // A missing document or an empty suggestions value leaves both the list and the
            // adapter's cursor as they were.
            if (doc != null && !activity.getValueFromDocument(doc, "suggestions").equals("")) {
                // Cleared and refilled in place rather than replaced, so any other holder of this
                // list instance sees the new entries.
                suggestions.clear();
                try {
                    NodeList nodes = doc.getElementsByTagName("suggestions");
                    for (int i = 0; i < nodes.getLength(); i++) {
                        Element element = (Element) nodes.item(i);
                        NodeList suggestionNodes = element.getElementsByTagName("suggestion");
                        for (int j = 0; j < suggestionNodes.getLength(); j++) {
                            Element suggestion = (Element) suggestionNodes.item(j);
                            // If a suggestion has no id_product or name element, item(0) is null
                            // and the exception is caught below; the list then keeps only the
                            // entries added before it and the cursor is not changed.
                            suggestions.add(
                                    new SearchSuggestion(
                                            suggestion.getElementsByTagName("id_product").item(0).getTextContent(),
                                            suggestion.getElementsByTagName("name").item(0).getTextContent()
                                    )
                            );
                        }
                    }
                    // setup cursor adapter ...
                    String[] columns = new String[]{"_id", "suggest_text_1", "suggest_intent_data"};
                    // CursorAdapter needs the _id column; suggest_text_1 is the text SearchView
                    // shows, and suggest_intent_data here also holds the name.
                    MatrixCursor cursor = new MatrixCursor(columns);
                    for (int i = 0; i < suggestions.size(); i++) {
                        // For two suggestions A and B the rows are ("0", A, A) and ("1", B, B).
                        String[] row = new String[]{
                                Integer.toString(i),
                                suggestions.get(i).getName(),
                                suggestions.get(i).getName()
                        };
                        // values follow the order of `columns`
                        cursor.addRow(row);
                    }
                    // changeCursor closes the previous cursor as it swaps in the new one.
                    suggestionAdapter.changeCursor(cursor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //to start service call
        apiCall.execute();
        return true;
    }
}
