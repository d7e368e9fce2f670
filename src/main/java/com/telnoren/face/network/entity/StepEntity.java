/*
 * Routing record that MainProxy parses from the auth-check reply. It holds the step, the bound
 * mobile with its status, an update flag, and the stored name and ID number. The Integer fields
 * start at 0 and the strings at null, so a record nobody sets reads as step 0 with no mobile.
 */
package com.telnoren.face.network.entity;

/**
 * 流程路线entity
 */
public class StepEntity extends BaseEntity {

    // 流程指向
    Integer setp = 0;

    // 手机号
    String rzMobile = null;

    // 手机号状态
    Integer rzSign = 0;

    // 是否展示网安
    Integer updateCode = 0;

    // 真实姓名
    String realName;

    // 身份证号
    String idCard;

    /**
     * MainProxy unboxes this and compares it with 3, so it must not be null when that check runs.
     */
    public Integer getSetp() {
        return setp;
    }

    public void setSetp(Integer setp) {
        this.setp = setp;
    }

    public String getRzMobile() {
        return rzMobile;
    }

    public void setRzMobile(String rzMobile) {
        this.rzMobile = rzMobile;
    }

    /**
     * MainProxy keeps rzMobile only when this value is 10. Any other value clears Session.mobile.
     */
    public Integer getRzSign() {
        return rzSign;
    }

    public void setRzSign(Integer rzSign) {
        this.rzSign = rzSign;
    }

    public Integer getUpdateCode() {
        return updateCode;
    }

    public void setUpdateCode(Integer updateCode) {
        this.updateCode = updateCode;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
