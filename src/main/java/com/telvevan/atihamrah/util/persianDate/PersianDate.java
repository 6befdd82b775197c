/*
 * An immutable year, month and day with no validation; any ints are stored and returned as given.
 */
package com.telvevan.atihamrah.util.persianDate;

/**
 * A Persian calendar date, month 1-based.
 */
public class PersianDate {

    private final int year;
    private final int month;
    private final int day;

    public PersianDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
