/*
 * Builds the Retrofit ApiInterface that the app uses to reach the server, and keeps it in a static
 * field. getInstance builds it once, from Config.ROOT_URL, the first time it is asked for.
 * generateRetrofit joins three parts: an OkHttp client with a disk cache under the app's cache
 * dir, Gson for bodies, and an executor that runs callbacks on the main thread.
 */
package com.telnonex.camera.rent.lens.api;

import android.os.Handler;
import android.os.Looper;

import com.telnonex.camera.rent.lens.RentCameraApplication;
import com.telnonex.camera.rent.lens.utility.Config;

import java.io.File;
import java.util.concurrent.Executor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiInterface on Config.ROOT_URL when it is first asked for. Callbacks are delivered
 * on the main thread.
 */
public class ApiService {
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes of HTTP cache.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    private static ApiInterface apiInterface;

    public static ApiInterface getInstance() {
        if (apiInterface == null) {
            // Config.ROOT_URL is read only here, so changing it after the first call does not
            // change the cached instance.
            apiInterface = generateRetrofit(Config.ROOT_URL);
        }
        return apiInterface;
    }

    public static ApiInterface generateRetrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(new Cache(new File(RentCameraApplication.getAppContext().getCacheDir(), "http"), CACHE_SIZE))
                .build();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Each Retrofit callback is posted to the main looper, so enqueue
                        // callbacks can touch views directly.
                        mainHandler.post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
    }
}
