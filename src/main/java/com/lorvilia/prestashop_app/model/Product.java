/*
 * Models a product row shared by listing, cart, order and wishlist views. Almost every value is a
 * string kept as received, and many getters and setters use names that differ from their fields.
 * The nine-argument constructor fills the core fields, and the rest arrive through setters.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order:
 * twenty-four strings, then the int, the float, and five booleans written as one byte each. A
 * product rebuilt from a Parcel therefore holds only the empty customization list from the field
 * initializer.
 */
package com.lorvilia.prestashop_app.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import java.util.ArrayList;
import java.util.List;

/**
 * A product as a list, cart, order or wishlist row shows it. Observable because the product
 * bindings register on it; Parcelable so that lists of products can travel in intents and
 * fragment arguments, without their customizations.
 */
public class Product extends BaseObservable implements Parcelable {
    private String id;
    private String name;
    private String quantity;
    private String priority;
    private String imageUrl;
    private String price;
    private String idProductAttribute;
    private String detail;
    private String description;
    private String shortDescription;
    private String reference;
    private String oldPrice;
    private String reductionAmount;
    private String pricePack;
    private String productLink;
    private String showPrice;
    private String total;
    private String orderDetailId;
    private String quantityReturned;
    private String returnQuantity;
    private String displayFilename;
    private String shareText;
    private String sellerId;
    private String attributeCount;
    private int minimalQuantity;
    private float rating;
    private boolean inWishlist;
    private boolean inStock;
    private boolean selected;
    private boolean displayAddToCart;
    private boolean downloadable;
    /**
     * Starts as an empty list, so a product from either constructor or from a Parcel can be
     * iterated without a null check. setCustomizations replaces the list object.
     */
    private List<Customization> customizations = new ArrayList<>();

    /**
     * Lets callers fill every field through setters. Until then, all strings are null,
     * minimalQuantity and rating are 0, and all flags are false.
     */
    public Product() {
    }

    public Product(String id, String name, String quantity, String priority, String imageUrl, String price,
                   String idProductAttribute, String detail, String description) {
        this.id = id;
        this.name = name;
        this.quantity = quantity;
        this.priority = priority;
        this.imageUrl = imageUrl;
        this.price = price;
        this.idProductAttribute = idProductAttribute;
        this.detail = detail;
        this.description = description;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must go in at the
     * same position in both methods, or every later value shifts into the wrong field.
     */
    protected Product(Parcel in) {
        id = in.readString();
        name = in.readString();
        quantity = in.readString();
        priority = in.readString();
        imageUrl = in.readString();
        price = in.readString();
        idProductAttribute = in.readString();
        detail = in.readString();
        description = in.readString();
        shortDescription = in.readString();
        reference = in.readString();
        oldPrice = in.readString();
        reductionAmount = in.readString();
        pricePack = in.readString();
        productLink = in.readString();
        showPrice = in.readString();
        total = in.readString();
        orderDetailId = in.readString();
        quantityReturned = in.readString();
        returnQuantity = in.readString();
        displayFilename = in.readString();
        shareText = in.readString();
        sellerId = in.readString();
        attributeCount = in.readString();
        minimalQuantity = in.readInt();
        rating = in.readFloat();
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        inWishlist = in.readByte() != 0;
        inStock = in.readByte() != 0;
        selected = in.readByte() != 0;
        displayAddToCart = in.readByte() != 0;
        downloadable = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild products and product arrays
     * from a Parcel.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(quantity);
        dest.writeString(priority);
        dest.writeString(imageUrl);
        dest.writeString(price);
        dest.writeString(idProductAttribute);
        dest.writeString(detail);
        dest.writeString(description);
        dest.writeString(shortDescription);
        dest.writeString(reference);
        dest.writeString(oldPrice);
        dest.writeString(reductionAmount);
        dest.writeString(pricePack);
        dest.writeString(productLink);
        dest.writeString(showPrice);
        dest.writeString(total);
        dest.writeString(orderDetailId);
        dest.writeString(quantityReturned);
        dest.writeString(returnQuantity);
        dest.writeString(displayFilename);
        dest.writeString(shareText);
        dest.writeString(sellerId);
        dest.writeString(attributeCount);
        dest.writeInt(minimalQuantity);
        dest.writeFloat(rating);
        // Each flag is written as byte 1 for true and 0 for false, and the Parcel constructor
        // reads it back by comparing against 0.
        dest.writeByte((byte) (inWishlist ? 1 : 0));
        dest.writeByte((byte) (inStock ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (displayAddToCart ? 1 : 0));
        dest.writeByte((byte) (downloadable ? 1 : 0));
    }

    public String getAttributeCount() {
        return attributeCount;
    }

    public List<Customization> getCustomizations() {
        return customizations;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Returns the value stored by setDisplayFilename.
     */
    public String getFileName() {
        return displayFilename;
    }

    public String getId() {
        return id;
    }

    public String getIdProductAttribute() {
        return idProductAttribute;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getMinimalQuantity() {
        return minimalQuantity;
    }

    public void setMinimalQuantity(int minimalQuantity) {
        this.minimalQuantity = minimalQuantity;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns oldPrice, the value set through setOldPrice.
     */
    public String getOriginalPrice() {
        return oldPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getQuantity() {
        return quantity;
    }

    public float getRating() {
        return rating;
    }

    /**
     * Returns reductionAmount as stored by setReductionAmount.
     */
    public String getReduction() {
        return reductionAmount;
    }

    /**
     * Reads returnQuantity, a separate field from quantityReturned, which getReturnedQuantity
     * reads. Each field has its own setter.
     */
    public String getReturnQuantity() {
        return returnQuantity;
    }

    public String getReturnedQuantity() {
        return quantityReturned;
    }

    public String getSellerId() {
        return sellerId;
    }

    /**
     * Returns the value set by setTotal.
     */
    public String getSubtotal() {
        return total;
    }

    public boolean isInWishlist() {
        return inWishlist;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Parses the text into the float rating, so "4.5" gives 4.5f. Non-numeric text throws
     * NumberFormatException and null throws NullPointerException; in both cases the previous
     * rating stays in place.
     */
    public void setAverageRating(String averageRating) {
        this.rating = Float.parseFloat(averageRating);
    }

    public void setCustomizations(List<Customization> customizations) {
        this.customizations = customizations;
    }

    public void setDisplayAddToCart(boolean displayAddToCart) {
        this.displayAddToCart = displayAddToCart;
    }

    public void setDisplayFilename(String displayFilename) {
        this.displayFilename = displayFilename;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    public void setDownloadable(boolean downloadable) {
        this.downloadable = downloadable;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Writes the same imageUrl field that the constructor sets and getImageUrl returns.
     */
    public void setImageLink(String imageLink) {
        this.imageUrl = imageLink;
    }

    public void setInStock(boolean inStock) {
        this.inStock = inStock;
    }

    public void setInWishlist(boolean inWishlist) {
        this.inWishlist = inWishlist;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setPricePack(String pricePack) {
        this.pricePack = pricePack;
    }

    public void setProductLink(String productLink) {
        this.productLink = productLink;
    }

    public String getProductLink() {
        return productLink;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setQuantityReturned(String quantityReturned) {
        this.quantityReturned = quantityReturned;
    }

    public void setReductionAmount(String reductionAmount) {
        this.reductionAmount = reductionAmount;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setReturnQuantity(String returnQuantity) {
        this.returnQuantity = returnQuantity;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
