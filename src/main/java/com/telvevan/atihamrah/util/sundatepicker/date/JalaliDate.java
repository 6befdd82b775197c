/*
 * Converts between Jalali and Gregorian dates by way of a Julian day number. Each constructor and
 * setDate computes that number, and setJulianDay fills both sets of fields from it, so the two
 * sets always describe the same day. Weekday names also come from the Julian day, and the string
 * methods all produce zero-padded year/month/day text. getDayName(y, m, d) reads the app's current
 * language to choose both the calendar and the names.
 */
package com.telvevan.atihamrah.util.sundatepicker.date;

import com.telvevan.atihamrah.core.AppConfig;
import com.telvevan.atihamrah.core.LanguageManager;

import java.util.Calendar;

/**
 * One day held both as a Jalali and as a Gregorian date, months 1-based. Both calendars are
 * converted through the Julian day number; Jalali years follow the 33-year arithmetic rule (leap
 * when (8 * year + 29) mod 33 < 8, e.g. 1395, 1399 and 1403).
 */
public class JalaliDate {

    /**
     * Indexed by month - 1.
     */
    public static final String[] persianMonths = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    /**
     * Indexed by month - 1, matching the Persian table.
     */
    public static final String[] gregorianMonths = {"January", "February", "March", "April", "May",
            "June", "July", "August", "September", "October", "November", "December"};
    // Indexed by Calendar.DAY_OF_WEEK - 1, so Sunday comes first.
    private static final String[] persianDayNames = {"یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه",
            "پنجشنبه", "جمعه", "شنبه"};
    private static final String[] gregorianDayNames = {"Sunday", "Monday", "Tuesday", "Wednesday",
            "Thursday", "Friday", "Saturday"};

    // Julian day number of Jalali 1/1/1.
    private static final long JALALI_EPOCH = 1948320;

    private int jalaliYear, jalaliMonth, jalaliDay;
    private int gregorianYear, gregorianMonth, gregorianDay;

