/*
 * Response wrapping the list of VerboseServiceSpecInfo spec combinations; the getter hands back
 * the stored list, or null when none was set.
 */
package com.alvatia.model.campaign;

import com.alvatia.model.base.BaseResponse;

import java.util.List;

public class VerboseServiceSpecInfoResponse extends BaseResponse {

    private List<VerboseServiceSpecInfo> specCombinationList;

    public List<VerboseServiceSpecInfo> getSpecCombinationList() {
        return specCombinationList;
    }

    public void setSpecCombinationList(List<VerboseServiceSpecInfo> specCombinationList) {
        this.specCombinationList = specCombinationList;
    }

}
