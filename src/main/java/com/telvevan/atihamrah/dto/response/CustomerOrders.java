/*
 * Wrapper holding a list of OrderList entries. The list starts empty rather than null, but
 * setOrderList may replace it with any list, including null.
 */
package com.telvevan.atihamrah.dto.response;

import java.util.ArrayList;
import java.util.List;

public class CustomerOrders {

    private List<OrderList> orderList = new ArrayList<OrderList>();

    public List<OrderList> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderList> orderList) {
        this.orderList = orderList;
    }
}
