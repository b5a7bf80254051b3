/*
 * A scrolling date picker with one MonthView row per month between the min and max dates, fed by
 * MonthAdapter. init resets all state, builds the month list and returns a FluentInitializer that
 * sets the mode, occupied days and initial selection. Dates are compared through Date.equals, so
 * every stored day is reduced to local midnight first. A tap on a cell goes through
 * cellClickListener to onDayTapped. That checks the day, updates rangeStart and rangeEnd, and
 * rebinds the visible months with refreshCells.
 */
package com.telnonex.camera.rent.lens.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonex.camera.rent.lens.views.CalendarTextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.DAY_OF_WEEK;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MILLISECOND;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.SECOND;
import static java.util.Calendar.YEAR;

/**
 * A vertical list of months from the min to the max date. Each cell is tagged with its day at
 * midnight and reports taps on it.
 */
public class CalendarPickerView extends ListView {
    public enum SelectionMode {
        SINGLE,
        RANGE
    }

    private final DayViewAdapter dayViewAdapter = new DefaultDayViewAdapter();
    private final MonthAdapter adapter = new MonthAdapter();
    /**
     * First-of-month calendars, one per list row, from minDate's month up to maxDate's month.
     */
    private final List<Calendar> months = new ArrayList<>();
    private final Set<Date> occupiedDates = new HashSet<>();
    private final Set<Date> partiallyOccupiedDates = new HashSet<>();
    private final SimpleDateFormat monthNameFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    /**
     * These are null until init runs; isSelectable and bind need minDate, maxDate and today to be
     * set.
     */
    private Date minDate, maxDate, today, rangeStart, rangeEnd;
    private DateSelectableFilter dateSelectableFilter;
    private OnDateSelectedListener dateListener;
    private OnInvalidDateSelectedListener invalidDateListener;