    /**
     * Today.
     */
    public JalaliDate() {
        // Calendar.MONTH is zero-based, hence the + 1 below.
        Calendar today = Calendar.getInstance();
        setJulianDay(gregorianToJulianDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * The Gregorian date gy/gm/gd.
     */
    public JalaliDate(int gy, int gm, int gd) {
        // Takes a Gregorian date, unlike setDate, which takes a Jalali one.
        setJulianDay(gregorianToJulianDay(gy, gm, gd));
    }

    /**
     * Moves this object to the Jalali date jy/jm/jd.
     */
    public void setDate(int jy, int jm, int jd) {
        setJulianDay(jalaliToJulianDay(jy, jm, jd));
    }

    /**
     * A Calendar on the Gregorian day of the Jalali date jy/jm/jd, keeping the current time of day.
     * Its MONTH is zero-based, as in any Calendar.
     */
    public Calendar toCalendar(int jy, int jm, int jd) {
        // A temporary object does the conversion, so this object's own date is left unchanged.
        JalaliDate date = new JalaliDate();
        date.setDate(jy, jm, jd);
        Calendar calendar = Calendar.getInstance();
        calendar.set(date.gregorianYear, date.gregorianMonth - 1, date.gregorianDay);
        return calendar;
    }

    /**
     * Number of days in Jalali month jm of year jy.
     */
    public static int getMonthLength(int jy, int jm) {
        // The length is the gap between the first day of this month and the first day of the next;
        // for month 12 the next is 1/1 of jy + 1, which gives 29 or 30 depending on the leap year.
        // Example: month 6 gives 186 - 155 = 31, month 7 gives 216 - 186 = 30.
        return (int) ((jm == 12 ? jalaliToJulianDay(jy + 1, 1, 1) : jalaliToJulianDay(jy, jm + 1, 1))
                - jalaliToJulianDay(jy, jm, 1));
    }

    public int getJalaliYear() {
        return jalaliYear;
    }

    public int getJalaliMonth() {
        return jalaliMonth;
    }

    public int getJalaliDay() {
        return jalaliDay;
    }

    public int getGregorianYear() {
        return gregorianYear;
    }

    public int getGregorianMonth() {
        return gregorianMonth;
    }

    public int getGregorianDay() {
        return gregorianDay;
    }

    /**
     * getYear, getMonth and getDay return the Jalali fields.
     */
    public int getYear() {
        return jalaliYear;
    }

    public int getMonth() {
        return jalaliMonth;
    }

    public int getDay() {
        return jalaliDay;
    }

    /**
     * Persian name of this day's weekday.
     */
    public String getDayName() {
        // The Julian day is recomputed from the Jalali fields.
        return persianDayNames[dayOfWeek(jalaliToJulianDay(jalaliYear, jalaliMonth, jalaliDay))];
    }

    /**
     * Weekday name of a date given as the picker holds it: a Jalali date named in Persian in FA, a
     * Gregorian date named in English in EN.
     */
    public String getDayName(int year, int month, int day) {
        // The same three numbers are read as a Gregorian date in EN and as a Jalali date
        // otherwise, so the result changes with the current language.
        if (LanguageManager.LANGUAGE.LANGUAGE_EN == AppConfig.languageManager.getCurrentLanguage())
            return gregorianDayNames[dayOfWeek(gregorianToJulianDay(year, month, day))];
        return persianDayNames[dayOfWeek(jalaliToJulianDay(year, month, day))];
    }

    /**
     * The Jalali date as yyyy/MM/dd, e.g. 1396/01/01.
     */
    public String toJalali() {
        return text(jalaliYear, jalaliMonth, jalaliDay);
    }

    public String getJalaliDate() {
        return toJalali();
    }

    public String getPersianDate() {
        return toJalali();
    }

    public String getFormattedDate() {
        return toJalali();
    }

    public String getDate() {
        return toJalali();
    }

    public String format() {
        return toJalali();
    }

    /**
     * The Gregorian date as yyyy/MM/dd, e.g. 2017/03/21.
     */
    public String getGregorianDate() {
        return text(gregorianYear, gregorianMonth, gregorianDay);
    }

    private void setJulianDay(long julianDay) {
        // Jalali year from the days since the epoch: 12053 days make 33 years.
        jalaliYear = (int) Math.floor((33 * (julianDay - JALALI_EPOCH) + 3) / 12053.0) + 1;
        // Zero-based day within the Jalali year, from 0 to 365.
        int dayOfYear = (int) (julianDay - jalaliToJulianDay(jalaliYear, 1, 1));
        // The first six months have 31 days (186 in all), the rest 30.
        jalaliMonth = dayOfYear < 186 ? dayOfYear / 31 + 1 : (dayOfYear - 6) / 30 + 1;
        // The day of month is 1-based, hence the + 1.
        jalaliDay = (int) (julianDay - jalaliToJulianDay(jalaliYear, jalaliMonth, 1)) + 1;

        // Fliegel and Van Flandern's inverse.
        long l = julianDay + 68569;
        long n = 4 * l / 146097;
        l = l - (146097 * n + 3) / 4;
        long i = 4000 * (l + 1) / 1461001;
        l = l - 1461 * i / 4 + 31;
        long j = 80 * l / 2447;
        gregorianDay = (int) (l - 2447 * j / 80);
        // l becomes 1 only when j is 11 or 12, turning those into January and February and adding
        // one to the year.
        l = j / 11;
        gregorianMonth = (int) (j + 2 - 12 * l);
        gregorianYear = (int) (100 * (n - 49) + i + l);
    }

    private static long jalaliToJulianDay(int jy, int jm, int jd) {
        // Adds 365 days per elapsed year, floor((8 * jy + 21) / 33) leap days, and a month offset:
        // 31 days per month through month 7, then 30 each plus the 6 extra days. Example: 1/1/1
        // gives the epoch itself, and month 8 starts 216 days in.
        return JALALI_EPOCH + 365L * (jy - 1) + (long) Math.floor((8 * jy + 21) / 33.0)
                + (jm <= 7 ? 31 * (jm - 1) : 30 * (jm - 1) + 6) + jd - 1;
    }

    // Fliegel and Van Flandern's formula.
    private static long gregorianToJulianDay(long y, long m, long d) {
        // (m - 14) / 12 is -1 for January and February and 0 otherwise, because Java division
        // truncates toward zero, so those two months count as the end of the previous year.
        // Example: 2000/1/1 gives 2483334 + 336 - 51 + 1 - 32075 = 2451545.
        return (1461 * (y + 4800 + (m - 14) / 12)) / 4 + (367 * (m - 2 - 12 * ((m - 14) / 12))) / 12
                - (3 * ((y + 4900 + (m - 14) / 12) / 100)) / 4 + d - 32075;
    }

    // 0 is Sunday.
    private static int dayOfWeek(long julianDay) {
        // Example: Julian day 2451545 gives (2451545 + 1) % 7 = 6, which is Saturday in the
        // English table.
        return (int) ((julianDay + 1) % 7);
    }

    private static String text(int y, int m, int d) {
        // Month and day get a leading zero below 10; the year is printed as is.
        return y + "/" + (m < 10 ? "0" : "") + m + "/" + (d < 10 ? "0" : "") + d;
    }
}
