/*
 * Shows the current IM user's contact groups in an expandable list and loads each group's members
 * only when that group is first tapped. onCreate builds the views and then requests the groups;
 * the response replaces mGroupList and the adapter's group rows. Tapping a group that is not yet
 * in mGroupClickedSet starts a request: the recent-contacts call for group id -3, otherwise a call
 * by the group's server id. A successful result goes into mContactItemsMap under the group's list
 * position, the position is marked loaded, and the adapter is notified. Pull-to-refresh asks for
 * the groups again and empties both the map and the loaded set, so every group is fetched again on
 * its next tap.
 */
package com.alvatia.app.im;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.refresh.BaseRefreshLayout;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.im.adapter.ContactListAdapter;
import com.alvatia.app.im.im_ui.SearchUserActivity_;
import com.alvatia.app.im.logic.ImLogic;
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
import com.alvatia.model.im.GetContactsByGroupRequest;
import com.alvatia.model.im.GetRecentContactsRequest;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registered with ARouter under this path, so other modules can open the screen by path instead of
 * by class.
 */
@Route(path = "/app/ContactListActivity")
public class ContactListActivity extends BaseActivity implements ExpandableListView.OnChildClickListener,ExpandableListView.OnGroupClickListener,View.OnClickListener{

    private TopTitleView mTopTitleView;
    private BaseRefreshLayout mRefreshLayout;
    private ExpandableListView mExpandableListView;
    private ContactListAdapter mContactListAdapter;
    private ImLogic mImLogic;
    /**
     * Replaced by the server's list on each group response. onGroupClick reads it by list
     * position, so it has to match the order of the adapter's groups.
     */
    private List<ContactListGroupItem> mGroupList = new ArrayList<>();
    /**
     * Contacts for each group, keyed by the group's position in the list, not by its server group
     * id. This is the map handed to the adapter when it is built in initView.
     */
    private Map<Integer,List<ContactItem>> mContactItemsMap = new HashMap<>();
    /**
     * Group positions whose contacts have already arrived; a tap on one of these only expands or
     * collapses it and sends no request.
     */
    private Set<Integer> mGroupClickedSet = new HashSet<>();
    private LinearLayout mSearchLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView runs before initData so the refresh layout, list view and adapter exist by the
        // time the group response is handled.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        mImLogic = new ImLogic(this);
        initView();
        initData();
    }

    private void initData()
    {
        getIMGroupList();
    }

    private void initView()
    {
        mTopTitleView          = (TopTitleView) findViewById(R.id.toptitle);
        mRefreshLayout         = findViewById(R.id.refresh_layout);
        mExpandableListView    = (ExpandableListView) findViewById(R.id.expand_lv);
        mSearchLayout          = findViewById(R.id.contact_search_layout);
        mTopTitleView.setMiddleText("联系人");
        mTopTitleView.setLeftImage(R.drawable.img_back);

        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                // Records the back-button click before the activity closes.
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));

                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });

        // The adapter starts with the still-empty map and list; the first group response fills it
        // through removeGroupAllListData and addGroupList.
        mContactListAdapter = new ContactListAdapter(this,mContactItemsMap,mGroupList);
        mExpandableListView.setAdapter(mContactListAdapter);
        mExpandableListView.setOnChildClickListener(this);
        mExpandableListView.setOnGroupClickListener(this);

        mSearchLayout.setOnClickListener(this);

        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing the map and loaded set after asking for the groups means each group's
                // contacts are requested again on its next tap instead of showing stale rows.
                getIMGroupList();
                if(mContactItemsMap != null)
                {
                    mContactItemsMap.clear();
                }
                if(mGroupClickedSet != null) {
                    mGroupClickedSet.clear();
                }
            }
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }
        });

    }

    /**
     * Shows a blocking progress until the response arrives. A null response, or one without data,
     * leaves the list unchanged and ends the refresh indicator as failed.
     */
    private void getIMGroupList()
    {
        // One progress dialog is created per call and dismissed in the callback, whatever the
        // response holds.
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        ZBJImEvent.getInstance().getGroupList(false, ImUserCache.getInstances().getRongCloudId(),
                new ZbjGroupListOfUserListener() {
                    @Override
                    public void onGroupListOfUserGet(GetGroupListOfUserResponse data) {
                        progress.dismisLoading();
                        if((data!=null) && (data.getData()!=null))
                        {
                            // On success both the refresh and load-more indicators are ended
                            // before the list is rebuilt.
                            mRefreshLayout.finishLoadmore();
                            mRefreshLayout.finishRefresh();

                            if(mContactListAdapter != null)
                            {
                                // Old groups are removed first, so a refresh replaces the group
                                // rows instead of appending a second copy.
                                mContactListAdapter.removeGroupAllListData();
                            }
                            mGroupList = data.getData();
                            // With at least one group, load-more is marked finished; with an empty
                            // list it is set to not finished.
                            if(data.getData().size() <= 0)
                            {
                                mRefreshLayout.setLoadmoreFinished(false);
                            }
                            else
                            {
                                mRefreshLayout.setLoadmoreFinished(true);
                            }
                            // An empty group list leaves the adapter cleared, with no groups added
                            // back.
                            if(data.getData().size() > 0) {
                                // Builds a new adapter if none exists; otherwise the new groups
                                // are appended to the existing adapter that was just emptied.
                                if (mContactListAdapter == null) {
                                    mContactListAdapter = new ContactListAdapter(ContactListActivity.this, mContactItemsMap, data.getData());
                                    mExpandableListView.setAdapter(mContactListAdapter);
                                } else {
                                    mContactListAdapter.addGroupList(data.getData());
                                }
                            }
                        }
                        else
                        {
                            mRefreshLayout.finishRefresh(false);
                        }
                    }
                });
    }

    /**
     * groupId is the list position used as the map key; dataGroupId is the server's group id sent
     * with the call. For example, tapping position 2 whose group id is 7 calls this with (2, 7).
     */
    private void getContactsByGroup(final int groupId, int dataGroupId)
    {
        GetContactsByGroupRequest request = new GetContactsByGroupRequest();
        request.setCurrentSeatId(RongIMClient.getInstance().getCurrentUserId());
        request.setGroupId(dataGroupId);
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();

        ZBJImEvent.getInstance().getUserList(ImUserCache.getInstances().getRongCloudId(), String.valueOf(dataGroupId),
                new ZbjUserListOfGroupListener() {
                    @Override
                    public void onUserListOfGroupGet(GetUserListOfGroupResponse data) {
                        progress.dismisLoading();
                        // Only a successful response with a non-empty list is stored. An empty
                        // list shows a half-second "no contacts in this group" toast. A null or
                        // failed response does nothing beyond hiding the progress. In every case
                        // except the stored one, the position is not marked loaded, so the next
                        // tap asks again.
                        if((data!=null) && (data.getSuccess()==true))
                        {
                            if((data.getData() != null) && (data.getData().getDataList() != null) && (data.getData().getDataList().size() > 0))
                            {
                                mContactItemsMap.put(groupId,data.getData().getDataList());
                                mGroupClickedSet.add(groupId);
                                mContactListAdapter.notifyDataSetChanged();
                            }else
                            {
                                ContactListActivity.showToast(ContactListActivity.this,"该分组下暂无联系人",500);
                            }
                        }
                    }
                });
    }

    /**
     * Callable from any thread, because the work is posted to the UI thread. The toast is created
     * long, then cancelled after time milliseconds; for example, 500 gives a half-second message.
     */
    public static void showToast(final Activity activity, final String word, final long time){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Toast toast = Toast.makeText(activity, word, Toast.LENGTH_LONG);
                toast.show();
                // Created inside the UI-thread runnable, so the delayed cancel also runs on the
                // main thread.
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
     * groupId is the tapped group's list position, used as the key when the recent contacts are
     * stored.
     */
    private void getRecentContacts(final int groupId)
    {
        GetRecentContactsRequest request = new GetRecentContactsRequest();
        request.setCurrentSeatId(RongIM.getInstance().getCurrentUserId());
        request.setHasDelDialogue(true);
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();

        ZBJImEvent.getInstance().getRecentContact(ImUserCache.getInstances().getRongCloudId(),
                true, new ZbjRecentContactsListener() {
                    @Override
                    public void onRecentContactsGet(GetRecentContactsResponse data) {
                        progress.dismisLoading();
                        // A null response returns without a toast and leaves the position
                        // unmarked, so the next tap sends the request again.
                        if(data == null)
                        {
                            return;
                        }
                        // Missing data and an empty list both end in the same half-second toast,
                        // and the group stays unloaded.
                        if(data.getData() != null)
                        {
                            if((data.getData().getDataList() != null) && (data.getData().getDataList().size() > 0))
                            {
                                mContactItemsMap.put(groupId,data.getData().getDataList());
                                mGroupClickedSet.add(groupId);
                                mContactListAdapter.notifyDataSetChanged();
                            }else
                            {
                                ContactListActivity.showToast(ContactListActivity.this,"该分组下暂无联系人",500);
                            }
                        }else
                        {
                            ContactListActivity.showToast(ContactListActivity.this,"该分组下暂无联系人",500);
                        }
                    }
                });
    }

    /**
     * Always returns false, so the list view still performs its own expand or collapse after any
     * request is started. The loaded set is only updated in the response callback, so a second tap
     * before the first reply arrives sends another request.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if((mGroupClickedSet != null) && (mGroupClickedSet.size() > 0) && (mGroupClickedSet.contains(groupPosition)))
        {
            return false;
        }
        // With no groups loaded there is nothing to index, so the tap is passed through without a
        // request.
        if((mGroupList == null) || (mGroupList.size() <= 0))
        {
            return false;
        }
        // group id -3 is the recent contacts group
        if(mGroupList.get(groupPosition).getGroupId() != -3)
        {
            // Any group id other than -3 is fetched by its server id; the position is kept as the
            // key for the result.
            getContactsByGroup(groupPosition,mGroupList.get(groupPosition).getGroupId());
        }else
        {
            getRecentContacts(groupPosition);
        }
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Tapping a contact only shows a short toast; it returns false so the click is not
        // consumed.
        ToastUtils.show(this,"进入会话聊天",3);
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.contact_search_layout:
                // The search row opens the user search screen through its generated intent
                // builder.
                SearchUserActivity_.intent(this).start();
                break;

            default:
        }
    }
}
