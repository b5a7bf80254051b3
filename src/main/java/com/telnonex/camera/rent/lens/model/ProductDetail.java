/*
 * Holds one rental listing together with its lender, booking, pricing and payment details as a
 * plain bean in which every value is kept as a String, including prices, coordinates, ratings,
 * counts and dates. Instances are filled either by the 42-argument constructor, which covers the
 * listing, lender and booking fields, or by the no-argument constructor followed by setters. Any
 * field that the chosen path does not touch stays null. No method parses, validates or derives
 * anything: each getter returns exactly what was last stored, so callers own all conversion and
 * null handling.
 */
package com.telnonex.camera.rent.lens.model;

import java.io.Serializable;

/**
 * Serializable works here because every field is a String. No serialVersionUID is declared, so the
 * serialization runtime computes one from the class shape. Adding, removing or renaming a field
 * changes that value, and data serialized before the change then fails to deserialize with
 * InvalidClassException.
 */
public class ProductDetail implements Serializable{
    private String ItemID;
    private String CategoryID;
    private String LendUserID;
    private String Version;
    private String Title;
    private String LastVisited;
    private String Description;
    private String LocationLat;
    private String locationLog;
    /**
     * HPrice, DPrice, WPrice and MPrice are text. Any arithmetic on them needs parsing by the
     * caller, and that parsing fails on null or non-numeric values.
     */
    private String HPrice;
    private String DPrice;
    private String WPrice;
    private String MPrice;
    private String Image;
    private String Rating;
    private String RatingCount;
    private String LikeCount;
    private String Insurance;
    /**
     * The four advance fields are independent of the four price fields. Nothing here ties an
     * advance to its price or checks that it is smaller.
     */
    private String HAdvance;
    private String DAdvance;
    private String WAdvance;
    private String MAdvance;
    /**
     * DefaultDuration and Qty are also text, so a quantity of "0", "" or null is stored without
     * complaint.
     */
    private String DefaultDuration;
    private String Qty;
    private String Active;
    private String Model;
    private String ResponseTime;
    private String TermsDescription;
    private String spterms;
    private String FirstName;
    private String LastName;
    private String ProfilePic;
    private String DefaultAmount;
    private String Distance;
    private String ComInd;
    private String RentAmount;
    private String Status;
    private String TransactionID;
    private String StartDate;
    private String EndDate;
    private String Community;
    private String CommunityOnly;
    private String PostalAddress;
    private String UserID;
    private String CommunityID;
    private String UserName;
    private String InsuranceActive;
    /**
     * Tax, Fee, GSTIncluded and GSTTaxRate are declared in one statement but are reachable only
     * through their own setters. The full constructor leaves all four null.
     */
    private String Tax,Fee,GSTIncluded,GSTTaxRate;
    private String DeliveryTerms;

    /**
     * MinRentPeriod and MinRent are set only by their setters. No rule here enforces a minimum
     * against RentAmount or the dates.
     */
    private String MinRentPeriod,MinRent;
    private String SecurityDeposit;
    private String DeliveryOption;
    /**
     * PaymentMethods, PaymentType and specitalInstruction are likewise setter-only and start as
     * null.
     */
    private String PaymentMethods,PaymentType,specitalInstruction;

    /**
     * CODType and CODAdvanceAmount are setter-only. No link to the H/D/W/M advance fields is kept.
     */
    private String CODType,CODAdvanceAmount;
    private String holidayDayRate;
    private String rentInTime;


    private String rentOutTime;

    /**
     * totalAmount and originalTotalAmount are two separate slots, and no code here keeps them in
     * step. Changing one leaves the other as it was.
     */
    private String totalAmount;

    private String originalTotalAmount;

    private String deliveryAddress;


    private String itemlink;

    /**
     * Leaves every field null. Use it with the setters when the values arrive one at a time.
     */
    public ProductDetail() {
    }

