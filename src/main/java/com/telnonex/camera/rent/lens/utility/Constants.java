/*
 * Gathers shared string keys, asset font paths, screen-type ints, date formatters and fixed values
 * used across the app. The three SCREEN_ ints are tied together by the ScreenType annotation.
 */
package com.telnonex.camera.rent.lens.utility;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Constants {
    public static final String PRODUCT_DETAIL = "ProductDetail";
    public static final String ProductID = "productID";

    public static final String PRODUCT_URL = "productURL";
    /**
     * The presenters use this key to read the user id from SharedPrefService.
     */
    public static final String USER_ID = "UserID";
    public static final String EMAIL_ID = "EmailID";
    public static final String FULL_NAME = "FullName";
    public static final String MOBILE_NUMBER = "MobileNumber";
    public static final String LATITUDE = "Latitude";
    public static final String LONGITUDE = "Longitude";
    public static final String ID = "ID";
    public static final String FB_TOKEN = "FB_TOKEN";
    public static final String TOKEN = "TOKEN";

    public static final String LASTKNOWN_LONGITUDE = "lastKnowLonitude";
    public static final String LASTKNOWN_LATITUDE = "lastKnowLatitude";


    public static final String FROM = "FROM";
    public static final String SCREEN_TYPE = "SCREEN_TYPE";
    public static final String PICKER = "picker";

    public static final String AMOUNT = "amount";
    public static final String RENT_PERIODS = "RENT_PERIODS";
    public static final String PARENT_ID = "parentId";
    public static final String CATEGORY_ID = "categoryId";
    public static final String PRODUCT_SIZE = "productSize";
    public static final String IMAGE_URL = "imageUrl";
    public static final String INSURANCE = "insurance";
    public static final String TERMS = "terms";
    public static final String RENT_IN_DATE = "RENT_IN_DATE";
    public static final String RENT_OUT_DATE = "RENT_OUT_DATE";
    public static final String RENT_IN_TIME = "rentInTime";
    public static final String RENT_OUT_TIME = "rentOuTime";
    public static final String PACKAGENAME = "RENTCAMERA";

    public static final String USER_LATITUDE = "userLatitude";
    public static final String USER_LONGITUDE = "userLongitude";


    /**
     * These values are listed in ScreenType below, and a new screen type must be added there too
     * for lint to accept it.
     */
    public static final int SCREEN_POST = 0;
    public static final int SCREEN_RENTAL = 1;
    public static final int SCREEN_BOOKING = 2;


    public static final String OCCUPIED = "OCCUPIED";

    public static final String REGULAR = "REGULAR";
    public static final String MEDIUM = "MEDIUM";

    public static final String TUTORIAL = "Tutorial";



    public static final String TRANSACTION_START_DATE = "transactionStartDate";
    public static final String TRANSACTION_END_DATE = "transactionEndDate";
    public static final String PARTIALLY_OCCUPIED = "PARTIALLY_OCCUPIED";
    /**
     * Paths relative to the assets folder, the form that FontCache.getTypeface passes to
     * Typeface.createFromAsset.
     */
    public static final String FONT_REGULAR = "fonts/panda.ttf";
    public static final String FONT_MEDIUM = "fonts/panda-Medium.ttf";
    public static final String FONT_REGULAR_RO = "fonts/Roboto-Regular.ttf";
    public static final String FONT_MEDIUM_RO = "fonts/Roboto-Medium.ttf";

    public static final List<String> TEAM = Arrays.asList("1", "2", "3", "4");
    /**
     * Uses the same yyyy-MM-dd HH:mm:ss layout as DATE_TIME_FORMATTER.
     */
    public static final String TRANSACTION_ZERO_DATE = "0000-00-00 00:00:00";
    /**
     * All three formatters take the device's default locale when the class loads, so SDF's MMM
     * month names appear in that language, and a later locale change is not picked up.
     */
    public static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static final SimpleDateFormat DATE_TIME_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat SDF = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());


    @IntDef({SCREEN_POST, SCREEN_RENTAL, SCREEN_BOOKING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenType {
    }

}
