/*
 * Holds one customer's account figures: balance, available balance, initial margin and margin as
 * boxed Doubles, an Integer order position and two status strings. It has plain accessors and a
 * toString that quotes only the two strings.
 */
package com.telvevan.atihamrah.dto.response;

public class ImeOnlineCustomerStateInfo {

    /**
     * Each numeric field is boxed and starts null, so arithmetic on a getter result needs a null
     * check first or unboxing throws NullPointerException.
     */
    private Double balance;
    private Double availableBalance;
    private Double initialMargin;
    private Double margin;
    private Integer customerOrderPosition;
    /**
     * Kept as free-form strings; nothing here restricts them to a fixed set of values.
     */
    private String status;
    private String customerState;

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Double getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(Double availableBalance) {
        this.availableBalance = availableBalance;
    }

    public Double getInitialMargin() {
        return initialMargin;
    }

    public void setInitialMargin(Double initialMargin) {
        this.initialMargin = initialMargin;
    }

    public Double getMargin() {
        return margin;
    }

    public void setMargin(Double margin) {
        this.margin = margin;
    }

    public Integer getCustomerOrderPosition() {
        return customerOrderPosition;
    }

    public void setCustomerOrderPosition(Integer customerOrderPosition) {
        this.customerOrderPosition = customerOrderPosition;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCustomerState() {
        return customerState;
    }

    public void setCustomerState(String customerState) {
        this.customerState = customerState;
    }

    @Override
    public String toString() {
        // Strings print inside single quotes and numbers bare, so a null status prints as 'null'
        // while a null balance prints as null.
        return "ImeOnlineCustomerStateInfo{" +
                "balance=" + balance +
                ", availableBalance=" + availableBalance +
                ", initialMargin=" + initialMargin +
                ", margin=" + margin +
                ", customerOrderPosition=" + customerOrderPosition +
                ", status='" + status + '\'' +
                ", customerState='" + customerState + '\'' +
                '}';
    }
}
