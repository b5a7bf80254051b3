/*
 * A Serializable holder for a rental's booking and payment data: product id, amount, deposit,
 * renter, place, terms, title and the rent-in and rent-out times. Being Serializable lets it
 * travel whole as an Intent extra. For that to work, every field must stay serializable; the int,
 * String and Date fields used here all are. Latitude, longitude and terms can be set but not read
 * back through this class.
 */
package com.telnonex.camera.rent.lens.model;

import java.io.Serializable;
import java.util.Date;

/**
 * What ProductDetailActivity hands to PaymentActivity as the "payment" extra.
 */
public class Payment implements Serializable {
    private int productId;
    /**
     * Whole-number amounts; the class does no arithmetic on them and checks no range.
     */
    private int amount;
    private int deposit;
    private String latitude;
    private String longitude;
    private String renterMobileNumber;
    private String renterFullName;
    private String image;
    private String address;
    private String terms;
    private String title;
    /**
     * The rent-in and rent-out times are kept as java.util.Date, which is Serializable, and stored
     * as given without any ordering check.
     */
    private Date rentInDateTime;
    private Date rentOutDateTime;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getDeposit() {
        return deposit;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getRenterMobileNumber() {
        return renterMobileNumber;
    }

    public void setRenterMobileNumber(String renterMobileNumber) {
        this.renterMobileNumber = renterMobileNumber;
    }

    public String getRenterFullName() {
        return renterFullName;
    }

    public void setRenterFullName(String renterFullName) {
        this.renterFullName = renterFullName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getRentInDateTime() {
        return rentInDateTime;
    }

    public void setRentInDateTime(Date rentInDateTime) {
        this.rentInDateTime = rentInDateTime;
    }

    public Date getRentOutDateTime() {
        return rentOutDateTime;
    }

    public void setRentOutDateTime(Date rentOutDateTime) {
        this.rentOutDateTime = rentOutDateTime;
    }
}
