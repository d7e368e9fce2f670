/*
 * Lets a layout move, set and read the host's current step.
 */
package com.telnoren.face.act.callback;

/**
 * 进度条回调
 *
 */
public interface IProgressCallback {

	public void onBack();
	
	public void onForard();
	
	public void onStep(int step);
	
	public int getCurrentPosition();
}
