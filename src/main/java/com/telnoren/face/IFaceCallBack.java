/*
 * Extends the verification result callback with four boolean hooks, one per submission step.
 */
package com.telnoren.face;

/**
 * 实名认证结果回调，带各步提交前的拦截：onSubmitXxx 返回 true 时由接入方接管该步
 */
public interface IFaceCallBack extends IFaceCallback {

    boolean onSubmitBindPhone();

    boolean onSubmitLive();

    boolean onSubmitIdCard();

    boolean onSubmitIdDetail();
}
