/*
 * Holds one rental order with typed fields: integer IDs, decimal amounts, a Calendar date, and
 * long phone numbers for both the renter and the user. Gson converts this type through
 * OrderDeserializer instead of mapping fields by reflection. The only constructor takes all
 * thirteen values, and each field has a plain getter and setter.
 */
package com.telnonex.camera.rent.lens.model;

import com.telnonex.camera.rent.lens.utility.OrderDeserializer;
import com.google.gson.annotations.JsonAdapter;

import java.util.Calendar;

/**
 * Makes Gson send every conversion of Order to OrderDeserializer, so renaming a field here does
 * not change how JSON keys are read.
 */
@JsonAdapter(OrderDeserializer.class)
public class Order {
    private int TransactionID;
    private int ProductID;
    private String ProductName;
    private String ProductImage;
    private double Amount;
    private double Deposit;
    /**
     * Calendar is mutable and the getter returns this same instance, so a caller that changes the
     * returned Calendar also changes the order's date.
     */
    private Calendar Date;
    private int RenterID;
    private String RenterName;
    /**
     * Each party has an ID, a name and a number; the renter's set comes first and the user's set
     * follows below.
     */
    private long RenterNumber;
    private int UserID;
    private String UserName;
    private long UserNumber;

    /**
     * This is the only constructor, so an Order cannot exist without all thirteen values.
     */
    public Order(int TransactionID, int ProductID, String ProductName, String ProductImage, double Amount, double Deposit, Calendar Date, int RenterID, String RenterName, long RenterNumber, int UserID, String UserName, long UserNumber) {
        this.TransactionID = TransactionID;
        this.ProductID = ProductID;
        this.ProductName = ProductName;
        this.ProductImage = ProductImage;
        this.Amount = Amount;
        this.Deposit = Deposit;
        // Stores the caller's Calendar as is, so later changes to that object show up in this
        // order.
        this.Date = Date;
        this.RenterID = RenterID;
        this.RenterName = RenterName;
        this.RenterNumber = RenterNumber;
        this.UserID = UserID;
        this.UserName = UserName;
        this.UserNumber = UserNumber;
    }

    public int getTransactionID() {
        return TransactionID;
    }

    public void setTransactionID(int transactionID) {
        TransactionID = transactionID;
    }

    public int getProductID() {
        return ProductID;
    }

    public void setProductID(int productID) {
        ProductID = productID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductImage() {
        return ProductImage;
    }

    public void setProductImage(String productImage) {
        ProductImage = productImage;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public double getDeposit() {
        return Deposit;
    }

    public void setDeposit(double deposit) {
        Deposit = deposit;
    }

    public Calendar getDate() {
        return Date;
    }

    /**
     * The order keeps the passed Calendar itself, so the caller and this order then share one
     * object.
     */
    public void setDate(Calendar date) {
        Date = date;
    }

    public int getRenterID() {
        return RenterID;
    }

    public void setRenterID(int renterID) {
        RenterID = renterID;
    }

    public String getRenterName() {
        return RenterName;
    }

    public void setRenterName(String renterName) {
        RenterName = renterName;
    }

    public long getRenterNumber() {
        return RenterNumber;
    }

    public void setRenterNumber(long renterNumber) {
        RenterNumber = renterNumber;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public long getUserNumber() {
        return UserNumber;
    }

    public void setUserNumber(long userNumber) {
        UserNumber = userNumber;
    }
}
