/*
 * Lets the user choose a rental range on a calendar and rent-in and rent-out times, then posts a
 * Product carrying those dates and times on the default EventBus and closes. onCreate runs a fixed
 * sequence: both calendars are set to noon, views are looked up, intent extras are read (these may
 * overwrite the times and dates and fill the date fields), the calendar view is configured from
 * the lists read, and listeners are attached. rentInDate and rentOutDate track the tapped days,
 * while rentInCal and rentOutCal hold the same days plus the chosen time of day. validateDates
 * reads both to decide whether to publish.
 */
package com.telnonex.camera.rent.lens.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telnonex.camera.rent.lens.R;
import com.telnonex.camera.rent.lens.datepicker.CalendarPickerView;
import com.telnonex.camera.rent.lens.model.Product;
import com.telnonex.camera.rent.lens.model.RentPeriod;
import com.telnonex.camera.rent.lens.views.CustomTimePickerDialog;
import com.telnonex.camera.rent.lens.views.RentTimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Months;
import org.joda.time.Weeks;

import static com.telnonex.camera.rent.lens.utility.Utility.months;
import static com.telnonex.camera.rent.lens.utility.Utility.showToast;
import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MILLISECOND;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.SECOND;

public class RentPeriodPickerActivity extends AppCompatActivity {
    private LinearLayout llRentPeriod;
    private CalendarPickerView calendarPickerView;
    private Button btnBook;
    private Button btnBack;
    private EditText etRentInDate;
    private EditText etRentOutDate;
    private EditText etRentInTime;
    private EditText etRentOutTime;
    /**
     * Occupied days come from the intent and may be null; dates equal to one of these are not
     * selectable.
     */
    private List<Date> occupiedDates;
    private List<Date> partiallyOccupiedDates;
    private List<Date> emptyList;
    private List<Date> selectedDates;

    private List<RentPeriod> rentPeriods;
    private Date rentInDate, rentOutDate;

    private Calendar rentInCal;
    private Calendar rentOutCal;
    /**
     * Number of days picked in the current range, 1 after a rent-in tap and 2 after a rent-out
     * tap, which drives how the next tap is read.
     */
    private int selectedDatesCount;

    /**
     * Pattern used to parse the start and end strings of each RentPeriod.
     */
    public static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String rentInTime = "12:00";
    private String rentOutTime = "12:00";
    private String textRentInDate, textRentOutDate;

