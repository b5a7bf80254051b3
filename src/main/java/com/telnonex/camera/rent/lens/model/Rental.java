/*
 * Holds one rental record that pairs a listed product (category, description, address,
 * coordinates, prices, deposit, terms) with a transaction on it (transaction ID, date, user,
 * amount, status). Every field is a String, and all of them are set by the single 22-argument
 * constructor. With no no-argument constructor, each instance starts with every field assigned,
 * though any argument may be null. The setters then replace single values without validation.
 */
package com.telnonex.camera.rent.lens.model;

/**
 * Unlike ProductDetail, this class does not implement Serializable. The only way to build an
 * instance is the full constructor.
 */
public class Rental {
    private String ProductID;
    private String CategoryID;
    /**
     * RenterUserID and UserID are separate fields. Nothing here requires them to match or differ.
     */
    private String RenterUserID;
    private String Title;
    private String Description;
    private String Model;
    private String Address;
    private String Latitude;
    private String Longitude;
    /**
     * DPrice, WPrice and MPrice are text, and any caller doing arithmetic must parse them and
     * handle null or malformed values.
     */
    private String DPrice;
    private String WPrice;
    private String MPrice;
    /**
     * Deposit and Amount are stored independently; this class never adds them into a total.
     */
    private String Deposit;
    private String Image;
    private String Active;
    private String Terms;
    private String CreatedDate;
    private String TransactionID;
    private String TxDate;
    private String UserID;
    private String Amount;
    private String Status;

    /**
     * Takes all 22 values by position in field order. Since every parameter is a String, a swapped
     * pair still compiles. DPrice, WPrice and MPrice need this. because those parameter names
     * match their fields exactly; the rest differ in case and assign directly.
     */
    public Rental(String productID, String categoryID, String renterUserID, String title, String description, String model, String address, String latitude, String longitude, String DPrice, String WPrice, String MPrice, String deposit, String image, String active, String terms, String createdDate, String transactionID, String txDate, String userID, String amount, String status) {
        ProductID = productID;
        CategoryID = categoryID;
        RenterUserID = renterUserID;
        Title = title;
        Description = description;
        Model = model;
        Address = address;
        Latitude = latitude;
        Longitude = longitude;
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
     * this. is needed because the parameter shadows the field of the same name.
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

    /**
     * TxDate and CreatedDate are both free text. No format or ordering between them is checked.
     */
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

    /**
     * Status accepts any text, including null; no set of allowed values is enforced here.
     */
    public void setStatus(String status) {
        Status = status;
    }
}
