package com.alvatia.app.notification;

import android.os.Bundle;
import android.view.View;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.utils.IZBJFaceCallback;
import com.telnoren.platform.utils.ZBJRealNameUtils;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.bundle_userinfo.model.UserInfo;

/**
 * 实名认证推送了
 */
public class EmptyRealnameNotificationActivity extends ZbjBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A blank view is enough, because this activity only starts the real-name flow.
		setContentView(new View(this));
		
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		// Runs on every resume; each end of the flow finishes this activity, so a return from the
		// flow does not start it again.
		updateRealName();
	}
	
	private void updateRealName() {
		
		ZBJRealNameUtils.getInstance().doZBJRealName(this, new IZBJFaceCallback() {
			@Override
			public void onSuccess() {
				// Only the cached user is marked verified. Cancel, failure and an invalid session
				// leave the status unchanged.
				UserInfo user = UserCache.getInstance().getUser();
				if (user != null) {
					// 2: 实名认证成功
					user.setRealstatus(2);
				}
				finish();
			}
			
			@Override
			public void onCancel() {
				finish();
			}
			
			@Override
			public void onFailed(int errorNo) {
				finish();
			}
			
			@Override
			public void onSessionIDInvalid() {
				finish();
			}
		});
	}
}
