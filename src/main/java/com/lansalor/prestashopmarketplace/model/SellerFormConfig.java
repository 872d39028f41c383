/*
 * Holds a set of options: the country and language lists to choose from, flags saying whether a
 * phone, a language, a country and acceptance of terms are required, and the terms text itself.
 * Every value is stored and returned unchanged through plain accessors. The boolean flags default
 * to false and the lists and text to null until their setters are called.
 */
package com.lansalor.prestashopmarketplace.model;

import com.lorvilia.prestashop_app.model.Country;

import com.lorvilia.prestashop_app.model.Language;

import java.util.List;

public class SellerFormConfig {
  /**
   * The list reference is stored as passed, so later changes made through that reference are seen
   * through the getter.
   */
  private List<Country> countryList;
  private List<Language> languageList;

  /**
   * These four flags are independent of each other and of the lists, so a field can be marked
   * required even when its list is null or empty.
   */
  private boolean phoneRequired;
  private boolean languageRequired;
  private boolean countryRequired;
  private String termsConditionsText;
  private boolean termsConditionsRequired;

  public List<Country> getCountryList() {
    return countryList;
  }

  public List<Language> getLanguageList() {
    return languageList;
  }

  public String getTermsConditionsText() {
    return termsConditionsText;
  }

  public boolean isCountryRequired() {
    return countryRequired;
  }

  public boolean isLanguageRequired() {
    return languageRequired;
  }

  public boolean isPhoneRequired() {
    return phoneRequired;
  }

  public boolean isTermsConditionsRequired() {
    return termsConditionsRequired;
  }

  public void setCountryList(List<Country> countryList) {
    this.countryList = countryList;
  }

  public void setCountryRequired(boolean countryRequired) {
    this.countryRequired = countryRequired;
  }

  public void setLanguageList(List<Language> languageList) {
    this.languageList = languageList;
  }

  public void setLanguageRequired(boolean languageRequired) {
    this.languageRequired = languageRequired;
  }

  public void setPhoneRequired(boolean phoneRequired) {
    this.phoneRequired = phoneRequired;
  }

  public void setTermsConditionsRequired(boolean termsConditionsRequired) {
    this.termsConditionsRequired = termsConditionsRequired;
  }

  public void setTermsConditionsText(String termsConditionsText) {
    this.termsConditionsText = termsConditionsText;
  }
}
