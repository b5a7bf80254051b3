/*
 * Holds one rentable product listing as mostly text fields: IDs, model, title, description,
 * address, coordinates, several prices, image, deposit, terms, the lister's name and phone, an
 * integer distance and a sponsor flag. Four rent-in and rent-out date and time fields are not set
 * by either constructor; they stay null until their setters are called. The class is Serializable,
 * and every field is a String or an int.
 */
package com.telnonex.camera.rent.lens.model;

import java.io.Serializable;

/**
 * Every field is a String or an int, so Java's default serialization can write the whole object
 * with no custom handling.
 */
public class Product implements Serializable {

    private String ProductID;
    private String CategoryID;
    private String RenterUserID;
    private String Model;
    private String Address;
    private String Title;
    private String Latitude;
    private String Description;
    private String Longitude;
    private String DPrice;
    private String WPrice;
    private String MPrice;
    private String Image;
    private String Deposit;
    private String Active;
    private String Terms;
    private String Amount;
    private String FullName;
    private String MobileNumber;
    /**
     * Distance is the only numeric field; the no-argument constructor leaves it at 0.
     */
    private int Distance;
    /**
     * Another price kept as text, next to the three price fields above.
     */
    private String HPrice;
    /**
     * These four lowercase fields are in neither constructor, so they stay null until their
     * setters are called.
     */
    private String rentInTime;
    private String rentOutTime;
    private String rentInDate;
    private String rentOutDate;
    /**
     * Held as a string, so callers compare its text to decide how to treat sponsored listings.
     */
    private String SponsorAd;

    /**
     * Leaves every String field null and Distance at 0.
     */
    public Product() {}

    /**
     * Takes every field except the four rent date and time fields, in field order. Twenty-one of
     * the arguments are Strings, so swapping two adjacent ones still compiles and silently stores
     * wrong values.
     */
    public Product(String productID, String categoryID, String renterUserID, String model, String address, String title, String latitude, String description, String longitude, String DPrice, String WPrice, String MPrice, String image, String deposit, String active, String terms, String amount, String fullName, String mobileNumber, int distance, String HPrice, String SponsorAd) {
        ProductID = productID;
        CategoryID = categoryID;
        RenterUserID = renterUserID;
        Model = model;
        Address = address;
        Title = title;
        Latitude = latitude;
        Description = description;
        Longitude = longitude;
        // The parameter shares the field's name, so "this." is required; without it the field
        // stays null.
        this.DPrice = DPrice;
        this.WPrice = WPrice;
        this.MPrice = MPrice;
        Image = image;
        Deposit = deposit;
        Active = active;
        Terms = terms;
        Amount = amount;
        FullName = fullName;
        MobileNumber = mobileNumber;
        Distance = distance;
        this.HPrice = HPrice;
        this.SponsorAd = SponsorAd;
    }

    public String getMobileNumber() { return MobileNumber; }

    public void setMobileNumber(String mobileNumber) { MobileNumber = mobileNumber;  }

    public String getFullName() { return FullName;  }

    public void setFullName(String fullName) { FullName = fullName; }

    public String getAmount() { return Amount;  }

    public void setAmount(String amount) { Amount = amount; }

    public String getTerms() { return Terms;  }

    public void setTerms(String terms) {
        Terms = terms;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String categoryID) {
        CategoryID = categoryID;
    }

    public String getRenterUserID() {
        return RenterUserID;
    }

    public void setRenterUserID(String renterUserID) {
        RenterUserID = renterUserID;
    }

    public String getModel() { return Model;  }

    public void setModel(String model) {
        Model = model;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getLatitude() { return Latitude; }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getDescription() { return Description;  }

    public void setDescription(String description) {
        Description = description;
    }

    public String getLongitude() { return Longitude; }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getDPrice() {
        return DPrice;
    }

    public void setDPrice(String DPrice) {
        this.DPrice = DPrice;
    }

    public String getWPrice() {
        return WPrice;
    }

    public void setWPrice(String WPrice) {
        this.WPrice = WPrice;
    }

    public String getMPrice() {
        return MPrice;
    }

    public void setMPrice(String MPrice) {
        this.MPrice = MPrice;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getDeposit() {
        return Deposit;
    }

    public void setDeposit(String deposit) {
        Deposit = deposit;
    }

    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        Active = active;
    }

    public int getDistance() { return Distance;  }

    /**
     * Accepts any int, negative included, with no range check.
     */
    public void setDistance(int distance) { Distance = distance;  }

    public String getHPrice() {
        return HPrice;
    }

    public void setHPrice(String HPrice) {
        this.HPrice = HPrice;
    }

    public String getRentInTime() {
        return rentInTime;
    }

    public void setRentInTime(String rentInTime) {
        this.rentInTime = rentInTime;
    }

    public String getRentOutTime() {
        return rentOutTime;
    }

    public void setRentOutTime(String rentOutTime) {
        this.rentOutTime = rentOutTime;
    }

    public String getRentInDate() {
        return rentInDate;
    }

    public void setRentInDate(String rentInDate) {
        this.rentInDate = rentInDate;
    }

    public String getRentOutDate() {
        return rentOutDate;
    }

    public void setRentOutDate(String rentOutDate) {
        this.rentOutDate = rentOutDate;
    }

    public String getSponsorAd() {
        return SponsorAd;
    }

    /**
     * The parameter name differs from the field's in case, so no "this." is needed here.
     */
    public void setSponsorAd(String sponsorAd) {
        SponsorAd = sponsorAd;
    }
}
