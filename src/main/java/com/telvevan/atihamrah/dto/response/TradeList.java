/*
 * Bean for trade data: a symbol, a price, a quantity, a trade date kept as a string and a trade
 * side string.
 */
package com.telvevan.atihamrah.dto.response;

public class TradeList {

    private String symbol;
    /**
     * Declared as Number, so any numeric type fits; read it through intValue, longValue or
     * doubleValue as needed.
     */
    private Number price;
    /**
     * Boxed, so it is null when never set, and callers must check it before unboxing.
     */
    private Integer quantity;
    private String tradeDate;
    private String tradeSide;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public Number getPrice() {
        return price;
    }

    public void setPrice(Number price) {
        this.price = price;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getTradeSide() {
        return tradeSide;
    }

    public void setTradeSide(String tradeSide) {
        this.tradeSide = tradeSide;
    }
}
