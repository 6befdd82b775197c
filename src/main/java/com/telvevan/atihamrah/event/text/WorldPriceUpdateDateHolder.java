/*
 * Immutable event object carrying one world-price update date string.
 */
package com.telvevan.atihamrah.event.text;

public class WorldPriceUpdateDateHolder {

    /**
     * Final per-instance value, set once and never shared between holders.
     */
    public final String value;

    public WorldPriceUpdateDateHolder(String value) {
        this.value = value;
    }
}
