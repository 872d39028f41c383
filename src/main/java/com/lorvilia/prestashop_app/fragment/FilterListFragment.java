/*
 * Shows filter names in a single-choice list and reports each clicked position to the parent
 * fragment through SelectionListener. setData must run before onCreate, because onCreate copies
 * each filter's name into the labels the ArrayAdapter shows. updateItemCount later rewrites the
 * label of the last clicked row with a selection count. onStart clicks the first row itself, so
 * the parent is told about a selection as soon as the list starts.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.lorvilia.prestashop_app.model.FilterItem;

import app.config.LayoutIds;
import app.config.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class FilterListFragment extends ListFragment {
    List<FilterItem> filters = new ArrayList<>();
    // Position last clicked in the list.
    private int selectedPosition = -1;
    /**
     * Display strings that share indexes with filters; updateItemCount edits them in place and the
     * adapter shows them.
     */
    List<String> labels = new ArrayList<>();
    /**
     * Holds only the position restored from saved state; onSaveInstanceState writes it back under
     * "activated_position".
     */
    private int activatedPosition = ListView.INVALID_POSITION;
    ListAdapter adapter;
    ArrayList<Integer> groupCounts;
    ArrayList<ArrayList<FilterItem>> groupFilters;

    /**
     * A no-op default means callback is never null before onAttach.
     */
    private SelectionListener callback = integer -> {
    };

    /**
     * Implemented by the parent fragment, which receives the clicked row index.
     */
    public interface SelectionListener {
        void onSelected(int position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces the no-op default; a parent that does not implement SelectionListener makes
        // this cast throw ClassCastException.
        callback = (SelectionListener) getParentFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the checked row saved by onSaveInstanceState under the same key.
        if (savedInstanceState != null
                && savedInstanceState.containsKey("activated_position")) {
            setActivatedPosition(savedInstanceState.getInt("activated_position"));
        }
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        // Remembered so a later updateItemCount knows which label to rewrite.
        selectedPosition = position;
        callback.onSelected(position);
    }

    public void setData(List<FilterItem> filters, ArrayList<ArrayList<FilterItem>> groupFilters, ArrayList<Integer> groupCounts) {
        this.filters = filters;
        this.groupCounts = groupCounts;
        this.groupFilters = groupFilters;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Labels are built once from whatever filters holds now; without an earlier setData the
        // list has no rows.
        for (FilterItem filter : filters) {
            labels.add(filter.getName());
        }

        if (getActivity() != null) {
            adapter = new ArrayAdapter<String>(getActivity(),
                    LayoutIds.item_filter_list_view,
                    ViewIds.item_label,

                    labels);

            setListAdapter(adapter);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is written while no row was activated, so a later restore skips
        // setActivatedPosition.
        if (activatedPosition != ListView.INVALID_POSITION) {
            outState.putInt("activated_position", activatedPosition);
        }
    }

    /**
     * INVALID_POSITION unchecks the previously activated row, and any other value checks the given
     * row; either way the value becomes the new activated position.
     */
    private void setActivatedPosition(int position) {
        if (position == ListView.INVALID_POSITION) {
            getListView().setItemChecked(activatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }
        activatedPosition = position;
    }

    public void updateItemCount(int counter) {
        Log.v("fragmentCallData", (selectedPosition) + " , " + counter);
        // Before any click selectedPosition is -1, so no label changes and the adapter is not
        // notified.
        if (selectedPosition >= 0) {

            if (counter > 0) {
                Log.v("fragmentCallData1", counter + "");
                // Example: row 2 named "Color" with counter 3 becomes "Color (3)", and a counter
                // of 0 or less restores the bare name. selectedPosition must be a valid index in
                // both labels and filters.
                labels.set(selectedPosition, filters.get(selectedPosition).getName() + " (" + counter + ")");
            } else {
                labels.set(selectedPosition, filters.get(selectedPosition).getName());

            }

            ((BaseAdapter) getListAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Simulates a click on row 0, so the parent receives onSelected(0) and that row is checked
        // each time the fragment starts.
        onListItemClick(getListView(), getView(), 0, 0);
        getListView().setItemChecked(0, true);
    }
}
