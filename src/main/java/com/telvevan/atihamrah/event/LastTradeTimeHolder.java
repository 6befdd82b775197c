/*
 * Keeps the last trade date-time string in a static field, which is set by constructing a holder.
 */
package com.telvevan.atihamrah.event;

public class LastTradeTimeHolder {
   public  static String dateTime;

    /**
     * Writes the shared static field, so each new instance overwrites every earlier value.
     */
    public LastTradeTimeHolder(String dateTime) {
        LastTradeTimeHolder.dateTime = dateTime;
    }
}
