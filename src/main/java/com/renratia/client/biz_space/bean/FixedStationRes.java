/*
 * Response wrapper for a single FixedStationList under fixedStation; the field stays null until
 * set, so readers check it.
 */
package com.renratia.client.biz_space.bean;

import com.telnoren.platform.model.ZbjBaseResponse;

public class FixedStationRes extends ZbjBaseResponse {
    private FixedStationList fixedStation;

    public FixedStationList getFixedStation() {
        return fixedStation;
    }

    public void setFixedStation(FixedStationList fixedStation) {
        this.fixedStation = fixedStation;
    }
}
