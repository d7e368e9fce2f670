/*
 * Request model whose single field, the space key, starts at 41 unless setSpaceKey overrides it
 * before the request is sent.
 */
package com.alvatia.witkey.mine.entity.version;

import com.telnoren.platform.model.ZbjBaseRequest;

public class FlashImageRequest extends ZbjBaseRequest {
    //图片位置
    private int spaceKey = 41;

    public int getSpaceKey() {
        return spaceKey;
    }

    public void setSpaceKey(int spaceKey) {
        this.spaceKey = spaceKey;
    }
}
