/*
 * Pairs a total record count with a list of AllWorldPrice rows. The list starts empty, the setter
 * can replace it with any list or null, and the getter returns the stored list itself.
 */
package com.telvevan.atihamrah.dto.response;

import java.util.ArrayList;
import java.util.List;

public class AllWorldPriceList {

    private Integer totalRecord;
    private List<AllWorldPrice> allWorldPriceListList = new ArrayList<>();

    public Integer getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord (Integer totalRecord) {
        this.totalRecord = totalRecord;
    }

    public List<AllWorldPrice> getAllWorldPriceList() {
        return allWorldPriceListList;
    }

    public void setAllWorldPriceList (List<AllWorldPrice> allWorldPriceListList) {
        this.allWorldPriceListList = allWorldPriceListList;
    }

}
