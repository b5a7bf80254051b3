/*
 * Drives RentPeriodPickerActivity, opened from the detail screen. It takes two taps as a rent
 * range and a rent-in time from the wheel dialog. On booking it hands the period back, and the
 * detail screen shows and prices it. Two further tests open the picker directly, with preset dates
 * or none, to check that a tap after a closed range starts a new one and that booking needs a
 * rent-out day.
 */
package com.telnonex.camera.rent.lens.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.telnonex.camera.rent.lens.AppTestCase;
import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.views.WheelPicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;

import static com.telnonex.camera.rent.lens.activities.ProductDetailActivityTest.detailIntent;
import static com.telnonex.camera.rent.lens.activities.ProductDetailActivityTest.seedProduct;
import static com.telnonex.camera.rent.lens.activities.ProductDetailActivityTest.text;
import static com.telnonex.camera.rent.lens.datepicker.CalendarPickerViewTest.day;
import static com.telnonex.camera.rent.lens.datepicker.CalendarPickerViewTest.label;
import static com.telnonex.camera.rent.lens.datepicker.CalendarPickerViewTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RentPeriodTest extends AppTestCase {

    @Test
    public void pickedPeriodIsPricedOnTheDetails() throws Exception {
        seedProduct(register("9000000001", "Ravi Kumar"));
        signIn(register("9000000002", "Asha Rao"));
        ProductDetailActivity detail = open(ProductDetailActivity.class, detailIntent());
        waitForText((TextView) detail.findViewById(R.id.tvTitle), "Canon EOS 80D");
        click(detail, R.id.llDate);
        RentPeriodPickerActivity picker = follow(detail, RentPeriodPickerActivity.class);
        tap(picker, day(1));
        // The first tap sets the rent-in day, the second the rent-out day.
        tap(picker, day(10));
        assertEquals(label(day(1)), text(picker, R.id.rent_in_date));
        assertEquals(label(day(10)), text(picker, R.id.rent_out_date));

        click(picker, R.id.rent_in_time);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the wheels take the field's time a moment after the dialog opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        WheelPicker hours = dialog.findViewById(R.id.hour_picker);
        WheelPicker minutes = dialog.findViewById(R.id.minute_picker);
        // getValue is an index into getData; both wheels start at the field's 12:00.
        assertEquals("12", hours.getData().get(hours.getValue()));
        assertEquals("00", minutes.getData().get(minutes.getValue()));
        hours.setValue(10);
        // The test delivers the change from 12 to 10 to the listener by hand through the shadow;
        // index 10 yields "10:00" below.
        shadowOf(hours).getOnValueChangeListener().onValueChange(hours, 12, 10);
        dialog.findViewById(R.id.button_positive).performClick();
        assertEquals("10:00", text(picker, R.id.rent_in_time));
        assertFalse(dialog.isShowing());

        click(picker, R.id.btn_book);
        assertTrue(picker.isFinishing());
        SimpleDateFormat shown = new SimpleDateFormat("dd-MMM-yyyy");
        // Only the rent-in time was changed, so rent-out keeps 12:00.
        assertEquals(shown.format(day(1)) + " 10:00", text(detail, R.id.tvStartDate));
        assertEquals(shown.format(day(10)) + " 12:00", text(detail, R.id.tvEndDate));
        // 1 week 2 days 2 hours: 1500 for the week, 2 x 300 for the days, 2 x 50 for the hours
        assertEquals("Total : ₹ 2200", text(detail, R.id.tvAmount));
    }

    @Test
    public void aTapAfterAGivenPeriodStartsANewOne() throws Exception {
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
        RentPeriodPickerActivity picker = open(RentPeriodPickerActivity.class, new Intent()
                .putExtra("RENT_IN_DATE", ymd.format(day(1))).putExtra("RENT_OUT_DATE", ymd.format(day(3))));
        assertEquals(label(day(3)), text(picker, R.id.rent_out_date));
        // Day 5 lies after the closed range, so it becomes the new rent-in day and rent-out is
        // cleared.
        tap(picker, day(5));
        assertEquals(label(day(5)), text(picker, R.id.rent_in_date));
        assertEquals("", text(picker, R.id.rent_out_date));
    }

    @Test
    public void bookNeedsARentOutDay() throws Exception {
        RentPeriodPickerActivity picker = open(RentPeriodPickerActivity.class, new Intent());
        // Only a rent-in day is picked before Book.
        tap(picker, day(1));
        click(picker, R.id.btn_book);
        waitForToast("Please select rent out date");
        assertFalse(picker.isFinishing());
    }
}
