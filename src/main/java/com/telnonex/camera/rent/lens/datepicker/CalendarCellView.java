/*
 * A calendar day cell that keeps its display flags and recolours itself after every change. Each
 * setter, including the platform's setSelected, stores its value and then calls refresh, so the
 * colours always match the latest flags whatever order they are set in. refresh picks one
 * background by priority: selected, then occupied, then partially occupied, then today. It picks
 * the text colour from the selection, range position, selectability and month.
 */
package com.telnonex.camera.rent.lens.datepicker;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telnonex.camera.rent.lens.R;

/**
 * A day cell. Its background and text colour follow its state.
 */
public class CalendarCellView extends FrameLayout {
    private TextView dayOfMonthTextView;
    private boolean selectable;
    private boolean currentMonth;
    private boolean today;
    private boolean occupied;
    private boolean partiallyOccupied;
    private RangeState rangeState = RangeState.NONE;

    public CalendarCellView(Context context) {
        super(context);
    }

    public void setDayOfMonthTextView(TextView textView) {
        dayOfMonthTextView = textView;
        // A cell bound before its text view is attached only gets a background; this refresh
        // colours the text too.
        refresh();
    }

    public TextView getDayOfMonthTextView() {
        return dayOfMonthTextView;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        refresh();
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
        refresh();
    }

    public void setToday(boolean today) {
        this.today = today;
        refresh();
    }

    public void setOccupied(boolean occupied) {
        this.occupied = occupied;
        refresh();
    }

    public boolean isOccupied() {
        return occupied;
    }

    public void setPartiallyOccupied(boolean partiallyOccupied) {
        this.partiallyOccupied = partiallyOccupied;
        refresh();
    }

    public boolean isPartiallyOccupied() {
        return partiallyOccupied;
    }

    public void setRangeState(RangeState rangeState) {
        this.rangeState = rangeState;
        refresh();
    }

    public RangeState getRangeState() {
        return rangeState;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Overridden so that selection set by the platform also recolours the cell.
        refresh();
    }

    private void refresh() {
        // Ordered by priority: a selected day that is also occupied and today still shows the
        // selection colour.
        int background = R.color.calendar_day;
        if (isSelected()) {
            // Inner days of a range use the range colour; the first, last or single selected day
            // uses the selected colour.
            background = rangeState == RangeState.MIDDLE ? R.color.calendar_range : R.color.calendar_selected;
        } else if (occupied) {
            background = R.color.calendar_occupied;
        } else if (partiallyOccupied) {
            background = R.color.calendar_partially_occupied;
        } else if (today) {
            background = R.color.calendar_today;
        }
        setBackgroundColor(getContext().getColor(background));
        if (dayOfMonthTextView != null) {
            int text = R.color.calendar_inactive_text;
            // For example, a selected MIDDLE day gets calendar_text, a selected FIRST day gets
            // calendar_selected_text, and an unselected day outside the filter gets
            // calendar_inactive_text.
            if (isSelected() && rangeState != RangeState.MIDDLE) {
                text = R.color.calendar_selected_text;
            } else if (isSelected() || selectable && currentMonth) {
                text = R.color.calendar_text;
            }
            dayOfMonthTextView.setTextColor(getContext().getColor(text));
        }
    }
}
