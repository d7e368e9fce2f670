/*
 * Shows the positions available to a sub-account, identified by the subUserId extra, and links to
 * a screen for managing them. onCreate reads the id, sets up the list and title bar, then loads
 * the position list once from the server. A non-empty list fills a ChooseJobAdapter that is given
 * the same sub-account id. A failed load shows a tap-to-retry message, and an empty list shows the
 * no-content view.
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
import com.alvatia.app.user_center.adapter.ChooseJobAdapter;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.GetPositionListRequest;
import com.alvatia.bundle_userinfo.model.GetPositionListResponse;
import com.alvatia.bundle_userinfo.model.SubAccountPositionInfo;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.R;

import java.util.List;

public class ChooseJobActivity extends BaseActivity {

    private TopTitleView mTopTitleView;
    private NoContentView mNoContentView;
    private ClimbListView mListView;
    private UserInfoLogic mUserLogic;
    private ZBJLoadingProgress progress;
    private ChooseJobAdapter mAdapter;
    /**
     * Sub-account id from the launching intent; stays 0 if no extras were passed.
     */
    private long subUserID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_job);

        // Created before getData runs, since the request goes through this logic object.
        mUserLogic = new UserInfoLogic(this);

        getBundle();
        initView();
        initListener();
        getData();
    }

    private void getBundle() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // getLong returns 0 when the key is missing, so a bundle without subUserId still loads
            // with id 0.
            subUserID = bundle.getLong("subUserId");
        }
    }

    private void initView() {
        mListView = (ClimbListView) findViewById(R.id.choose_job_listView);
        // The layout must place the list directly inside a SmartRefreshLayout, or this cast fails.
        mListView.setRefreshLayout((SmartRefreshLayout) mListView.getParent());
        mNoContentView = (NoContentView) findViewById(R.id.no_content_layout);
        mTopTitleView = (TopTitleView) findViewById(R.id.top_title);

        // Pull-to-refresh and load-more are both off; the list is loaded once, or reloaded by the
        // retry tap.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTopTitleView.setMiddleText("选择岗位");
        mTopTitleView.setRightText("岗位管理");
        mTopTitleView.setRightEnable(true);
        progress = ZBJLoadingProgress.getLoadingObject(this);
    }

    private void initListener() {
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
                Intent intent = new Intent(ChooseJobActivity.this, ManageJobActivity.class);
                Bundle bundle = new Bundle();
                // Passes the same sub-account id on, so the management screen works on the same
                // account.
                bundle.putLong("subUserId", subUserID);
                intent.putExtras(bundle);
                // The list is fetched only in onCreate, so changes made on the management screen
                // are not reloaded here on return.
                startActivity(intent);
            }
        });
    }

    private void getData() {
        progress.showLoading();
        GetPositionListRequest request = new GetPositionListRequest();
        request.setSubUserId(subUserID);
        mUserLogic.getSubAccountPositionList(request, new ZBJCallback<GetPositionListResponse>() {

            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                // Any failure, including a null response, switches to the no-content view and
                // hides the list.
                if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
                    GetPositionListResponse response = (GetPositionListResponse) zbjResponseData.getResponseInnerParams();
                    updateUI(response);
                } else {
                    mNoContentView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    mNoContentView.setTextString("加载失败，点击重新加载");
                    mNoContentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Retries the whole request, showing the loading dialog again.
                            getData();
                        }
                    });
                }
            }
        });
    }

    private void updateUI(GetPositionListResponse response) {
        // A null payload on a successful result leaves the views as they were.
        if (response != null) {
            List<SubAccountPositionInfo> list = response.getPositionList();
            if (list != null && list.size() > 0) {
                mNoContentView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                // A new adapter is built for each successful load rather than updating the old
                // one.
                mAdapter = new ChooseJobAdapter(this, list, subUserID);
                mListView.setAdapter(mAdapter);
            } else {
                mNoContentView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
        }

    }
}
