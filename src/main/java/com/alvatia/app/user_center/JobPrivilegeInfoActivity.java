/*
 * Shows the permission tree for one position as a flat list, read-only or editable depending on an
 * extras flag. onCreate reads the extras, binds the views, then fetches the list by positionId
 * through UserInfoLogic. On success updateUI flattens each group and its children into
 * UserAuthTreeInfo rows for JobPermissionAdapter. On failure a tap-to-retry placeholder replaces
 * the list.
 */
package com.alvatia.app.user_center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.user_center.adapter.JobPermissionAdapter;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.GetPositionAuthListRequest;
import com.alvatia.bundle_userinfo.model.GetPositionAuthListResponse;
import com.alvatia.bundle_userinfo.model.PermissionChildItem;
import com.alvatia.bundle_userinfo.model.PermissionGroupItem;
import com.alvatia.model.user_center.UserAuthTreeInfo;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class JobPrivilegeInfoActivity extends BaseActivity  {


	private ClimbListView mListView;
	private JobPermissionAdapter mAdapter;
	private NoContentView mNoContentView;
	private TopTitleView mTopTitleView;
	private long subUserId;
	private  boolean isEditPermission;
	private  String positionName;
	private  TextView mJobTextView;
	private long positionId;

	private UserInfoLogic mUserLogic;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub_account_permissions);
		getBundle();
		initView();
		initListener();
		getData();
	}

	/**
	 * Runs before initView and getData because they read positionName and positionId. With no
	 * extras the fields keep their defaults of 0, null and false.
	 */
	private void getBundle() {
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			positionId = bundle.getLong("positionId");
			positionName = bundle.getString("positionName");
			subUserId = bundle.getLong("subUserId");
			isEditPermission = bundle.getBoolean("isEditPermission");
		}
	}

	private void initView() {
		mUserLogic = new UserInfoLogic(this);
		mTopTitleView = (TopTitleView)findViewById(R.id.top_title);
		mListView = (ClimbListView)findViewById(R.id.sub_account_list);
		mNoContentView = (NoContentView)findViewById(R.id.no_content_layout);
		mJobTextView = (TextView)findViewById(R.id.sub_account_user_job);

		// The cast needs the list view's parent in the layout to be a SmartRefreshLayout and
		// throws otherwise. With pull refresh and load-more both off, getData runs only from
		// onCreate and from the retry tap.
		mListView.setRefreshLayout((SmartRefreshLayout) mListView.getParent());
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mJobTextView.setText(positionName);
		mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
		mTopTitleView.setMiddleText("岗位权限");
	}
	
	private void initListener(){
		mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
			@Override
			public void onRightClick(View view) {

			}
			
			@Override
			public void onLeftClick(View view) {
				finish();
			}
		});
	}

	private void getData() {
		final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
		progress.showLoading();
		GetPositionAuthListRequest request = new GetPositionAuthListRequest();
		request.setPositionId(positionId);
		mUserLogic.getPositionAuthList(request, new ZBJCallback<GetPositionAuthListResponse>() {

			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				progress.dismisLoading();
				// A null response counts as a failure, the same as a non-zero result code.
				if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
					mNoContentView.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					GetPositionAuthListResponse response = (GetPositionAuthListResponse) zbjResponseData.getResponseInnerParams();
					updateUI(response);
				} else {
					mListView.setVisibility(View.GONE);
					mNoContentView.setVisibility(View.VISIBLE);
					mNoContentView.setTextString("加载失败点击重试");
					// Retry calls getData again, which shows the indicator and, on success, hides
					// this placeholder and shows the list.
					mNoContentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getData();
						}
					});
				}
			}
		});
	}

	private void updateUI(GetPositionAuthListResponse response) {
		if (response != null) {
			List<PermissionGroupItem> groups = response.getAuthList();
			// Groups are flattened in order. A group with two children followed by a group with
			// one child gives five rows: group, child, child, group, child. The item id marks each
			// row as a group or a child.
			List<UserAuthTreeInfo> mList = new ArrayList<UserAuthTreeInfo>(0);
			for (PermissionGroupItem groupItem : groups) {
				UserAuthTreeInfo groupInfo = new UserAuthTreeInfo();
				// 0: group row
				groupInfo.setItemId(0);
				groupInfo.setAuthName(groupItem.getAuthName());
				groupInfo.setAuthCode(groupItem.getAuthCode());
				mList.add(groupInfo);
				for (PermissionChildItem childItem : groupItem.getChildren()) {
					UserAuthTreeInfo childInfo = new UserAuthTreeInfo();
					// 1: child row
					childInfo.setItemId(1);
					childInfo.setAuthCode(childItem.getAuthCode());
					childInfo.setAuthName(childItem.getAuthName());
					childInfo.setStatus(childItem.getStatus());
					mList.add(childInfo);
				}
			}
			// The adapter is made once, with the edit flag and positionId; later loads only
			// replace its data through setData.
			if (mListView.getAdapter() == null) {
				if (isEditPermission) {
					mAdapter = new JobPermissionAdapter(this, mList,true, positionId);
				} else {
					mAdapter = new JobPermissionAdapter(this, mList, false, positionId);
				}
				mListView.setAdapter(mAdapter);
			} else {
				mAdapter.setData(mList);
			}
		}
	}

}
