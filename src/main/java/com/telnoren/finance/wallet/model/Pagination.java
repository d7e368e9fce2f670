/*
 * Serializable paging state: current page, page size, page count and item count, all boxed
 * Integers that stay null until set.
 */
package com.telnoren.finance.wallet.model;

/**
 * 分页信息
 */
public class Pagination implements java.io.Serializable {

    /**
     * Boxed, so assigning any of these to an int without a null check throws when the value was
     * never set.
     */
    private Integer currentPage;

    private Integer pageSize;

    private Integer totalPage;

    private Integer totalCount;

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
