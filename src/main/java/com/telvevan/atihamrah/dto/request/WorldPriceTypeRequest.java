/*
 * Carries a WorldPriceType and a date string, both null until set. Neither is checked, and
 * toString prints the date before the type, unquoted.
 */
package com.telvevan.atihamrah.dto.request;

public class WorldPriceTypeRequest {
    private WorldPriceType type;
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public WorldPriceType getType() {
        return type;
    }

    public void setType(WorldPriceType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "WorldPriceTypeRequest{" +
                "date=" + date +
                ", type=" + type +
                '}';
    }
}
