/*
 * Response model holding a list of found users and a total count, both stored and returned as
 * given.
 */
package com.alvatia.witkey.im.module.im;


import com.alvatia.model.im.SearchUserItem;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class SearchUserResponse extends ZbjBaseResponse {

    /**
     * Unlike QuickReplyResponse, getSearchList returns null when no list was set.
     */
    private List<SearchUserItem> searchList;
    /**
     * Set separately from searchList, so it need not match that list's size. It defaults to 0.
     */
    private int total;

    public List<SearchUserItem> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<SearchUserItem> searchList) {
        this.searchList = searchList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
