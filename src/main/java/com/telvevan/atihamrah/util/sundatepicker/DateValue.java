/*
 * Holds a year, month and day alongside a separate Calendar, and formats either one as a
 * dash-joined string.
 */
package com.telvevan.atihamrah.util.sundatepicker;

import java.util.Calendar;

public class DateValue {

    int year;
    int month;
    int day;
    Calendar calendar;

    public DateValue(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        // The Calendar starts at the current time and is independent of the three fields until
        // update replaces it.
        calendar = Calendar.getInstance();
    }

    public void update(int year, int month, int day, Calendar calendar) {

        this.year = year;
        this.month = month;
        this.day = day;
        this.calendar = calendar;
    }

    public String formatCalendar() {
        StringBuilder sb =
                new StringBuilder();
        // Calendar.MONTH is zero-based, so one is added: January prints as 1.
        sb.append(calendar.get(Calendar.YEAR)).append("-").append(calendar.get(Calendar.MONTH) + 1)
                .append("-").append(calendar.get(Calendar.DAY_OF_MONTH));
        return sb.toString();
    }

    public String formatFields() {
        StringBuilder sb =
                new StringBuilder();
        // Fields are printed without zero padding, so 1399, 7, 5 gives "1399-7-5".
        sb.append(year).append("-").append(month).
                append("-").append(day);
        return sb.toString();
    }

}
