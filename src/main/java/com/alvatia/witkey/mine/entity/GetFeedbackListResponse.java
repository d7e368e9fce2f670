/*
 * Response holding a list of FeedbackListEntity. getDataList never returns null: it gives a fresh
 * empty list when none was set, so items added to that list are not kept.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetFeedbackListResponse extends ZbjBaseResponse {

    private List<FeedbackListEntity> dataList;

    public List<FeedbackListEntity> getDataList() {
        return dataList==null? new ArrayList<FeedbackListEntity>():dataList;
    }

    public void setDataList(List<FeedbackListEntity> dataList) {
        this.dataList = dataList;
    }

}
