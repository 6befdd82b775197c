/*
 * Bean holding one boxed order id, which is null until set.
 */
package com.telvevan.atihamrah.dto.response;

public class Order {

    private Long orderId;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
