/*
 * Mutable holder for one contract position's profit and loss figures, such as quantity, side,
 * average price, margins and profit. It also has an open map for further named values. Every field
 * is read and written through its own accessor, with no checks or derived values.
 */
package com.telvevan.atihamrah.dto.request;

import java.util.HashMap;
import java.util.Map;

public class ProfitLoss {

    private String contractCode;
    private Integer quantity;
    private String positionSide;
    private String positionSideStr;
    private String title;
    private Double positionAveragePrice;
    private Integer initMargin;
    private Integer maintenanceMargin;
    private String isin;
    /**
     * Whole-number figures are Integer and fractional ones Double; all start null, so unboxing an
     * unset one throws NullPointerException.
     */
    private Integer profit;
    private Integer contractID;
    private Double contractProfit;
    /**
     * Created up front so setAdditionalProperty always has a map to put into; a repeated name
     * replaces the earlier value.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();


    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Double getPositionAveragePrice() {
        return positionAveragePrice;
    }

    public void setPositionAveragePrice(Double positionAveragePrice) {
        this.positionAveragePrice = positionAveragePrice;
    }

    public Integer getInitMargin() {
        return initMargin;
    }

    public void setInitMargin(Integer initMargin) {
        this.initMargin = initMargin;
    }

    public Integer getMaintenanceMargin() {
        return maintenanceMargin;
    }

    public void setMaintenanceMargin(Integer maintenanceMargin) {
        this.maintenanceMargin = maintenanceMargin;
    }

    public String getIsin() {
        return isin;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public Integer getProfit() {
        return profit;
    }

    public void setProfit(Integer profit) {
        this.profit = profit;
    }

    public Integer getContractID() {
        return contractID;
    }

    public void setContractID(Integer contractID) {
        this.contractID = contractID;
    }

    public Double getContractProfit() {
        return contractProfit;
    }

    public void setContractProfit(Double contractProfit) {
        this.contractProfit = contractProfit;
    }

    /**
     * Returns the field itself, not a copy, so changes made through it show up in this object.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Null names and values are accepted, since HashMap permits both.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }


}
