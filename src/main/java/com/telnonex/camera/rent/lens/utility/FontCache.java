/*
 * Loads fonts from assets by path and keeps each loaded Typeface in a static map, so a path that
 * loads once is never read again.
 */
package com.telnonex.camera.rent.lens.utility;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
    private static HashMap<String, Typeface> fontCache = new HashMap<>();

    public static Typeface getTypeface(String fontPath, Context context) {
        Typeface tf = fontCache.get(fontPath);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), fontPath);
            } catch (Exception e) {
                // A failed load returns null and caches nothing, so the next call tries again.
                return null;
            }
            fontCache.put(fontPath, tf);
        }
        return tf;
    }
}
