/*
 * Search result list with a total count. The getter returns the list unchanged, so callers must
 * handle null.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class SearchUserResponse extends BaseResponse {

    private List<SearchUserItem> searchList;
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
