package com.telvevan.atihamrah.event.text;

public class KeyHolder {

    /**
     * Immutable and per instance, so later holders never overwrite it.
     */
    public final String value;

    public KeyHolder(String value) {
        this.value = value;
    }

}
