package com.renratia.client.biz_space.bean;

import java.util.List;

/**
 * One page of Place rows with its page number and the page count.
 */
public class PlaceList {
    private List<Place> dataList;
    private int pageNo;
    private int totalPage;

    public List<Place> getDataList() {
        return dataList;
    }

    public void setDataList(List<Place> dataList) {
        this.dataList = dataList;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * The last page has been loaded once pageNo reaches totalPage.
     */
    public boolean isLoadFinish() {
        return pageNo >= totalPage;
    }

}
