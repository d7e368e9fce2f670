/*
 * Response holding the contact items of one group.
 */
package com.alvatia.witkey.im.module.im;


import com.alvatia.model.im.ContactItem;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetContactsByGroupResponse extends ZbjBaseResponse {
    private List<ContactItem> groupPersonList;

    public List<ContactItem> getGroupPersonList() {
        // A missing list comes back as a fresh empty ArrayList, created per call and not kept, so
        // additions to it do not reach the response.
        return groupPersonList == null ? new ArrayList<ContactItem>() : groupPersonList;
    }

    public void setGroupPersonList(List<ContactItem> groupPersonList) {
        this.groupPersonList = groupPersonList;
    }
}
