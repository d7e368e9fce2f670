/*
 * Holds the comment list for the comment list request and is the typed result passed to
 * getServiceComment's callback.
 */
package com.telnoren.school.model;

import com.alvatia.plugin.school.model.ServiceCommentItem;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class ServiceCommentResponse extends ZbjBaseResponse {
    private List<ServiceCommentItem> list;

    public List<ServiceCommentItem> getList() {
        return list;
    }

    public void setList(List<ServiceCommentItem> list) {
        this.list = list;
    }
}
