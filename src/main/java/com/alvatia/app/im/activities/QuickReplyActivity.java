/*
 * Shows the user's quick-reply texts in a paged list, with an edit mode and a button that opens
 * the add-reply screen. onCreate and onResume load page 0 through getQuickReplyList, and
 * onLoadMore asks for the next page. A successful page-0 result clears the adapter, and each
 * successful page is then appended. The title bar's right button switches the adapter into and out
 * of edit mode, hiding the add-reply area while editing.
 */
package com.alvatia.app.im.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.BaseActivity;
import com.alvatia.witkey.im.adapter.QuickReplyAdapter;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.im.QuickReplyRequest;
import com.alvatia.model.im.QuickReplyResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

public class QuickReplyActivity extends BaseActivity implements ClimbListView.IXListViewListener,View.OnClickListener {
    private TopTitleView mTopTitleView;
    private ClimbListView mReplyListView;
    private QuickReplyAdapter mQuickReplyAdapter;
    /**
     * Starts as a fresh response object handed to the adapter in initView; each successful load
     * replaces the field with that page's response, while the adapter gets only that page's items
     * through addList.
     */
    private QuickReplyResponse mQuickReplyResponse = new QuickReplyResponse();
    public static boolean needRefreshBln = false;
    /**
     * Zero-based page counter shared by all loads: a reset load sets it to 0, and each next-page
     * load raises it by one before the request is built.
     */
    private int mPage = 0;
    private ImLogic mImLogic;
    private TextView mAddReplyTextView; // 添加回复
    private FrameLayout mAddQuickReplyLayout;
    /**
     * Flips only when the adapter has rows, and is passed to the adapter to switch its rows
     * between display and edit mode.
     */
    private boolean isEditable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_reply);
        mImLogic = new ImLogic(this);
        initView();
        getQuickReplyList(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefreshBln){
            // onResume also runs right after onCreate, so a flag left true triggers a second
            // page-0 load at once.
            getQuickReplyList(false);
            needRefreshBln = false;
        }
    }

    private void initView() {
        mTopTitleView = (TopTitleView) findViewById(R.id.toptitle);
        mReplyListView = (ClimbListView) findViewById(R.id.reply_content_lv);
        mAddReplyTextView = (TextView) findViewById(R.id.add_reply_tv);
        mAddQuickReplyLayout = (FrameLayout) findViewById(R.id.add_quick_reply_layout);

        mReplyListView.setRefreshLayout((SmartRefreshLayout)mReplyListView.getParent());
        mReplyListView.setPullRefreshEnable(false);
        mReplyListView.setPullLoadEnable(true);
        mReplyListView.setXListViewListener(this);
        // Nothing here sets the adapter back to null, so after this point the load callback always
        // takes the addList branch.
        if (mQuickReplyAdapter == null){
            mQuickReplyAdapter = new QuickReplyAdapter(QuickReplyActivity.this, mQuickReplyResponse);
            mReplyListView.setAdapter(mQuickReplyAdapter);
        }
        mAddReplyTextView.setOnClickListener(this);

        mTopTitleView.setMiddleText("快捷回复");
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTopTitleView.setRightText("管理");
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","返回"));
                QuickReplyActivity.this.finish();
            }

            @Override
            public void onRightClick(View view) {
                // Logged on every tap, even with an empty list; each branch below then writes a
                // second record for the state it enters.
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","管理"));
                // This checks every row the adapter currently shows, across all loaded pages.
                if (mQuickReplyAdapter.getCount() > 0) {
                    isEditable = !isEditable;
                    if (isEditable) {

                        ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button","管理"));
                        // 更改显示为完成
                        mAddQuickReplyLayout.setVisibility(View.GONE);
                        mTopTitleView.setRightText("完成");
                        // The adapter gets the new edit flag, and notifyDataSetChanged below
                        // redraws the rows in that mode.
                        mQuickReplyAdapter.setQuickReplyResponse(isEditable);
                    } else {

                        ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button","完成"));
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
     * 获取快捷回复列表
     * @param isNext 是否是下一页
     */
    public void getQuickReplyList(boolean isNext) {
        final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
        progress.showLoading();
        // Example: the first load sends page 0, two pull-ups then send pages 1 and 2, and a later
        // reset or onResume reload starts again at 0.
        if (isNext) {
            mPage++;
        }else {
            mPage = 0;
        }
        QuickReplyRequest quickReplyRequest = new QuickReplyRequest();
        quickReplyRequest.setPageNum(mPage);
        mImLogic.getQuickReplyList(quickReplyRequest, new ZBJCallback<QuickReplyResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                progress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    // Both list indicators stop only on a zero result code, while the spinner
                    // above is dismissed in every case.
                    mReplyListView.stopLoadMore();
                    mReplyListView.stopRefresh();
                    // Page 0 replaces the rows, while any higher page adds to them.
                    if (mPage == 0 && mQuickReplyAdapter != null) {
                        mQuickReplyAdapter.removeAllListData();
                    }
                    QuickReplyResponse quickReplyResponse = (QuickReplyResponse) zbjResponseData.getResponseInnerParams();
                    mQuickReplyResponse = quickReplyResponse;
                    if (quickReplyResponse != null) {
                        // A page shorter than 10 counts as the last and turns load-more off; a
                        // page of exactly 10 keeps it on, so 20 items in all take a third, empty
                        // request (page 2) before load-more turns off.
                        if (quickReplyResponse.getDataList().size() < 10) {
                            mReplyListView.setPullLoadEnable(false);
                        }else {
                            mReplyListView.setPullLoadEnable(true);
                        }
                        // An empty page adds nothing and keeps the rows loaded from earlier pages.
                        if (quickReplyResponse.getDataList().size() > 0) {
                            if (mQuickReplyAdapter == null) {
                                mQuickReplyAdapter = new QuickReplyAdapter(QuickReplyActivity.this, quickReplyResponse);
                                mReplyListView.setAdapter(mQuickReplyAdapter);
                            }else {
                                mQuickReplyAdapter.addList(quickReplyResponse.getDataList());
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        getQuickReplyList(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_reply_tv:
                // Nothing reloads here on its own; on return, onResume reloads only if
                // needRefreshBln has been set.
                Intent intent = new Intent(QuickReplyActivity.this, AddQuickReplyActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
