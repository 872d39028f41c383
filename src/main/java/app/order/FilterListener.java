/*
 * Drives the list options of a ProductListFragment shown inside a CatalogActivity. showOptionsMenu
 * builds a popup with a filter item only when filter data was given and a sort item only when sort
 * options exist; the grid/list toggle is always present. The filter screen is a FilterFragment
 * tagged "start". It is added once, then shown or hidden, and removed on reset; the activity
 * content is hidden while it is up. Apply encodes the static selections of FilterFragment into a
 * path for the list fragment, and a sort choice maps a label back to its key.
 */
package app.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorvilia.prestashop_app.activity.CatalogActivity;
import com.lorvilia.prestashop_app.fragment.FilterFragment;
import com.lorvilia.prestashop_app.model.FilterItem;
import com.lorvilia.prestashopbasemodule.helper.AppPreferences;

import app.config.IntegerResIds;
import app.config.StringIds;
import app.config.ViewIds;
import app.config.LayoutIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FilterListener {

    private Context context;
    private com.lorvilia.prestashop_app.fragment.ProductListFragment catalogFragment;
    /**
     * Fixed in the constructor; a null or empty map leaves the sort item out of the menu.
     */
    private boolean hasSortOptions;
    private HashMap<String, String> sortOptions;
    /**
     * True for any non-null filter data, even an empty string.
     */
    private boolean hasFilterOptions;
    private String filterData;

    public FilterListener(Context context, com.lorvilia.prestashop_app.fragment.ProductListFragment catalogFragment, HashMap<String, String> sortOptions, String filterData) {
        this.context = context;
        this.catalogFragment = catalogFragment;
        hasSortOptions = sortOptions != null && sortOptions.size() > 0;
        this.sortOptions = sortOptions;
        hasFilterOptions = filterData != null;
        this.filterData = filterData;
    }

    /**
     * Switches to the opposite of the stored preference. Grid becomes a vertical list with view
     * type 1, and list becomes a grid with product_grids columns and view type 0. The preference
     * is then flipped so the menu label and the next toggle match.
     */
    private void toggleLayout() {
        if (AppPreferences.isGridView(context)) {
            catalogFragment.productsBinding.productRecycler.setLayoutManager(new LinearLayoutManager(context));
            catalogFragment.productAdapter.setViewType(1);
            AppPreferences.setGridView(context, false);
        } else {
            int columns = context.getResources().getInteger(IntegerResIds.product_grids);
            catalogFragment.productsBinding.productRecycler.setLayoutManager(new GridLayoutManager(context, columns));
            catalogFragment.productAdapter.setViewType(0);
            AppPreferences.setGridView(context, true);
        }
    }

    /**
     * Reuses a fragment already tagged "start", so its selections survive between openings. Only
     * the first call creates one, with filterData as its "data" argument.
     */
    private void showFilterScreen() {
        FragmentTransaction fragmentTransaction = catalogFragment.getFragmentManager().beginTransaction();
        Fragment fragment = catalogFragment.getFragmentManager().findFragmentByTag("start");
        if (fragment == null) {
            FilterFragment filterFragment = new FilterFragment();
            Bundle args = new Bundle();
            args.putString("data", filterData);
            filterFragment.setArguments(args);
            fragmentTransaction.add(ViewIds.container, filterFragment, "start");
            // The fragment is given this listener so it can call back into it.
            filterFragment.setFilterListener(this);
        } else {
            fragmentTransaction.show(fragment);
        }
        fragmentTransaction.commit();
    }

    private void showSortDialog() {
        // An empty map shows no sheet at all.
        if (sortOptions.size() > 0) {
            View sheetView = LayoutInflater.from(context).inflate(LayoutIds.sort_layout, null);

            final RadioGroup sortList = sheetView.findViewById(ViewIds.radiogroup);
            // Keys are the labels shown and values are the sort keys passed to the fragment; with
            // a HashMap the order of the buttons is not fixed.
            for (Map.Entry<String, String> entry : sortOptions.entrySet()) {
                RadioButton radioButton = new RadioButton(context);
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(20, 20, 20, 20);
                radioButton.setLayoutParams(layoutParams);
                radioButton.setTextColor(Color.GRAY);
                radioButton.setPadding(20, 20, 20, 20);
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                radioButton.setText(entry.getKey());

                sortList.addView(radioButton);
                // The button whose value equals the fragment's current sort key starts checked.
                if (catalogFragment.getSortKey() != null) {
                    if (catalogFragment.getSortKey().equals(entry.getValue())) {
                        radioButton.setChecked(true);
                    }
                }
            }

            final BottomSheetDialog sortSheet = new BottomSheetDialog(context);
            sortSheet.setContentView(sheetView);

            // The listener is attached after the initial check, so restoring the current sort does
            // not apply it again. A change maps the checked label back to its key by scanning the
            // entries, applies it and closes the sheet.
            sortList.setOnCheckedChangeListener((radioGroup, i) -> {
                RadioButton radioButton = radioGroup.findViewById(i);
                String selectedSort = radioButton.getText().toString();

                for (Map.Entry<String, String> entry : sortOptions.entrySet()) {
                    if (selectedSort.equals(entry.getKey())) {
                        catalogFragment.applySort(entry.getValue());
                        break;
                    }
                }
                sortSheet.dismiss();
            });

            sortSheet.show();
        }
    }

    /**
     * Builds one path segment per filter group that has a range or selected value. Groups are
     * joined by "/" with no trailing slash. Example: price range 10–50 and colour "red" give
     * "price-10-50/color-red". On PrestaShop 1.7 the range unit is added too, as in
     * "price-EUR-10-50".
     */
    public void onApplyClick(View view) {
        // filter[i] starts as the group's rewrite name, and j counts how many items of that group
        // added something.
        String[] filter = new String[FilterFragment.filterList.size()];
        int j;
        String filterEncodedUrl = "";
        // filterList and filterValues are read as parallel lists: index i in both refers to the
        // same group.
        for (int i = 0; i < FilterFragment.filterList.size(); i++) {
            filter[i] = FilterFragment.filterList.get(i).getRewrite();
            ArrayList<FilterItem> filterItems = FilterFragment.filterValues.get(i);
            j = 0;
            for (int k = 0; k < filterItems.size(); k++) {
                FilterItem filterItem = filterItems.get(k);
                if (filterItem.isRange()) {
                    if (AppPreferences.isPrestashopVersion17(context)) {
                        filter[i] += "-" + filterItem.getUnit();
                    }
                    filter[i] += "-" + filterItem.getMinValue() + "-" + filterItem.getMaxValue();
                    j++;
                } else if (filterItem.isSelected()) {
                    // Each selected value is appended after a "-", so "color" with "red" and
                    // "blue" gives "color-red-blue".
                    filter[i] += "-" + filterItem.getRewrite();
                    j++;
                }
            }

            // A group with no range and no selected value adds nothing, so a bare group name never
            // appears in the path.
            if (j != 0) {
                filterEncodedUrl += filter[i] + "/";
            }
        }

        // The filter fragment is hidden, not removed, so its selections remain for the next
        // opening.
        FragmentTransaction fragmentTransaction = catalogFragment.getFragmentManager().beginTransaction();
        Fragment filterFragment = catalogFragment.getFragmentManager().findFragmentByTag("start");

        if (filterFragment != null) {
            fragmentTransaction.hide(filterFragment);
        }
        fragmentTransaction.commit();
        ((CatalogActivity) context).setContentVisible(true);
        // Drops the trailing slash, so "price-10-50/color-red/" becomes "price-10-50/color-red".
        // With nothing selected, applyFilter is not called and the list stays as it is.
        if (filterEncodedUrl.length() != 0) {
            catalogFragment.applyFilter(filterEncodedUrl.substring(0, filterEncodedUrl.length() - 1));
        }
    }

    public void showOptionsMenu(View view) {
        PopupMenu optionsPopup = new PopupMenu(context, view);
        if (hasFilterOptions) {
            optionsPopup.getMenu().
                    add(StringIds.filter).setOnMenuItemClickListener(item -> {
                ((CatalogActivity) context).setContentVisible(false);
                showFilterScreen();
                return true;
            });
        }

        if (hasSortOptions) {
            optionsPopup.getMenu().
                    add(StringIds.sort).setOnMenuItemClickListener(item -> {
                showSortDialog();

                return true;
            });
        }

        // The label names the layout the toggle will switch to: "list" while in grid mode, "grid"
        // otherwise.
        String layoutString = AppPreferences.isGridView(context) ?
                context.getResources().getString(StringIds.list) : context.getResources().getString(StringIds.grid);
        optionsPopup.getMenu().
                add(layoutString).setOnMenuItemClickListener(item -> {
            toggleLayout();
            return true;
        });

        optionsPopup.show();
    }

    /**
     * Removes the filter fragment entirely, so the next opening builds a fresh one from
     * filterData; then it shows the content and clears the list's filters.
     */
    public void onResetClick(View view) {
        FragmentTransaction fragmentTransaction = catalogFragment.getFragmentManager().beginTransaction();
        Fragment filterFragment = catalogFragment.getFragmentManager().findFragmentByTag("start");

        if (filterFragment != null) {
            fragmentTransaction.remove(filterFragment);
        }
        ((CatalogActivity) context).setContentVisible(true);
        fragmentTransaction.commit();
        catalogFragment.resetFilters();
    }
}
