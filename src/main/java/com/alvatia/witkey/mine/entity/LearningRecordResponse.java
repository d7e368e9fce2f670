/*
 * Wraps the server's list of learning records in a type derived from the platform base response.
 * The list is returned as stored and stays null if never set.
 */
package com.alvatia.witkey.mine.entity;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

/**
 * 学习记录返回列表
 **/
public class LearningRecordResponse extends ZbjBaseResponse {

    private List<LearningRecord> list;

    public List<LearningRecord> getList() {
        return list;
    }

    public void setList(List<LearningRecord> list) {
        this.list = list;
    }
}
