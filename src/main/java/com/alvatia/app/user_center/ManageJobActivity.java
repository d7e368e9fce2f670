/*
 * Lists the positions of one sub-account. onCreate reads the sub-account id from the launching
 * intent, binds the views, wires the back button and then requests the position list with that id.
 * A successful reply fills the list through updateUI, which creates the adapter on the first load
 * and gives it new data afterwards. A failed reply hides the list and shows a tap-to-retry view
 * that sends the same request again.
 */
package com.alvatia.app.user_center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.user_center.adapter.ManageJobAdapter;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.GetPositionListRequest;
import com.alvatia.bundle_userinfo.model.GetPositionListResponse;
import com.alvatia.bundle_userinfo.model.SubAccountPositionInfo;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.R;

import java.util.List;

/**
 * 岗位管理
 */
public class ManageJobActivity extends BaseActivity {
    /**
     * Sub-account id from the intent extras; stays 0 when the activity is started without extras.
     */
    private long subUserId;
    private ClimbListView mListView;
    private NoContentView mNoContentView;
    private ManageJobAdapter mAdapter;
    private UserInfoLogic mUserLogic;
    private TopTitleView mTopTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_job);
        // The id must be read before getData, because the request is built from it.
        this.getBundle();
        this.initView();
        this.initListener();
        this.getData();
    }

    private void getBundle() {
        Intent it = getIntent();
        Bundle bundle = it.getExtras();
        if (bundle != null) {
            subUserId = bundle.getLong("subUserId");
        }
    }

    private void initView() {
        mUserLogic = new UserInfoLogic(this);
        mListView = (ClimbListView) findViewById(R.id.manage_job_listView);
        mNoContentView = (NoContentView) findViewById(R.id.no_content_layout);

        // The list's parent in the layout must be a SmartRefreshLayout, or this cast fails at
        // startup.
        mListView.setRefreshLayout((SmartRefreshLayout) mListView.getParent());
        // Both pull gestures are off, so the whole list comes from one request and the only way to
        // reload is the retry view.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);

        mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTopTitleView.setMiddleText("岗位管理");
    }

    private void initListener() {
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    private void getData() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(ManageJobActivity.this);
        progress.showLoading();

        GetPositionListRequest request = new GetPositionListRequest();
        request.setSubUserId(subUserId);
        mUserLogic.getSubAccountPositionList(request, new ZBJCallback<GetPositionListResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                // Success needs a non-null reply with result code 0; anything else, including a
                // null reply, falls to the retry branch.
                if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
                    mListView.setVisibility(View.VISIBLE);
                    mNoContentView.setVisibility(View.GONE);
                    GetPositionListResponse response = (GetPositionListResponse) zbjResponseData.getResponseInnerParams();
                    ManageJobActivity.this.updateUI(response);
                }else{
                    mListView.setVisibility(View.GONE);
                    mNoContentView.setVisibility(View.VISIBLE);
                    mNoContentView.setTextString("加载失败，点击重新加载");
                    // Tapping the empty view calls getData again, which shows the loading dialog
                    // and sends a new request with the same sub-account id.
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

    private void updateUI(GetPositionListResponse response) {
        if (response != null) {
            List<SubAccountPositionInfo> mList = response.getPositionList();
            // The adapter is created only on the first successful load and is given the
            // sub-account id; later loads hand the new list to the existing adapter. A null
            // response leaves the list unchanged.
            if(mListView.getAdapter() == null){
                mAdapter = new ManageJobAdapter(this, mList, subUserId);
                mListView.setAdapter(mAdapter);
            }else{
                mAdapter.setData(mList);
            }
        }
    }
}
