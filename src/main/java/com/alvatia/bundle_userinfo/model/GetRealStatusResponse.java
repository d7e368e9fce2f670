/*
 * Response holding two unchecked int codes for real-name status and type; both read 0 when unset,
 * which lies outside the 1 and 2 listed for the type.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

//获取实名认证的状态
public class GetRealStatusResponse extends ZbjBaseResponse {

    private int realstatus;
    // 1:强实名；2:弱实名。
    private int realType;

    public int getRealstatus() {
        return realstatus;
    }

    public void setRealstatus(int realstatus) {
        this.realstatus = realstatus;
    }

    public int getRealType() {
        return realType;
    }

    public void setRealType(int realType) {
        this.realType = realType;
    }
}
