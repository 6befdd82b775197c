/*
 * Request bean naming the order to cancel by a boxed Long id, which stays null until it is set.
 */
package com.telvevan.atihamrah.dto.request;

public class CancelOrderRequest {

    private Long orderId;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
