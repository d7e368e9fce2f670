/*
 * Holds the category items that PopServiceController.getChannel reads through getList and copies
 * into SchoolCache when the list is non-empty.
 */
package com.telnoren.school.model;

import com.alvatia.plugin.school.model.PopServiceChannelItem;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class PopServiceChannelResponse extends ZbjBaseResponse {
    List<PopServiceChannelItem> list;

    public List<PopServiceChannelItem> getList() {
        return list;
    }

    public void setList(List<PopServiceChannelItem> list) {
        this.list = list;
    }
}
