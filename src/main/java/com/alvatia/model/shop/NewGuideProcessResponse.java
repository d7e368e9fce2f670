/*
 * Response for one step of a guide, holding the step number, obtainable beans and an extra
 * GuideExtraVO.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

import java.io.Serializable;

public class NewGuideProcessResponse extends BaseResponse implements Serializable {
    private int step;//引导的步骤（1-5）
    private String businessBean ;//当前步骤可获得经营豆数量
    private GuideExtraVO extraVO ;//扩展对象

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getBusinessBean() {
        return businessBean == null ? "": businessBean;
    }

    public void setBusinessBean(String businessBean) {
        this.businessBean = businessBean;
    }

    public GuideExtraVO getExtraVO() {
        // A null extraVO yields a new GuideExtraVO on each call that is not stored, so changes to
        // it do not persist.
        return extraVO == null ? new GuideExtraVO() : extraVO;
    }

    public void setExtraVO(GuideExtraVO extraVO) {
        this.extraVO = extraVO;
    }
}
