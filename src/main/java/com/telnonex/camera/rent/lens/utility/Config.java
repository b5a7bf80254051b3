/*
 * Holds base URL strings in non-final fields; ProductPresenter.getShortLink passes
 * FIREBASE_ROOT_API to ApiService.generateRetrofit.
 */
package com.telnonex.camera.rent.lens.utility;

public class Config {
    public static String ROOT_URL = "http://api.example/app/index.php/v1/";
    public static String IMAGE_URL = "http://api.example/app/upload/product/";
    public static String UPLOAD_URL = "http://api.example/app/upload/";
    public static String FIREBASE_ROOT_API = "https://firebasedynamiclinks.googleapis.com/index.php/v1/";

}
