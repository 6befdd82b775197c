/*
 * Carries a list of CustomerStateList entries together with a Double total and an Integer record
 * count. All three are filled and read only through plain getters and setters, and toString prints
 * them field by field.
 */
package com.telvevan.atihamrah.dto.response;

import java.util.ArrayList;
import java.util.List;

public class GetImeCustomerTodayState {

    private Double total;
    private Integer totalRecord;
    /**
     * Starts as an empty ArrayList, so iterating a fresh instance needs no null check; the setter
     * stores whatever reference it is given, null included.
     */
    private List<CustomerStateList> customerStateList = new ArrayList<>();

    public List<CustomerStateList> getCustomerStateList() {
        return customerStateList;
    }

    public void setCustomerStateList(List<CustomerStateList> customerStateList) {
        this.customerStateList = customerStateList;
    }

    public Integer getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(Integer totalRecord) {
        this.totalRecord = totalRecord;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "GetImeCustomerTodayState{" +
                "customerStateList=" + customerStateList +
                ", totalRecord=" + totalRecord +
                ", total=" + total +
                '}';
    }
}
