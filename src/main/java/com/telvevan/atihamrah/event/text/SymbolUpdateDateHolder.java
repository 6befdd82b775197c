/*
 * Immutable event object that wraps one symbol update date string.
 */
package com.telvevan.atihamrah.event.text;

public class SymbolUpdateDateHolder {

    /**
     * Immutable and per instance, so later holders never overwrite it.
     */
    public final String value;

    public SymbolUpdateDateHolder(String value) {
        this.value = value;
    }

}
