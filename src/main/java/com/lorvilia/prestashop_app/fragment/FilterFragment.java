/*
 * Parses an XML string of filter groups, passed as the "data" argument, and shows them in a child
 * list fragment. Each group becomes one entry in three parallel lists: its header item, its values
 * and its value count, all sharing the same index. Picking a group swaps a values fragment into
 * the detail container, and count changes reported by that fragment are passed back to the list
 * fragment. The filter listener must be set before the view is created, or the layout never gets a
 * handler.
 */
package com.lorvilia.prestashop_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.lorvilia.prestashop_app.model.FilterItem;

import com.safecert.shopez1.R;
import app.ui.binding.FilterLayoutBinding;
import app.order.FilterListener;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class FilterFragment extends BaseFragment implements FilterListFragment.SelectionListener, FilterValuesFragment.CountListener, Serializable {
    /**
     * Static, so every instance shares these two lists and any code can read them. Index i here
     * matches index i in filterValues and counts.
     */
    public static List<FilterItem> filterList = new ArrayList<>();
    public static ArrayList<ArrayList<FilterItem>> filterValues = new ArrayList<>();
    String xmlData;

    FilterLayoutBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FilterLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Bound to the layout only if setFilterListener ran before onViewCreated; setting it later has
     * no effect on the binding.
     */
    FilterListener selectedFilter = null;

    /**
     * Number of values per group, at the same index as filterValues; a group with three values
     * gives 3, and a slider group gives 1.
     */
    private ArrayList<Integer> counts = new ArrayList<>();

    @Override
    public void onSelected(int position) {
        FilterValuesFragment detailFragment = new FilterValuesFragment();
        detailFragment.setFilters(filterValues.get(position), counts.get(position));
        FragmentTransaction detailTransaction = getChildFragmentManager().beginTransaction();
        detailTransaction.replace(R.id.item_detail_container, detailFragment);
        detailTransaction.commit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments nothing is parsed and no list fragment is added.
        if (getArguments() != null) {
            xmlData = getArguments().getString("data");
            if (selectedFilter != null) {
                binding.setHandler(selectedFilter);
            }
            loadFilters();
        }
    }

    public void setFilterListener(FilterListener selectedFilter) {
        this.selectedFilter = selectedFilter;
    }

    @Override
    public void onCountChanged(int total) {
        // Looks up the list fragment that loadFilters added to filter_category, so that fragment
        // must exist before any count change arrives.
        FilterListFragment listFragment = (FilterListFragment) getChildFragmentManager().findFragmentById(R.id.filter_category);
        listFragment.updateItemCount(total);
    }

    public void loadFilters() {
        // The lists are cleared first because the static lists outlive the instance, and a
        // repeated load would otherwise append duplicate groups.
        filterList.clear();
        filterValues.clear();
        counts.clear();
        DocumentBuilderFactory dbf;
        DocumentBuilder db;
        InputSource is;
        try {
            Document doc;
            dbf = DocumentBuilderFactory.newInstance();
            db = dbf.newDocumentBuilder();
            is = new InputSource(new StringReader(xmlData));
            doc = db.parse(is);
            // getElementsByTagName searches all descendants, so every navigation_details element
            // in the document is read, in document order, and so is every filters element inside
            // each one.
            NodeList filterBlockList = doc.getElementsByTagName("navigation_details");
            for (int j = 0; j < filterBlockList.getLength(); j++) {
                Element filterBlock = (Element) filterBlockList.item(j);
                NodeList filters = filterBlock.getElementsByTagName("filters");
                for (int i = 0; i < filters.getLength(); i++) {
                    Element r = (Element) filters.item(i);
                    FilterItem item = new FilterItem();
                    item.setName(r.getElementsByTagName("attribute_group_name").item(0).getTextContent());
                    item.setRewrite(r.getElementsByTagName("attribute_group_rewrite").item(0).getTextContent());
                    NodeList sliderData = r.getElementsByTagName("slider");
                    ArrayList<FilterItem> itemValue = new ArrayList<>();
                    // A group with no slider element is a list of discrete values; each value
                    // element supplies a display name, an nbr count and a rewrite name.
                    if (sliderData == null || sliderData.getLength() <= 0) {
                        NodeList valueList = r.getElementsByTagName("values");
                        for (int v = 0; v < valueList.getLength(); v++) {
                            Element vl = (Element) valueList.item(v);
                            NodeList valueData = vl.getElementsByTagName("value");
                            for (int k = 0; k < valueData.getLength(); k++) {
                                Element v2 = (Element) valueData.item(k);
                                FilterItem value = new FilterItem();
                                String name = v2.getElementsByTagName("name").item(0).getTextContent();
                                String count = v2.getElementsByTagName("nbr").item(0).getTextContent();
                                String rewrite_name = v2.getElementsByTagName("name_rewrite").item(0).getTextContent();
                                value.setName(name);
                                value.setCount(count);
                                value.setRewrite(rewrite_name);

                                itemValue.add(value);
                            }
                        }
                    } else {
                        // A slider group becomes a single range item. For example, min "10" and
                        // max "50" give a range from 10 to 50 with the unit; if min equals max, no
                        // item is added and the group is dropped.
                        FilterItem rangeItem = new FilterItem();
                        String min = r.getElementsByTagName("min").item(0).getTextContent();
                        String max = r.getElementsByTagName("max").item(0).getTextContent();
                        String unit = r.getElementsByTagName("unit").item(0).getTextContent();
                        if (Float.parseFloat(max) > Float.parseFloat(min)) {
                            rangeItem.setRange(Float.parseFloat(min), Float.parseFloat(max), unit);
                            itemValue.add(rangeItem);
                        }
                    }
                    // Groups that end with no values are skipped entirely, which keeps the three
                    // lists the same length.
                    if (itemValue.size() > 0) {
                        filterList.add(item);
                        filterValues.add(itemValue);
                        counts.add(itemValue.size());
                    }
                }
            }
        } catch (Exception e) {
            // A parse error or a missing child tag (item(0) returns null, so getTextContent
            // throws) stops all parsing; groups read before that point stay in the lists.
            e.printStackTrace();
        }
        // The list fragment is built even after a failure. It receives the same list objects, and
        // add puts another fragment into the container on every call.
        FilterListFragment listFragment = new FilterListFragment();
        listFragment.setData(filterList, filterValues, counts);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.filter_category, listFragment);
        transaction.commit();
    }
}
