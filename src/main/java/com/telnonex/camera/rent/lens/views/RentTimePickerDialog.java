/*
 * Shows an hour wheel and a minute wheel and reports the chosen time to a RentTimePickerListener.
 * The constructor stores the listener and starting time; onCreate inflates the layout, looks up
 * the views, wires listeners, and after a delay moves each wheel to the starting value. Selection
 * callbacks overwrite the hour and minute fields, and the positive button hands their current
 * values to the listener.
 */
package com.telnonex.camera.rent.lens.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnonex.camera.rent.lens.R;

public class RentTimePickerDialog extends Dialog {

    /**
     * Starts as the constructor value and is replaced on each hour selection; it is what onTimeSet
     * receives.
     */
    private int hour;
    private WheelPicker hourPicker;

    private int minute;
    private WheelPicker minutePicker;

    private TextView btnPositive;
    private TextView btnNegative;
    private final RentTimePickerListener listener;

    public RentTimePickerDialog(@NonNull Context context, RentTimePickerListener listener, int hour, int minute) {
        super(context);
        this.listener = listener;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window features requested after
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rent_time_picker);
        initReferences();
        // Select the initial values a little later, once the pickers have their data
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initPickers();
            }
        }, 100);
        initListeners();
    }

    private void initReferences() {
        hourPicker = findViewById(R.id.hour_picker);
        minutePicker = findViewById(R.id.minute_picker);
        btnPositive = findViewById(R.id.button_positive);
        btnNegative = findViewById(R.id.button_negative);
    }

    /**
     * Finds each wheel position by the zero-filled text of the stored value, so the data must hold
     * the hour and minute as such strings.
     */
    private void initPickers() {
        hourPicker.setSelectedItemPosition(hourPicker.getData()
                .indexOf(getContext().getString(R.string.zero_fill_two_digits, hour)));
        minutePicker.setSelectedItemPosition(minutePicker.getData()
                .indexOf(getContext().getString(R.string.zero_fill_two_digits, minute)));

    }

    private void initListeners() {
        hourPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The item data is cast to String and parsed, so a non-numeric item would throw
                // NumberFormatException here.
                hour = Integer.parseInt((String) data);
            }
        });

        minutePicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                minute = Integer.parseInt((String) data);
            }
        });

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither button dismisses the dialog; the listener gets the dialog so it can do
                // that itself.
                listener.onTimeSet(RentTimePickerDialog.this, hour, minute);
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(RentTimePickerDialog.this);
            }
        });
    }

    public interface RentTimePickerListener {

        void onTimeSet(RentTimePickerDialog dialog, int hour, int minute);

        void onCancel(RentTimePickerDialog dialog);
    }
}
