/*
 * Lists the current IM user's contact groups, marks the group whose id was passed in as joined,
 * and hands the buyer and group ids to the adapter. onCreate builds the views first, then reads
 * both ids from the intent, and only then loads the list, so the join flags are computed against
 * the passed group id. getContactGroupList fetches the groups through ImLogic and
 * getGroupStatusList tags each item. The adapter is created once and refilled on later loads. The
 * static needRefreshBln flag lets onResume reload the list once after it has been set.
 */
package com.alvatia.app.im.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.im.adapter.ManageContactGroupAdapter;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.im.ContactListGroupItem;
import com.alvatia.model.im.IMGroupListRequest;
import com.alvatia.model.im.IMGroupListResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.AddContactGroupDialog;
import com.alvatia.witkey.R;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class ManageContactGroupActivity extends BaseActivity implements ClimbListView.IXListViewListener {
    private TopTitleView mTopTitleView;
    private TextView mAddGroupTextView;
    private ClimbListView mGroupListView;
    private ManageContactGroupAdapter mContactGroupAdapter;
    /**
     * Static, so it is shared by every instance; onResume reloads when it is true and then resets
     * it, so each setting causes one reload.
     */
    public static boolean needRefreshBln = false; // 需要刷新
    public static final String BUYER_ID = "buyer_id";
    public static final String GROUP_ID = "group_id";
    /**
     * Stays 0 when the intent has no extras, and Bundle.getLong also returns 0 for a missing key.
     */
    private long mBuyerId;
    private long mGroupId; // 分组id
    private ImLogic mImLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_contact_group);
        mImLogic = new ImLogic(this);
        initView();
        // Must run after initView, because a successful load writes into mGroupListView.
        getBundleData();
    }

    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is fetched here, and the list stays empty until onResume or
        // onLoadMore starts a load.
        if (bundle != null) {
            mBuyerId = bundle.getLong(BUYER_ID);
            mGroupId = bundle.getLong(GROUP_ID);
            getContactGroupList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so a flag left true from earlier causes a
        // second load when the screen first shows.
        if (needRefreshBln) {
            getContactGroupList();
            needRefreshBln = false;
        }

    }

    private void initView() {
        mTopTitleView = (TopTitleView) findViewById(R.id.toptitle);
        mAddGroupTextView = (TextView) findViewById(R.id.add_group_tv);
        mGroupListView = (ClimbListView) findViewById(R.id.group_list_lv);

        // The refresh layout is taken from the list's direct parent, so the layout must wrap the
        // list in a SmartRefreshLayout or this cast fails.
        mGroupListView.setRefreshLayout((SmartRefreshLayout) mGroupListView.getParent());
        mGroupListView.setPullRefreshEnable(false);
        mGroupListView.setPullLoadEnable(false);
        mGroupListView.setXListViewListener(this);

        mTopTitleView.setMiddleText("修改分组");
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","返回"));
                ManageContactGroupActivity.this.finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        mAddGroupTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddContactGroupDialog dialog = new AddContactGroupDialog(ManageContactGroupActivity.this);
                dialog.show();
            }
        });
    }

    /**
     *
     * 获取分组列表
     */
    public void getContactGroupList() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        IMGroupListRequest mIMGroupListRequest = new IMGroupListRequest();
        mIMGroupListRequest.setType(2);
        mIMGroupListRequest.setCurrentSeatId(RongIM.getInstance().getCurrentUserId());
        mImLogic.getIMGroupList(mIMGroupListRequest, new ZBJCallback<IMGroupListResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // The spinner is dismissed on every completion; on a non-zero result code the rows
                // already shown are left as they were.
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {

                    // Clearing first and then adding makes each successful load replace the rows
                    // rather than append to them; an empty result leaves the list with no rows.
                    if (mContactGroupAdapter != null) {
                        mContactGroupAdapter.removeAllListData();
                    }
                    IMGroupListResponse imGroupListResponse = (IMGroupListResponse) zbjResponseData.getResponseInnerParams();
                    if (imGroupListResponse != null && imGroupListResponse.getImgrouplist().size() > 0) {
                        // The adapter is built only on the first non-empty result, with the ids
                        // fixed at that moment; later loads go through addList.
                        if (mContactGroupAdapter == null) {
                            mContactGroupAdapter = new ManageContactGroupAdapter(ManageContactGroupActivity.this, getGroupStatusList(imGroupListResponse.getImgrouplist()),mGroupId, mBuyerId);
                            mGroupListView.setAdapter(mContactGroupAdapter);
                        }else {
                            mContactGroupAdapter.addList(getGroupStatusList(imGroupListResponse.getImgrouplist()));
                        }

                    }


                }
            }
        });
    }

    /**
     * 获取分组状态集合
     */
    private List<ContactListGroupItem> getGroupStatusList(List<ContactListGroupItem> imGroupListResponses) {
        // Sets the join flag on the given items themselves and gathers them into a new list; for
        // example, with mGroupId 5 and groups 3 and 5, group 3 gets false and group 5 gets true,
        // while a null input gives an empty list.
        List<ContactListGroupItem> groupStatusList;
        if (imGroupListResponses == null) {
            groupStatusList = new ArrayList<>();

        } else {
            groupStatusList = new ArrayList<>();
            for (ContactListGroupItem imGroupListResponse : imGroupListResponses) {
                // Only an exact id match counts as joined; with mGroupId left at 0, only a group
                // whose id is 0 would match.
                if (imGroupListResponse.getGroupId() == mGroupId) { // 已加入此分组

                    imGroupListResponse.setHasJoinGroup(true);
                } else { // 尚未加入此分组
                    imGroupListResponse.setHasJoinGroup(false);
                }
                groupStatusList.add(imGroupListResponse);

            }
        }
        return groupStatusList;
    }



    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Reloads the whole list rather than a next page, since getContactGroupList takes no page
        // number and clears the adapter on success.
        getContactGroupList();
    }
}
