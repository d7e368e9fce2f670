/*
 * Lists every call a step layout can make on its host, adding screen switching, dialogs, failure
 * display, message routing and the loading overlay to the step-progress calls of
 * IProgressCallback.
 */
package com.telnoren.face.act.callback;

import com.telnoren.face.entity.IDCardVerifyEntity;

/**
 * 
 * 所有回调函数
 */
public interface IBaseCallback extends IProgressCallback {
	
	/**
	 * MainActivity reads this int as a screen direction (0 to 3).
	 */
	public void onMessageBack(int isSuccess, Object obj);
	
	public void onMessageBack(int isSuccess, int errCode, Object obj);

	public void onMessageBack();
	
	public void showMobile();

	public void showMessageDialog(String msg);
	
	public void showIdCard();
	
	public void showIdCardDetail();
	
	public void showLive(IDCardVerifyEntity ocrEntity);
	
	public void verifySuccess();
	
	public void showVerifyDialog();
	
	public void showSessionDialog();
	
	public void showFailMessage(int errCode, String big_tips, String small_tips, boolean isRetry);
	
	public void showFailMessage(int errCode, String big_tips, String small_tips, boolean isRetry, int direction, Object obj);
	
	public void onStepVerify(Integer step);
	
	public void openLoading();

    public void closeLoading();
}
