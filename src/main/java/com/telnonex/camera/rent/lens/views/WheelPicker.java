/*
 * A NumberPicker that shows the string array named by its wheelData attribute and reports picks as
 * items. The array is read from the XML attributes in the constructor. The wheel runs over indexes
 * 0 to length − 1, with each index shown as its string. The listener adapter turns value changes
 * into the index and its string.
 */
package com.telnonex.camera.rent.lens.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.telnonex.camera.rent.lens.R;

import java.util.Arrays;
import java.util.List;

/**
 * A wheel over the strings of its wheelData array, turned by the platform's NumberPicker.
 */
public class WheelPicker extends NumberPicker {
    private final List<String> data;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WheelPicker);
        // A layout must set wheelData. Without it the resource id is 0, and there is no array to
        // load.
        String[] items = getResources().getStringArray(typedArray.getResourceId(R.styleable.WheelPicker_wheelData, 0));
        typedArray.recycle();
        // Kept as a list so that a value index can be mapped back to its string.
        data = Arrays.asList(items);
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
        // Keeps the soft keyboard away from the picker's edit field
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public List<String> getData() {
        return data;
    }

    public void setSelectedItemPosition(int position) {
        // Negative positions, such as a −1 from a failed indexOf, are ignored and leave the wheel
        // where it was.
        if (position >= 0) {
            setValue(position);
        }
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        // NumberPicker holds one value-change listener, so each call replaces the previous one.
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // newVal is a valid index into data because the wheel's range was set to 0 through
                // length − 1.
                listener.onItemSelected(WheelPicker.this, data.get(newVal), newVal);
            }
        });
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
