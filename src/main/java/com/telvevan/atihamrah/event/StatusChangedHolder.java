/*
 * Event holder that publishes a status change string through a static field.
 */
package com.telvevan.atihamrah.event;

public class StatusChangedHolder {
    public  static String change;

    /**
     * Writes the shared field, so the newest change overwrites older ones.
     */
    public StatusChangedHolder(String change) {
        this.change = change;
    }
}
