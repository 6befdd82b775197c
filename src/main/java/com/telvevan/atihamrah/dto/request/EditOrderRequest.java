/*
 * Bean for editing an existing order, identified by orderId, with a new price and volume for its
 * isin. Price and volume are ints and orderId is a primitive long, so all three default to 0
 * rather than null.
 */
package com.telvevan.atihamrah.dto.request;

public class EditOrderRequest {

    private String isin;
    private int price;
    private int volume;
    private long orderId;

    public String getIsin() {
        return isin;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
