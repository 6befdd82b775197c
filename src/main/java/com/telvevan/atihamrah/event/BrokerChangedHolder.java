/*
 * Holds the latest broker change string in a static field that can be read without an instance.
 */
package com.telvevan.atihamrah.event;

public class BrokerChangedHolder {

    public static String change;

    /**
     * Assigns the static field through this, so every instance shares the latest value.
     */
    public BrokerChangedHolder(String change) {
        this.change = change;
    }
}
