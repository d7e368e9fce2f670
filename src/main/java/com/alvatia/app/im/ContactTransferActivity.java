/*
 * Shows the list of people a conversation can be transferred to, fetched from the IM logic layer
 * with the current user's nickname when one is cached. The list loads once in onCreate. It loads
 * again on a later resume whenever the static needRefreshBln flag is true, and that resume clears
 * the flag. Each successful load empties the adapter and refills it from the response, and shows
 * an empty-state view when the list has no entries.
 */
package com.alvatia.app.im;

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

/**
 * 功能：(选择转接人)
 * <p>
 */
public class ContactTransferActivity extends BaseActivity implements ClimbListView.IXListViewListener{

    /**
     * Static, so any code can ask this screen's next onResume to reload; onResume resets it to
     * false after starting the reload.
     */
    public static boolean needRefreshBln = false; //是否需要刷新表示布尔值
    private TopTitleView mTopTitleView; //TopTitle视图
    private ClimbListView mTransferListView; //转接人列表
    private NoContentView mEmptyView;//暂无可转接的坐席
    private ContactTransferAdapter mTransferAdapter; //转接人列表适配布局
    /**
     * Handed to the adapter at creation and then replaced by each response, which may be null.
     */
    private ContactTransferResponse mTransferResponse = new ContactTransferResponse(); //转接人相应数据

    private ImLogic mImLogic;//IM逻辑层处理网络请求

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
        if (needRefreshBln) {
            getTransferContactList();
            needRefreshBln = false;
        }

    }

    private void initView() {
        mTopTitleView = (TopTitleView) findViewById(R.id.toptitle);
        mTransferListView = (ClimbListView) findViewById(R.id.contact_transfer_lv);
        // The list view needs the SmartRefreshLayout that wraps it in the layout; this cast
        // assumes that parent type.
        mTransferListView.setRefreshLayout((SmartRefreshLayout) mTransferListView.getParent());
        mEmptyView = (NoContentView) findViewById(R.id.nocontent_view);
        // Both pull gestures are disabled, so the list changes only through getTransferContactList
        // calls.
        mTransferListView.setPullRefreshEnable(false);
        mTransferListView.setPullLoadEnable(false);
        mTransferListView.setXListViewListener(this);
        // Because the adapter is created here before any load, the load callback refills it
        // through addList.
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
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });
        mEmptyView.setImageResource(R.drawable.transfer_empty);
        mEmptyView.setTextString("暂无可转接的坐席");
    }

    /**
     * 获取转接联系人列表
     */
    private void getTransferContactList() {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        ContactTransferRequest request = new ContactTransferRequest();
        UserInfo userInfo = UserCache.getInstance().getUser();
        // Without a cached user the request goes out with no nickname set.
        if (userInfo != null) {
            request.setNickname(userInfo.getNickname());
        }
        mImLogic.getTransferContactList(request, new ZBJCallback<ContactTransferResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    // Clearing happens before the body is read, so a successful reply with a null
                    // body leaves an empty list and does not change the empty view.
                    if (mTransferAdapter != null) {
                        mTransferAdapter.removeAllListData();
                    }

                    ContactTransferResponse response = (ContactTransferResponse) zbjResponseData.getResponseInnerParams();
                    mTransferResponse = response;
                    if (response != null) {
                        // An empty list shows the no-seat message; a non-empty one hides it and
                        // appends the new entries to the just-cleared adapter.
                        if (response.getList().size() > 0) {
                            mEmptyView.setVisibility(View.GONE);
                            //设置布局适配器
                            if (mTransferAdapter == null) {
                                mTransferAdapter = new ContactTransferAdapter(ContactTransferActivity.this, response);
                                mTransferListView.setAdapter(mTransferAdapter);
                            } else {
                                mTransferAdapter.addList(response.getList());
                            }
                        }else{
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Reruns the full fetch, which clears and refills the list rather than appending a page.
     */
    @Override
    public void onLoadMore() {
        getTransferContactList();
    }
}
