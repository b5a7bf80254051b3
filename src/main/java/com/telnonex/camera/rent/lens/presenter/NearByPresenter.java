/*
 * Fetches products near a given latitude and longitude and hands the list to a listener, showing a
 * blocking progress dialog while the request runs. The context passed in must be an
 * AppCompatActivity, because the callbacks cast it. The dialog field links getNearByRenter to its
 * Retrofit callback, which dismisses the dialog and then either calls the listener or shows a
 * toast.
 */
package com.telnonex.camera.rent.lens.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.api.ApiService;
import com.telnonex.camera.rent.lens.model.Product;
import com.telnonex.camera.rent.lens.model.ServerResponseProduct;
import com.telnonex.camera.rent.lens.utility.Constants;
import com.telnonex.camera.rent.lens.utility.SharedPrefService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NearByPresenter {
    private final NearByPresenterListner mListener;
    private final Context context;
    private final SharedPrefService sharedPrefService;
    private final String userId;
    /**
     * Set by each getNearByRenter call and dismissed in that call's callbacks.
     */
    ProgressDialog dialog;

    public NearByPresenter(final NearByPresenterListner mListener, final Context context) {
        this.mListener = mListener;
        this.context = context;
        sharedPrefService = SharedPrefService.getInstance();
        userId = sharedPrefService.getString(Constants.USER_ID);

    }

    public void getNearByRenter(String latitude, String longitude,String selectMap) {
        // The dialog is indeterminate and cannot be cancelled, so the user cannot close it; only
        // the callbacks below dismiss it.
        dialog = ProgressDialog.show(context, context.getString(R.string.loading), context.getString(R.string.please_wait), true, false);
        ApiService.getInstance().getNearByProducts(latitude, longitude,selectMap,SharedPrefService.getInstance().getString(Constants.USER_ID)).enqueue(new Callback<ServerResponseProduct>() {
            @Override
            public void onResponse(@NonNull Call<ServerResponseProduct> call, Response<ServerResponseProduct> response) {
                // Once the activity is destroyed, the callback stops before it touches the dialog
                // or shows a toast.
                if(  ((AppCompatActivity)context).isDestroyed()) {
                    return ;
                }
                dialog.dismiss();
                if (response.isSuccessful()) {
                    ServerResponseProduct productResponse = response.body();
                    // The server code is compared as a string, so any code but "200" shows
                    // item_unavailable and the listener is not called.
                    if (productResponse.getCode().equals("200")) {
                        mListener.getNearByRenterResponse(productResponse.getResults());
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
                dialog.dismiss();
                // On a network or conversion failure the stack trace is printed and the listener
                // is not called.
                t.printStackTrace();
            }
        });
    }

    public interface NearByPresenterListner {

        void getNearByRenterResponse( ArrayList<Product> products);

    }
}
