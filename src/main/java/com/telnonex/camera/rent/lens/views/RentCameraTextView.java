/*
 * Builds a TextView whose typeface follows its fontType XML attribute, with the same steps and
 * font paths as RentCamTextView. Every constructor ends in the static applyCustomFont, which reads
 * the attribute, asks selectStyle for an asset path and applies the Typeface that FontCache
 * returns.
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

public class RentCameraTextView extends AppCompatTextView {
    public RentCameraTextView(Context context) {
        super(context);
        applyCustomFont(this, context, null);
    }

    @SuppressLint("CustomViewStyleable")
    public RentCameraTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(this, context, attrs);
    }

    @SuppressWarnings("WeakerAccess")
    public RentCameraTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(this, context, attrs);
    }

    /**
     * Public and static, so it can style any AppCompatTextView, not only this class.
     */
    public static void applyCustomFont(AppCompatTextView customTextView, Context context, AttributeSet attrs) {
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.RentCameraTextView);
        String fontName = attributeArray.getString(R.styleable.RentCameraTextView_fontType);
        Typeface customFont = selectStyle(context, fontName);
        customTextView.setTypeface(customFont);
        // Recycle only after getString, because the array is invalid once returned.
        attributeArray.recycle();
    }

    /**
     * Unmatched values fall through the switch without a default case, so anything but an exact
     * "MEDIUM" ends at fonts/panda.ttf; "MEDIUM" gives fonts/panda-Medium.ttf.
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
