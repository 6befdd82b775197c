/*
 * Describes one tradable symbol as returned in a response: identifiers and codes, market code and
 * type, and flags and limits for buying and selling. These are held in boxed fields with plain
 * accessors and a toString that prints every field. Nothing is derived or checked here, so every
 * value is exactly as set and any field may be null.
 */
package com.telvevan.atihamrah.dto.response;

public class Symbol {

    private String enSymbol;
    /**
     * These three flags are Integers, unlike the Boolean canBuy, canSell and isIPO below, so tests
     * on them compare numbers; no truth values are assigned to those numbers here.
     */
    private Integer isApproved;
    private Integer hiddenPrice;
    private Integer isTradable;
    private String marketCode;
    private Integer marketType;
    private String nSCCode;
    private String symbol;
    private Integer symbolId;
    /**
     * Boxed Booleans: testing one directly in an if unboxes it and throws NullPointerException
     * when unset, so Boolean.TRUE.equals is the null-tolerant check.
     */
    private Boolean canBuy;
    private Boolean canSell;
    /**
     * maxQuantityPerDay and maxQuantityPerDaySell are independent values; nothing here keeps one
     * within the other or checks their sign.
     */
    private Integer maxQuantityPerDay;
    private Integer maxQuantityPerDaySell;
    private Boolean isIPO;
    private Integer reparativeType;


    public String getEnSymbol() {
        return enSymbol;
    }

    public void setEnSymbol(String enSymbol) {
        this.enSymbol = enSymbol;
    }

    public Integer getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Integer isApproved) {
        this.isApproved = isApproved;
    }

    public Integer getHiddenPrice() {
        return hiddenPrice;
    }

    public void setHiddenPrice(Integer hiddenPrice) {
        this.hiddenPrice = hiddenPrice;
    }

    public Integer getIsTradable() {
        return isTradable;
    }

    public void setIsTradable(Integer isTradable) {
        this.isTradable = isTradable;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public Integer getMarketType() {
        return marketType;
    }

    public void setMarketType(Integer marketType) {
        this.marketType = marketType;
    }

    /**
     * The accessors are spelled getnSCCode and setnSCCode, keeping the field's lowercase first
     * letter, so name-based property lookup sees that exact spelling.
     */
    public String getnSCCode() {
        return nSCCode;
    }

    public void setnSCCode(String nSCCode) {
        this.nSCCode = nSCCode;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public Integer getSymbolId() {
        return symbolId;
    }

    public void setSymbolId(Integer symbolId) {
        this.symbolId = symbolId;
    }

    public Boolean getCanBuy() {
        return canBuy;
    }

    public void setCanBuy(Boolean canBuy) {
        this.canBuy = canBuy;
    }

    public Boolean getCanSell() {
        return canSell;
    }

    public void setCanSell(Boolean canSell) {
        this.canSell = canSell;
    }

    public Integer getMaxQuantityPerDay() {
        return maxQuantityPerDay;
    }

    public void setMaxQuantityPerDay(Integer maxQuantityPerDay) {
        this.maxQuantityPerDay = maxQuantityPerDay;
    }

    public Integer getMaxQuantityPerDaySell() {
        return maxQuantityPerDaySell;
    }

    public void setMaxQuantityPerDaySell(Integer maxQuantityPerDaySell) {
        this.maxQuantityPerDaySell = maxQuantityPerDaySell;
    }

    /**
     * Named getIsIPO rather than isIPO, and it returns a Boolean that may be null.
     */
    public Boolean getIsIPO() {
        return isIPO;
    }

    public void setIsIPO(Boolean isIPO) {
        this.isIPO = isIPO;
    }

    public Integer getReparativeType() {
        return reparativeType;
    }

    public void setReparativeType(Integer reparativeType) {
        this.reparativeType = reparativeType;
    }

    @Override
    public String toString() {
        // String fields print quoted while numbers and flags print bare, so a null marketCode
        // prints as 'null' and a null canBuy as null.
        return "Symbol{" +
                "enSymbol='" + enSymbol + '\'' +
                ", isApproved=" + isApproved +
                ", hiddenPrice=" + hiddenPrice +
                ", isTradable=" + isTradable +
                ", marketCode='" + marketCode + '\'' +
                ", marketType=" + marketType +
                ", nSCCode='" + nSCCode + '\'' +
                ", symbol='" + symbol + '\'' +
                ", symbolId=" + symbolId +
                ", canBuy=" + canBuy +
                ", canSell=" + canSell +
                ", maxQuantityPerDay=" + maxQuantityPerDay +
                ", maxQuantityPerDaySell=" + maxQuantityPerDaySell +
                ", isIPO=" + isIPO +
                ", reparativeType=" + reparativeType +
                '}';
    }
}
