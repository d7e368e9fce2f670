/*
 * Response model holding a quick-reply description, a list of QuickReplyItem entries and an
 * editable flag, on top of the fields inherited from ZbjBaseResponse.
 */
package com.alvatia.witkey.im.module.im;


import com.alvatia.model.im.QuickReplyItem;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyResponse extends ZbjBaseResponse {

    private String description;
    private List<QuickReplyItem> dataList;
    private boolean hasEditable;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<QuickReplyItem> getDataList() {
        // When no list was set, this returns a new empty list so callers can iterate without a
        // null check. Items added to that list are not stored back into the response.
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
