package com.lorvilia.prestashop_app.model;

import java.io.Serializable;

/**
 * Serializable because the address form takes it as an argument.
 */
public class Address implements Serializable {
    private String id;
    private String alias;
    private String firstname;
    private String lastname;
    private String company;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String postcode;
    private String country;
    private String phone;
    private String phoneMobile;
    private String other;
    private String deleted;

    public Address(String id, String alias, String firstname, String lastname, String company, String address1, String address2, String city, String state, String postcode, String country, String phone, String phoneMobile, String other, String deleted) {
        this.id = id;
        this.alias = alias;
        this.firstname = firstname;
        this.lastname = lastname;
        this.company = company;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.state = state;
        this.postcode = postcode;
        this.country = country;
        this.phone = phone;
        this.phoneMobile = phoneMobile;
        this.other = other;
        this.deleted = deleted;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAlias() {
        return alias;
    }

    public String getCity() {
        return city;
    }

    public String getCompany() {
        return company;
    }

    public String getCountry() {
        return country;
    }

    public String getDeleted() {
        return deleted;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getId() {
        return id;
    }

    public String getLastname() {
        return lastname;
    }

    public String getOther() {
        return other;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneMobile() {
        return phoneMobile;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getState() {
        return state;
    }
}
