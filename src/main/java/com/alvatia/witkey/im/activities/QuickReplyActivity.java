/*
 * Pages through the user's quick replies and lets the title bar switch the list into an edit mode.
 * getQuickReplyList keeps the page counter and builds a request whose user fields depend on
 * whether the signed-in user is a sub-account. Its callback clears the adapter for page 0, appends
 * each page, and turns loading more on or off by page size. The adapter is created in initView
 * over an empty response, so pages arrive through addList. Pull-up on the list asks for the next
 * page, and the public static refresh flag, shared by all instances, makes onResume reload from
 * page 0.
 */
package com.alvatia.witkey.im.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.bundle.im.cache.ImTargetConversationCache;
import com.alvatia.bundle.im.cache.ImUserCache;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.im.R;
import com.alvatia.witkey.im.adapter.QuickReplyAdapter;
import com.alvatia.witkey.im.logic.ImLogic;
import com.alvatia.model.im.QuickReplyRequest;
import com.alvatia.witkey.im.module.im.QuickReplyResponse;

/**
 * 快捷回复
 */
public class QuickReplyActivity extends ZbjBaseActivity implements View.OnClickListener, ClimbListView.IXListViewListener{
    private TopTitleView mTopTitleView;
    private ClimbListView mReplyListView;
    private TextView mAddReplyTextView;
    private FrameLayout mAddQuickReplyLayout;
    /**
     * Starts as an empty response so the adapter has data before the first request; each
     * successful callback replaces it with the latest page, which can be null.
     */
    private QuickReplyResponse mQuickReplyResponse = new QuickReplyResponse();
    private QuickReplyAdapter mQuickReplyAdapter;
    private ImLogic mImLogic; // IM逻辑
    /**
     * Zero-based: 0 is the first page, and each load-more adds one before the request is sent.
     */
    private int mPage = 0; // 页数
    private boolean isEditable = false; // 是否可编辑
    /**
     * Setting this makes the next onResume of any instance reload page 0 and clear the flag again.
     */
    public static boolean needRefreshBln = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_im_activity_quick_reply);

        mImLogic = new ImLogic(this);

        initView();
        getQuickReplyList(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(needRefreshBln){
            getQuickReplyList(false);
            needRefreshBln = false;
        }

    }

    private void initView(){
        mTopTitleView = (TopTitleView) findViewById(R.id.toptitle);
        mReplyListView = (ClimbListView) findViewById(R.id.reply_content_lv);
        mAddReplyTextView = (TextView) findViewById(R.id.add_reply_tv);
        mAddQuickReplyLayout = (FrameLayout) findViewById(R.id.add_quick_reply_layout);
        mReplyListView.setRefreshLayout((SmartRefreshLayout) mReplyListView.getParent());
        mReplyListView.setPullRefreshEnable(false); // 设置不可以下拉刷新
        mReplyListView.setPullLoadEnable(true); // 设置可以上拉加载更多
        mReplyListView.setXListViewListener(this);

        // initView runs once from onCreate, so this creates and binds the adapter before any data
        // arrives.
        if(mQuickReplyAdapter == null) {
            mQuickReplyAdapter = new QuickReplyAdapter(this, mQuickReplyResponse);
            mReplyListView.setAdapter(mQuickReplyAdapter);
        }

        mAddReplyTextView.setOnClickListener(this);

        mTopTitleView.setMiddleText("快捷回复");
        mTopTitleView.setLeftImage(R.drawable.img_back);
        mTopTitleView.setRightText("管理");
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                finish();
            }

            @Override
            public void onRightClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "管理"));
                // Edit mode can only be toggled while the list shows items, across all loaded
                // pages; otherwise the tap is just logged.
                if(mQuickReplyAdapter.getCount() > 0) {
                    // Entering edit mode hides the add-reply footer and relabels the button 完成;
                    // leaving restores 管理 and the footer. The adapter is given the new mode and
                    // then redraws every row.
                    isEditable = !isEditable;
                    if(isEditable){
                        ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "管理"));
                        mAddQuickReplyLayout.setVisibility(View.GONE);
                        mTopTitleView.setRightText("完成");
                        mQuickReplyAdapter.setQuickReplyResponse(isEditable);
                    }else{
                        ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "完成"));
                        mTopTitleView.setRightText("管理");
                        mAddQuickReplyLayout.setVisibility(View.VISIBLE);
                        mQuickReplyAdapter.setQuickReplyResponse(isEditable);
                    }
                    mQuickReplyAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 获取快捷回复列表数据
     */
    public void getQuickReplyList(final boolean isNext) {
        final ZBJLoadingProgress progressDialog = ZBJLoadingProgress.getLoadingObject(this);
        progressDialog.showLoading();
        // A load-more asks for the next page. Any other call restarts from page 0, which also
        // makes the callback clear the list.
        if(isNext){
            mPage += 1;
        }else{
            mPage = 0;
        }
        QuickReplyRequest request = new QuickReplyRequest();
        // Sub-accounts send type 1 and a sub-user id. For a new customer that id is the
        // conversation partner's id; otherwise it is the IM cloud id without its first 16
        // characters, so a 20-character id sends its last 4. An id of 16 characters or fewer sets
        // no sub-user id. Both branches send the same user id.
        if(UserCache.getInstance().isSubAccount()){
            request.setUserType(1);
            if(ImUserCache.getInstances().isNewCustomer()){
                request.setSubuser_id(ImTargetConversationCache.getInstances().getZbjId());
            }else{
                if(!TextUtils.isEmpty(ImUserCache.getInstances().getRongCloudId()) && ImUserCache.getInstances().getRongCloudId().length() > 16){
                    request.setSubuser_id(ImUserCache.getInstances().getRongCloudId().substring(16));
                }
            }
            request.setUser_id(ImUserCache.getInstances().getUserId());
        }else{
            request.setUserType(0);
            request.setUser_id(ImUserCache.getInstances().getUserId());
        }
        request.setPageNum(mPage);
        mImLogic.getQuickReplyList(request, new ZBJCallback<QuickReplyResponse>() {
            @Override
            public void onComplete(ZBJResponseData<QuickReplyResponse> zbjResponseData) {
                progressDialog.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    // The list's load-more and refresh indicators are stopped only on success,
                    // while the loading dialog above is dismissed for every result.
                    mReplyListView.stopLoadMore();
                    mReplyListView.stopRefresh();
                    if(mPage == 0){
                        if(mQuickReplyAdapter != null){
                            mQuickReplyAdapter.removeAllListData();
                        }
                    }
                    QuickReplyResponse response = zbjResponseData.getResponseInnerParams();
                    // Any description text from the server is shown as a short toast.
                    if(response != null && !TextUtils.isEmpty(response.getDescription())){
                        Toast.makeText(QuickReplyActivity.this,response.getDescription(),Toast.LENGTH_SHORT).show();
                    }
                    mQuickReplyResponse = response;
                    if (response != null) {
                        // A page counts as full at 10 items: with 7 items pull-up is turned off as
                        // the last page, and with exactly 10 it stays on, so the next request may
                        // return an empty page. A null response skips this and leaves the setting
                        // unchanged.
                        if(response.getDataList().size() < 10){
                            mReplyListView.setPullLoadEnable(false);
                        }else{
                            mReplyListView.setPullLoadEnable(true);
                        }

                        if (response.getDataList().size() > 0) {
                            if(mQuickReplyAdapter == null) {
                                mQuickReplyAdapter = new QuickReplyAdapter(QuickReplyActivity.this, response);
                                mReplyListView.setAdapter(mQuickReplyAdapter);
                            }else{
                                mQuickReplyAdapter.addList(response.getDataList());
                            }
                        }
                    }
                }
            }
        });
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the add screen; on return the list reloads only if the refresh flag has been set.
        if (id == R.id.add_reply_tv) { // 添加快捷回复
            Intent intent = new Intent(this, AddQuickReplyActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Fires on pull-up, which the page-size check turns off after a short page.
     */
    @Override
    public void onLoadMore() {
        getQuickReplyList(true);
    }
}
