/*
 * Turns product features from an XML string, passed as the "data" argument, into rows of a
 * two-column table. Each feature element gives a name and a value; these are collected into an
 * insertion-ordered map and then rendered as a row with a shaded name cell and a plain value cell.
 * If parsing or row building fails, a "no specification" text is appended to the table instead.
 */
package com.lorvilia.prestashop_app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.safecert.shopez1.R;

import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SpecificationFragment extends BaseFragment {
    Context context;

    TableLayout specTable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.specification_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        if (getArguments() != null) {
            String data = getArguments().getString("data");
            // The table must be found before loadFeatures runs, because rows are added straight to
            // it.
            specTable = view.findViewById(R.id.table_layout);
            loadFeatures(data);
        }
    }

    public void loadFeatures(String data) {
        DocumentBuilderFactory dbf;
        DocumentBuilder db;
        InputSource is;
        try {
            Document doc;
            // A LinkedHashMap keeps first-insertion order. A repeated feature name overwrites the
            // earlier value but keeps its original position.
            Map<String, String> features = new LinkedHashMap<String, String>();
            /* Create a new xmlDocument at execution time.*/
            dbf = DocumentBuilderFactory.newInstance();
            db = dbf.newDocumentBuilder();
            is = new InputSource(new StringReader(data));
            doc = db.parse(is);
            NodeList featureList = doc.getElementsByTagName("features");
            if (featureList.getLength() > 0) {
                for (int j = 0; j < featureList.getLength(); j++) {
                    Element featuresBlock = (Element) featureList.item(j);
                    NodeList featureNodes = featuresBlock.getElementsByTagName("feature");
                    for (int i = 0; i < featureNodes.getLength(); i++) {

                        Element r = (Element) featureNodes.item(i);
                        // Names and values are trimmed so whitespace around the element text does
                        // not show. For example, two "Color" features yield one row holding the
                        // second value.
                        features.put(r.getElementsByTagName("name").item(0).getTextContent().trim(), r.getElementsByTagName("value").item(0).getTextContent().trim());
                    }
                }
                // Rows are built only after every block has been read, so a parse failure adds no
                // rows. With no features element, the table stays empty and no message is shown.
                for (Map.Entry<String, String> entry : features.entrySet()) {
                    final TableRow row = new TableRow(context);
                    TableRow.LayoutParams tableRowParams =
                            new TableRow.LayoutParams
                                    (TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);

                    row.setLayoutParams(tableRowParams);
                    row.setPadding(1, 1, 3, 1);
                    row.setBackgroundResource(R.drawable.rect_stroke_grey);


                    TextView specName = new TextView(context);
                    // The width of 0 lets the weights share the row: the name cell takes 5/7 of
                    // the width and the value cell (weight 2) takes 2/7.
                    TableRow.LayoutParams specNameParam = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 5);

                    specName.setLayoutParams(specNameParam);
                    specName.setPadding(8, 12, 8, 12);
                    specName.setTextSize(16);
                    specName.setTextColor(getResources().getColor(R.color.accent_color));
                    specName.setGravity(Gravity.CENTER_VERTICAL);
                    specName.setBackgroundResource(R.color.primary_color);
                    specName.setText(entry.getKey());

                    TextView specValue = new TextView(context);
                    TableRow.LayoutParams specValueParam = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 2);

                    specValue.setLayoutParams(specValueParam);
                    specValue.setPadding(8, 12, 8, 12);
                    specValue.setTextSize(16);
                    specValue.setText(entry.getValue());
                    
                    row.addView(specName);
                    row.addView(specValue);

                    specTable.addView(row);


                }
            }
        } catch (Exception e) {
            // The message is appended below any rows already added before the failure.
            e.printStackTrace();
            TextView noSpec = new TextView(context);
            noSpec.setText(getString(R.string.noSpec));
            specTable.addView(noSpec);
        }
    }
}
