/*
 * Query bean for customer trades, with a start and end date, an optional isin, an OrderType side
 * filter and paging settings.
 */
package com.telvevan.atihamrah.dto.request;

public class CustomerTradesRequest {

    /**
     * Both dates are plain strings, and no format or ordering of start and end is checked here.
     */
    private String startDate;
    private String endDate;
    private String isin;
    /**
     * Primitive, so paging is off by default, while pageSize and pageIndex are boxed and stay null
     * until they are set.
     */
    private boolean supportPaging;
    private Integer pageSize;
    private Integer pageIndex;
    private OrderType orderType;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getIsin() {
        return isin;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public boolean isSupportPaging() {
        return supportPaging;
    }

    public void setSupportPaging(boolean supportPaging) {
        this.supportPaging = supportPaging;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }
}
