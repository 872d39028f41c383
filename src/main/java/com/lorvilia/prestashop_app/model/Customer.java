package com.lorvilia.prestashop_app.model;

import java.util.LinkedHashMap;

/**
 * The customer form: details, gender choices, which optional fields show, and the consent text.
 */
public class Customer {
    private CustomerDetails details;
    private String gender;
    private LinkedHashMap<String, String> genders;
    private boolean dobFieldDisplayed;
    private boolean optinFieldDisplayed;
    private boolean newsletterFieldDisplayed;
    private String consentText;

    public String getConsentText() {
        return consentText;
    }

    public boolean isOptinFieldDisplayed() {
        return optinFieldDisplayed;
    }

    public boolean isDobFieldDisplayed() {
        return dobFieldDisplayed;
    }

    public boolean isNewsletterFieldDisplayed() {
        return newsletterFieldDisplayed;
    }

    public void setConsentText(String consentText) {
        this.consentText = consentText;
    }

    public void setDetails(CustomerDetails details) {
        this.details = details;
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