    /**
     * Assigns 42 values by position. Every parameter is a String, so two arguments passed in the
     * wrong order still compile and silently land in each other's fields; keep call sites in the
     * declared order. Version, LastVisited, LikeCount, Active and ComInd are not parameters and
     * stay null. The same holds for the tax, fee, GST, delivery, minimum-rent, deposit, payment,
     * COD, holiday-rate, rent-time, total, delivery-address and item-link fields.
     */
    public ProductDetail(String itemID, String categoryID, String lendUserID, String title, String description, String locationLat, String locationLog, String HPrice, String DPrice, String WPrice, String MPrice, String image, String rating, String ratingCount, String insurance, String HAdvance, String DAdvance, String WAdvance, String MAdvance, String defaultDuration, String qty, String model, String responseTime, String termsDescription, String spterms, String firstName, String lastName, String profilePic, String defaultAmount,String distance, String rentAmount, String status, String transactionID, String startDate, String endDate, String community, String communityOnly, String postalAddress, String userID, String communityID, String userName,String insuranceActive) {
        ItemID = itemID;
        CategoryID = categoryID;
        LendUserID = lendUserID;
        Title = title;
        Description = description;
        LocationLat = locationLat;
        // The parameters locationLog, HPrice, DPrice, WPrice, MPrice, the four advances and
        // spterms are spelled exactly like their fields and shadow them, so this. is required.
        // Without it, the line would assign the parameter to itself and leave the field null.
        this.locationLog = locationLog;
        this.HPrice = HPrice;
        this.DPrice = DPrice;
        this.WPrice = WPrice;
        this.MPrice = MPrice;
        Image = image;
        Rating = rating;
        RatingCount = ratingCount;
        Insurance = insurance;
        this.HAdvance = HAdvance;
        this.DAdvance = DAdvance;
        this.WAdvance = WAdvance;
        this.MAdvance = MAdvance;
        DefaultDuration = defaultDuration;
        Qty = qty;
        Model = model;
        ResponseTime = responseTime;
        TermsDescription = termsDescription;
        this.spterms = spterms;
        FirstName = firstName;
        LastName = lastName;
        ProfilePic = profilePic;
        DefaultAmount = defaultAmount;
        // From here on this. is optional, because parameter and field differ in case, for example
        // distance versus Distance.
        this.Distance = distance;
        this.RentAmount = rentAmount;
        this.Status = status;
        this.TransactionID = transactionID;
        this.StartDate = startDate;
        this.EndDate = endDate;
        this.Community = community;
        this.CommunityOnly = communityOnly;
        this.PostalAddress = postalAddress;
        UserID = userID;
        CommunityID = communityID;
        this.UserName = userName;
        this.InsuranceActive = insuranceActive;
    }

    public String getItemlink() {
        return itemlink;
    }

    /**
     * Only this setter fills itemlink; neither constructor does.
     */
    public void setItemlink(String itemlink) {
        this.itemlink = itemlink;
    }

    public String getDeliveryOption() {
        return DeliveryOption;
    }

    public void setDeliveryOption(String deliveryOption) {
        DeliveryOption = deliveryOption;
    }

    public String getItemID() {
        return ItemID;
    }

