/*
 * Carries a list of ServiceCommentItem entries on top of the BaseResponse fields, through a plain
 * getter and setter.
 */
package com.alvatia.plugin.school.model;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class ServiceCommentResponse extends BaseResponse {

    private List<ServiceCommentItem> list;

    public List<ServiceCommentItem> getList() {
        return list;
    }

    public void setList(List<ServiceCommentItem> list) {
        this.list = list;
    }
}
