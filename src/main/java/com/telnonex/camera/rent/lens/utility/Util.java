/*
 * Static helpers for two things: checking network connectivity through the system
 * ConnectivityManager, and opening an app's store page through an ACTION_VIEW intent.
 */
package com.telnonex.camera.rent.lens.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.telnonex.camera.rent.lens.RentCameraApplication;

public class Util {

    public static boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RentCameraApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives a null NetworkInfo, which reads as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void openPlayStorePage(Activity activity, String packageName) {
        // Starts the Play Store details page for the given package name from the given activity.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }
}
