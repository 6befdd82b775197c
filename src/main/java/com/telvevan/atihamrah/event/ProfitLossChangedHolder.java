/*
 * Event holder that stores a profit-loss change string in a class-wide static field.
 */
package com.telvevan.atihamrah.event;

public class ProfitLossChangedHolder {
    public  static String change;

    /**
     * Each new holder replaces the one shared change value.
     */
    public ProfitLossChangedHolder(String change) {
        this.change = change;
    }
}
