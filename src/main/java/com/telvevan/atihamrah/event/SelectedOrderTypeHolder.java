/*
 * Each construction overwrites one static OrderType; readers always get the most recent value.
 */
package com.telvevan.atihamrah.event;

import com.telvevan.atihamrah.dto.request.OrderType;

public class SelectedOrderTypeHolder {
    public static OrderType orderType;

    public SelectedOrderTypeHolder(OrderType orderType) {
        SelectedOrderTypeHolder.orderType = orderType;
    }
}
