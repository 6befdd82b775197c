package com.telvevan.atihamrah.event.text;

public class NameHolder {

    /**
     * Final per-instance value, set once and never shared between holders.
     */
    public final String value;

    public NameHolder(String value) {
        this.value = value;
    }
}
