/*
 * Ui-side listener attached to a request as its ui; ZbjRequestQueue calls onRequestStart before
 * sending, then onSuccess, or on failure either retry or onFailure.
 */
package com.alvatia.net;

public interface ZbjRequestCallBack {

	public void showProgress(ZbjRequestHolder requestHolder);
	public void dismissProgress(ZbjRequestHolder requestHolder);

	public void onRequestStart(ZbjRequestHolder requestHolder);

	public void onLoading(ZbjRequestHolder requestHolder);

	public void onSuccess(ZbjRequestHolder requestHolder);

	public void onFailure(ZbjRequestHolder requestHolder);

	public void retry(ZbjRequestHolder requestHolder);
	

}
