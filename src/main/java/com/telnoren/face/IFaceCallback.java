package com.telnoren.face;

/**
 * 
 * 实名认证结果回调
 *
 */
public interface IFaceCallback {
	/**
	 * 认证成功回调函数
	 */
    void onSuccess();

    /**
     * 取消认证回调函数
     */
    void onCancel();

    /**
     * 认证失败回调函数
     */
    void onFailed(int errCode);
    
    
    /**
     * sessionID 失败回调函数
     */
    void onSessionIDInvalid();

}
