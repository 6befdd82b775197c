/*
 * Carries a start date string, which construction stores in the class-wide static startDate field.
 */
package com.telvevan.atihamrah.event;

public class StartDateHolder {


    public static String startDate;

    /**
     * Static assignment: the latest start date replaces any earlier one everywhere.
     */
    public StartDateHolder(String startDate) {
        this.startDate = startDate;
    }
}
