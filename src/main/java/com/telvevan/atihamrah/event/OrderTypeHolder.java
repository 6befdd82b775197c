/*
 * The constructor overwrites one static OrderType shared by all readers of the class.
 */
package com.telvevan.atihamrah.event;

import com.telvevan.atihamrah.dto.request.OrderType;

public class OrderTypeHolder {

   public  static OrderType orderType;

    public OrderTypeHolder(OrderType orderType) {
        OrderTypeHolder.orderType = orderType;
    }
}
