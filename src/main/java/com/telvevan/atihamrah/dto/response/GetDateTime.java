/*
 * Single-string bean that holds a date-time value exactly as given, without parsing it.
 */
package com.telvevan.atihamrah.dto.response;

public class GetDateTime {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
