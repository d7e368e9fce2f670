/*
 * Response holding a list of BannerItem entries whose getter never returns null.
 */
package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class BannerResponse extends BaseResponse {
    private List<BannerItem> list;

    public List<BannerItem> getList() {
        // When no list was set, a new empty list is returned on each call, so items added to it
        // are not kept.
        return this.list == null?new ArrayList(0):this.list;
    }

    public void setList(List<BannerItem> list) {
        this.list = list;
    }
}
