/*
 * Mutable request for a customer's order list. It holds a date range, an ISIN filter, paging
 * settings, an order type and an open-only switch. Each value is set and read through plain
 * accessors, with no checks or derived values.
 */
package com.telvevan.atihamrah.dto.request;

public class CustomerOrdersRequest {

	/**
	 * Dates are plain strings; this class checks no format.
	 */
	private String startDate;
	private String endDate;
	private String isin;

	/**
	 * The two booleans default to false, while pageSize and pageIndex are Integer and stay null
	 * until set, so callers must check them before unboxing.
	 */
	private boolean supportPaging;
	private Integer pageSize;
	private Integer pageIndex;
	private OrderType orderType;
	private boolean openOnly;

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

	public boolean isOpenOnly() {
		return openOnly;
	}

	public void setOpenOnly(boolean openOnly) {
		this.openOnly = openOnly;
	}

	@Override
	public String toString() {
		// The label printed is GetCustomerOrdersRequest, and only isin is wrapped in quotes.
		return "GetCustomerOrdersRequest{" +
				"startDate=" + startDate +
				", endDate=" + endDate +
				", isin='" + isin + '\'' +
				", supportPaging=" + supportPaging +
				", pageSize=" + pageSize +
				", pageIndex=" + pageIndex +
				", orderType=" + orderType +
				", openOnly=" + openOnly +
				'}';
	}

}
