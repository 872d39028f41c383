/*
 * Keeps a spinner's tag equal to the map value behind the selected label, so callers read the
 * chosen code with getTag() instead of the shown text.
 */
package com.lorvilia.prestashopbasemodule.helper;

import android.view.View;
import android.widget.AdapterView;

import java.util.LinkedHashMap;

final class MapSpinnerListener implements AdapterView.OnItemSelectedListener {
    final LinkedHashMap<String, String> map;

    MapSpinnerListener(LinkedHashMap<String, String> map) {
        this.map = map;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // set spinner tag
        String key = (String) parent.getSelectedItem();
        // A label missing from the map sets the tag to null.
        parent.setTag(map.get(key));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
