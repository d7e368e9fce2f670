/*
 * Response wrapper for a single ExclusiveOfficeList under officeStation; the field stays null
 * until set, so readers check it first.
 */
package com.renratia.client.biz_space.bean;

import com.telnoren.platform.model.ZbjBaseResponse;

public class ExclusiveOfficeRes extends ZbjBaseResponse {
    private ExclusiveOfficeList officeStation;

    public ExclusiveOfficeList getOfficeStation() {
        return officeStation;
    }

    public void setOfficeStation(ExclusiveOfficeList officeStation) {
        this.officeStation = officeStation;
    }
}
