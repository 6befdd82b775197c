/*
 * A static holder for the picker's current date. All three fields read 0 until setDate first runs,
 * and no range check is applied to them.
 */
package com.telvevan.atihamrah.util.sundatepicker.date;

import com.telvevan.atihamrah.util.sundatepicker.DatePickerDialog;

/**
 * The date the open picker holds, month 1-based: Jalali in FA, Gregorian in EN. Static, so it is
 * shared by every picker.
 */
public class CalendarState {

    private static int year;
    private static int month;
    private static int day;

    /**
     * With updateDisplay the dialog's header is refreshed to the new date.
     */
    public static void setDate(int year, int month, int day, boolean updateDisplay) {
        CalendarState.year = year;
        CalendarState.month = month;
        CalendarState.day = day;
        // Without updateDisplay, only the stored date changes and the dialog is left as it is.
        if (updateDisplay)
            DatePickerDialog.updateDisplay(year, month, day);
    }

    public static int getYear() {
        return year;
    }

    public static int getMonth() {
        return month;
    }

    public static int getDay() {
        return day;
    }
}
