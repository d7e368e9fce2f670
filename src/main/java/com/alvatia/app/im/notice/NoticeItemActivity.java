/*
 * Shows the notice letters of one letterType, taken with its title from the intent extras, in a
 * pull-to-refresh list, or opens LoginActivity when no user is cached. The title bar's right
 * button toggles an edit mode that shows the read/delete menu bar and turns pull gestures off;
 * sub-accounts never get that button. Read marks either the whole letterType through
 * doReadAllLetter or only the selected items through doReadLetterBatch, and delete goes through a
 * confirm box to doDeleteLetterBatch. Leaving through the back key or the title's back button
 * first reports the adapter's getAutomaticDead items as read, then finishes.
 */
package com.alvatia.app.im.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ListLoadingView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.im.adapter.NoticeItemAdapter;
import com.alvatia.app.im.logic.NoticeLogic;
import com.alvatia.app.user.LoginActivity;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.im.NoticeItem;
import com.alvatia.model.im.NoticeReadAllLetter;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.List;

public class NoticeItemActivity extends BaseActivity implements
        ClimbListView.IXListViewListener, View.OnClickListener {

    /**
     * Created in onCreate before the login check, so it exists even when the views are never set
     * up.
     */
    private NoticeLogic noticeLogic;
    private NoticeItemAdapter mAdapter = null;
    private ZBJLoadingProgress mProgress;

    public static final String LETTER_TYPE = "letterType";
    public static final String LETTER_TYPE_TITLE = "letterTypeTitle";
    public static final int LERRER_TYPE_TRADE_ALERT = 1; //交易提醒
    private TopTitleView mTopTitleView;
    /**
     * Starts as "" and getString is given "" as its default, so setMiddleText receives an empty
     * string rather than null when the extra is missing.
     */
    private String letterTypeTitle = "";
    private int letterType;
    private ClimbListView mListView;
    private ListLoadingView mLoadingLy;
    private RelativeLayout mBlankLayout;
    private TextView tvDelete;
    private TextView tvRead;
    private RelativeLayout rvMenuBar;
    /**
     * True while edit mode is on; only onClickEdit flips it, and it decides which branch the next
     * toggle takes.
     */
    private boolean mChose;
    /**
     * Zero-based page index: reset to 0 on refresh and retry, advanced by one on load more.
     */
    private int mPage = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_item);
        noticeLogic = new NoticeLogic(NoticeItemActivity.this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt yields 0 when the extra is absent, so letterType is 0 unless the caller
            // supplied one.
            letterType = bundle.getInt(LETTER_TYPE);
            letterTypeTitle = bundle.getString(LETTER_TYPE_TITLE, "");
        }

        // Without a cached user the login screen is started and initView/initData are skipped, so
        // all views stay null; this activity remains beneath the login screen, and a back press
        // here reaches onBack with a null adapter and simply finishes.
        if (UserCache.getInstance().getUser() == null) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        } else {
            initView();
            initData();
        }
    }

    private void initView() {
        mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        // Sub-accounts get no edit text, and onRightClick checks isSubAccount again, so they can
        // never enter edit mode.
        if (!UserCache.getInstance().isSubAccount()) {
            mTopTitleView.setRightText("编辑");
        }
        mTopTitleView.setMiddleText(letterTypeTitle);;
        rvMenuBar = (RelativeLayout) findViewById(R.id.menuBar);
        mListView = (ClimbListView) findViewById(R.id.mListView);
        tvRead = (TextView)findViewById(R.id.tvRead);
        tvDelete = (TextView)findViewById(R.id.tvDelete);

        mLoadingLy =  (ListLoadingView) findViewById(R.id.show_loading_main);
        mBlankLayout = (RelativeLayout) findViewById(R.id.blankLayout);
        mProgress = ZBJLoadingProgress.getLoadingObject(this);

        // Passing this routes taps on the loading view to onClick, where the network_ly case
        // retries the load.
        mLoadingLy.setNetWorkListener(this);
        tvRead.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        // Delete starts unclickable; updateUI hands tvDelete and tvRead to the adapter together
        // with the list.
        tvDelete.setClickable(false);

        // The cast needs the list's direct parent in the layout to be a SmartRefreshLayout,
        // otherwise this throws ClassCastException.
        mListView.setRefreshLayout((SmartRefreshLayout)mListView.getParent());
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);

        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                onBack();
            }

            @Override
            public void onRightClick(View v) {
                if(!UserCache.getInstance().isSubAccount()){
                    // Logs the right text as currently shown, which is "编辑" outside edit mode and
                    // "取消" inside it.
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", mTopTitleView.returnRightText()));
                    onClickEdit();
                }
            }
        });
    }

    private void initData() {
        implementsDoQueryLettersByType(false);
    }

    /**
     * true advances the page and false resets it; for example a refresh followed by two load-mores
     * leaves mPage at 2.
     */
    private void implementsDoQueryLettersByType(final boolean isNest) {
        if (isNest) {
            mPage++;
        } else {
            mPage = 0;
        }
    }

    private void updateUI(List<NoticeItem> list) {
        // A null list is ignored; the first list creates the adapter and every later list is
        // appended to it.
        if (list != null && list.size() >= 0) {
            if (mAdapter == null) {
                mAdapter = new NoticeItemAdapter(this, tvRead, list, this,tvDelete);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.addListItems(list);
            }
            // A page of fewer than 10 items is treated as the last one: 7 items turn load more
            // off, 10 items keep it on.
            if (list.size() < 10) {
                mListView.setPullLoadEnable(false);
            } else {
                mListView.setPullLoadEnable(true);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Load more is turned off and the adapter emptied before page 0 is requested again, so
        // refreshed items are not added after the old ones.
        mListView.setPullLoadEnable(false);
        if (mAdapter != null) {
            mAdapter.removeAllListData();
        }
        implementsDoQueryLettersByType(false);
    }

    @Override
    public void onLoadMore() {
        implementsDoQueryLettersByType(true);
    }

    //返回事件处理
    private void onBack() {
        if (mAdapter != null) {
            // The automatically read items are sent as one batch, and finish runs inside
            // onComplete without checking the result code, so the screen waits for the call but
            // closes whatever its outcome.
            if (mAdapter.getAutomaticDead() != null && mAdapter.getAutomaticDead().size() > 0){
                noticeLogic.doReadLetterBatch(mAdapter.getAutomaticDead(), new ZBJCallback<BaseResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData responseData) {
                        NoticeItemActivity.this.finish();
                    }
                }, true);
            } else{
                NoticeItemActivity.this.finish();
            }
        } else {
            NoticeItemActivity.this.finish();
        }
    }

    private void onClickEdit() {
        // Leaving edit mode restores the edit text, hides the menu bar, clears the selection and
        // turns pull gestures back on; entering does the reverse and calls listChoiceClean
        // instead.
        if (mChose) {
            mTopTitleView.setRightText("编辑");
            rvMenuBar.setVisibility(View.GONE);
            mChose = false;
            if (mAdapter != null) {
                mAdapter.mChoice = false;
                mAdapter.clearDeleteSet();
                mAdapter.notifyDataSetChanged();
            }
            mListView.setPullRefreshEnable(true);
            // This turns load more back on unconditionally, independent of the short-page check in
            // updateUI.
            mListView.setPullLoadEnable(true);
        } else {
            mTopTitleView.setRightText("取消");
            rvMenuBar.setVisibility(View.VISIBLE);
            mChose = true;
            if (mAdapter != null) {
                mAdapter.mChoice = true;
                mAdapter.listChoiceClean();
                mAdapter.notifyDataSetChanged();
            }
            mListView.setPullRefreshEnable(false);
            mListView.setPullLoadEnable(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routing the back key through onBack lets pending automatic reads be reported; returning
        // true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRead:
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", tvRead.getText().toString()));
                implementsDoReadLetterBatch();
                break;
            case R.id.tvDelete:
                // The first button, "确定", maps to onSureListener, which starts the batch delete;
                // "取消" maps to onDiscardListener, which does nothing.
                String[] str = new String[]{"确定", "取消"};
                BaseNoticeWindow.OnButtonListener onButtonListener = new BaseNoticeWindow.OnButtonListener() {
                    @Override
                    public void onSureListener(View view) {
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "删除"));
                        implementsDoDeleteLetterBatch();
                    }
                    @Override
                    public void onDiscardListener(View view) {

                    }
                    @Override
                    public void onDismissListener(View view, int i) {
                    }
                };
                ZBJMessageBox messageBox = new ZBJMessageBox.Builder(this).setText("是否删除此条消息")
                        .setButtonText(str).setListener(onButtonListener).build();
                messageBox.showBox();
                break;
            // Retry from the loading view: shows loading, hides the network area, empties the
            // adapter and requests page 0 again.
            case R.id.network_ly:
                mLoadingLy.setLoadingVisible();
                mLoadingLy.setNetWorkGone();
                if (mAdapter != null) {
                    mAdapter.removeAllListData();
                }
                implementsDoQueryLettersByType(false);
                break;
            default:
                break;
        }
    }

    /**
     * 批量标记消息为已读
     */
    private void implementsDoReadLetterBatch() {
        if (mAdapter != null) {
            // When the adapter's read-all flag is set, one NoticeReadAllLetter covers the whole
            // letterType instead of listing items.
            if (mAdapter.mIsReadAll.get()) {
                mProgress.showLoading();
                NoticeReadAllLetter request = new NoticeReadAllLetter();
                request.setLetterType(letterType);
                noticeLogic.doReadAllLetter(request, new ZBJCallback<BaseResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData responseData) {
                        mProgress.dismisLoading();
                        if (responseData.getResultCode() == 0) {
                            mAdapter.listReadItem();
                            // Read is reachable only from the menu bar, which is visible only in
                            // edit mode, so this toggle always leaves edit mode.
                            onClickEdit();
                            mAdapter.clearDeleteSet();
                            mAdapter.markReadAll();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            } else {
                // With nothing selected a toast "请选择后再提交" is shown and no request is sent.
                if (mAdapter.listReadBefore().size() == 0) {
                    ToastUtils.show(this, "请选择后再提交", Toast.LENGTH_LONG);
                } else {
                    mProgress.showLoading();
                    noticeLogic.doReadLetterBatch(mAdapter.listReadBefore(), new ZBJCallback<BaseResponse>() {
                        @Override
                        public void onComplete(ZBJResponseData responseData) {
                            mProgress.dismisLoading();
                            // On a non-zero result code only the progress is dismissed, so edit
                            // mode and the current selection stay as they were.
                            if (responseData.getResultCode() == 0) {
                                mAdapter.listReadItem();
                                onClickEdit();
                                mAdapter.clearDeleteSet();
                            }
                        }
                    }, true);
                }
            }
        }
    }

    /**
     * 批量删除消息
     */
    private void implementsDoDeleteLetterBatch() {
        // Sends the adapter's listDeleteBefore items; on result code 0 the adapter drops them,
        // edit mode is left and the selection cleared. No progress indicator is shown for this
        // call.
        noticeLogic.doDeleteLetterBatch(mAdapter.listDeleteBefore(), new ZBJCallback<BaseResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (responseData.getResultCode() == 0) {
                    mAdapter.listDeleteItem();
                    onClickEdit();
                    mAdapter.clearDeleteSet();
                }
            }
        }, true);
    }
}
