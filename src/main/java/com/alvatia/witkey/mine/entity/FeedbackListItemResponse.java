/*
 * Holds one page of the feedback list together with the total page count, so a pager can compare
 * its page number against totalPage.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseResponse;
import java.util.List;

/** 我的反馈列表的一页 */
public class FeedbackListItemResponse extends ZbjBaseResponse {
    /**
     * Null until set, so a missing list and an empty page are different states.
     */
    private List<FeedbackListItem> dataList;
    public List<FeedbackListItem> getDataList() {
        return dataList;
    }
    public void setDataList(List<FeedbackListItem> dataList) {
        this.dataList = dataList;
    }
    private int totalPage;
    public int getTotalPage() {
        return totalPage;
    }
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
