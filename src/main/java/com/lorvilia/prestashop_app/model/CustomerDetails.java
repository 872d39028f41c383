/*
 * Holds a customer's profile data as plain mutable state: names, email, gender id, date of birth,
 * and the newsletter and optin flags. Callers fill it through setters and read it back through
 * getters. The constructor sets nothing, so every String reads as null and both flags read as
 * false until their setter runs.
 */
package com.lorvilia.prestashop_app.model;

import android.content.Context;

public class CustomerDetails {
    private String firstname;
    private String lastname;
    private String email;
    private String genderId;
    private String dateOfBirth;
    private boolean newsletter;
    private boolean optin;

    public CustomerDetails(Context context) {
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setGenderId(String genderId) {
        this.genderId = genderId;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setNewsletter(boolean newsletter) {
        this.newsletter = newsletter;
    }

    public void setOptin(boolean optin) {
        this.optin = optin;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    /**
     * The date of birth is returned exactly as it was given, with no parsing or format check.
     */
    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public boolean isNewsletter() {
        return newsletter;
    }

    public boolean isOptin() {
        return optin;
    }
}
