/*
 * Serializable holder for one row of the certification list: title, introduction, button label,
 * icon resource id, visibility and click listener. CertificationData fills these values and the
 * list adapter reads them through the getters. The showButton flag is kept apart from the other
 * fields.
 */
package com.alvatia.app.QualificationCertification;

import android.view.View;

import java.io.Serializable;

public class CertificationItem implements Serializable{

	private String title;
	private String introduction;
	private String btnStr;
	private int bitmapResId;
	private int visibility;
	private boolean showButton;
	
	/**
	 * Runs when the row's button is pressed. It can be null, as for the service-level row that
	 * CertificationData builds without one.
	 */
	private View.OnClickListener listener;
	
	public int getBitmapResId() {
		return bitmapResId;
	}
	public String getBtnStr() {
		return btnStr;
	}
	public String getIntroduction() {
		return introduction;
	}
	public View.OnClickListener getListener() {
		return listener;
	}
	public String getTitle() {
		return title;
	}
	public int getVisibility() {
		return visibility;
	}
	public void setBitmapResId(int bitmapResId) {
		this.bitmapResId = bitmapResId;
	}
	public void setBtnStr(String btnStr) {
		this.btnStr = btnStr;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setVisibility(int visibility) {
		this.visibility = visibility;
	}
	public boolean isShowButton() {
		return showButton;
	}
	public void setShowButton(boolean showButton) {
		this.showButton = showButton;
	}
}
