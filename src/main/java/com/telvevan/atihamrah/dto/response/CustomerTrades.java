/*
 * Carries a trade page: a record count and a TradeList list that starts empty, so getTradeList
 * returns a list until setTradeList replaces it; toString labels its output TradeResponse.
 */
package com.telvevan.atihamrah.dto.response;

import java.util.ArrayList;
import java.util.List;

public class CustomerTrades {
    private Integer totalRecord;
    private List<TradeList> tradeList = new ArrayList<TradeList>();

    public Integer getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(Integer totalRecord) {
        this.totalRecord = totalRecord;
    }

    public List<TradeList> getTradeList() {
        return tradeList;
    }

    public void setTradeList(List<TradeList> tradeList) {
        this.tradeList = tradeList;
    }

    @Override
    public String toString() {
        return "TradeResponse{" +
                "totalRecord=" + totalRecord +
                ", tradeList=" + tradeList +
                '}';
    }
}
