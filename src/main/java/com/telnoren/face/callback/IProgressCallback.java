/*
 * Step-navigation hooks: read the current position, go back, go forward, or jump to a numbered
 * step.
 */
package com.telnoren.face.callback;

public interface IProgressCallback {
	
	int getCurrentPosition();
	
	void onBack();
	
	void onForward();
	
	void onStep(int step);

}
