/*
 * An immutable year, month and day with no validation; any ints are accepted and returned as
 * given.
 */
package com.telvevan.atihamrah.util.persianDate;

/**
 * A Gregorian calendar date, month 1-based.
 */
public class GregorianDate {

    private final int year;
    private final int month;
    private final int day;

    public GregorianDate(int year, int month, int day) {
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
