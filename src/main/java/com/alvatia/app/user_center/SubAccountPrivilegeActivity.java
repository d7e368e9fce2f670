/*
 * Shows one sub-account's name, position and permission tree; the caller passes that account in as
 * a serialized SubAccountItem. The tree from getUserAuthTree is flattened into one list of
 * UserAuthTreeInfo rows, each group followed by its children, and itemId tells the adapter which
 * kind a row is. A button opens ChooseJobActivity with the sub user id. Local broadcasts either
 * update the position label or reload the tree. onCreate reads the extras before initView because
 * initView, the button and getData all read fields of mSubAccountItem.
 */
package com.alvatia.app.user_center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.user_center.adapter.SubAccountPrivilegeListAdapter;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.GetUserAuthTreeRequest;
import com.alvatia.bundle_userinfo.model.GetUserAuthTreeResponse;
import com.alvatia.bundle_userinfo.model.SubAccountGroupChildItem;
import com.alvatia.bundle_userinfo.model.SubAccountGroupItem;
import com.alvatia.bundle_userinfo.model.SubAccountItem;
import com.alvatia.model.user_center.UserAuthTreeInfo;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class SubAccountPrivilegeActivity extends BaseActivity {
    /**
     * Extra key for the SubAccountItem this screen shows; callers must supply it, since its fields
     * are read as soon as the views are set up.
     */
    public static final String KEY_SUB_ACCOUNT_ITEM = "sub_account_item";
    /**
     * Broadcast action that makes this screen fetch the permission tree again.
     */
    public static final String UPDATE_PRIVILEGE = "update_privilege";
    /**
     * Extra key holding the new position text carried by an UPDATE_POSITION broadcast.
     */
    public static final String POSITION_NAME = "position_name";


    private UserInfoLogic mUserLogic;
    private TopTitleView mTopTitleView;
    private ClimbListView mSubAccountPrivilegeList;
    private SubAccountPrivilegeListAdapter adapter;
    private SubAccountItem mSubAccountItem;
    private TextView mSubAccountUserName;
    private TextView mSubAccountUserJob;
    private LinearLayout mSkipBtn;//选择岗位按钮
    private LocalBroadcastManager mBroadcastManager;


    private ZBJLoadingProgress mProgress = ZBJLoadingProgress.getLoadingObject(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_account_privilege);
        mUserLogic = new UserInfoLogic(this);
        getBundleData();
        initView();
        initListener();
        getData();
    }

    /**
     * When the intent has no extras, mSubAccountItem stays null.
     */
    private void getBundleData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if(bundle!=null){
            mSubAccountItem = (SubAccountItem) bundle.getSerializable(KEY_SUB_ACCOUNT_ITEM);
        }
    }

    private void initView() {
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
        mSubAccountPrivilegeList = (ClimbListView) findViewById(R.id.sub_account_privilege_list);
        mSubAccountPrivilegeList.setRefreshLayout((SmartRefreshLayout) mSubAccountPrivilegeList.getParent());
        // Load-more stays off because the whole tree arrives in one response.
        mSubAccountPrivilegeList.setPullLoadEnable(false);
        mSubAccountUserName = (TextView) findViewById(R.id.sub_account_user_name);
        mSubAccountUserName.setText(mSubAccountItem.getSubNickname());
        mSubAccountUserJob = (TextView) findViewById(R.id.sub_account_user_job);
        // A missing position is shown as empty text.
        if(mSubAccountItem.getPosition()==null){
            mSubAccountUserJob.setText("");
        }else{
            mSubAccountUserJob.setText(mSubAccountItem.getPosition());
        }
        mTopTitleView = (TopTitleView)findViewById(R.id.top_title);
        mTopTitleView.setLeftImage(R.drawable.img_back);
        mTopTitleView.setMiddleText("子账号");
        mSkipBtn = (LinearLayout) findViewById(R.id.sub_account_skip_to_choose_job);
    }

    private void initListener() {
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                SubAccountPrivilegeActivity.this.finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        mSubAccountPrivilegeList.setXListViewListener(new ClimbListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {

            }
        });

        mSkipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubAccountPrivilegeActivity.this,ChooseJobActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("subUserId",mSubAccountItem.getSubUserId());
                intent.putExtras(bundle);

                startActivity(intent);
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        // Uses the same position-change action as the list screen, so both react when a position
        // is chosen.
        intentFilter.addAction(SubAccountActivity.UPDATE_POSITION);
        intentFilter.addAction(UPDATE_PRIVILEGE);
        mBroadcastManager.registerReceiver(mReceiver,intentFilter);
    }

    /**
     * Builds a fresh request with the sub user id on every call; on a null response or a non-zero
     * result code only the loading dialog closes and the rows already shown stay.
     */
    private void getData() {
        mProgress.showLoading();
        GetUserAuthTreeRequest request = new GetUserAuthTreeRequest();
        request.setSubUserId(mSubAccountItem.getSubUserId());
        mUserLogic.getUserAuthTree(request, new ZBJCallback<GetUserAuthTreeResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                mProgress.dismisLoading();
                if(zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
                    GetUserAuthTreeResponse result = (GetUserAuthTreeResponse)zbjResponseData.getResponseInnerParams();
                    updateUI(result);
                }
            }
        });
    }

    //下拉刷新
    private void refresh() {
        getData();
    }

    /**
     * Only a non-empty authority list changes the screen; a null or empty one leaves the current
     * rows as they are.
     */
    private void updateUI(GetUserAuthTreeResponse response){
        mSubAccountPrivilegeList.stopLoadMore();
        mSubAccountPrivilegeList.stopRefresh();

        if(response.getAuthLIst()!=null && response.getAuthLIst().size() > 0){
            List<SubAccountGroupItem> groups = response.getAuthLIst();
            List<UserAuthTreeInfo> infos = new ArrayList<>();
            // Rows come out in display order: a group with two children yields three rows with
            // itemIds 0, 1, 1.
            for(SubAccountGroupItem item:groups){
                UserAuthTreeInfo gInfo = new UserAuthTreeInfo();
                gInfo.setAuthCode(item.getAuthCode());
                gInfo.setAuthName(item.getAuthName());
                gInfo.setCanModify(item.isCanModify());
                // 0 marks a group row
                gInfo.setItemId(0);
                infos.add(gInfo);
                for(SubAccountGroupChildItem childItem:item.getChildren()){
                    UserAuthTreeInfo cInfo = new UserAuthTreeInfo();
                    cInfo.setAuthCode(childItem.getAuthCode());
                    cInfo.setAuthName(childItem.getAuthName());
                    cInfo.setStatus(childItem.getStatus());
                    cInfo.setCanModify(childItem.isCanModify());
                    // 1 marks a child row
                    cInfo.setItemId(1);
                    infos.add(cInfo);
                }
            }

            // The first result creates the adapter with the sub user id; later refreshes hand the
            // new rows to setData.
            if(mSubAccountPrivilegeList.getAdapter()==null){
                adapter = new SubAccountPrivilegeListAdapter(this,infos, mSubAccountItem.getSubUserId());
                mSubAccountPrivilegeList.setAdapter(adapter);
            }else{
                adapter.setData(infos);
            }

        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (SubAccountActivity.UPDATE_POSITION.equals(action)) {
                // Changes only the label; mSubAccountItem keeps its old position value.
                mSubAccountUserJob.setText(intent.getStringExtra(POSITION_NAME));
            }else if(UPDATE_PRIVILEGE.equals(action)){
                // Another screen changed a permission, so the tree is fetched again.
                refresh();
            }


        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initListener so the receiver is dropped with the
        // activity.
        mBroadcastManager.unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
