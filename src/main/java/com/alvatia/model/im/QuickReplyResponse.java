/*
 * Response of quick reply items plus a hasEditable flag that is false by default. A null list
 * comes back as a new zero-capacity list that is not stored, so changes to it are lost.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyResponse extends BaseResponse {

    private List<QuickReplyItem> dataList;
    private boolean hasEditable;

    public List<QuickReplyItem> getDataList() {
        return dataList == null ? new ArrayList<QuickReplyItem>(0) : dataList;
    }

    public void setDataList(List<QuickReplyItem> dataList) {
        this.dataList = dataList;
    }

    public boolean isHasEditable() {
        return hasEditable;
    }

    public void setHasEditable(boolean hasEditable) {
        this.hasEditable = hasEditable;
    }

}
