/*
 * Holds one order row as returned in a response: order identifiers, symbol and its description,
 * customer code, id and title, side, state, price, volumes, date, error code, parent id and ISIN.
 * Every field starts null and is set and read only through its accessor pair, with no checks or
 * derived values. toString lists every field but labels the output OrderList, so its log lines
 * look the same as those of the OrderList class.
 */
package com.telvevan.atihamrah.dto.response;

import java.math.BigDecimal;

public class LSOrderList {

    /**
     * The accessors for this field are getiMEOrderID and setiMEOrderID, keeping its lowercase
     * first letter; anything that finds properties by accessor name sees that exact spelling.
     */
    private String iMEOrderID;
    private String symbole;
    private String symboleDescription;
    private String customerTradeCode;
    private Integer customerId;
    private String customerTitle;
    private String orderSide;
    /**
     * An Integer code; no values are checked or mapped to meanings here.
     */
    private Integer orderState;
    /**
     * Price is a BigDecimal while both volumes are strings, so comparing or summing volumes needs
     * parsing first.
     */
    private BigDecimal orderPrice;
    private String orderVolume;
    private String orderVolumeExecuted;
    /**
     * The date is kept as the raw string it arrives in; no format is parsed or checked.
     */
    private String orderDate;
    private String orderFullErrorCode;
    private String orderParentId;
    /**
     * orderId and orderParentId are strings separate from iMEOrderID; no link between them is
     * checked here.
     */
    private String orderId;
    private String symbolISIN;

    public String getiMEOrderID() {
        return iMEOrderID;
    }

    public void setiMEOrderID(String iMEOrderID) {
        this.iMEOrderID = iMEOrderID;
    }

    public String getSymbole() {
        return symbole;
    }

    public void setSymbole(String symbole) {
        this.symbole = symbole;
    }

    public String getSymboleDescription() {
        return symboleDescription;
    }

    public void setSymboleDescription(String symboleDescription) {
        this.symboleDescription = symboleDescription;
    }

    public String getCustomerTradeCode() {
        return customerTradeCode;
    }

    public void setCustomerTradeCode(String customerTradeCode) {
        this.customerTradeCode = customerTradeCode;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public String getCustomerTitle() {
        return customerTitle;
    }

    public void setCustomerTitle(String customerTitle) {
        this.customerTitle = customerTitle;
    }

    public String getOrderSide() {
        return orderSide;
    }

    public void setOrderSide(String orderSide) {
        this.orderSide = orderSide;
    }

    public Integer getOrderState() {
        return orderState;
    }

    public void setOrderState(Integer orderState) {
        this.orderState = orderState;
    }

    public BigDecimal getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(BigDecimal orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderVolume() {
        return orderVolume;
    }

    public void setOrderVolume(String orderVolume) {
        this.orderVolume = orderVolume;
    }

    public String getOrderVolumeExecuted() {
        return orderVolumeExecuted;
    }

    public void setOrderVolumeExecuted(String orderVolumeExecuted) {
        this.orderVolumeExecuted = orderVolumeExecuted;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderFullErrorCode() {
        return orderFullErrorCode;
    }

    public void setOrderFullErrorCode(String orderFullErrorCode) {
        this.orderFullErrorCode = orderFullErrorCode;
    }

    public String getOrderParentId() {
        return orderParentId;
    }

    public void setOrderParentId(String orderParentId) {
        this.orderParentId = orderParentId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSymbolISIN() {
        return symbolISIN;
    }

    public void setSymbolISIN(String symbolISIN) {
        this.symbolISIN = symbolISIN;
    }

    @Override
    public String toString() {
        // The printed label is OrderList, not this class's name; orderSide and orderDate print
        // without quotes while the other strings are quoted.
        return "OrderList{" +
                "iMEOrderID='" + iMEOrderID + '\'' +
                ", symbole='" + symbole + '\'' +
                ", symboleDescription='" + symboleDescription + '\'' +
                ", customerTradeCode='" + customerTradeCode + '\'' +
                ", customerId=" + customerId +
                ", customerTitle='" + customerTitle + '\'' +
                ", orderSide=" + orderSide +
                ", orderState=" + orderState +
                ", orderPrice=" + orderPrice +
                ", orderVolume='" + orderVolume + '\'' +
                ", orderVolumeExecuted='" + orderVolumeExecuted + '\'' +
                ", orderDate=" + orderDate +
                ", orderFullErrorCode='" + orderFullErrorCode + '\'' +
                ", orderParentId='" + orderParentId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", symbolISIN='" + symbolISIN + '\'' +
                '}';
    }


}
