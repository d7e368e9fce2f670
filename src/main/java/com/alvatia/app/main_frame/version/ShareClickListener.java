/*
 * Reads the web view of the given AdverWebActivity at click time, so the share reflects the page
 * reached by any later navigation.
 */
package com.alvatia.app.main_frame.version;

import android.view.View;

import com.alvatia.bundle_share.utils.ZBJShare;

/**
 * Share button of the ad page: offers the page shown (its title and address) to the share dialog.
 */
class ShareClickListener implements View.OnClickListener {
	private final AdverWebActivity activity;

	ShareClickListener(AdverWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String title = activity.webView.getTitle();
		String url = activity.webView.getUrl();
		// The page title fills both of the first two fields.
		new ZBJShare(activity, ZBJShare.getShareEntity(title, title, url, null, 0), null).showDialog();
	}
}
