/*
 * Response carrying one boolean right flag, which is false whenever the field was never set.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * 获取是否购买过服务进行联系
 */
public class GetBuyIMStatusResponse extends ZbjBaseResponse {
    //结果状态
    private boolean haveRight;

    public boolean isHaveRight() {
        return haveRight;
    }

    public void setHaveRight(boolean haveRight) {
        this.haveRight = haveRight;
    }
}