    public void setItemID(String itemID) {
        ItemID = itemID;
    }

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String categoryID) {
        CategoryID = categoryID;
    }

    public String getLendUserID() {
        return LendUserID;
    }

    public void setLendUserID(String lendUserID) {
        LendUserID = lendUserID;
    }

    /**
     * Returns null unless setVersion has run, since neither constructor assigns Version.
     */
    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * LastVisited is stored as given, with no format or clock check, and is null until
     * setLastVisited is called.
     */
    public String getLastVisited() {
        return LastVisited;
    }

    public void setLastVisited(String lastVisited) {
        LastVisited = lastVisited;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getLocationLat() {
        return LocationLat;
    }

    public void setLocationLat(String locationLat) {
        LocationLat = locationLat;
    }

    public String getLocationLog() {
        return locationLog;
    }

    public void setLocationLog(String locationLog) {
        this.locationLog = locationLog;
    }

    public String getHPrice() {
        return HPrice;
    }

    /**
     * this. is needed because the parameter has the same name as the field. Writing HPrice =
     * HPrice would leave the field unchanged.
     */
    public void setHPrice(String HPrice) {
        this.HPrice = HPrice;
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

    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        Rating = rating;
    }

    public String getRatingCount() {
        return RatingCount;
    }

    public void setRatingCount(String ratingCount) {
        RatingCount = ratingCount;
    }

    /**
     * LikeCount is kept apart from RatingCount. The full constructor fills RatingCount but never
     * LikeCount, so this returns null until setLikeCount runs.
     */
    public String getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(String likeCount) {
        LikeCount = likeCount;
    }

    public String getInsurance() {
        return Insurance;
    }

    public void setInsurance(String insurance) {
        Insurance = insurance;
    }

    public String getHAdvance() {
        return HAdvance;
    }

    public void setHAdvance(String HAdvance) {
        this.HAdvance = HAdvance;
    }

    public String getDAdvance() {
        return DAdvance;
    }

    public void setDAdvance(String DAdvance) {
        this.DAdvance = DAdvance;
    }

    public String getWAdvance() {
        return WAdvance;
    }

    public void setWAdvance(String WAdvance) {
        this.WAdvance = WAdvance;
    }

    public String getMAdvance() {
        return MAdvance;
    }

    public void setMAdvance(String MAdvance) {
        this.MAdvance = MAdvance;
    }

    public String getDefaultDuration() {
        return DefaultDuration;
    }

    public void setDefaultDuration(String defaultDuration) {
        DefaultDuration = defaultDuration;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    /**
     * Active is a String rather than a boolean. Its meaning depends on the text the caller stored,
     * and it is null unless setActive was called.
     */
    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        Active = active;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getResponseTime() {
        return ResponseTime;
    }

    public void setResponseTime(String responseTime) {
        ResponseTime = responseTime;
    }

    public String getTermsDescription() {
        return TermsDescription;
    }

    public void setTermsDescription(String termsDescription) {
        TermsDescription = termsDescription;
    }

    public String getSpterms() {
        return spterms;
    }

    public void setSpterms(String spterms) {
        this.spterms = spterms;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getProfilePic() {
        return ProfilePic;
    }

    public void setProfilePic(String profilePic) {
        ProfilePic = profilePic;
    }

    public String getDefaultAmount() {
        return DefaultAmount;
    }

    public void setDefaultAmount(String defaultAmount) {
        DefaultAmount = defaultAmount;
    }

    /**
     * Distance is whatever text was stored; nothing here computes it from LocationLat and
     * locationLog.
     */
    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    /**
     * ComInd can only be set through setComInd.
     */
    public String getComInd() {
        return ComInd;
    }

    public void setComInd(String comInd) {
        ComInd = comInd;
    }

    /**
     * RentAmount and DefaultAmount are separate values. Neither is derived from the price fields
     * or from the other.
     */
    public String getRentAmount() {
        return RentAmount;
    }

    public void setRentAmount(String rentAmount) {
        RentAmount = rentAmount;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getTransactionID() {
        return TransactionID;
    }

    public void setTransactionID(String transactionID) {
        TransactionID = transactionID;
    }

    /**
     * Dates are text in whatever format the caller supplied. Nothing here parses StartDate or
     * EndDate, or checks that one precedes the other.
     */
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

    public String getCommunity() {
        return Community;
    }

    public void setCommunity(String community) {
        Community = community;
    }

    public String getCommunityOnly() {
        return CommunityOnly;
    }

    public void setCommunityOnly(String communityOnly) {
        CommunityOnly = communityOnly;
    }

    public String getPostalAddress() {
        return PostalAddress;
    }

    public void setPostalAddress(String postalAddress) {
        PostalAddress = postalAddress;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getCommunityID() {
        return CommunityID;
    }

    public void setCommunityID(String communityID) {
        CommunityID = communityID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getInsuranceActive() {
        return InsuranceActive;
    }

    public void setInsuranceActive(String insuranceActive) {
        InsuranceActive = insuranceActive;
    }

    /**
     * Tax is null for objects built with either constructor until setTax is called.
     */
    public String getTax() {
        return Tax;
    }

    public void setTax(String tax) {
        Tax = tax;
    }

    public String getFee() {
        return Fee;
    }

    public void setFee(String fee) {
        Fee = fee;
    }

    /**
     * The rate is stored as given. It is not checked for being numeric or for agreeing with
     * GSTIncluded.
     */
    public void setGSTTaxRate(String GSTTaxRate) {
        this.GSTTaxRate = GSTTaxRate;
    }

    public String getGSTIncluded() {
        return GSTIncluded;
    }

    public String getGSTTaxRate() {
        return GSTTaxRate;
    }

    public void setGSTIncluded(String GSTIncluded) {
        this.GSTIncluded = GSTIncluded;
    }

    public String getDeliveryTerms() {
        return DeliveryTerms;
    }

    public void setDeliveryTerms(String deliveryTerms) {
        DeliveryTerms = deliveryTerms;
    }

    public String getMinRentPeriod() {
        return MinRentPeriod;
    }

    public void setMinRentPeriod(String minRentPeriod) {
        MinRentPeriod = minRentPeriod;
    }

    public String getMinRent() {
        return MinRent;
    }

    public void setMinRent(String minRent) {
        MinRent = minRent;
    }

    public String getSecurityDeposit() {
        return SecurityDeposit;
    }

    public void setSecurityDeposit(String securityDeposit) {
        SecurityDeposit = securityDeposit;
    }

    public String getPaymentMethods() {
        return PaymentMethods;
    }

    public void setPaymentMethods(String paymentMethods) {
        PaymentMethods = paymentMethods;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public String getSpecitalInstruction() {
        return specitalInstruction;
    }

    public void setSpecitalInstruction(String specitalInstruction) {
        this.specitalInstruction = specitalInstruction;
    }

    public String getCODType() {
        return CODType;
    }

    /**
     * this. is required because the parameter name matches the field CODType exactly.
     */
    public void setCODType(String CODType) {
        this.CODType = CODType;
    }

    public String getCODAdvanceAmount() {
        return CODAdvanceAmount;
    }

    public void setCODAdvanceAmount(String CODAdvanceAmount) {
        this.CODAdvanceAmount = CODAdvanceAmount;
    }

    public String getHolidayDayRate() {
        return holidayDayRate;
    }

    public void setHolidayDayRate(String holidayDayRate) {
        this.holidayDayRate = holidayDayRate;
    }

    /**
     * Returns the stored text unchanged. It is never computed from RentAmount, Tax, Fee or the
     * deposit in this class.
     */
    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getOriginalTotalAmount() {
        return originalTotalAmount;
    }

    public void setOriginalTotalAmount(String originalTotalAmount) {
        this.originalTotalAmount = originalTotalAmount;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    /**
     * rentInTime is set only by its setter and is null until then.
     */
    public String getRentInTime() {
        return rentInTime;
    }

    public void setRentInTime(String rentInTime) {
        this.rentInTime = rentInTime;
    }

    public String getRentOutTime() {
        return rentOutTime;
    }

    /**
     * No relation to rentInTime is checked; both times are stored exactly as passed.
     */
    public void setRentOutTime(String rentOutTime) {
        this.rentOutTime = rentOutTime;
    }
}
