package com.telvevan.atihamrah.event.text;

public class LabelHolder {
    /**
     * Final instance field: unlike the static holders, each object keeps its own value.
     */
    public final String value;

    public LabelHolder(String value) {
        this.value = value;
    }
}
