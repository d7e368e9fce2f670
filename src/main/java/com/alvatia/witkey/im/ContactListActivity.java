/*
 * Shows the signed-in user's IM contacts as an expandable list of groups whose members are loaded
 * only when a group is first opened. On creation and on each pull-to-refresh, the group list is
 * fetched and handed to the adapter. Tapping a group header the first time fetches its contacts,
 * using the recent-contacts call for group id -3 and the per-group call otherwise. Fetched
 * contacts go into a map shared with the adapter, keyed by group position, and a set of positions
 * records which groups are already loaded so later taps reuse them. The search bar opens the user
 * search screen.
 */
package com.alvatia.witkey.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.refresh.BaseRefreshLayout;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.cache.ImUserCache;
import com.alvatia.bundle.im.listener.ZbjGroupListOfUserListener;
import com.alvatia.bundle.im.listener.ZbjRecentContactsListener;
import com.alvatia.bundle.im.listener.ZbjUserListOfGroupListener;
import com.alvatia.bundle.im.model.ContactItem;
import com.alvatia.bundle.im.model.ContactListGroupItem;
import com.alvatia.bundle.im.model.GetGroupListOfUserResponse;
import com.alvatia.bundle.im.model.GetRecentContactsResponse;
import com.alvatia.bundle.im.model.GetUserListOfGroupResponse;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.im.adapter.ContactListAdapter;
import com.alvatia.witkey.im.im_ui.SearchUserActivity;
import com.alvatia.witkey.im.logic.ImLogic;
import com.alvatia.witkey.im.module.im.GetContactsByGroupRequest;
import com.alvatia.witkey.im.module.im.GetRecentContactsRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 联系人
 **/
@Route(path = "/bundle_im/ContactListActivity")
public class ContactListActivity extends ZbjBaseActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, View.OnClickListener {

    /**
     * Groups from the last group-list response; onGroupClick indexes it by list position to find a
     * header's server group id.
     */
    private List<ContactListGroupItem> mGroupList = new ArrayList<>();
    /**
     * Children per group, keyed by the group's position in the list, not its id. The adapter holds
     * this same map instance, so entries put here appear after notifyDataSetChanged.
     */
    private Map<Integer, List<ContactItem>> mContactItemsMap = new HashMap<>();
    private ContactListAdapter mContactListAdapter;
    private TopTitleView mTopTitleView;
    private BaseRefreshLayout mRefreshLayout;
    private ExpandableListView mExpandableListView;
    private ImLogic mImLogic;

