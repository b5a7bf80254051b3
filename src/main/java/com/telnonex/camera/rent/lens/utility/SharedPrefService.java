/*
 * Wraps the app's private SharedPreferences file, named by Constants.PACKAGENAME, behind a lazily
 * created singleton. Writes use apply, so they update memory at once and reach disk in the
 * background.
 */
package com.telnonex.camera.rent.lens.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnonex.camera.rent.lens.RentCameraApplication;

/**
 * The app's "RENTCAMERA" preferences, the same file that AddProductDetailActivity reads directly.
 */
public class SharedPrefService {
    private static SharedPrefService instance;
    private final Context context;
    private final SharedPreferences sharedPreferences;

    /**
     * Private, so getInstance is the only way to build one.
     */
    private SharedPrefService(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(Constants.PACKAGENAME, Context.MODE_PRIVATE);
    }

    public static SharedPrefService getInstance() {
        Context context = RentCameraApplication.getAppContext();
        // The instance is rebuilt whenever the application context is no longer the one it was
        // built on, so it never holds a context that has been replaced.
        if (instance == null || instance.context != context) {
            instance = new SharedPrefService(context);
        }
        return instance;
    }

    public String getString(String key) {
        // Returns null for a missing key.
        return sharedPreferences.getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public float getFloat(String key, float defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }

    public void setFloat(String key, float value) {
        sharedPreferences.edit().putFloat(key, value).apply();
    }
}
