/*
 * Holds a list of CustomerOpenPosition entries that starts as an empty ArrayList, so the getter
 * returns a list rather than null until a setter replaces it; toString wraps the list's own text
 * in a labeled form.
 */
package com.telvevan.atihamrah.dto.response;

import java.util.ArrayList;
import java.util.List;

public class CustomerOpenPositions {
    private List<CustomerOpenPosition> customerOpenPositions = new ArrayList<CustomerOpenPosition>();

    public List<CustomerOpenPosition> getCustomerOpenPositions() {
        return customerOpenPositions;
    }

    public void setCustomerOpenPositions(List<CustomerOpenPosition> customerOpenPositions) {
        this.customerOpenPositions = customerOpenPositions;
    }

    @Override
    public String toString() {
        return "CustomerOpenPositions{" +
                "customerOpenPositions=" + customerOpenPositions +
                '}';
    }
}