    private CustomTimePickerDialog timePickerDialog;
    private Product productDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_period_picker);
        initCalendars();
        // Views must be looked up before getDataFromIntent, because that method writes the
        // incoming dates into the date fields.
        initReferences();
        getDataFromIntent();
        setupCalendarPickerView();
        initListeners();
        initUI();
    }

    private void initCalendars() {
        rentInCal = Calendar.getInstance();
        rentOutCal = Calendar.getInstance();

        setMidnight(rentInCal);
        setMidnight(rentOutCal);

        // Default time of day is noon, matching the "12:00" defaults of the time strings.
        rentInCal.set(HOUR_OF_DAY, 12);
        rentOutCal.set(HOUR_OF_DAY, 12);
    }

    private void getDataFromIntent() {

        occupiedDates = new ArrayList<>();
        partiallyOccupiedDates = new ArrayList<>();
        emptyList = new ArrayList<>();
        selectedDates = new ArrayList<>();

        Intent intent = getIntent();
        // These casts replace the empty lists created above and yield null when the extra is
        // absent, so later code checks for null.
        occupiedDates = (List<Date>) intent.getSerializableExtra("OCCUPIED");
        partiallyOccupiedDates = (List<Date>) intent.getSerializableExtra("PARTIALLY_OCCUPIED");
        rentPeriods = (List<RentPeriod>) intent.getSerializableExtra("RENT_PERIODS");

        if (intent.getStringExtra("rentInTime") != null) {
            rentInTime = intent.getStringExtra("rentInTime");
            String[] rentInTimes = parseTime(rentInTime);
            rentInCal.set(HOUR_OF_DAY, Integer.parseInt(rentInTimes[0]));
            rentInCal.set(MINUTE, Integer.parseInt(rentInTimes[1]));
            // Rebuilds the shown string from the calendar's hour and minute, so the text comes
            // from the parsed numbers rather than from the raw extra.
            rentInTime = getString(R.string.time_formatted, rentInCal.get(HOUR_OF_DAY), rentInCal.get(MINUTE));
        }

        if (intent.getStringExtra("rentOuTime") != null) {
            rentOutTime = intent.getStringExtra("rentOuTime");
            String[] rentOutTimes = parseTime(rentOutTime);
            rentOutCal.set(HOUR_OF_DAY, Integer.parseInt(rentOutTimes[0]));
            rentOutCal.set(MINUTE, Integer.parseInt(rentOutTimes[1]));
            rentOutTime = getString(R.string.time_formatted, rentOutCal.get(HOUR_OF_DAY), rentOutCal.get(MINUTE));
        }

        if (intent.getStringExtra("RENT_IN_DATE") != null) {
            // The date extra is split on hyphens into year, month and day, in that order.
            String[] rentInDates = parseDate(intent.getStringExtra("RENT_IN_DATE"));
            rentInCal.set(Calendar.YEAR, Integer.parseInt(rentInDates[0]));
            // Calendar months start at zero, so a month part of 03 becomes Calendar month 2.
            rentInCal.set(MONTH, Integer.parseInt(rentInDates[1]) - 1);
            rentInCal.set(DAY_OF_MONTH, Integer.parseInt(rentInDates[2]));

            rentInDate = rentInCal.getTime();
            etRentInDate.setText(months[rentInCal.get(MONTH)] + " " + rentInCal.get(DAY_OF_MONTH));

            selectedDates.add(rentInCal.getTime());
        }

        if (intent.getStringExtra("RENT_OUT_DATE") != null) {
            String[] rentOutDates = parseDate(intent.getStringExtra("RENT_OUT_DATE"));
            rentOutCal.set(Calendar.YEAR, Integer.parseInt(rentOutDates[0]));
            rentOutCal.set(MONTH, Integer.parseInt(rentOutDates[1]) - 1);
            rentOutCal.set(DAY_OF_MONTH, Integer.parseInt(rentOutDates[2]));

            rentOutDate = rentOutCal.getTime();
            etRentOutDate.setText(months[rentOutCal.get(MONTH)] + " " + rentOutCal.get(DAY_OF_MONTH));

            selectedDates.add(rentOutCal.getTime());
            // A given rent-in and rent-out day are a complete pair, as on the calendar.
            selectedDatesCount = selectedDates.size();
        }
    }

    private void initReferences() {
        etRentInDate = findViewById(R.id.rent_in_date);
        etRentOutDate = findViewById(R.id.rent_out_date);
        etRentInTime = findViewById(R.id.rent_in_time);
        etRentOutTime = findViewById(R.id.rent_out_time);
        llRentPeriod = findViewById(R.id.llRentPeriod);
        calendarPickerView = findViewById(R.id.calendar_view);

        btnBook = findViewById(R.id.btn_book);
        btnBack = findViewById(R.id.back_button);
    }

    private void setupCalendarPickerView() {
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);

        Calendar pastYear = Calendar.getInstance();
        pastYear.add(Calendar.YEAR, -1);

        CalendarPickerView.FluentInitializer fluentInitializer = calendarPickerView
                .init(pastYear.getTime(), nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.RANGE);

        // A missing or empty list is replaced by the empty list, so the picker always gets a
        // non-null collection.
        fluentInitializer = fluentInitializer.withOccupiedDates(occupiedDates != null && occupiedDates.size() != 0 ? occupiedDates : emptyList);
        fluentInitializer = fluentInitializer.withPartiallyOccupiedDates(partiallyOccupiedDates != null && partiallyOccupiedDates.size() != 0 ? partiallyOccupiedDates : emptyList);

        // A range is preselected only when both a rent-in and a rent-out date arrived in the
        // intent.
        if (selectedDates.size() == 2) {
            fluentInitializer.withSelectedDates(selectedDates);
        }

        calendarPickerView.setDateSelectableFilter(new CalendarPickerView.DateSelectableFilter() {
            @Override
            public boolean isDateSelectable(Date date) {
                // With no occupied list every date is selectable; otherwise a date is blocked when
                // dateIn finds an equal Date.
                return !(occupiedDates == null || occupiedDates.size() == 0)
                        ? !dateIn(date, occupiedDates)
                        : true;
            }
        }
        );

        calendarPickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // A tap starts a new range when no rent-in day exists, when it falls before the
                // rent-in day, or when a full pair is already chosen; otherwise it becomes the
                // rent-out day. With rent-in on the 10th, tapping the 8th restarts on the 8th, and
                // tapping the 12th sets rent-out. A tap on the rent-in day itself gives a
                // difference of 0, so it becomes rent-out.
                if (rentInDate == null
                        || date.getTime() - rentInDate.getTime() < 0l
                        || selectedDatesCount == 2) {
                    selectedDatesCount = 1;
                    rentOutDate = null;
                    // getFormattedDate also copies the tapped day into rentInCal while keeping its
                    // hour and minute.
                    etRentInDate.setText(getFormattedDate(date, rentInCal));
                    etRentOutDate.setText("");
                    rentInDate = date;
                } else {
                    selectedDatesCount = 2;
                    rentOutDate = date;
                    etRentOutDate.setText(getFormattedDate(date, rentOutCal));
                }
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });

        calendarPickerView.setOnInvalidDateSelectedListener(new CalendarPickerView.OnInvalidDateSelectedListener() {
            @Override
            public void onInvalidDateSelected(Date date) {
                Toast.makeText(RentPeriodPickerActivity.this, "Item unavailable for this date", Toast.LENGTH_SHORT).show();
            }
        });
        calendarPickerView.scrollToDate(new Date());
    }

    private void initListeners() {
        productDetail = (Product) getIntent().getSerializableExtra("ProductDetail");

        etRentInTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RentTimePickerDialog rentTimePickerDialog = new RentTimePickerDialog(RentPeriodPickerActivity.this, new RentTimePickerDialog.RentTimePickerListener() {
                    @Override
                    public void onTimeSet(RentTimePickerDialog dialog, int hour, int minute) {
                        dialog.dismiss();
                        rentInCal.set(HOUR_OF_DAY, hour);
                        rentInCal.set(MINUTE, minute);

                        // The assignment inside setText updates both the stored time string and
                        // the shown text.
                        etRentInTime.setText(rentInTime = getString(R.string.time_formatted, hour, minute));
                    }

                    @Override
                    public void onCancel(RentTimePickerDialog dialog) {
                        dialog.dismiss();
                    }
                }, rentInCal.get(HOUR_OF_DAY), rentInCal.get(MINUTE));

                rentTimePickerDialog.show();
            }
        });

        etRentOutTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RentTimePickerDialog rentTimePickerDialog = new RentTimePickerDialog(RentPeriodPickerActivity.this, new RentTimePickerDialog.RentTimePickerListener() {
                    @Override
                    public void onTimeSet(RentTimePickerDialog dialog, int hour, int minute) {
                        dialog.dismiss();
                        rentOutCal.set(HOUR_OF_DAY, hour);
                        rentOutCal.set(MINUTE, minute);

                        etRentOutTime.setText(rentOutTime = getString(R.string.time_formatted, hour, minute));
                    }

                    @Override
                    public void onCancel(RentTimePickerDialog dialog) {
                        dialog.dismiss();
                    }
                }, rentOutCal.get(HOUR_OF_DAY), rentOutCal.get(MINUTE));

                rentTimePickerDialog.show();
            }
        });

        btnBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateDates();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initUI() {
        etRentInTime.setText(rentInTime);
        etRentOutTime.setText(rentOutTime);
    }

    static void setMidnight(Calendar calendar) {
        calendar.set(HOUR_OF_DAY, 0);
        calendar.set(MINUTE, 0);
        calendar.set(SECOND, 0);
        calendar.set(MILLISECOND, 0);
    }

    private String[] parseDate(String selectedDate) {
        // Returns null for null or empty input; otherwise the hyphen-separated parts.
        return selectedDate != null && !selectedDate.isEmpty() ? selectedDate.split("-") : null;
    }

    private String[] parseTime(String selectedTime) {
        return selectedTime != null && !selectedTime.isEmpty() ? selectedTime.split(":") : null;
    }

    /**
     * Copies the year, month and day of the picked date into rentDate, leaving its hour and minute
     * unchanged, and returns a label such as the month name followed by the day number.
     */
    private String getFormattedDate(Date pickedDate, Calendar rentDate) {
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(pickedDate);

        rentDate.set(currentDate.get(Calendar.YEAR), currentDate.get(MONTH), currentDate.get(DAY_OF_MONTH));
        return months[currentDate.get(MONTH)] + " " + currentDate.get(DAY_OF_MONTH);
    }

    /**
     * Matches by Date.equals, so only Dates with the identical millisecond value count as present.
     */
    private boolean dateIn(Date date, Collection<Date> dates) {
        for (Date rangeDate : dates) {
            if (rangeDate.equals(date)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The checks run in order and the first failing one shows its message and stops. The
     * comparison of rentOutCal with rentInCal uses full date and time, so same-day rent-in and
     * rent-out at 12:00 are equal and rejected. isTimePassed then rejects a rent-in moment already
     * past. Only if every check passes is the Product posted and the activity finished.
     */
    private void validateDates() {
        if (rentInDate == null) {
            showToast(llRentPeriod, RentPeriodPickerActivity.this, "Please select rent in date");
        } else if (rentOutDate == null) {
            showToast(llRentPeriod, RentPeriodPickerActivity.this, "Please select rent out date");
        } else if (rentInTime == null) {
            showToast(llRentPeriod, RentPeriodPickerActivity.this, "Please select rent in time");
        } else if (rentOutTime == null) {
            showToast(llRentPeriod, RentPeriodPickerActivity.this, "Please select rent out time");
        } else if (!(rentOutCal.compareTo(rentInCal) > 0)) {
            showToast(llRentPeriod, RentPeriodPickerActivity.this, "Rent out time must be greater than rent in time");
        } else if (isTimePassed(rentInDate.getTime(), rentInTime)) {
            Toast.makeText(this, "Invalid Rent In Time", Toast.LENGTH_LONG).show();
        } else {
            // The chosen days are copied into Calendars so getDate can format them as zero-padded
            // year-month-day strings.
            Calendar rentIn = Calendar.getInstance();
            rentIn.setTimeInMillis(rentInDate.getTime());

            Calendar rentOut = Calendar.getInstance();
            rentOut.setTimeInMillis(rentOutDate.getTime());

            Product product = new Product();

            product.setRentInDate(getDate(rentIn.getTime()));
            product.setRentOutDate(getDate(rentOut.getTime()));

            product.setRentInTime(rentInTime);
            product.setRentOutTime(rentOutTime);

            EventBus.getDefault().post(product);

            finish();
        }
    }

    /**
     * A rent period conflicts when it starts before the rent-out moment and ends after the rent-in
     * moment. For a booking from 10:00 to 18:00, a period from 17:00 to 20:00 conflicts, while one
     * from 18:00 to 20:00 does not. Periods whose start or end string begins with "0" are skipped,
     * and a period that fails to parse is printed and ignored.
     */
    private boolean isValidPeriod() {
        Date rentInDate = rentInCal.getTime();
        Date rentOutDate = rentOutCal.getTime();

        for (RentPeriod rentPeriod : rentPeriods) {
            try {
                if (rentPeriod.getStartDate().startsWith("0") || rentPeriod.getEndDate().startsWith("0")) {
                    continue;
                }

                if (DATE_TIME_FORMAT.parse(rentPeriod.getStartDate()).before(rentOutDate) && DATE_TIME_FORMAT.parse(rentPeriod.getEndDate()).after(rentInDate)) {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public boolean getdiffernceDate(long d1, String t1, long d2, String t2) {
        Calendar dNow = Calendar.getInstance();
        dNow.setTimeInMillis(d1);
        // Calendar months are zero-based, so 1 is added to give the month number the parse pattern
        // reads.
        String d1Date = dNow.get(Calendar.YEAR) + "-" + (dNow.get(Calendar.MONTH) + 1) + "-" + dNow.get(Calendar.DAY_OF_MONTH);
        dNow.setTimeInMillis(d2);
        String d2Date = dNow.get(Calendar.YEAR) + "-" + (dNow.get(Calendar.MONTH) + 1) + "-" + dNow.get(Calendar.DAY_OF_MONTH);
        d1Date += " " + t1;
        d2Date += " " + t2;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date start = format.parse(d1Date);
            Date end = format.parse(d2Date);
            DateTime dateTimeStart = new DateTime(start);
            DateTime dateTimeEnd = new DateTime(end);
            if (dateTimeStart.isBefore(dateTimeEnd)) {
                //Yes, let's calculate it

                DateTime tmpDateTime = new DateTime(dateTimeStart);

                // The span is broken down from largest to smallest unit, and each step advances
                // tmpDateTime so the next unit counts only the remainder. From the 1st at 10:00 to
                // the 10th of the next month at 15:00, this gives 1 month, then 1 week to the 8th,
                // then 2 days to the 10th at 10:00, then 5 hours.
                int months = Months.monthsBetween(tmpDateTime, dateTimeEnd).getMonths();
                tmpDateTime = tmpDateTime.plusMonths(months);

                int weeks = Weeks.weeksBetween(tmpDateTime, dateTimeEnd).getWeeks();
                tmpDateTime = tmpDateTime.plusWeeks(weeks);

                int days = Days.daysBetween(tmpDateTime, dateTimeEnd).getDays();
                tmpDateTime = tmpDateTime.plusDays(days);

                int hours = Hours.hoursBetween(tmpDateTime, dateTimeEnd).getHours();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Joins the calendar day of occassionDate with the time text and parses the result in the
     * default time zone. It returns true when that moment is before now; for example, today with
     * "09:00" at 10:30 gives true. A parse failure returns false.
     */
    public boolean isTimePassed(long occassionDate, String occasionTime) {
        Calendar dNow = Calendar.getInstance();
        dNow.setTimeInMillis(occassionDate);
        String dateString = dNow.get(Calendar.YEAR) + "-" + (dNow.get(Calendar.MONTH) + 1) + "-" + dNow.get(Calendar.DAY_OF_MONTH);
        dateString += " " + occasionTime;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = format.parse(dateString);
            DateTime startDate = new DateTime(date);
            DateTime currentDate = new DateTime();
            if (startDate.isBefore(currentDate)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Three single-field formatters build a zero-padded year-month-day string, so day 5 of month 3
     * renders as "-03-05" after the year.
     */
    public String getDate(Date date) {
        SimpleDateFormat dd = new SimpleDateFormat("dd");
        SimpleDateFormat mm = new SimpleDateFormat("MM");
        SimpleDateFormat yyyy = new SimpleDateFormat("yyyy");
        String dayDate = dd.format(date);
        String month = mm.format(date);
        String year = yyyy.format(date);
        return year + "-" + month + "-" + dayDate;
    }
}
