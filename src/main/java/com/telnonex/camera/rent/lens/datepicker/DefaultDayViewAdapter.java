/*
 * Gives each calendar day cell its date label: a RentCameraTextView styled by the date theme,
 * added to the cell and registered as its day-of-month view.
 */
package com.telnonex.camera.rent.lens.datepicker;

import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.views.RentCameraTextView;

/**
 * The default {@link DayViewAdapter}: fills the cell with a single themed date text view.
 */
public class DefaultDayViewAdapter implements DayViewAdapter {
    @Override
    public void makeCellView(CalendarCellView parent) {
        TextView rentCameraTextView = new RentCameraTextView(new ContextThemeWrapper(parent.getContext(), R.style.CalendarCell_CalendarDate));
        // Lets the label copy the cell's drawable state, such as selected or pressed, so its
        // styling follows the cell.
        rentCameraTextView.setDuplicateParentStateEnabled(true);
        parent.addView(rentCameraTextView);
        parent.setDayOfMonthTextView(rentCameraTextView);
    }
}