    private LinearLayout mSearchLayout;
    /**
     * Positions whose contacts were loaded with a non-empty result; a position in here is not
     * fetched again until a refresh clears the set.
     */
    private Set<Integer> mGroupClickedSet = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_im_activity_contact_list);
        mImLogic = new ImLogic(this);

        // initView must run first, because the group-list callback uses the refresh layout,
        // adapter and list view that it sets up.
        initView();
        initData();
    }

    private void initData() {
        getIMGroupList();//获取融云联系人列表
    }

    private void initView() {
        mTopTitleView = findViewById(R.id.toptitle);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mExpandableListView = findViewById(R.id.expand_lv);
        mSearchLayout = findViewById(R.id.contact_search_layout);
        mTopTitleView.setMiddleText("联系人");
        mTopTitleView.setLeftImage(R.drawable.img_back);
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        // Built with the still-empty fields so the list view has an adapter before any data
        // arrives; the response callbacks fill it later.
        mContactListAdapter = new ContactListAdapter(this, mContactItemsMap, mGroupList);
        mExpandableListView.setAdapter(mContactListAdapter);
        mExpandableListView.setOnChildClickListener(this);
        mExpandableListView.setOnGroupClickListener(this);
        mSearchLayout.setOnClickListener(this);
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refetches groups and drops every cached child list and loaded marker, since keys
                // are positions and a new group order would otherwise show old contacts under the
                // wrong header and skip their fetch.
                getIMGroupList();
                if (mContactItemsMap != null) {
                    mContactItemsMap.clear();
                }
                if (mGroupClickedSet != null) {
                    mGroupClickedSet.clear();
                }
            }
        });
    }

    /**
     * 获取im联系人分组列表
     */
    private void getIMGroupList() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        ZBJImEvent.getInstance().getGroupList(false, ImUserCache.getInstances().getRongCloudId(), new ZbjGroupListOfUserListener() {
            @Override
            public void onGroupListOfUserGet(GetGroupListOfUserResponse response) {
                progress.dismisLoading();
                // The loading dialog is dismissed for any response. Without data the refresh
                // indicator stops as failed.
                if (response != null && response.getData() != null) {
                    mRefreshLayout.finishLoadmore();
                    mRefreshLayout.finishRefresh();
                    //清空之前数据
                    if (null != mContactListAdapter) {
                        mContactListAdapter.removeGroupAllListData();
                    }
                    // The field now points at the response list, which onGroupClick uses to map a
                    // position to a group id; the adapter receives the groups through addGroupList
                    // or its constructor below.
                    mGroupList = response.getData();
                    // Example: an empty list sets load-more finished to false and adds no groups,
                    // so after removeGroupAllListData the list shows nothing.
                    if (response.getData().size() <= 0) {
                        mRefreshLayout.setLoadmoreFinished(false);
                    } else {
                        mRefreshLayout.setLoadmoreFinished(true);
                    }
                    if (response.getData().size() > 0) {
                        if (mContactListAdapter == null) {
                            mContactListAdapter = new ContactListAdapter(ContactListActivity.this, mContactItemsMap, response.getData());
                            mExpandableListView.setAdapter(mContactListAdapter);
                        } else {
                            mContactListAdapter.addGroupList(response.getData());
                        }
                    }
                } else {
                    mRefreshLayout.finishRefresh(false);
                }
            }
        });
    }


    /**
     * groupId is the header position used as the cache key; dataGroupId is the server group id
     * sent with the request.
     */
    private void getContactsByGroup(final int groupId, final int dataGroupId) {//获取组内联系人
        GetContactsByGroupRequest getContactsByGroupRequest = new GetContactsByGroupRequest();
        getContactsByGroupRequest.setCurrentSeatId(RongIMClient.getInstance().getCurrentUserId());
        getContactsByGroupRequest.setGroupId(dataGroupId);
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        ZBJImEvent.getInstance().getUserList(ImUserCache.getInstances().getRongCloudId(), String.valueOf(dataGroupId), new ZbjUserListOfGroupListener() {
            @Override
            public void onUserListOfGroupGet(GetUserListOfGroupResponse response) {
                progress.dismisLoading();
                // On failure or empty data the position is not marked as loaded, so the next tap
                // on that header tries again.
                if (response != null && response.getSuccess()) {
                    if (response.getData() != null && response.getData().getDataList() != null && response.getData().getDataList().size() > 0) {
                        mContactItemsMap.put(groupId, response.getData().getDataList());
                        mGroupClickedSet.add(groupId);
                        mContactListAdapter.notifyDataSetChanged();
                    } else {
                        showToast(ContactListActivity.this, "该分组下暂无联系人", 500);
                    }
                }
            }
        });
    }

    //Toast弹窗
    public static void showToast(final Activity activity, final String word, final long time) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                final Toast toast = Toast.makeText(activity, word, Toast.LENGTH_LONG);
                toast.show();
                //给Toast设置一个计时器,持续显示time毫秒之后关闭
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, time);
            }
        });
    }

    /**
     * groupId is the header position used as the cache key. Unlike getContactsByGroup, the data is
     * used whenever the response is non-null, without checking a success flag.
     */
    private void getRecentContacts(final int groupId) {//获取最新联系人列表
        GetRecentContactsRequest getRecentContactsRequest = new GetRecentContactsRequest();
        getRecentContactsRequest.setCurrentSeatId(RongIM.getInstance().getCurrentUserId());
        getRecentContactsRequest.setHasDelDialogue(true);
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        ZBJImEvent.getInstance().getRecentContact(ImUserCache.getInstances().getRongCloudId(), true, new ZbjRecentContactsListener() {
            @Override
            public void onRecentContactsGet(GetRecentContactsResponse response) {
                progress.dismisLoading();
                if (response != null) {
                    if (response.getData() != null && response.getData().getDataList() != null && response.getData().getDataList().size() > 0) {
                        mContactItemsMap.put(groupId, response.getData().getDataList());
                        mGroupClickedSet.add(groupId);
                        mContactListAdapter.notifyDataSetChanged();
                    } else {
                        showToast(ContactListActivity.this, "该分组下暂无联系人", 500);
                    }
                }
            }
        });
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        //缓存中无值时,-- 比如 第一次点击 某个组
        if (mGroupClickedSet == null || mGroupClickedSet.size() <= 0 || !mGroupClickedSet.contains(groupPosition)) {
            // Guards the index into mGroupList; with no groups nothing is fetched.
            if (null != mGroupList && mGroupList.size() > 0) {
                if (mGroupList.get(groupPosition).getGroupId() == -3) {//最新联系人(分组ID为-3)
                    getRecentContacts(groupPosition);
                } else {//其他普通分组
                    getContactsByGroup(groupPosition, mGroupList.get(groupPosition).getGroupId());
                }
            }
        }
        // Returning false lets the list expand or collapse the group as usual while the fetch
        // runs; the children appear once notifyDataSetChanged is called.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                long id) {
        // A child tap only shows this toast; returning false leaves the event to the list's
        // default handling.
        ToastUtils.show(this, "进入会话聊天");
        return false;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the search bar registers this listener, so other ids do nothing.
        if (id == R.id.contact_search_layout) {
            Intent intent = new Intent(ContactListActivity.this, SearchUserActivity.class);
            startActivity(intent);
        }
    }
}
