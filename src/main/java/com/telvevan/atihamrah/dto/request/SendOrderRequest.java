/*
 * Bean for a new order, holding an instrument isin, an integer price and volume and an OrderType
 * direction. Price and volume default to 0 and orderType to null when not set, and no bounds are
 * checked here.
 */
package com.telvevan.atihamrah.dto.request;

public class SendOrderRequest {

    private String isin;
    private int price;
    private int volume;
    private OrderType orderType;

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

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }
}
