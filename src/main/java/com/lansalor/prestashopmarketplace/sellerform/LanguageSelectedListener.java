/*
 * Keeps the fragment's selectedLanguage in step with the language spinner, storing the chosen
 * Language's id rather than its name, since the id is what validateAndSubmit sends as
 * lang_selected.
 */
package com.lansalor.prestashopmarketplace.sellerform;

import android.view.View;
import android.widget.AdapterView;

import com.lorvilia.prestashop_app.model.Language;

import java.util.List;

class LanguageSelectedListener implements AdapterView.OnItemSelectedListener {

    final BecomeSellerFragment fragment;
    final List<Language> languages;

    LanguageSelectedListener(BecomeSellerFragment fragment, List<Language> languages) {
        this.fragment = fragment;
        this.languages = languages;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Spinner position equals list index, because parseLanguages built both in the same order.
        fragment.selectedLanguage = languages
                .get(fragment.binding.languageSpinner.getSelectedItemPosition()).getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
