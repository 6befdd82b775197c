package com.telvevan.atihamrah.event.text;

public class CodeHolder {
    /**
     * Each instance holds its own immutable value, not a shared static.
     */
    public final String value;

    public CodeHolder(String value) {
        this.value = value;
    }
}
