/*
 * Exercises the calendar inside RentPeriodPickerActivity and supplies the day, cell, tap and label
 * helpers used by the activity tests. One test checks that occupied days and days outside the
 * calendar's range are refused with a toast, while partly occupied days can be picked. The other
 * checks how a range restarts when a tap falls before its start or after it is closed.
 */
package com.telnonex.camera.rent.lens.datepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.telnonex.camera.rent.lens.AppTestCase;
import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.activities.RentPeriodPickerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CalendarPickerViewTest extends AppTestCase {

    /**
     * The day so many days from today, at midnight.
     */
    public static Date day(int daysFromToday) {
        // Adds the offset to now, then rebuilds the date from year, month and day to drop the
        // time. For example, at 15:30 day(0) is today at 00:00. Month and year ends roll over
        // through Calendar.add.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).getTime();
    }

    /**
     * Scrolls the calendar to the day's month and gives the day's cell.
     */
    public static CalendarCellView cell(Activity activity, Date day) {
        CalendarPickerView calendar = activity.findViewById(R.id.calendar_view);
        // Scrolling brings the day's month into view so its cells exist; idling lets that run.
        calendar.scrollToDate(day);
        shadowOf(Looper.getMainLooper()).idle();
        // findViewWithTag compares with equals, so the Date must match a cell's tag to the
        // millisecond, which the midnight dates from day() do. With no match this returns null,
        // and tap then throws.
        return (CalendarCellView) calendar.findViewWithTag(day);
    }

    public static void tap(Activity activity, Date day) {
        cell(activity, day).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The "Mon d" text of the rent date fields.
     */
    public static String label(Date day) {
        // Locale.US keeps the month abbreviation in English whatever the default locale.
        return new SimpleDateFormat("MMM d", Locale.US).format(day);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void occupiedAndOutOfRangeDaysAreRefused() throws Exception {
        ArrayList<Date> occupied = new ArrayList<>();
        occupied.add(day(2));
        ArrayList<Date> partly = new ArrayList<>();
        partly.add(day(3));
        RentPeriodPickerActivity picker = open(RentPeriodPickerActivity.class,
                new Intent().putExtra("OCCUPIED", occupied).putExtra("PARTIALLY_OCCUPIED", partly));
        assertTrue(cell(picker, day(2)).isOccupied());
        tap(picker, day(2));
        waitForToast("Item unavailable for this date");
        // The refused tap leaves rent-in empty.
        assertEquals("", text(picker, R.id.rent_in_date));

        // partly occupied days look different but can still be picked
        assertTrue(cell(picker, day(3)).isPartiallyOccupied());
        tap(picker, day(3));
        assertEquals(label(day(3)), text(picker, R.id.rent_in_date));

        CalendarPickerView calendar = picker.findViewById(R.id.calendar_view);
        // Re-initialises the calendar to 10 to 20 June 2030 in range mode, so the 9th and 21st
        // fall just outside it.
        calendar.init(new GregorianCalendar(2030, Calendar.JUNE, 10).getTime(),
                new GregorianCalendar(2030, Calendar.JUNE, 20).getTime()).inMode(CalendarPickerView.SelectionMode.RANGE);
        for (int dayOfMonth : new int[]{9, 21}) {
            // Cleared so the wait matches a toast from this tap, not the previous one.
            ShadowToast.reset();
            Date outside = new GregorianCalendar(2030, Calendar.JUNE, dayOfMonth).getTime();
            assertFalse(cell(picker, outside).isSelectable());
            tap(picker, outside);
            waitForToast("Item unavailable for this date");
        }
        // Neither refused tap changed the day picked before.
        assertEquals(label(day(3)), text(picker, R.id.rent_in_date));
        assertEquals("", text(picker, R.id.rent_out_date));
    }

    @Test
    public void rangeRestartsBeforeItsStartAndAfterItCloses() throws Exception {
        RentPeriodPickerActivity picker = open(RentPeriodPickerActivity.class, new Intent());
        tap(picker, day(3));
        // A tap before the open range's start restarts the range from that day.
        tap(picker, day(2));
        assertEquals(label(day(2)), text(picker, R.id.rent_in_date));
        assertEquals("", text(picker, R.id.rent_out_date));

        tap(picker, day(5));
        assertEquals(label(day(5)), text(picker, R.id.rent_out_date));
        // Day 2 to day 5 gives first, middle, middle, last.
        assertEquals(RangeState.FIRST, cell(picker, day(2)).getRangeState());
        assertEquals(RangeState.MIDDLE, cell(picker, day(3)).getRangeState());
        assertEquals(RangeState.MIDDLE, cell(picker, day(4)).getRangeState());
        assertEquals(RangeState.LAST, cell(picker, day(5)).getRangeState());

        // A tap after the closed range starts a new one and clears the old range's states.
        tap(picker, day(7));
        assertEquals(label(day(7)), text(picker, R.id.rent_in_date));
        assertEquals("", text(picker, R.id.rent_out_date));
        assertTrue(cell(picker, day(7)).isSelected());
        assertFalse(cell(picker, day(5)).isSelected());
        assertEquals(RangeState.NONE, cell(picker, day(2)).getRangeState());
    }
}
