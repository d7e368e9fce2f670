/*
 * Holds an integer space key and a list of AdverModel entries. It is the typed result delivered to
 * AdverLogic.getAdverBySpaceKey callbacks; the list is null until set.
 */
package com.telnoren.school.model;

import com.alvatia.model.ad.AdverModel;
import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.List;

public class AdverStructsResponse extends ZbjBaseResponse{
    private int spaceKey;
    private List<AdverModel> moduleList;
    
    public int getSpaceKey() {
        return spaceKey;
    }
    public void setSpaceKey(int spaceKey) {
        this.spaceKey = spaceKey;
    }
    public List<AdverModel> getModuleList() {
        return moduleList;
    }
    public void setModuleList(List<AdverModel> moduleList) {
        this.moduleList = moduleList;
    }
}
