/*
 * Gives a TextView a typeface picked by its fontType XML attribute. All three constructors call
 * super first and then the static applyCustomFont, which reads the attribute, has selectStyle turn
 * it into an asset path, and sets the Typeface from FontCache.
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

public class RentCamTextView extends AppCompatTextView {
    public RentCamTextView(Context context) {
        super(context);
        applyCustomFont(this, context, null);
    }

    @SuppressLint("CustomViewStyleable")
    public RentCamTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(this, context, attrs);
    }

    @SuppressWarnings("WeakerAccess")
    public RentCamTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(this, context, attrs);
    }

    public static void applyCustomFont(AppCompatTextView customTextView, Context context, AttributeSet attrs) {
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.RentCameraTextView);
        String fontName = attributeArray.getString(R.styleable.RentCameraTextView_fontType);
        Typeface customFont = selectStyle(context, fontName);
        customTextView.setTypeface(customFont);
        // Recycling comes after the last read, since the TypedArray must not be used once it is
        // returned.
        attributeArray.recycle();
    }

    /**
     * Here "REGULAR" resolves to the same path as the default, so only an exact "MEDIUM" changes
     * the font; null, "REGULAR" or "Medium" all give fonts/panda.ttf.
     */
    private static Typeface selectStyle(Context context, String value) {
        String fontName = "fonts/panda.ttf";
        if (value != null) {
            switch (value) {
                case "REGULAR":
                    fontName = "fonts/panda.ttf";
                    break;
                case "MEDIUM":
                    fontName = "fonts/panda-Medium.ttf";
                    break;
            }
        }
        return FontCache.getTypeface(fontName, context);
    }
}
