/*
 * Each constant carries a string code that its constructor sets once.
 */
package com.telvevan.atihamrah.dto.request;

/**
 * Order directions; getValue gives the code, the name (toString) matches the server's sides.
 * CROSS stands for "all" directions.
 */
public enum OrderType {
    BUY("0"),
    SELL("1"),
    CROSS("-1"),
    /**
     * NONE carries a null code, so getValue returns null for it and callers must check.
     */
    NONE(null);

    private String value;

    OrderType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
