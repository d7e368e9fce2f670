/*
 * Holder for the history query's answer, nesting one page of ImHistory records as data.dataList.
 * Either level stays null when it was never set.
 */
package com.lanvevio.bobowitkey.model;

import com.alvatia.bundle.im.model.ZBJIMBaseResponse;

import java.util.List;

/**
 * 历史消息查询结果：data.dataList 为一页 ImHistory
 */
public class ImHistoryResponse extends ZBJIMBaseResponse {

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
        private List<ImHistory> dataList;

        public List<ImHistory> getDataList() {
            return dataList;
        }

        public void setDataList(List<ImHistory> dataList) {
            this.dataList = dataList;
        }
    }
}
