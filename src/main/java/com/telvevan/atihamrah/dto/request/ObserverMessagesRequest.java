/*
 * Paging parameters for fetching observer messages; MessageBackgroundService sets page 1, a size
 * of 10 and paging on. The two boxed Integer fields stay null unless set, while supportPaging
 * defaults to false.
 */
package com.telvevan.atihamrah.dto.request;

public class ObserverMessagesRequest {

    private Integer pageIndex;
    private Integer pageSize;
    private boolean supportPaging;

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isSupportPaging() {
        return supportPaging;
    }

    public void setSupportPaging(boolean supportPaging) {
        this.supportPaging = supportPaging;
    }
}
