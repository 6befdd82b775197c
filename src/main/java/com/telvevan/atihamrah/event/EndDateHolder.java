/*
 * Carries an end date string in a static field, readable as EndDateHolder.endDate.
 */
package com.telvevan.atihamrah.event;

public class EndDateHolder {
   public static String endDate;

    /**
     * Overwrites the one shared end date for every instance and reader.
     */
    public EndDateHolder(String endDate) {
        this.endDate = endDate;
    }
}
