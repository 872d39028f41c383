/*
 * Builds the controls for one group of filters at runtime: a RangeBar with a label for each range
 * filter and a checkbox for every other filter. When filterCount is 0 it shows a centred message
 * instead. setFilters must run before the view is created. The parent fragment, acting as
 * CountListener, receives the running number of checked boxes kept in the shared counter field.
 * Range choices are written straight into the FilterItem objects by FilterRangeListener.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.appyvet.materialrangebar.RangeBar;
import com.lorvilia.prestashop_app.model.FilterItem;

import app.config.LayoutIds;
import app.config.StringIds;
import app.config.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class FilterValuesFragment extends BaseFragment {

    List<FilterItem> filters = new ArrayList<>();
    Context context;
    /**
     * Only compared with 0, to choose between the controls and the no-filters message.
     */
    int filterCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_item_detail, container, false);
        context = getActivity();
        LinearLayout linearLayout = view.findViewById(ViewIds.item_detail_layout);

        // A filterCount of 0 shows a centred "no filters" message instead of any controls.
        if (filterCount != 0) {
            linearLayout.setGravity(Gravity.NO_GRAVITY);
            for (final FilterItem filter : filters) {
                if (filter.isRange()) {
                    RangeBar rangeBar = (RangeBar) inflater.inflate(LayoutIds.filter_range, container, false);
                    rangeBar.setTickStart(filter.getTickStart());
                    rangeBar.setTickEnd(filter.getTickEnd());
                    // Spans under 1 use a 0.1 step so the bar still has ticks; for example, 0 to
                    // 0.5 gives five steps, while 10 to 50 moves in steps of 1.
                    if ((filter.getTickEnd() - filter.getTickStart()) < 1) {
                        rangeBar.setTickInterval(0.1f);
                    } else {
                        rangeBar.setTickInterval(1f);
                    }
                    // Pins start at the filter's saved selection, and the label below shows it as
                    // "unit min-max".
                    rangeBar.setRangePinsByValue(filter.getSelectedMin(), filter.getSelectedMax());
                    String dispText = filter.getUnit() + " " + filter.getSelectedMin() + "-" + filter.getSelectedMax();
                    TextView tvRange = new TextView(context);
                    tvRange.setText(dispText);
                    tvRange.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    tvRange.setPadding(0, 8, 0, 8);
                    // As the pins move, the listener keeps the filter's min and max and this label
                    // in step.
                    rangeBar.setOnRangeBarChangeListener(new FilterRangeListener(this, filter, tvRange));
                    linearLayout.addView(rangeBar);
                    linearLayout.addView(tvRange);
                } else {
                    CheckBox checkBox = new CheckBox(context);
                    // This handler is registered before setChecked below, so a filter that is
                    // already selected fires it while the view is built and adds 1 to counter.
                    checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
                        if (b) {
                            filter.setSelected(true);
                            counter++;
                            listener.onCountChanged(counter);
                            Log.v("fragmentCall 1", counter + "");
                        } else {
                            filter.setSelected(false);
                            counter--;
                            listener.onCountChanged(counter);
                            Log.v("fragmentCall 2", counter + "");
                        }
                    });
                    // The label is the filter name followed by its count and the results string in
                    // parentheses.
                    checkBox.setText(filter.getName() + "(" + filter.getCount() + " " + getString(StringIds.results) + ")");
                    // Both branches report the current counter, so the parent hears the count once
                    // per checkbox while the view is built.
                    if (filter.isSelected()) {
                        checkBox.setChecked(true);
                        listener.onCountChanged(counter);
                        Log.v("fragmentCall 3", counter + "");
                    } else {
                        checkBox.setChecked(false);
                        listener.onCountChanged(counter);
                        Log.v("fragmentCall 4", counter + "");
                    }
                    // matches requires the whole string to equal "0", so only an exact "0"
                    // disables the box and greys its text; "10" or "" leave it enabled.
                    if (filter.getCount().matches("0")) {
                        checkBox.setEnabled(false);
                        checkBox.setTextColor(Color.LTGRAY);
                    } else {
                        checkBox.setEnabled(true);
                        checkBox.setTextColor(Color.BLACK);
                    }
                    linearLayout.addView(checkBox);
                }
            }
        } else {
            linearLayout.setGravity(Gravity.CENTER);
            TextView tvNoFilter = new TextView(context);
            tvNoFilter.setText(StringIds.no_filters);
            linearLayout.addView(tvNoFilter);
        }
        return view;
    }


    CountListener listener;
    /**
     * Number of boxes checked in this view, starting at 0; each check adds 1 and each uncheck
     * subtracts 1.
     */
    int counter = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Whatever getParentFragment() returns must implement CountListener, or the cast throws
        // ClassCastException.
        listener = (CountListener) getParentFragment();
    }

    public interface CountListener {
        void onCountChanged(int count);
    }

    /**
     * Must be called before onCreateView. Passing a null Integer throws NullPointerException when
     * it is unboxed into the int field.
     */
    public void setFilters(List<FilterItem> filters, Integer filterCount) {
        this.filters = filters;
        this.filterCount = filterCount;
    }


    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }
}
