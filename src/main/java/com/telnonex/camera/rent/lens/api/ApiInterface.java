/*
 * Declares the app's server endpoints as Retrofit calls. Each method names a path relative to the
 * Retrofit base URL and sends its arguments as query parameters, form fields, multipart parts or a
 * path segment. Each returns a Call that the caller must execute or enqueue before any request is
 * made. Responses are deserialized into the model classes, mostly the generic ServerResponse
 * wrapper with the payload type as its parameter.
 */
package com.telnonex.camera.rent.lens.api;

import com.telnonex.camera.rent.lens.model.Booking;
import com.telnonex.camera.rent.lens.model.Order;
import com.telnonex.camera.rent.lens.model.Product;
import com.telnonex.camera.rent.lens.model.Rental;
import com.telnonex.camera.rent.lens.model.ServerResponse;
import com.telnonex.camera.rent.lens.model.ServerResponseImageUpload;
import com.telnonex.camera.rent.lens.model.ServerResponseObject;
import com.telnonex.camera.rent.lens.model.ServerResponseProduct;
import com.telnonex.camera.rent.lens.model.ShortLinkResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Looks up a user by mobile number, sending the fbToken along with the lookup. The payload is
     * a list of string maps, so callers read fields by key.
     */
    @GET("getUserDetails")
    Call<ServerResponse<List<HashMap<String, String>>>> getUserDetails(@Query("mobileNumber") String phoneNumber, @Query("apikey") String apikey,
                                                                       @Query("fbToken") String fbToken);

    // Register user
    @FormUrlEncoded
    @POST("registerUser")
    Call<ServerResponse<Object>> register(@Field("emailID") String emailID, @Field("mobileNumber") String mobileNumber
            , @Field("fullName") String fullName, @Field("latitude") String latitude
            , @Field("longitude") String longitude, @Field("fbToken") String fbToken);

    // Uploading Image  to server.
    @Multipart
    @POST("ImageUploadNew.php")
    Call<ServerResponseImageUpload> uploadImage(@Part MultipartBody.Part file, @Part("name") RequestBody name);

    /**
     * Every field, prices included, goes as a string in a form-encoded body. The Java names
     * perDayAmount, perWeekAmount and perMonthAmount are sent as dayPrice, weekPrice and
     * monthPrice.
     */
    @FormUrlEncoded
    @POST("insertProduct")
    Call<ServerResponseObject> addProduct(@Field("categoryID") String categoryID, @Field("userID") String userID, @Field("title") String title, @Field("description") String description,
                                          @Field("model") String model, @Field("address") String address,
                                          @Field("latitude") String latitude, @Field("longitude") String longitude,
                                          @Field("hourPrice") String hourPrice, @Field("dayPrice") String perDayAmount, @Field("weekPrice") String perWeekAmount, @Field("monthPrice") String perMonthAmount,
                                          @Field("image") String image, @Field("deposit") String deposit, @Field("terms") String terms);

    /**
     * Takes the same fields as addProduct plus productID, which selects the product to change. All
     * parameters are Strings, so swapping two arguments still compiles and sends the wrong values.
     */
    @FormUrlEncoded
    @POST("updateProduct")
    Call<ServerResponseObject> updateProduct(@Field("categoryID") String categoryID, @Field("userID") String userID, @Field("title") String title,
                                             @Field("description") String description, @Field("model") String model, @Field("address") String address,
                                             @Field("latitude") String latitude, @Field("longitude") String longitude,
                                             @Field("hourPrice") String hourPrice, @Field("dayPrice") String perDayAmount, @Field("weekPrice") String perWeekAmount, @Field("monthPrice") String perMonthAmount,
                                             @Field("image") String image, @Field("deposit") String deposit, @Field("terms") String terms, @Field("productID") String productID);

    /**
     * userID here is the renter's ID. amount, deposit and paidAmount are plain strings, so the
     * caller decides their number format.
     */
    @FormUrlEncoded
    @POST("bookProduct")
    Call<ServerResponseObject> bookProduct(@Field("userID") String renterUserID, @Field("productID") String productID, @Field("amount") String amount
            , @Field("deposit") String deposit, @Field("startDate") String startDate, @Field("endDate") String endDate, @Field("paidAmount") String paidAmount, @Field("status") String status);

    // Get products, optionally filtered by category and search keyword, page by page
    @GET("getAllproduct")
    Call<ServerResponseProduct> getAllproduct(@Query("categoryid") String categoryID, @Query("userlat") double latitude,
                                              @Query("userlan") double longitude, @Query("userid") String userID, @Query("page") String loadCount,
                                              @Query("searchkeyword") String searchkeyword);

    // Get nearby locations and products
    @GET("getNearByProducts")
    Call<ServerResponseProduct> getNearByProducts(@Query("userlat") String latitude,
                                                  @Query("userlan") String longitude, @Query("selectmap") String selectMap, @Query("userid") String userID);

    // get product details
    @GET("getProductDetails")
    Call<ServerResponseProduct> getProductDetails(@Query("productID") String product_id);

    /**
     * The endpoint path is getOrders, but the payload is parsed as a list of Booking.
     */
    @GET("getOrders")
    Call<ServerResponse<List<Booking>>> getBookings(@Query("userID") String userID);

    /**
     * encoded = true inserts the date into the path unescaped, so a value containing '/' adds
     * extra path segments instead of being sent as %2F.
     */
    @GET("getBooking/date/{date}")
    Call<ServerResponse<List<Order>>> getLatestOrders(@Path(value = "date", encoded = true) String date);

    @GET("getMyProduct")
    Call<ServerResponse<List<Product>>> getMyProducts(@Query("userID") String userID);

    @GET("getRentedProduct")
    Call<ServerResponse<List<Rental>>> getRentedProducts(@Query("userID") String userID);

    /**
     * Sends the user's ID and push token as form fields. The reply carries an untyped payload.
     */
    @FormUrlEncoded
    @POST("fbToken")
    Call<ServerResponse<Object>> saveFirebaseToken(@Field("userID") String userId, @Field("fbToken") String token);

    /**
     * Sends the app's integer version and the logged-in user's ID. The server answers with a
     * string payload that the caller interprets.
     */
    @GET("upgrade")
    Call<ServerResponse<String>> shouldUpgrade(@Query("version") int currentAppVersion, @Query("id") String loggedInUserId);

    /**
     * Unlike the other calls, this one returns ShortLinkResponse rather than a ServerResponse
     * wrapper. Its key query parameter is fixed in the annotation instead of being passed in, and
     * the long link goes in the form body.
     */
    @FormUrlEncoded
    @POST("shortLinks?key=YOUR_API_KEY")
    Call<ShortLinkResponse> getShortLink(@Field("longDynamicLink") String longDynamicLink);
}
