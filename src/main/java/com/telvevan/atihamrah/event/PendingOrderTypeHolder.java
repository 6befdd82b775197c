/*
 * The constructor writes a static OrderType; the last construction decides what readers see.
 */
package com.telvevan.atihamrah.event;

import com.telvevan.atihamrah.dto.request.OrderType;

public class PendingOrderTypeHolder {
    public static OrderType orderType;

    public PendingOrderTypeHolder(OrderType orderType) {
        PendingOrderTypeHolder.orderType = orderType;
    }
}
