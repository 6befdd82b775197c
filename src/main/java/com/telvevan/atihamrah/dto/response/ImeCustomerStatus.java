/*
 * Wraps one ImeOnlineCustomerStateInfo together with an Integer record count. Both start null and
 * are set and read through plain accessors, and toString nests the inner object's own toString.
 */
package com.telvevan.atihamrah.dto.response;

public class ImeCustomerStatus {

    private ImeOnlineCustomerStateInfo imeOnlineCustomerStateInfo;
    /**
     * Boxed, so it stays null until set; unboxing it before the setter runs throws
     * NullPointerException.
     */
    private Integer totalRecord;

    public Integer getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(Integer totalRecord) {
        this.totalRecord = totalRecord;
    }

    public ImeOnlineCustomerStateInfo getImeOnlineCustomerStateInfo() {
        return imeOnlineCustomerStateInfo;
    }

    public void setImeOnlineCustomerStateInfo(ImeOnlineCustomerStateInfo imeOnlineCustomerStateInfo) {
        this.imeOnlineCustomerStateInfo = imeOnlineCustomerStateInfo;
    }

    @Override
    public String toString() {
        return "ImeCustomerStatus{" +
                "totalRecord=" + totalRecord +
                ", imeOnlineCustomerStateInfo=" + imeOnlineCustomerStateInfo +
                '}';
    }
}
