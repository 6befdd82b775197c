/*
 * Immutable carrier of one filter value string, fixed at construction.
 */
package com.telvevan.atihamrah.event.text;

public class FilterValueHolder {
    /**
     * Final instance field: unlike the static holders, each object keeps its own value.
     */
    public final String value;

    public FilterValueHolder(String value) {
        this.value = value;
    }
}
