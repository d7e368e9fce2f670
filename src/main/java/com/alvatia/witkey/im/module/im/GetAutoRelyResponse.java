/*
 * Response describing the auto-reply on/off flag and the custom reply entries.
 */
package com.alvatia.witkey.im.module.im;


import com.alvatia.model.im.AutoReplyItem;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetAutoRelyResponse extends ZbjBaseResponse {
    private boolean hasOpen;//是否打开自动回复
    private List<AutoReplyItem> list;//自定义回复内容列表

    public boolean isHasOpen() {
        return hasOpen;
    }

    public void setHasOpen(boolean hasOpen) {
        this.hasOpen = hasOpen;
    }

    public List<AutoReplyItem> getList() {
        // Returns a new empty list when none was set, so callers can iterate without a null check;
        // that list is not written back to the field.
        return list == null ? new ArrayList<AutoReplyItem>() : list;
    }

    public void setList(List<AutoReplyItem> list) {
        this.list = list;
    }
}
