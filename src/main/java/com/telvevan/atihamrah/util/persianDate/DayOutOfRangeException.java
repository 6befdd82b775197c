/*
 * Unchecked exception for a day value outside its allowed range.
 */
package com.telvevan.atihamrah.util.persianDate;

public class DayOutOfRangeException extends RuntimeException {

    public DayOutOfRangeException() {
    }

    public DayOutOfRangeException(String msg) {
        super(msg);
    }

}
