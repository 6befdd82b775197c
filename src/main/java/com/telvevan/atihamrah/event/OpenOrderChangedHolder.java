/*
 * Event type whose constructor stores an open-order change string in a static field.
 */
package com.telvevan.atihamrah.event;

public class OpenOrderChangedHolder {
    public  static String change;

    /**
     * Overwrites the shared static change; null until first construction.
     */
    public OpenOrderChangedHolder(String change) {
        this.change = change;
    }
}
