/*
 * Sets a TextView's typeface from its fontType XML attribute as soon as it is built. Each
 * constructor runs the shared static applyCustomFont, which reads the attribute, lets selectStyle
 * map it to a font asset path, and loads the Typeface through FontCache.
 */
package com.telnonex.camera.rent.lens.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.utility.FontCache;

public class CalendarTextView extends AppCompatTextView {
    public CalendarTextView(Context context) {
        super(context);
        applyCustomFont(this, context, null);
    }

    @SuppressLint("CustomViewStyleable")
    public CalendarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(this, context, attrs);
    }

    @SuppressWarnings("WeakerAccess")
    public CalendarTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(this, context, attrs);
    }

    /**
     * Public and static so any AppCompatTextView can get these font rules; it reads the
     * RentCameraTextView styleable, the same one the other text views here use.
     */
    public static void applyCustomFont(AppCompatTextView customTextView, Context context, AttributeSet attrs) {
        // getString returns null when fontType is not set, and the default font is then used.
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.RentCameraTextView);
        String fontName = attributeArray.getString(R.styleable.RentCameraTextView_fontType);
        Typeface customFont = selectStyle(context, fontName);
        customTextView.setTypeface(customFont);
        attributeArray.recycle();
    }

    /**
     * Matching is exact and case-sensitive: only "REGULAR" and "MEDIUM" pick Roboto files, while
     * null or any other value, such as "regular", keeps fonts/panda.ttf.
     */
    private static Typeface selectStyle(Context context, String value) {
        String fontName = "fonts/panda.ttf";
        if (value != null) {
            switch (value) {
                case "REGULAR":
                    fontName = "fonts/Roboto-Regular.ttf";
                    break;
                case "MEDIUM":
                    fontName = "fonts/Roboto-Medium.ttf";
                    break;
            }
        }
        return FontCache.getTypeface(fontName, context);
    }
}
