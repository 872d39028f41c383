package com.lansalor.prestashopmarketplace.sellerform;

import android.view.View;
import android.widget.AdapterView;

import com.lorvilia.prestashop_app.model.Language;

import java.util.List;

class LanguageSelectedListener implements AdapterView.OnItemSelectedListener {

    final BecomeSellerFragment seller;
    final List languages;

    LanguageSelectedListener(BecomeSellerFragment sellerFragment, List list) {
        seller = sellerFragment;
        languages = list;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Stores the id, not the name, of the chosen language. The list order matches the spinner
        // adapter built in parseLanguages.
        seller.selectedLanguage = ((Language) languages
                .get(seller.binding.languageSpinner.getSelectedItemPosition())).getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
