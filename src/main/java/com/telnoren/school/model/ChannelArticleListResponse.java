/*
 * Result of the category article list request, holding the returned ChannelArticle entries; the
 * list is null until set.
 */
package com.telnoren.school.model;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class ChannelArticleListResponse extends ZbjBaseResponse{
    private List<ChannelArticle> list;

    public List<ChannelArticle> getList() {
        return list;
    }

    public void setList(List<ChannelArticle> list) {
        this.list = list;
    }
}
