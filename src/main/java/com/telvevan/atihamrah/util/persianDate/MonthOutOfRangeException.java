/*
 * Unchecked exception for a month value outside its allowed range.
 */
package com.telvevan.atihamrah.util.persianDate;

public class MonthOutOfRangeException extends RuntimeException {

    public MonthOutOfRangeException() {
    }

    public MonthOutOfRangeException(String msg) {
        super(msg);
    }

}
