/*
 * Response holding the list of ImModule entries under extendConfigList.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ImModuleConfigResponse extends ZbjBaseResponse {

    private List<ImModule> extendConfigList;

    public List<ImModule> getExtendConfigList() {
        // Null maps to a new empty list on each call; that list is detached from the field, so
        // changes to it are not kept.
        return extendConfigList == null ? new ArrayList<ImModule>() : extendConfigList;
    }

    public void setExtendConfigList(List<ImModule> extendConfigList) {
        this.extendConfigList = extendConfigList;
    }


}
