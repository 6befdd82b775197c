/*
 * Bean for one open position: a symbol, a quantity, a side code positionSide with a separate text
 * positionSideStr, and initialMargin.
 */
package com.telvevan.atihamrah.dto.response;

public class CustomerOpenPosition {

    private String symbol;
    /**
     * Boxed, like initialMargin, so it may be null, and callers must check it before unboxing.
     */
    private Integer quantity;
    private String positionSide;
    /**
     * Set independently of positionSide; nothing here keeps the two consistent.
     */
    private String positionSideStr;
    private Long initialMargin;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getPositionSide() {
        return positionSide;
    }

    public void setPositionSide(String positionSide) {
        this.positionSide = positionSide;
    }

    public String getPositionSideStr() {
        return positionSideStr;
    }

    public void setPositionSideStr(String positionSideStr) {
        this.positionSideStr = positionSideStr;
    }

    public Long getInitialMargin() {
        return initialMargin;
    }

    public void setInitialMargin(Long initialMargin) {
        this.initialMargin = initialMargin;
    }
}