    private final OnClickListener cellClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cells outside their month carry a null tag and fail this check, so taps on them are
            // ignored.
            if (v.getTag() instanceof Date) {
                // The day is copied, so a listener that changes the Date cannot change the cell's
                // tag.
                onDayTapped(new Date(((Date) v.getTag()).getTime()));
            }
        }
    };

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setSelector(android.R.color.transparent);
    }

    public FluentInitializer init(Date minDate, Date maxDate) {
        Logr.d("init %s to %s", minDate, maxDate);
        this.minDate = midnight(minDate);
        this.maxDate = midnight(maxDate);
        // Today is fixed when init runs; the highlight does not move if the picker stays open past
        // midnight.
        today = midnight(new Date());
        rangeStart = null;
        rangeEnd = null;
        occupiedDates.clear();
        partiallyOccupiedDates.clear();
        months.clear();
        Calendar month = Calendar.getInstance();
        month.setTime(this.minDate);
        month.set(DAY_OF_MONTH, 1);
        // For example, min 2030-01-15 and max 2030-03-02 give Jan, Feb and Mar; Apr 1 is after Mar
        // 2, so the loop stops.
        while (!month.getTime().after(this.maxDate)) {
            months.add((Calendar) month.clone());
            month.add(MONTH, 1);
        }
        setAdapter(adapter);
        return new FluentInitializer();
    }

    public void setDateSelectableFilter(DateSelectableFilter filter) {
        dateSelectableFilter = filter;
        refreshCells();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnInvalidDateSelectedListener(OnInvalidDateSelectedListener listener) {
        invalidDateListener = listener;
    }

    /**
     * Shows the month holding the date at the top of the list.
     */
    public void scrollToDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A date outside the listed months leaves the scroll position unchanged.
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).get(YEAR) == calendar.get(YEAR) && months.get(i).get(MONTH) == calendar.get(MONTH)) {
                setSelection(i);
                return;
            }
        }
    }

    private void onDayTapped(Date day) {
        // Days that fail isSelectable go only to the invalid-date listener; the selection stays as
        // it was.
        if (!isSelectable(day)) {
            if (invalidDateListener != null) {
                invalidDateListener.onInvalidDateSelected(day);
            }
            return;
        }
        // A range restarts on a day before its start or once it is closed
        if (selectionMode == SelectionMode.SINGLE || rangeStart == null || rangeEnd != null || day.before(rangeStart)) {
            rangeStart = day;
            rangeEnd = null;
        } else {
            // A second tap on the start day sets rangeEnd equal to rangeStart: a closed one-day
            // range that bind shows with RangeState NONE.
            rangeEnd = day;
        }
        refreshCells();
        if (dateListener != null) {
            dateListener.onDateSelected(day);
        }
    }

    private boolean isSelectable(Date day) {
        // Bounds are inclusive. Occupied days are refused, but partially occupied days can still
        // be picked. The filter is asked last, and only when one is set.
        return !day.before(minDate) && !day.after(maxDate) && !occupiedDates.contains(day)
                && (dateSelectableFilter == null || dateSelectableFilter.isDateSelectable(day));
    }

    private void refreshCells() {
        // Only months attached as children are rebound; the others get current state when the
        // adapter's getView binds them.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof MonthView) {
                MonthView monthView = (MonthView) getChildAt(i);
                monthView.bind(monthView.position);
            }
        }
    }

    /**
     * Uses the default time zone, so a day's midnight Date matches only Dates reduced the same
     * way.
     */
    private static Date midnight(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(HOUR_OF_DAY, 0);
        calendar.set(MINUTE, 0);
        calendar.set(SECOND, 0);
        calendar.set(MILLISECOND, 0);
        return calendar.getTime();
    }

    private static void addMidnights(Collection<Date> dates, Collection<Date> target) {
        for (Date date : dates) {
            target.add(midnight(date));
        }
    }

    private int dp(int value) {
        // Converts dp to pixels, rounded: 40 dp at density 2.75 gives 110 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Fluent settings applied after init. Call inMode before withSelectedDates, because the
     * selected range is read using the current mode.
     */
    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            return this;
        }

        public FluentInitializer withOccupiedDates(List<Date> dates) {
            // Adds to the set that init cleared, so repeated calls build up the occupied days.
            addMidnights(dates, occupiedDates);
            refreshCells();
            return this;
        }

        public FluentInitializer withPartiallyOccupiedDates(List<Date> dates) {
            addMidnights(dates, partiallyOccupiedDates);
            refreshCells();
            return this;
        }

        /**
         * Selects the range from the earliest to the latest of the dates.
         */
        public FluentInitializer withSelectedDates(Collection<Date> dates) {
            List<Date> days = new ArrayList<>();
            addMidnights(dates, days);
            if (!days.isEmpty()) {
                // After sorting, the earliest day becomes the start. The latest day becomes the
                // end only in RANGE mode and only when there are two or more days. An empty
                // collection leaves the selection unchanged.
                Collections.sort(days);
                rangeStart = days.get(0);
                rangeEnd = selectionMode == SelectionMode.RANGE && days.size() > 1 ? days.get(days.size() - 1) : null;
            }
            refreshCells();
            return this;
        }
    }

    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled MonthView is reused and simply rebound to the new position.
            MonthView monthView = convertView instanceof MonthView ? (MonthView) convertView : new MonthView(getContext());
            monthView.bind(position);
            return monthView;
        }
    }

    /**
     * A month title, the weekday names and six week rows; rows past the month are hidden.
     */
    private class MonthView extends LinearLayout {
        private final TextView title;
        private final LinearLayout[] weeks = new LinearLayout[6];
        /**
         * Six rows of seven cells cover any month, since a 31-day month starts at most six days
         * into its first week.
         */
        private final CalendarCellView[] cells = new CalendarCellView[42];
        /**
         * Kept so that refreshCells can rebind the view to the month it shows now.
         */
        private int position;

        MonthView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            title = new CalendarTextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(18);
            title.setPadding(0, dp(8), 0, dp(8));
            addView(title);
            LinearLayout header = addRow();
            String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
            int firstDay = Calendar.getInstance().getFirstDayOfWeek();
            for (int i = 0; i < 7; i++) {
                TextView weekday = new CalendarTextView(context);
                weekday.setGravity(Gravity.CENTER);
                // getShortWeekdays is indexed 1 to 7 from Sunday. With firstDay 2 (Monday) and i
                // 6, (1 + 6) % 7 + 1 = 1 gives Sunday in the last column.
                weekday.setText(weekdays[(firstDay - 1 + i) % 7 + 1]);
                header.addView(weekday, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            for (int i = 0; i < cells.length; i++) {
                if (i % 7 == 0) {
                    weeks[i / 7] = addRow();
                }
                cells[i] = new CalendarCellView(context);
                dayViewAdapter.makeCellView(cells[i]);
                cells[i].setOnClickListener(cellClickListener);
                weeks[i / 7].addView(cells[i], new LayoutParams(0, dp(40), 1));
            }
        }

        private LinearLayout addRow() {
            LinearLayout row = new LinearLayout(getContext());
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return row;
        }

        void bind(int position) {
            this.position = position;
            Calendar month = months.get(position);
            title.setText(monthNameFormat.format(month.getTime()));
            Calendar day = (Calendar) month.clone();
            // Steps back to the start of the week. A month beginning on Wednesday (4) with Sunday
            // (1) first goes back (4 − 1 + 7) % 7 = 3 days.
            day.add(DAY_OF_MONTH, -((day.get(DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7));
            for (int i = 0; i < cells.length; i++) {
                Date date = day.getTime();
                boolean inMonth = day.get(MONTH) == month.get(MONTH);
                if (i % 7 == 0) {
                    // A row is hidden when its first day is already past the month. Row 0 always
                    // shows, since it may start in the previous month.
                    weeks[i / 7].setVisibility(i == 0 || inMonth ? VISIBLE : GONE);
                }
                // A day is selected if it equals rangeStart or, once rangeEnd is set, lies
                // inclusively between the two.
                boolean selected = rangeStart != null && (date.equals(rangeStart)
                        || rangeEnd != null && !date.before(rangeStart) && !date.after(rangeEnd));
                RangeState rangeState = RangeState.NONE;
                // FIRST, MIDDLE and LAST are given only to a closed range of two or more days; a
                // lone start day stays NONE.
                if (selected && rangeEnd != null && !rangeEnd.equals(rangeStart)) {
                    rangeState = date.equals(rangeStart) ? RangeState.FIRST : date.equals(rangeEnd) ? RangeState.LAST : RangeState.MIDDLE;
                }
                CalendarCellView cell = cells[i];
                // Only the month's own days carry a date, so findViewWithTag finds those
                cell.setTag(inMonth ? date : null);
                // INVISIBLE rather than GONE keeps the empty slot, so the seven columns stay
                // aligned.
                cell.setVisibility(inMonth ? VISIBLE : INVISIBLE);
                cell.getDayOfMonthTextView().setText(Integer.toString(day.get(DAY_OF_MONTH)));
                cell.setCurrentMonth(inMonth);
                cell.setToday(date.equals(today));
                cell.setSelectable(isSelectable(date));
                cell.setOccupied(occupiedDates.contains(date));
                cell.setPartiallyOccupied(partiallyOccupiedDates.contains(date));
                cell.setRangeState(rangeState);
                // Set last, so the cell's final refresh sees all the other flags.
                cell.setSelected(selected);
                day.add(DAY_OF_MONTH, 1);
            }
        }
    }

    public interface DateSelectableFilter {
        boolean isDateSelectable(Date date);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    public interface OnInvalidDateSelectedListener {
        void onInvalidDateSelected(Date date);
    }
}
