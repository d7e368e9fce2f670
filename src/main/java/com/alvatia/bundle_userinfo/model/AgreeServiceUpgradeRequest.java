/*
 * Carries only type, an int that reads 0 until set; by the class note, 0 is the non-smart-member
 * case.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 同意服务协议升级（type 1 智能会员授信，0 非智能会员）
 */
public class AgreeServiceUpgradeRequest extends ZbjBaseRequest {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
