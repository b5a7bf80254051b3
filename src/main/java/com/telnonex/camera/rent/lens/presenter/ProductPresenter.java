/*
 * Wraps the product API calls (listing, detail, create, book and update) and a Firebase short-link
 * lookup. Each is sent asynchronously with Retrofit, and its result goes back through one
 * ProductPresenterListner. Every callback first casts the context to AppCompatActivity and returns
 * if that activity is destroyed, so the context must be one. Success paths call a listener method,
 * and failures only print a stack trace. Unsuccessful responses are dropped without feedback,
 * except in getProductDetails, which shows a toast. The user id comes from SharedPrefService: it
 * is read once at construction for listings, and read again on each add and update.
 */
package com.telnonex.camera.rent.lens.presenter;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.api.ApiService;
import com.telnonex.camera.rent.lens.model.Product;
import com.telnonex.camera.rent.lens.model.ServerResponseObject;
import com.telnonex.camera.rent.lens.model.ServerResponseProduct;
import com.telnonex.camera.rent.lens.model.ShortLinkResponse;
import com.telnonex.camera.rent.lens.utility.Config;
import com.telnonex.camera.rent.lens.utility.Constants;
import com.telnonex.camera.rent.lens.utility.SharedPrefService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductPresenter {
    private final ProductPresenterListner mListener;
    private final Context context;
    private final SharedPrefService sharedPrefService;
    /**
     * Read once when the presenter is built and used only by getAllproduct, so an id saved
     * afterwards is not seen there.
     */
    private final String userId;

    public ProductPresenter(final ProductPresenterListner mListener, final Context context) {
        this.mListener = mListener;
        this.context = context;
        sharedPrefService = SharedPrefService.getInstance();
        userId = sharedPrefService.getString(Constants.USER_ID);
    }

    public void getAllproduct(String searchValue, double latitude, double longitude, int limit, String categoryId, boolean showProgress) {
        // The call orders its arguments differently from this method: categoryId comes first and
        // searchValue last. limit is sent as its decimal string, so 20 becomes "20".
        ApiService.getInstance().getAllproduct(categoryId, latitude, longitude,userId, String.valueOf(limit), searchValue).enqueue(new Callback<ServerResponseProduct>() {
            @Override
            public void onResponse(@NonNull Call<ServerResponseProduct> call, Response<ServerResponseProduct> response) {
                if(  ((AppCompatActivity)context).isDestroyed()) {
                    return ;
                }
                if (response.isSuccessful()) {
                    ServerResponseProduct productResponse = response.body();
                    // There is no server-code check here, unlike getProductDetails, so any
                    // successful HTTP response passes its results on.
                    mListener.getProductResponse(productResponse.getResults());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ServerResponseProduct> call, @NonNull Throwable t) {
                if(  ((AppCompatActivity)context).isDestroyed()) {
                    return ;
                }
                t.printStackTrace();
            }
        });
    }

    /**
     * Reports through the same getProductResponse callback as getAllproduct, so the listener
     * receives the detail as a product list.
     */
    public void getProductDetails(String productId) {
        ApiService.getInstance().getProductDetails(productId).enqueue(new Callback<ServerResponseProduct>() {
            @Override
            public void onResponse(@NonNull Call<ServerResponseProduct> call, Response<ServerResponseProduct> response) {
                if(  ((AppCompatActivity)context).isDestroyed()) {
                    return ;
                }
                if (response.isSuccessful()) {
                    ServerResponseProduct productResponse = response.body();
                    // A code other than "200", or an unsuccessful HTTP status, shows
                    // item_unavailable and the listener is not called.
                    if (productResponse.getCode().equals("200")) {
                        mListener.getProductResponse(productResponse.getResults());
                    } else {
                        Toast.makeText(context, R.string.item_unavailable, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, R.string.item_unavailable, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ServerResponseProduct> call, @NonNull Throwable t) {
                if(  ((AppCompatActivity)context).isDestroyed()) {
                    return ;
                }
                t.printStackTrace();
            }
        });
    }

    public void addProduct(String categoryId, String title, String model, String description, String address, String latitude, String longitude, String hourPrice,
                           String dayPrice, String weekPrice, String monthPrice, String deposit, String image, String terms) {
        // The ApiService call takes description before model and image before deposit, unlike this
        // method's parameters; keep that order when editing. The user id is read again from
        // SharedPrefService at call time.
        ApiService.getInstance().addProduct(categoryId, String.valueOf(SharedPrefService.getInstance().getString(Constants.USER_ID)), title, description, model, address, latitude,
                longitude, hourPrice, dayPrice, weekPrice, monthPrice, image, deposit, terms).enqueue(new Callback<ServerResponseObject>() {
            @Override
            public void onResponse(@NonNull Call<ServerResponseObject> call, @NonNull Response<ServerResponseObject> response) {
                if(  ((AppCompatActivity)context).isDestroyed()) {
                    return ;
                }
                // The && stops before the body is read when the HTTP status fails; a code other
                // than "200" is ignored without feedback.
                if (response.isSuccessful() && response.body().getCode().equals("200")) {
                    mListener.addProductResponse();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ServerResponseObject> call, @NonNull Throwable t) {
                if(  ((AppCompatActivity)context).isDestroyed()) {
                    return ;
                }
                t.printStackTrace();
            }
        });
    }


    public void bookProduct(String renterUserId, String productId, String amount, String deposit,
                            String state, boolean isExtended, String startDate, String endDate, String paidAmount) {
        // The call passes startDate, endDate and paidAmount ahead of state, an order that differs
        // from this method's parameters.
        ApiService.getInstance().bookProduct(renterUserId, productId, amount, deposit, startDate, endDate, paidAmount,state).enqueue(new Callback<ServerResponseObject>() {
            @Override
            public void onResponse(@NonNull Call<ServerResponseObject> call, @NonNull Response<ServerResponseObject> response) {
                if(  ((AppCompatActivity)context).isDestroyed()) {
                    return ;
                }
                if (response.isSuccessful() && response.body().getCode().equals("200")) {
                    // A booking with state "P" succeeds without calling the listener; any other
                    // state calls bookProductResponse with an empty string.
                    if (!state.equals("P"))
                        mListener.bookProductResponse("");
                }
            }

            @Override
            public void onFailure(@NonNull Call<ServerResponseObject> call, @NonNull Throwable t) {
                if(  ((AppCompatActivity)context).isDestroyed()) {
                    return ;
                }
                t.printStackTrace();
            }
        });
    }

    public void updateProduct(String categoryId, String title, String model, String description, String address, String latitude, String longitude, String hourPrice, String dayPrice,
                              String weekPrice, String monthPrice, String deposit, String image, String terms, String productId) {
        // Uses the same argument order as addProduct's call, with productId added last to name the
        // product being changed.
        ApiService.getInstance().updateProduct(categoryId, String.valueOf(SharedPrefService.getInstance().getString(Constants.USER_ID)), title, description, model, address, latitude, longitude,
                hourPrice, dayPrice, weekPrice, monthPrice, image, deposit, terms, productId).enqueue(new Callback<ServerResponseObject>() {
            @Override
            public void onResponse(@NonNull Call<ServerResponseObject> call, @NonNull Response<ServerResponseObject> response) {
                if(  ((AppCompatActivity)context).isDestroyed()) {
                    return ;
                }
                if (response.isSuccessful() && response.body().getCode().equals("200")) {
                    mListener.updateProductResponse();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ServerResponseObject> call, @NonNull Throwable t) {
                if(  ((AppCompatActivity)context).isDestroyed()) {
                    return ;
                }
                t.printStackTrace();
            }
        });
    }

    public void getShortLink(String shortLink) {
        // Goes through ApiService.generateRetrofit with Config.FIREBASE_ROOT_API as its base,
        // rather than through ApiService.getInstance().
        ApiService.generateRetrofit(Config.FIREBASE_ROOT_API).getShortLink(shortLink).enqueue(new Callback<ShortLinkResponse>() {
            @Override
            public void onResponse(@NonNull Call<ShortLinkResponse> call, @NonNull Response<ShortLinkResponse> response) {
                if(  ((AppCompatActivity)context).isDestroyed()) {
                    return ;
                }
                if (response.isSuccessful()) {
                    ShortLinkResponse linkResponse = response.body();
                    // Only the short-link string from the body reaches the listener.
                    mListener.shortlinkResponse(linkResponse.getShortLink());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ShortLinkResponse> call, @NonNull Throwable t) {
                if(  ((AppCompatActivity)context).isDestroyed()) {
                    return ;
                }
                t.printStackTrace();
            }
        });
    }

    /**
     * getProductResponse serves both getAllproduct and getProductDetails, so one implementation
     * handles a list and a detail alike.
     */
    public interface ProductPresenterListner {
        void getProductResponse(ArrayList<Product> productList);

        void addProductResponse();

        void bookProductResponse(String data);

        void updateProductResponse();

        void noItems();

        void shortlinkResponse(String shortLink);
    }
}
