/*
 * Converts between Gregorian dates, Persian (solar Hijri) dates and Julian day numbers, with the
 * day number as the common intermediate. A Gregorian date becomes a day number, and fromJulianDay
 * maps that number onto the Persian 2820-year cycle by calling persianToJulianDay for the cycle
 * start, the year start and the month start.
 */
package com.telvevan.atihamrah.util.persianDate;

public final class PersianDateConverter {

    public static final long toJulianDay(GregorianDate gregorianDate) {

        long y = gregorianDate.getYear(), m = gregorianDate.getMonth(), day = gregorianDate.getDay();

        // dates after 1582-10-14 use the Gregorian calendar formula
        if ((y > 1582) || ((y == 1582) && (m > 10)) || ((y == 1582) && (m == 10) && (day > 14))) {

            return ((1461 * (y + 4800 + ((m - 14) / 12))) / 4 + (367 * (m - 2 - 12 * ((m - 14) / 12))) / 12 - (3 * ((y + 4900 + ((m - 14) / 12)) / 100)) / 4 + day - 32075);

        } else {

            // Dates on or before the cutoff take a separate formula, with every division
            // truncating as long arithmetic.
            return 367 * y - (7 * (y + 5001 + ((m - 9) / 7))) / 4 + (275 * m) / 9 + day + 1729777;
        }

    }

    /**
     * Convert gregorianDate to persian date
     *
     * @param gregorianDate
     * @return persianDate
     */
    public static final PersianDate toPersianDate(GregorianDate gregorianDate) {

        return fromJulianDay(toJulianDay(gregorianDate));
    }

    private static final long truncate(double value) {
        return (long) value;
    }

    public static final PersianDate fromJulianDay(long julianDay) {

        int year, month, day;
        long depoch, cycle, cyear, ycycle, aux1, aux2, yday;
        // Days since the start of Persian year 475 are split into whole cycles of 1029983 days and
        // an offset, with the last day of a cycle pinned to year 2820 of that cycle.
        depoch = julianDay - persianToJulianDay(475, 1, 1);
        cycle = depoch / 1029983;
        cyear = depoch % 1029983;
        if (cyear == 1029982) {
            ycycle = 2820;
        } else {
            aux1 = cyear / 366;
            aux2 = cyear % 366;
            ycycle = truncate(((2816 * aux2) + (2134 * aux1) + 2815) / 1028522.0) + aux1 + 1;
        }
        year = (int) (ycycle + (2820 * cycle) + 474);
        // No year zero exists here, so zero or negative results shift down by one.
        if (year <= 0) {
            year = year - 1;
        }
        yday = julianDay - persianToJulianDay(year, 1, 1) + 1;
        // The first six months have 31 days (186 in all) and the rest 30, so day 187 gives
        // ceiling((187 - 6) / 30.0) = 7.
        if (yday <= 186) {
            month = (int) ceiling(yday / 31.0);
        } else {
            month = (int) ceiling((yday - 6) / 30.0);
        }
        day = (int) (julianDay - persianToJulianDay(year, month, 1)) + 1;
        return new PersianDate(year, month, day);
    }

    public static final long gregorianToJulianDay(long year, long month, long day) {
        // Calculate JULIAN Date from Gregorian
        return (1461 * (year + 4800 + ((month - 14) / 12))) / 4 + (367 * (month - 2 - 12 * ((month - 14) / 12))) / 12 - (3 * ((year + 4900 + ((month - 14) / 12)) / 100)) / 4 + day - 32075;
    }

    public static final long persianToJulianDay(int year, int month, int day) {
        long epbase, epyear;
        long julianDate;
        // Calculate JULIAN Date from Persian
        epbase = year >= 0 ? year - 474 : year - 473;
        epyear = 474 + (epbase % 2820);
        // Days before the month start: 31 per month through month 7, then 30 each plus 6, so month
        // 8 gives 216.
        julianDate = ((month <= 7) ? (long) (31 * (month - 1)) : 30 * (month - 1) + 6)
                + day + ((epyear * 682) - 110) / 2816 + (epyear - 1) * 365L;
        return epbase / 2820 * 1029983 + julianDate + 1948320;
    }


    private static long ceiling(double value) {
        long longValue = (long) value;
        if (longValue < value) longValue++;
        return longValue;
    }

}
