/*
 * Response model carrying two strings, adUrl and adJumpUrl, alongside a list of SuitableTeachers;
 * all three stay null until set and are returned exactly as stored.
 */
package com.alvatia.witkey.forum.entity;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class SuitableTeachersResponse extends ZbjBaseResponse{
    private String adUrl;
    private String adJumpUrl;
    /**
     * The element type resolves from this same package, since no import names it.
     */
    private List<SuitableTeachers> list;

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAdJumpUrl() {
        return adJumpUrl;
    }

    public void setAdJumpUrl(String adJumpUrl) {
        this.adJumpUrl = adJumpUrl;
    }

    public List<SuitableTeachers> getList() {
        return list;
    }

    public void setList(List<SuitableTeachers> list) {
        this.list = list;
    }
}
