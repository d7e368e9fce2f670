/*
 * Response model wrapping a list of WebUnStream items.
 */
package com.alvatia.witkey.im.module.im;


import com.alvatia.model.im.WebUnStream;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class WebUNConversationResponse extends ZbjBaseResponse {

    /**
     * Package-private rather than private, and getData returns null when nothing was set.
     */
    List<WebUnStream> data;

    public List<WebUnStream> getData() {
        return data;
    }

    public void setData(List<WebUnStream> data) {
        this.data = data;
    }
}
