/*
 * Response holding a list of transfer contact items.
 */
package com.alvatia.witkey.im.module.im;


import com.alvatia.model.im.TransferContactItem;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ContactTransferResponse extends ZbjBaseResponse {

    private List<TransferContactItem> list;

    public List<TransferContactItem> getList() {
        // When no list was set, each call returns a new empty list that is not stored in the
        // field, so items added to it are lost.
        return list == null ? new ArrayList<TransferContactItem>() : list;
    }

    public void setList(List<TransferContactItem> list) {
        this.list = list;
    }
}
