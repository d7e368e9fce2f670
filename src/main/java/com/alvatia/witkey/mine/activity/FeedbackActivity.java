/*
 * Shows the user's feedback list, loaded by one FeedbackLogic request when the screen is created,
 * under a title bar whose back button logs a click and closes the screen. Pull-to-refresh and
 * load-more are off, so a list appears only if that first request returns entries.
 */
package com.alvatia.witkey.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.FeedbackLisAdapter;
import com.alvatia.witkey.mine.entity.GetFeedbackListResponse;
import com.alvatia.witkey.mine.logic.FeedbackLogic;

@Route(path = "/bundle_mine/FeedbackActivity")
public class FeedbackActivity extends ZbjBaseActivity {

	private TopTitleView mTopTitleView;
	private ClimbListView mFeedbackListView;

	private FeedbackLisAdapter mFeedbackListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_new);
		initView();
		getFeedbackList();
	}

	/**
	 * Starts the screen with a plain Intent, as an alternative to the route above.
	 */
	public static void open(Context context) {
		Intent intent = new Intent(context, FeedbackActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		mTopTitleView = (TopTitleView) findViewById(R.id.toptitle);
		mFeedbackListView = (ClimbListView) findViewById(R.id.feedback_lv);
		// With both pull actions off, the list loads only once, from onCreate.
		mFeedbackListView.setPullRefreshEnable(false);
		mFeedbackListView.setPullLoadEnable(false);
		mTopTitleView.setMiddleText("帮助与反馈中心");
		mTopTitleView.setLeftImage(R.drawable.img_back);
		mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
			@Override
			public void onLeftClick(View view) {
				// The click is logged before finish so it is recorded while the screen is still
				// open.
				ZbjClickManager.getInstance().insertNormalLog(
						new ClickElement("button", "返回")
				);
				finish();
			}

			@Override
			public void onRightClick(View view) {
			}
		});
	}

	public void getFeedbackList() {
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
		progress.showLoading();
		FeedbackLogic feedbackLogic = new FeedbackLogic();
		feedbackLogic.getFeedbackList(this, new ZBJCallback<GetFeedbackListResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				// Dismissed before the result is checked, so the spinner closes on success and on
				// failure alike.
				progress.dismisLoading();
				if (zbjResponseData.getResultCode() == 0) {
					GetFeedbackListResponse response = (GetFeedbackListResponse) zbjResponseData.getResponseInnerParams();
					// A failed request, null data or an empty list leaves the list with no
					// adapter, so it stays blank.
					if (response != null && response.getDataList().size() > 0) {
						// The adapter is built only once, so a later call that returns data leaves
						// the existing adapter and its list as they are.
						if (mFeedbackListAdapter == null){
							mFeedbackListAdapter = new FeedbackLisAdapter(FeedbackActivity.this, response.getDataList());
							mFeedbackListView.setAdapter(mFeedbackListAdapter);
						}
					}
				}
			}
		});
	}

}
