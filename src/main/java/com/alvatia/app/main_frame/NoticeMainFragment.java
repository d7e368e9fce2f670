/*
 * Shows the list of message categories. On creation and on each resume it asks NoticeLogic for the
 * letter types, and one shared callback then either fills or refreshes a single NoticeMainAdapter
 * or, on a non-zero result code, replaces the list with the network-error view. Pull-to-refresh,
 * the error view's retry click and onResume all take the same path, and each first shows the
 * loading view and hides the error view. Because onResume runs after onCreateView, the first
 * display sends the request from both.
 */
package com.alvatia.app.main_frame;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ListLoadingView;
import com.telnoren.platform.widget.TopTitleView;
import com.alvatia.app.im.adapter.NoticeMainAdapter;
import com.alvatia.app.im.logic.NoticeLogic;
import com.alvatia.model.im.NoticeMainResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

/**
 * Description:首页消息的种类
 * 
 */
public class NoticeMainFragment extends Fragment implements ClimbListView.IXListViewListener,
		View.OnClickListener {

	private Context mContext = null;

	private View mView = null;

	private NoticeMainAdapter mAdapter = null;

	private ListLoadingView mLoadingLy;

	private ClimbListView mListView;

	private NoticeLogic noticeLogic;
	
	private TopTitleView mTopTitleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored here so the adapter that the request callback builds later has a context.
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_notice_main, container,
				false);
		// The cast requires the fragment to be hosted by MainFragmentActivity. NoticeLogic must
		// exist before initData sends the first request.
		noticeLogic = new NoticeLogic((MainFragmentActivity) getActivity());
		initView();
		initData();
		return mView;
	}

	private void initView() {
		mTopTitleView = (TopTitleView) mView.findViewById(R.id.top_title);
		mTopTitleView.setMiddleText("消息");
		mLoadingLy = (ListLoadingView) mView
				.findViewById(R.id.show_loading_main);
		// Registers this fragment as the error view's click listener, so a tap on network_ly
		// reaches onClick and retries the request.
		mLoadingLy.setNetWorkListener(this);
		mListView = (ClimbListView) mView.findViewById(R.id.mListView);
		// The layout must place the list directly inside a SmartRefreshLayout, or this cast fails.
		mListView.setRefreshLayout((SmartRefreshLayout)mListView.getParent());
		mListView.setPullRefreshEnable(true);// 下拉刷新开启
		mListView.setPullLoadEnable(false);// 加载更多关闭
		mListView.setXListViewListener(this);
	}

	private void initData() {
		implementsDoQueryLetterTypes();
	}

	@Override
	public void onRefresh() {
		mLoadingLy.setLoadingVisible();
		mLoadingLy.setNetWorkGone();
		implementsDoQueryLetterTypes();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onResume() {
		super.onResume();
		mLoadingLy.setLoadingVisible();
		mLoadingLy.setNetWorkGone();
		implementsDoQueryLetterTypes();
	}

	// 获取消息类型
	private void implementsDoQueryLetterTypes() {
		noticeLogic.doQueryLetterTypes(
				new ZBJCallback<NoticeMainResponse>() {

					@Override
					public void onComplete(ZBJResponseData zbjResponseData) {
						mListView.stopLoadMore();
						mListView.stopRefresh();
						if (zbjResponseData.getResultCode() == 0) {
							mLoadingLy.setVisibility(View.GONE);
							NoticeMainResponse response = (NoticeMainResponse) zbjResponseData
									.getResponseInnerParams();
							if (response != null && response.getLetterTypes() != null
									&& response.getLetterTypes().size() > 0) {
								// The adapter is built once and reused, and later responses only
								// replace its items. A successful response with no types leaves
								// the previous items on screen.
								if (mAdapter == null) {
									mAdapter = new NoticeMainAdapter(mContext,
											response.getLetterTypes());
									mListView.setAdapter(mAdapter);
								} else {
									mAdapter.setListItems(response.getLetterTypes());
								}
							}
						} else {
							mLoadingLy.setVisibility(View.VISIBLE);
							mLoadingLy.setLoadingGone();
							mLoadingLy.setNetWorkVisible();
						}
					}

				}, true);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.network_ly:
			mLoadingLy.setLoadingVisible();
			mLoadingLy.setNetWorkGone();
			implementsDoQueryLetterTypes();
			break;
		default:
			break;
		}
	}

}
