/*
 * Immutable carrier of one filter title string, set only by its constructor.
 */
package com.telvevan.atihamrah.event.text;

public class FilterTitleHolder {
    /**
     * Each instance holds its own immutable value, not a shared static.
     */
    public final String value;

    public FilterTitleHolder(String value) {
        this.value = value;
    }
}
