/*
 * Response carrying one boolean shelve flag, which stays false when it is never set.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * 获取上架服务状态响应
 */
public class GetUpServiceStatusResponse extends ZbjBaseResponse {
    //结果状态
    private boolean hasShelve;

    public boolean isHasShelve() {
        return hasShelve;
    }

    public void setHasShelve(boolean hasShelve) {
        this.hasShelve = hasShelve;
    }
}
