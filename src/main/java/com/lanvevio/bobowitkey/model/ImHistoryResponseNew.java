/*
 * Holder for the history query's answer in the ImHistoryNew form, nesting one page of records as
 * data.dataList. Either level stays null when it was never set.
 */
package com.lanvevio.bobowitkey.model;

import com.alvatia.bundle.im.model.ZBJIMBaseResponse;

import java.util.List;

/**
 * 历史消息查询结果：data.dataList 为一页 ImHistoryNew
 */
public class ImHistoryResponseNew extends ZBJIMBaseResponse {

    /**
     * Null until set, so check it before reading dataList.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<ImHistoryNew> dataList;

        public List<ImHistoryNew> getDataList() {
            return dataList;
        }

        public void setDataList(List<ImHistoryNew> dataList) {
            this.dataList = dataList;
        }
    }
}
