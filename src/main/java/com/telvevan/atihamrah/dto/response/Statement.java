/*
 * Holds one account statement line: an id, date and time as strings, a description, order side,
 * customer title, symbol code and description, and separate Double debit and credit amounts. All
 * of them are set and read through plain accessors.
 */
package com.telvevan.atihamrah.dto.response;

/**
 * No toString override, so printing an instance shows only the class name and hash.
 */
public class Statement {

    private Long imeStatementID;
    /**
     * Date and time are stored as separate raw strings with no parsing, so ordering lines by time
     * means combining and parsing both.
     */
    private String statementDate;
    private String description;
    private String orderSide;
    /**
     * Debit and credit are separate boxed Doubles and no net amount is derived here; either may be
     * null, so unboxing needs a check.
     */
    private Double debitor;
    private Double creditor;
    private String statementTime;
    private String customerTitle;
    private String symbolCode;
    private String symbolDescription;

    public Long getImeStatementID() {
        return imeStatementID;
    }

    public void setImeStatementID(Long imeStatementID) {
        this.imeStatementID = imeStatementID;
    }

    public String getStatementDate() {
        return statementDate;
    }

    public void setStatementDate(String statementDate) {
        this.statementDate = statementDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOrderSide() {
        return orderSide;
    }

    public void setOrderSide(String orderSide) {
        this.orderSide = orderSide;
    }

    public Double getDebitor() {
        return debitor;
    }

    public void setDebitor(Double debitor) {
        this.debitor = debitor;
    }

    public Double getCreditor() {
        return creditor;
    }

    public void setCreditor(Double creditor) {
        this.creditor = creditor;
    }

    public String getStatementTime() {
        return statementTime;
    }

    public void setStatementTime(String statementTime) {
        this.statementTime = statementTime;
    }

    public String getCustomerTitle() {
        return customerTitle;
    }

    public void setCustomerTitle(String customerTitle) {
        this.customerTitle = customerTitle;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    public String getSymbolDescription() {
        return symbolDescription;
    }

    public void setSymbolDescription(String symbolDescription) {
        this.symbolDescription = symbolDescription;
    }
}
