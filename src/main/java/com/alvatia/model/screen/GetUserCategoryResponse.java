/*
 * Response wrapping a list of UserCategoryItem entries.
 */
package com.alvatia.model.screen;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetUserCategoryResponse extends BaseResponse {

    private List<UserCategoryItem> list;

    public List<UserCategoryItem> getList() {
        // A null list reads as a fresh empty list, so iterating over the result needs no null
        // check.
        return list == null ? new ArrayList<>(0) : list;
    }

    public void setList(List<UserCategoryItem> list) {
        this.list = list;
    }
}
