/*
 * Response holding a list of user state items.
 */
package com.alvatia.witkey.im.module.im;


import com.alvatia.model.im.UserStateItem;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetUserStateResponse extends ZbjBaseResponse {
    private List<UserStateItem> getUserOnlineList;

    public List<UserStateItem> getGetUserOnlineList() {
        // An unset list comes back as a new empty ArrayList with capacity 0, built per call and
        // not stored, so nothing added to it persists.
        return getUserOnlineList == null ? new ArrayList<UserStateItem>(0) : getUserOnlineList;
    }

    public void setGetUserOnlineList(List<UserStateItem> getUserOnlineList) {
        this.getUserOnlineList = getUserOnlineList;
    }
}
