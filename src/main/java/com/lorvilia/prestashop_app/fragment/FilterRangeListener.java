/*
 * Range bar listener that writes the pin values the user picks into one FilterItem as its selected
 * minimum and maximum. It also refreshes the label shown beside the bar; touch start and end need
 * no handling.
 */
package com.lorvilia.prestashop_app.fragment;

import android.widget.TextView;

import com.appyvet.materialrangebar.RangeBar;
import com.lorvilia.prestashop_app.model.FilterItem;

class FilterRangeListener implements RangeBar.OnRangeBarChangeListener {
    final FilterValuesFragment owner;
    /**
     * The same FilterItem the owning fragment built the bar from, so changes persist in that
     * object.
     */
    final FilterItem filter;
    /**
     * Label created and placed below the bar by FilterValuesFragment, which uses the same "unit
     * min-max" text when it first builds the bar.
     */
    final TextView label;

    FilterRangeListener(FilterValuesFragment owner, FilterItem filter, TextView label) {
        this.owner = owner;
        this.filter = filter;
        this.label = label;
    }

    @Override
    public void onTouchStarted(RangeBar rangeBar) {
    }

    @Override
    public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex,
                  int rightPinIndex, String leftPinValue, String rightPinValue) {
        // Pin values are stored exactly as the bar reports them. The label reads "unit min-max",
        // for example "$ 10-50".
        filter.setSelectedMin(leftPinValue);
        filter.setSelectedMax(rightPinValue);
        String dispText = filter.getUnit() + " " + leftPinValue + "-" + rightPinValue;
        label.setText(dispText);
    }

    @Override
    public void onTouchEnded(RangeBar rangeBar) {
    }
}
