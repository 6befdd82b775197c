/*
 * Splits a date string on '-' or '/' into year, month and day parts, keeping each part both as
 * text and as a parsed int.
 */
package com.telvevan.atihamrah.util.date;

public class DateFields {

    int year;
    int month;
    int day;

    String yearText;
    String monthText;
    String dayText;

    public void parseDate(String date) {
        int index = 0;
        String tmpDate = date.trim();
        String y = "", m = "", d = "";
        // Each separator advances index; characters after a third separator match no branch and
        // are dropped, so "1399/07/15" gives "1399", "07" and "15".
        for (int i = 0; i < tmpDate.length(); i++) {
            if (tmpDate.charAt(i) == '-' || tmpDate.charAt(i) == '/') {
                ++index;
                continue;
            }
            if (index == 0) {
                y += tmpDate.charAt(i);
            }
            if (index == 1) {
                m += tmpDate.charAt(i);
            }
            if (index == 2) {
                d += tmpDate.charAt(i);
            }
        }

        setYearText(y);
        setMonthText(m);
        setDayText(d);

        // Text fields keep leading zeros while the ints lose them; an empty or non-numeric part
        // makes Integer.parseInt throw NumberFormatException after the text fields are already
        // set.
        setYear(Integer.parseInt(y));
        setMonth(Integer.parseInt(m));
        setDay(Integer.parseInt(d));
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setYearText(String yearText) {
        this.yearText = yearText;
    }

    public void setMonthText(String monthText) {
        this.monthText = monthText;
    }

    public void setDayText(String dayText) {
        this.dayText = dayText;
    }
}
