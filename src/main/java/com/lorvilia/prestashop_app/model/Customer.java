package com.lorvilia.prestashop_app.model;

import java.util.LinkedHashMap;

/**
 * The customer form: details, gender choices, which optional fields show, and the consent text.
 * The registration form binding reads the optional fields under its filter names: in-stock is
 * the opt-in box, on-sale the newsletter box, new-check the birth date field and the consent text.
 */
public class Customer {
    private CustomerDetails details;
    private String gender;
    private LinkedHashMap<String, String> genders;
    private boolean dobFieldDisplayed;
    private boolean optinFieldDisplayed;
    private boolean newsletterFieldDisplayed;
    private String consentText;

    public String getConsentBox() {
        return consentText;
    }

    public String getConsentText() {
        return consentText;
    }

    public String getNewCheck() {
        return consentText;
    }

    public boolean isInStockFilter() {
        return optinFieldDisplayed;
    }

    public boolean isNewCheckFilter() {
        return dobFieldDisplayed;
    }

    public boolean isOnSaleFilter() {
        return newsletterFieldDisplayed;
    }

    public void setConsentBox(String consentBox) {
        this.consentText = consentBox;
    }

    public void setConsentText(String consentText) {
        this.consentText = consentText;
    }

    public void setDetails(CustomerDetails details) {
        this.details = details;
    }

    public void setDisplayDob(boolean displayDob) {
        this.dobFieldDisplayed = displayDob;
    }

    public void setDisplayNewsletter(boolean displayNewsletter) {
        this.newsletterFieldDisplayed = displayNewsletter;
    }

    public void setDisplayOptin(boolean displayOptin) {
        this.optinFieldDisplayed = displayOptin;
    }

    public void setDobFieldDisplayed(boolean dobFieldDisplayed) {
        this.dobFieldDisplayed = dobFieldDisplayed;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGenders(LinkedHashMap<String, String> genders) {
        this.genders = genders;
    }

    public void setNewsletterFieldDisplayed(boolean newsletterFieldDisplayed) {
        this.newsletterFieldDisplayed = newsletterFieldDisplayed;
    }

    public void setOptinFieldDisplayed(boolean optinFieldDisplayed) {
        this.optinFieldDisplayed = optinFieldDisplayed;
    }

    public CustomerDetails getDetails() {
        return details;
    }
}
