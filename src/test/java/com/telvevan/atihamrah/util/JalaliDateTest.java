/*
 * Checks the calendar conversions against fixed pairs of the same day, Jalali and Gregorian. For
 * each pair, JalaliDate is converted in both directions, and the picker's Calendar is checked as
 * DateValue formats it for a request. PersianDateConverter is checked separately, through Julian
 * day numbers.
 */
package com.telvevan.atihamrah.util;

import com.telvevan.atihamrah.util.persianDate.GregorianDate;
import com.telvevan.atihamrah.util.persianDate.PersianDate;
import com.telvevan.atihamrah.util.persianDate.PersianDateConverter;
import com.telvevan.atihamrah.util.sundatepicker.DateValue;
import com.telvevan.atihamrah.util.sundatepicker.date.JalaliDate;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

public class JalaliDateTest {

    // {jy, jm, jd, gy, gm, gd}: year starts, the month 6/7 boundary, leap (1395, 1399, 1403) and
    // common year ends, a Gregorian year end and 29 February.
    private static final int[][] SAME_DAY = {
            {1396, 1, 1, 2017, 3, 21}, {1395, 12, 30, 2017, 3, 20}, {1396, 12, 29, 2018, 3, 20},
            {1399, 6, 31, 2020, 9, 21}, {1399, 7, 1, 2020, 9, 22}, {1399, 12, 30, 2021, 3, 20},
            {1402, 12, 29, 2024, 3, 19}, {1403, 12, 30, 2025, 3, 20}, {1404, 1, 1, 2025, 3, 21},
            {1403, 10, 11, 2024, 12, 31}, {1403, 10, 12, 2025, 1, 1}, {1402, 12, 10, 2024, 2, 29},
    };

    @Test
    public void convertsBothWays() {
        for (int[] p : SAME_DAY) {
            String pair = p[0] + "/" + p[1] + "/" + p[2] + " = " + p[3] + "-" + p[4] + "-" + p[5];
            // The constructor takes a Gregorian date, while setDate takes a Jalali one.
            JalaliDate fromGregorian = new JalaliDate(p[3], p[4], p[5]);
            assertEquals(pair, p[0] + "/" + p[1] + "/" + p[2], fromGregorian.getJalaliYear() + "/"
                    + fromGregorian.getJalaliMonth() + "/" + fromGregorian.getJalaliDay());
            JalaliDate fromJalali = new JalaliDate();
            fromJalali.setDate(p[0], p[1], p[2]);
            assertEquals(pair, p[3] + "-" + p[4] + "-" + p[5], fromJalali.getGregorianYear() + "-"
                    + fromJalali.getGregorianMonth() + "-" + fromJalali.getGregorianDay());
            // The picker's Calendar, as DateValue prints it for a request.
            DateValue picked = new DateValue(p[0], p[1], p[2]);
            // The Calendar from toCalendar must print as the same Gregorian day, so a picked day
            // is sent unchanged.
            picked.update(p[0], p[1], p[2], fromJalali.toCalendar(p[0], p[1], p[2]));
            assertEquals(pair, p[3] + "-" + p[4] + "-" + p[5], picked.formatCalendar());
        }
        assertEquals("1396/01/01", new JalaliDate(2017, 3, 21).toJalali());
        // 1403 is a leap year, so its twelfth month has 30 days, against 29 in 1402.
        assertEquals(30, JalaliDate.getMonthLength(1403, 12));
        assertEquals(29, JalaliDate.getMonthLength(1402, 12));
    }

    @Test
    public void persianDateConverterRules() {
        // 2451545 is the Julian day number of 2000-01-01; both converter entry points must agree
        // on it.
        assertEquals(2451545, PersianDateConverter.toJulianDay(new GregorianDate(2000, 1, 1)));
        assertEquals(2451545, PersianDateConverter.gregorianToJulianDay(2000, 1, 1));
        int[][] sameDay = {{2017, 3, 21, 1396, 1, 1}, {2020, 9, 21, 1399, 6, 31}, {2020, 9, 22, 1399, 7, 1},
                {2021, 3, 20, 1399, 12, 30}};
        for (int[] p : sameDay) {
            PersianDate date = PersianDateConverter.toPersianDate(new GregorianDate(p[0], p[1], p[2]));
            assertEquals(p[3] + "/" + p[4] + "/" + p[5], date.getYear() + "/" + date.getMonth() + "/" + date.getDay());
        }
    }
}
