/*
 * Stores the Application instance statically when it is constructed, so getAppContext can return
 * an app-wide Context from anywhere.
 */
package com.telnonex.camera.rent.lens;

import android.app.Application;
import android.content.Context;

public class RentCameraApplication extends Application {
    private static RentCameraApplication instance;

    public RentCameraApplication() {
        instance = this;
    }
    public static Context getAppContext() {
       return instance;
    }
}
