/*
 * Filter bean selecting open positions by instrument isin and OrderType; both are references that
 * remain null when not set.
 */
package com.telvevan.atihamrah.dto.request;

public class CustomerOpenPositionsRequest {

    private String isin;
    private OrderType orderType;

    public String getIsin() {
        return isin;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }
}
