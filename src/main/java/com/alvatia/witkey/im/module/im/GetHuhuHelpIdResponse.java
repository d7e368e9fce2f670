/*
 * Response holding markList, a list of GetHuhuHelpIdItem entries.
 */
package com.alvatia.witkey.im.module.im;


import com.alvatia.bundle.im.model.GetHuhuHelpIdItem;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetHuhuHelpIdResponse extends ZbjBaseResponse {
    private List<GetHuhuHelpIdItem> markList;

    public List<GetHuhuHelpIdItem> getMarkList() {
        // When no list was set, each call builds a fresh empty list instead of returning null; it
        // is not cached in the field.
        return markList == null ? new ArrayList<GetHuhuHelpIdItem>() : markList;
    }

    public void setMarkList(List<GetHuhuHelpIdItem> markList) {
        this.markList = markList;
    }
}
