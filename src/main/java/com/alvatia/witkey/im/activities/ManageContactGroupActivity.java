/*
 * Shows the current user's contact groups as a list in which the group given by the launching
 * intent is marked as joined, and opens a dialog to add a new group. onCreate builds the views
 * before reading the extras, and reading the extras is what starts the first load.
 * getContactGroupList fetches the groups through ImLogic, getGroupStatusList flags the matching
 * group, and the adapter is created on the first non-empty result and refilled on later loads. The
 * public static refresh flag is shared by all instances and is checked in onResume to reload the
 * list.
 */
package com.alvatia.witkey.im.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.im.R;
import com.alvatia.app.im.adapter.ManageContactGroupAdapter;
import com.alvatia.witkey.im.logic.ImLogic;
import com.alvatia.model.im.ContactListGroupItem;
import com.alvatia.witkey.im.module.im.IMGroupListRequest;
import com.alvatia.witkey.im.module.im.IMGroupListResponse;
import com.alvatia.witkey.im.views.AddContactGroupDialog;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理通讯组Activity
 */
public class ManageContactGroupActivity extends ZbjBaseActivity implements ClimbListView.IXListViewListener{
    private TopTitleView mTopTitleView;
    private TextView mAddGroupTextView;
    private ClimbListView mGroupListView;

    private ImLogic mImLogic; // IM逻辑
    private ManageContactGroupAdapter mContactGroupAdapter;
    /**
     * These extra keys are read as longs in getBundleData; a missing key reads as 0, so no group
     * is marked as joined unless one has id 0.
     */
    public static final String BUYER_ID = "buyer_id";
    public static final String GROUP_ID = "group_id";
    /**
     * Static, so it outlives this instance; setting it makes the next onResume of any instance
     * reload the list and reset it to false.
     */
    public static boolean needRefreshBln = false;
    private long mBuyerId;
    private long mGroupId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_im_activity_manage_contact_group);

        mImLogic = new ImLogic(this);

        // initView must run first, because getBundleData starts the request whose callback sets
        // the adapter on mGroupListView.
        initView();
        getBundleData();
    }

    /**
     * 获取Bundle数据
     */
    private void getBundleData(){
        Bundle bundle = getIntent().getExtras();
        // Without extras the list is not requested here, so it stays empty until the refresh flag
        // triggers a reload.
        if(bundle != null){
            mBuyerId = bundle.getLong(BUYER_ID);
            mGroupId = bundle.getLong(GROUP_ID);
            getContactGroupList(); // 获取通讯组列表
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(needRefreshBln){
            getContactGroupList(); // 获取通讯组列表
            needRefreshBln = false;
        }
    }


    private void initView(){
        mTopTitleView = (TopTitleView) findViewById(R.id.toptitle);
        mAddGroupTextView = (TextView) findViewById(R.id.add_group_tv);
        mGroupListView = (ClimbListView) findViewById(R.id.group_list_lv);
        // The list view's parent is cast to SmartRefreshLayout, so the layout must nest the list
        // directly inside one; both pull gestures are then switched off.
        mGroupListView.setRefreshLayout((SmartRefreshLayout) mGroupListView.getParent());
        mGroupListView.setPullRefreshEnable(false);
        mGroupListView.setPullLoadEnable(false);
        mGroupListView.setXListViewListener(this);

        mTopTitleView.setMiddleText("修改分组");
        mTopTitleView.setLeftImage(R.drawable.img_back);
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        mAddGroupTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddContactGroupDialog contactGroupDialog = new AddContactGroupDialog(ManageContactGroupActivity.this);
                contactGroupDialog.show();
            }
        });

    }

    /***********************************************************************************************
     ****************************************** 业务处理方法 ****************************************
     **********************************************************************************************/

    /**
     * 获取通讯组列表
     */
    public void getContactGroupList(){
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        final IMGroupListRequest request = new IMGroupListRequest();
        // Type 2 and the seat id taken from the current IM user select which groups the server
        // returns.
        request.setType(2);
        request.setCurrentSeatId(RongIM.getInstance().getCurrentUserId());
        mImLogic.getIMGroupList(request, new ZBJCallback<IMGroupListResponse>() {
            @Override
            public void onComplete(ZBJResponseData<IMGroupListResponse> zbjResponseData) {
                progress.dismisLoading();
                // A non-zero result code leaves the shown list untouched. On success the old rows
                // are cleared first, so an empty or null response ends with an empty list.
                if(zbjResponseData.getResultCode() == 0){
                    if(mContactGroupAdapter != null){
                        mContactGroupAdapter.removeAllListData();
                    }
                    IMGroupListResponse response = zbjResponseData.getResponseInnerParams();
                    if(response!=null && response.getImgrouplist().size() > 0){
                        // The adapter is built once with the group and buyer ids; later loads
                        // reuse it through addList after the clear above.
                        if(mContactGroupAdapter == null) {
                            mContactGroupAdapter = new ManageContactGroupAdapter(ManageContactGroupActivity.this, getGroupStatusList(response.getImgrouplist()), mGroupId, mBuyerId);
                            mGroupListView.setAdapter(mContactGroupAdapter);
                        }else{
                            mContactGroupAdapter.addList(getGroupStatusList(response.getImgrouplist()));
                        }
                    }
                }

            }
        });
    }

    /**
     * Copies the items into a new list and sets each item's joined flag in place. With mGroupId 5
     * and groups 3, 5 and 7, only group 5 is marked true and the other two false. A null input
     * gives an empty list.
     */
    private List<ContactListGroupItem> getGroupStatusList(List<ContactListGroupItem> m){
        List<ContactListGroupItem> lists;
        if(m == null){
            lists = new ArrayList<>();
        }else{
            lists = new ArrayList<>();
            for(ContactListGroupItem groupItem : m){
                if(groupItem.getGroupId() == mGroupId){
                    groupItem.setHasJoinGroup(true);
                }else{
                    groupItem.setHasJoinGroup(false);
                }
                lists.add(groupItem);
            }
        }
        return lists;
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Reloads the whole list rather than a next page, since the request carries no page number.
     */
    @Override
    public void onLoadMore() {
        getContactGroupList(); // 获取通讯组列表
    }
}
