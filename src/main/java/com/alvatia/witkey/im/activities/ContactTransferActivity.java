/*
 * Shows the seats an IM chat can be handed over to. onCreate builds ImLogic and wires the list,
 * title bar and empty view in initView, then calls getTransferContactList. That method sends the
 * cached brand name and the current RongCloud id through ImLogic and fills the adapter in the
 * callback. The adapter is created once over an empty response and is later refilled in place
 * rather than replaced.
 */
package com.alvatia.witkey.im.activities;

import android.os.Bundle;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.bundle.im.cache.ImUserCache;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.im.R;
import com.alvatia.app.im.adapter.ContactTransferAdapter;
import com.alvatia.witkey.im.logic.ImLogic;
import com.alvatia.witkey.im.module.im.ContactTransferRequest;
import com.alvatia.witkey.im.module.im.ContactTransferResponse;

/**
 * IM 聊天 转接相关页面
 */
public class ContactTransferActivity extends ZbjBaseActivity implements ClimbListView.IXListViewListener {

    private TopTitleView mTopTitleView;
    private ClimbListView mTransferListView;
    private ContactTransferAdapter mTransferAdapter;
    /**
     * Starts empty so initView can build the adapter before any data arrives. Later loads reassign
     * this field, but the adapter keeps the first object and is refilled through removeAllListData
     * and addList.
     */
    private ContactTransferResponse mTransferResponse = new ContactTransferResponse();//获取可以转接的客服列表响应数据
    private NoContentView mEmptyView;
    /**
     * Static, so it is shared by every instance and outlives this screen. Setting it true makes
     * the next onResume reload once and then clear it.
     */
    public static boolean needRefreshBln = false;


    private ImLogic mImLogic;//im逻辑类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_im_activity_contact_transfer);
        mImLogic = new ImLogic(this);
        initView();
        getTransferContactList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so a flag left true at launch starts a second
        // request alongside the one from onCreate.
        if (needRefreshBln) {
            getTransferContactList();
            needRefreshBln = false;
        }
    }


    /**
     * 初始化View
     */
    private void initView() {
        mTopTitleView = (TopTitleView) findViewById(R.id.toptitle);
        mTransferListView = (ClimbListView) findViewById(R.id.contact_transfer_lv);
        // The list's direct parent in the layout must be a SmartRefreshLayout, or this cast throws
        // ClassCastException.
        mTransferListView.setRefreshLayout((SmartRefreshLayout) (mTransferListView.getParent()));
        mEmptyView = (NoContentView) findViewById(R.id.nocontent_view);
        mTransferListView.setPullRefreshEnable(false);
        mTransferListView.setPullLoadEnable(false);
        mTransferListView.setXListViewListener(this);
        if (mTransferAdapter == null) {
            mTransferAdapter = new ContactTransferAdapter(this, mTransferResponse);
            mTransferListView.setAdapter(mTransferAdapter);
        }
        mTopTitleView.setMiddleText("选择转接人");
        mTopTitleView.setLeftImage(R.drawable.img_back);
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                ContactTransferActivity.this.finish();
            }

            @Override
            public void onRightClick(View view) {
            }
        });
        mEmptyView.setImageResource(R.drawable.bundle_im_transfer_empty);
        mEmptyView.setTextString("暂无可转接的坐席");
    }

    private void getTransferContactList() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        ContactTransferRequest request = new ContactTransferRequest();
        UserInfo user = UserCache.getInstance().getUser();
        // With no cached user, the nickname stays unset and the request goes out with only the
        // seat id.
        if (user != null) {
            request.setNickname(user.getBrandName());
        }
        request.setCurrentSeatId(ImUserCache.getInstances().getRongCloudId());
        mImLogic.getTransferContactList(request, new ZBJCallback<ContactTransferResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                // The spinner closes before the result code is checked, so it also closes on
                // failure. A non-zero code leaves the current rows untouched and shows nothing to
                // the user.
                progress.dismisLoading();
                if (responseData.getResultCode() == 0) {//获取可转接的客服列表成功
                    if (mTransferAdapter != null) {
                        // Rows are cleared before the payload is checked. A successful reply with
                        // a null body therefore leaves the list empty, and the empty view keeps
                        // its previous visibility.
                        mTransferAdapter.removeAllListData();
                    }
                    ContactTransferResponse transferResponse = (ContactTransferResponse) responseData.getResponseInnerParams();//列表数据
                    mTransferResponse = transferResponse;
                    if (transferResponse != null) {
                        // An empty reply shows the empty view and leaves the rows cleared. A
                        // non-empty one hides the view and appends its rows to the cleared
                        // adapter, so the adapter holds exactly this reply's entries.
                        if (transferResponse.getList().size() > 0) {
                            mEmptyView.setVisibility(View.GONE);
                            if (mTransferAdapter == null) {
                                mTransferAdapter = new ContactTransferAdapter(ContactTransferActivity.this, transferResponse);
                                mTransferListView.setAdapter(mTransferAdapter);
                            } else {
                                mTransferAdapter.addList(transferResponse.getList());
                            }
                        } else {
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Left empty; pull refresh is switched off in initView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Reloads the whole list instead of fetching a next page, since the request carries no
        // page or offset.
        getTransferContactList();
    }
}
