/*
 * Holds one booking as twenty-five text fields, covering the listing (product, category, title,
 * model, location, prices, deposit, image, terms) and the transaction (ID, date, user, amount,
 * status, start and end dates, renter phone). The class has a no-argument constructor, a
 * constructor that fills every field, and a plain getter and setter per field. No value is parsed,
 * checked or converted, so callers must parse any numbers, coordinates or dates themselves.
 */
package com.telnonex.camera.rent.lens.model;

public class Booking {

    private String ProductID;
    private String CategoryID;
    /**
     * The renter's ID is kept apart from UserID below; the two are independent fields and nothing
     * ties them together.
     */
    private String RenterUserID;
    private String Title;
    private String Description;
    private String Model;
    private String Address;
    /**
     * Coordinates stay as strings, so a caller must parse them before any map or distance use.
     */
    private String Latitude;
    private String Longitude;
    /**
     * The three price fields, like Deposit and Amount, are plain text with no numeric or currency
     * check.
     */
    private String DPrice;
    private String WPrice;
    private String MPrice;
    private String Deposit;
    private String Image;
    /**
     * A string rather than a boolean, so callers compare text to decide whether the booking is
     * active.
     */
    private String Active;
    private String Terms;
    private String CreatedDate;
    private String TransactionID;
    private String TxDate;
    private String UserID;
    private String Amount;
    private String Status;
    /**
     * Start and end dates are independent strings; nothing checks their format or that the start
     * comes before the end.
     */
    private String StartDate;
    private String EndDate;
    private String RenterMobileNumber;

    /**
     * Leaves every field null until setters fill it.
     */
    public Booking() {}

    /**
     * Parameters follow the field order one for one; every argument is a String, so swapping two
     * adjacent arguments still compiles and silently stores values in the wrong fields.
     */
    public Booking(String productID, String categoryID, String renterUserID, String title, String description, String model, String address, String latitude, String longitude, String DPrice, String WPrice, String MPrice, String deposit, String image, String active, String terms, String createdDate, String transactionID, String txDate, String userID, String amount, String status, String startDate, String endDate, String renterMobileNumber) {
        ProductID = productID;
        CategoryID = categoryID;
        RenterUserID = renterUserID;
        Title = title;
        Description = description;
        Model = model;
        Address = address;
        Latitude = latitude;
        Longitude = longitude;
        // The parameter has the field's exact name, so "this." is required; without it the line
        // assigns the parameter to itself and the field stays null.
        this.DPrice = DPrice;
        this.WPrice = WPrice;
        this.MPrice = MPrice;
        Deposit = deposit;
        Image = image;
        Active = active;
        Terms = terms;
        CreatedDate = createdDate;
        TransactionID = transactionID;
        TxDate = txDate;
        UserID = userID;
        Amount = amount;
        Status = status;
        StartDate = startDate;
        EndDate = endDate;
        RenterMobileNumber = renterMobileNumber;
    }

    public String getProductID() {
        return ProductID;
    }

    /**
     * Setters store whatever they receive, null or empty included, with no validation.
     */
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

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getDPrice() {
        return DPrice;
    }

    /**
     * Needs "this." for the same reason as the constructor, since the parameter shadows the field.
     */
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

    public String getDeposit() {
        return Deposit;
    }

    public void setDeposit(String deposit) {
        Deposit = deposit;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        Active = active;
    }

    public String getTerms() {
        return Terms;
    }

    public void setTerms(String terms) {
        Terms = terms;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getTransactionID() {
        return TransactionID;
    }

    public void setTransactionID(String transactionID) {
        TransactionID = transactionID;
    }

    public String getTxDate() {
        return TxDate;
    }

    public void setTxDate(String txDate) {
        TxDate = txDate;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getRenterMobileNumber() {
        return RenterMobileNumber;
    }

    public void setRenterMobileNumber(String renterMobileNumber) {
        RenterMobileNumber = renterMobileNumber;
    }
}
