/*
 * Unchecked exception for a year value outside its allowed range.
 */
package com.telvevan.atihamrah.util.persianDate;

public class YearOutOfRangeException extends RuntimeException {

    public YearOutOfRangeException() {
    }

    public YearOutOfRangeException(String message) {
        super(message);
    }

}
