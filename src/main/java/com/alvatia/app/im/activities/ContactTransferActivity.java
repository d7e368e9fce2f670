/*
 * Shows a list of transfer targets loaded from the server, with an empty-state view when there are
 * none. The list is fetched once in onCreate after the views exist. It is fetched again in
 * onResume whenever the static needRefreshBln has been set, and on load-more. Each successful
 * fetch clears the adapter and refills it, showing or hiding the empty view depending on whether
 * the returned list has items. The request carries the cached user's brand name as its nickname
 * when a user is cached.
 */
package com.alvatia.app.im.activities;

import android.os.Bundle;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.im.adapter.ContactTransferAdapter;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.im.ContactTransferRequest;
import com.alvatia.model.im.ContactTransferResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.R;

public class ContactTransferActivity extends BaseActivity implements ClimbListView.IXListViewListener {

    /**
     * Static so another screen can set it; onResume resets it to false after reloading.
     */
    public static boolean needRefreshBln = false;

    private TopTitleView mTopTitleView;
    private ClimbListView mTransferListView;
    private NoContentView mEmptyView;
    private ContactTransferAdapter mTransferAdapter;
    /**
     * The adapter is built over this initially empty response; later results reach the adapter
     * through addList.
     */
    private ContactTransferResponse mTransferResponse = new ContactTransferResponse();
    private ImLogic mImLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_transfer);

        mImLogic = new ImLogic(this);
        initView();
        getTransferContactList();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On first launch onResume also runs right after onCreate; the list is fetched a second
        // time then only if the flag was already set.
        if(needRefreshBln){
            getTransferContactList();
            needRefreshBln = false;
        }
    }

    private void initView() {

        mTopTitleView = (TopTitleView) findViewById(R.id.toptitle);
        mTransferListView = (ClimbListView) findViewById(R.id.contact_transfer_lv);
        // Casts the list view's direct parent, so the layout must nest the list inside a
        // SmartRefreshLayout or the cast fails.
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) mTransferListView.getParent();
        mTransferListView.setRefreshLayout(refreshLayout);
        mEmptyView = (NoContentView) findViewById(R.id.nocontent_view);

        // Both the pull-to-refresh and pull-to-load gestures are switched off on the list view.
        mTransferListView.setPullRefreshEnable(false);
        mTransferListView.setPullLoadEnable(false);
        mTransferListView.setXListViewListener(this);
        // The field starts null, so the first initView always creates the adapter; the null check
        // in the fetch callback therefore finds it already set.
        if (mTransferAdapter == null) {
            mTransferAdapter = new ContactTransferAdapter(this, mTransferResponse);
            mTransferListView.setAdapter(mTransferAdapter);
        }

        mTopTitleView.setMiddleText("选择转接人");
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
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

        mEmptyView.setImageResource(R.drawable.transfer_empty);
        mEmptyView.setTextString("暂无可转接的坐席");

    }

    /**
     * Left empty, matching the disabled pull-to-refresh.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

        // Reloads the whole list rather than a next page, since a successful fetch clears the
        // adapter first.
        getTransferContactList();
    }


    private void getTransferContactList() {

        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();

        ContactTransferRequest contactTransferRequest = new ContactTransferRequest();
        UserInfo userInfo = UserCache.getInstance().getUser();
        if (userInfo != null) {
            contactTransferRequest.setNickname(userInfo.getBrandName());
        }
        mImLogic.getTransferContactList(contactTransferRequest, new ZBJCallback<ContactTransferResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                int resultCode = zbjResponseData.getResultCode();
                if (resultCode == 0) {
                    if (mTransferAdapter != null) {
                        // Rows are cleared only on success; a failed request keeps the old rows on
                        // screen.
                        mTransferAdapter.removeAllListData();
                    }
                    ContactTransferResponse contactTransferlResponse = (ContactTransferResponse) zbjResponseData.getResponseInnerParams();
                    mTransferResponse = contactTransferlResponse;
                    // A null payload leaves the list cleared and the empty view in whatever state
                    // it was already in.
                    if (contactTransferlResponse != null) {
                        // For example, three items hide the empty view and add three rows, while
                        // zero items show the empty view with the transfer_empty image.
                        if (contactTransferlResponse.getList().size() > 0) {
                            mEmptyView.setVisibility(View.GONE);
                            if (mTransferAdapter == null) {
                                mTransferAdapter = new ContactTransferAdapter(ContactTransferActivity.this, contactTransferlResponse);
                                mTransferListView.setAdapter(mTransferAdapter);
                            } else {
                                mTransferAdapter.addList(contactTransferlResponse.getList());
                            }

                        } else {
                            mEmptyView.setVisibility(View.VISIBLE);

                        }
                    }
                }
            }
        });
    }
}
