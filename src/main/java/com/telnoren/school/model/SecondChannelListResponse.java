/*
 * Carries the second-level category items returned for getSecondChannelByParentId and is the
 * callback type for that controller method.
 */
package com.telnoren.school.model;

import com.alvatia.plugin.school.model.SecondChannelItem;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class SecondChannelListResponse extends ZbjBaseResponse {
    List<SecondChannelItem> list;

    public List<SecondChannelItem> getList() {
        return list;
    }

    public void setList(List<SecondChannelItem> list) {
        this.list = list;
    }
}
