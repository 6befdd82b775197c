/*
 * Pairs a page of ObserverMessage entries with an Integer total record count, through plain
 * accessors and a toString.
 */
package com.telvevan.atihamrah.dto.response;

import java.util.ArrayList;
import java.util.List;

public class ObserverMessages {

    /**
     * Starts as an empty ArrayList; the setter replaces the reference outright, null included.
     */
    private List<ObserverMessage> observerMessages = new ArrayList<>();

    /**
     * Boxed and null until set, and independent of the list's size.
     */
    private Integer totalRecord;

    public List<ObserverMessage> getObserverMessages() {
        return observerMessages;
    }

    public void setObserverMessages(List<ObserverMessage> observerMessages) {
        this.observerMessages = observerMessages;
    }

    public Integer getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(Integer totalRecord) {
        this.totalRecord = totalRecord;
    }

    @Override
    public String toString() {
        return "ObserverMessages{" +
                "observerMessages=" + observerMessages +
                ", totalRecord=" + totalRecord +
                '}';
    }
}
