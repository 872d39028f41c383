/*
 * Holds one seller's shop and profile data as plain mutable fields: the constructor sets only the
 * id and name, and every other field is filled afterwards through its own setter. Getters return
 * exactly what was stored, so any field whose setter was never called reads as null, and the
 * rating reads as 0.0. The address is the one field that is changed on the way in, so its getter
 * can return text that differs from the setter's argument.
 */
package com.lansalor.prestashopmarketplace.model;

public class Seller {
    private String sellerId;
    private String shopImage;
    private String shopBanner;
    private String phone;
    private String address;
    private String description;
    /**
     * Starts at 0.0 rather than being left unset, so a seller whose rating was never assigned
     * reports zero.
     */
    private float averageRating=0.0f;
    private String instagramId;
    private String twitterId;
    private String facebookId;
    private String googleId;
    private String shopName;
    private String businessEmail;
    private String sellerProfileBanner;
    /**
     * Both the constructor and setName write this field.
     */
    private String name; //sellerName
    private String sellerImage;
    private String notificationKey;
   private String sellerCustomerId;

    /**
     * Only the id and name are required up front, and neither is checked, so null values are
     * stored as given.
     */
    public Seller(String id, String name) {
        sellerId=id;
        this.name=name;
    }

    public String getAddress() {
        return address;
    }

    public float getAverageRating() {
        return averageRating;
    }

    public String getBusinessEmail() {
        return businessEmail;
    }

    public String getDescription() {
        return description;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getGoogleId() {
        return googleId;
    }

    public String getInstagramId() {
        return instagramId;
    }

    /**
     * Returns the value from the constructor unless setName replaced it later.
     */
    public String getName() {
        return name;
    }

    public String getNotificationKey() {
        return notificationKey;
    }

    public String getPhone() {
        return phone;
    }

    public String getSellerCustomerId() {
        return sellerCustomerId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSellerImage() {
        return sellerImage;
    }

    public String getSellerProfileBanner() {
        return sellerProfileBanner;
    }

    public String getShopBanner() {
        return shopBanner;
    }

    public String getShopImage() {
        return shopImage;
    }

    public String getShopName() {
        return shopName;
    }

    public String getTwitterId() {
        return twitterId;
    }

    /**
     * An empty string is ignored, so the previously stored address is kept. A null argument throws
     * NullPointerException, because equals is called on it. Otherwise each literal two-character
     * backslash-n sequence becomes an HTML break. For example, "12 Main St\nSuite 4" with a
     * literal backslash and n is stored as "12 Main St<br>Suite 4". A real newline character is
     * left unchanged.
     */
    public void setAddress(String address) {
        if(!address.equals("")) {
            this.address = address.replace("\\n", "<br>");
        }
    }

    public void setAverageRating(float averageRating) {
        this.averageRating = averageRating;
    }

    public void setBusinessEmail(String businessEmail) {
        this.businessEmail = businessEmail;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public void setInstagramId(String instagramId) {
        this.instagramId = instagramId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotificationKey(String notificationKey) {
        this.notificationKey = notificationKey;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSellerCustomerId(String sellerCustomerId) {
        this.sellerCustomerId = sellerCustomerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSellerImage(String sellerImage) {
        this.sellerImage = sellerImage;
    }

    public void setSellerProfileBanner(String sellerProfileBanner) {
        this.sellerProfileBanner = sellerProfileBanner;
    }

    public void setShopBanner(String shopBanner) {
        this.shopBanner = shopBanner;
    }

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTwitterId(String twitterId) {
        this.twitterId = twitterId;
    }
}
