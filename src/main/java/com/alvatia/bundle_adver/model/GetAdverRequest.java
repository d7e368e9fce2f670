/*
 * Request for fetching ads by placement. Its single byte field, location, has the same type as the
 * SPACE_KEY constants.
 */
package com.alvatia.bundle_adver.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class GetAdverRequest extends ZbjBaseRequest {

    /*
    * 广告位信息
    * */
    private byte location;

    public byte getLocation() {
        return location;
    }

    public void setLocation(byte location) {
        this.location = location;
    }
}
