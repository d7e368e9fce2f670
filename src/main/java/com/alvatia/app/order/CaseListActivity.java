/*
 * Shows the cases of a work item in a paged grid and lets the user pick some. The picked ids are
 * then either posted as an EventBus event or submitted to the server. getBundle must run before
 * initData, because the list request needs the work id read from the intent. Paging state lives in
 * mPage and the adapter. The selection lives in the static CaseAdapter.mCaseIds, which onClick
 * checks, doSubmitCase reads and onDestroy clears. Ids passed in under selectids seed the
 * adapter's first selection.
 */
package com.alvatia.app.order;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.app.order.adapter.CaseAdapter;
import com.alvatia.app.order.event.CaseSelectEvent;
import com.alvatia.app.order.event.OrderWebRefreshEvent;
import com.alvatia.app.order.logic.CaseLogic;
import com.alvatia.model.order.GetUserCaseListRequest;
import com.alvatia.model.order.GetUserCaseListResponse;
import com.alvatia.model.order.SubmitCaseRequest;
import com.alvatia.model.order.SubmitCaseResponse;
import com.alvatia.model.order.UserCaseItem;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.AutoLoadListener;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择推荐案例列表
 */
public class CaseListActivity extends ZbjBaseActivity implements View.OnClickListener {
    private TopTitleView mTopTitle;
    private RelativeLayout mCaseLayout;
    private GridView mCaseGridView;
    private TextView mSubmitTextView;
    private LinearLayout mNoCaseLayout;
    /**
     * 分页
     */
    private int mPage;
    public static final String TASK_ID = "task_id";
    public static final String WORK_ID = "work_id";
    public static final String SELECT_IDS = "selectids";
    public static final String CALLBACK_ONLY = "CALLBACK_ONLY";
    /**
     * When true, submitting makes no network request and only posts the selection as an event.
     */
    private boolean callback_only = false;
    private CaseLogic mCaseLogic;
    private long mTaskId;
    private long mWorkId;
    /* 自动加载更多的回调 */
    private AutoLoadListener.AutoLoadCallBack mCallBack;
    private List<UserCaseItem> mUserCaseList;
    private CaseAdapter mCaseAdapter;
    /**
     * Filled from the intent and passed to the adapter only when the adapter is first created.
     */
    private ArrayList<Long> mSelectIds = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_list);
        mCaseLogic = new CaseLogic(this); // 初始化逻辑类
        getBundle();
        initView();
        initData();

    }

    /** 获取intent传递过来的参数
     */
    private void getBundle(){
        Bundle bundle = getIntent().getExtras();
        // getExtras is used without a null check, so the activity must be started with extras.
        // Missing ids read as 0.
        mTaskId = bundle.getLong(TASK_ID);
        mWorkId = bundle.getLong(WORK_ID);
        callback_only = bundle.getBoolean(CALLBACK_ONLY);
        long[] selectIds = bundle.getLongArray(SELECT_IDS);
        if (selectIds != null && selectIds.length > 0) {
            for (int i = 0; i < selectIds.length; i++) {
                mSelectIds.add(selectIds[i]);
            }
        }
    }

    private void initData() {
        getUserCaseList(false);
    }

    private void initView() {
        mTopTitle = (TopTitleView)findViewById(R.id.top_title);
        mTopTitle.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mTopTitle.setMiddleText("案例选择");
        mTopTitle.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        mCaseGridView = (GridView)findViewById(R.id.case_gridview);
        mSubmitTextView = (TextView)findViewById(R.id.submit_tv);
        mNoCaseLayout = (LinearLayout)findViewById(R.id.no_case_layout);
        mCaseLayout = (RelativeLayout)findViewById(R.id.case_layout);
        mSubmitTextView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The selection list is static and shared by all instances, so it is cleared here to keep
        // picks from carrying into the next visit.
        CaseAdapter.mCaseIds.clear();
    }

    /** 请求数据
     * @param isNext
     */
    private void getUserCaseList(boolean isNext){
        // false restarts at page 0, and its response replaces the adapter contents. true asks for
        // the next page and appends to it.
        if (isNext) {
            mPage++;
        } else {
            mPage = 0;
        }

        GetUserCaseListRequest request = new GetUserCaseListRequest();
        request.setPage(mPage);
        request.setWorkId(mWorkId);
        mCaseLogic.getUserCaseList(request, new ZBJCallback<GetUserCaseListResponse>() {
            @Override
            public void onComplete(ZBJResponseData response) {
                if (response.getResultCode() == 0) {
                    GetUserCaseListResponse userCaseListResponse = (GetUserCaseListResponse) response.getResponseInnerParams();
                    mUserCaseList = userCaseListResponse.getList();
                    // An empty later page matches neither branch, so the grid, the scroll listener
                    // and mPage all stay as they were.
                    if (mUserCaseList != null && mUserCaseList.size() > 0) {
                        mNoCaseLayout.setVisibility(View.GONE);
                        mCaseLayout.setVisibility(View.VISIBLE);
                        // On a first-page response the old rows are removed before the new ones
                        // are added, so a reload does not duplicate items.
                        if (mPage == 0 && mCaseAdapter != null) {
                            mCaseAdapter.removeAllListData();
                        }

                        // A page of 20 or more items may have more after it, so the auto-loader is
                        // attached. A shorter page swaps in a no-op scroll listener, which stops
                        // further requests. For example, 20 items on page 0 enable loading page 1,
                        // and 7 items there end the paging.
                        if (mUserCaseList.size() >= 20) {
                            mCallBack = () -> getUserCaseList(true);
                            AutoLoadListener autoLoadListener = new AutoLoadListener(mCallBack);
                            mCaseGridView.setOnScrollListener(autoLoadListener);
                        } else {
                            mCallBack = null;
                            mCaseGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

                                @Override
                                public void onScrollStateChanged(AbsListView view, int scrollState) {

                                }

                                @Override
                                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                                }
                            });
                        }
                        // The adapter is built once, from the first non-empty page, and later
                        // pages are added through addList.
                        if (mCaseAdapter == null) {
                            mCaseAdapter = new CaseAdapter(CaseListActivity.this, mSelectIds, userCaseListResponse.getList());
                            mCaseGridView.setAdapter(mCaseAdapter);
                        } else {
                            mCaseAdapter.addList(mUserCaseList);
                        }
                    } else if (mPage == 0) {
                        // 仅首页为空时显示无案例
                        mNoCaseLayout.setVisibility(View.VISIBLE);
                        mCaseLayout.setVisibility(View.GONE);
                    }
                } else if (isNext) {
                    // A failed next-page load steps back so the same page is requested again.
                    mPage--;
                }
            }
        });
    }

    /**提交案例
     */
    private void doSubmitCase() {
        // In callback-only mode the ids are turned into strings, posted as a CaseSelectEvent, and
        // the screen closes without any request.
        if (callback_only == true) {
            CaseSelectEvent caseSelectEvent = new CaseSelectEvent();
            String[] array = new String[CaseAdapter.mCaseIds.size()];
            for (int i = 0; i < array.length; i++) {
                array[i] = "" + CaseAdapter.mCaseIds.get(i);
            }
            caseSelectEvent.result = array;
            EventBus.getDefault().post(caseSelectEvent); //发送
            finish();
        } else {
            final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
            progress.showLoading(false);

            SubmitCaseRequest request = new SubmitCaseRequest();
            // The cast only works if CaseAdapter.mCaseIds is an ArrayList at runtime.
            request.setCasesIds((ArrayList<Long>) CaseAdapter.mCaseIds);
            request.setTaskId(mTaskId);
            request.setWorkId(mWorkId);

            mCaseLogic.submitCase(request, new ZBJCallback<SubmitCaseResponse>() {
                @Override
                public void onComplete(ZBJResponseData response) {
                    progress.dismisLoading();
                    // Success needs result code 0 and a true isBindSucess. Either failure shows
                    // the same toast and keeps the screen open for another try.
                    if (response.getResultCode() == 0) {
                        SubmitCaseResponse submitCaseResponse = (SubmitCaseResponse) response.getResponseInnerParams();
                        boolean isSucess = submitCaseResponse.isBindSucess();
                        if (isSucess) {
                            ToastUtils.show(CaseListActivity.this, "案例提交成功", 2);
                            EventBus.getDefault().post(new OrderWebRefreshEvent());
                            finish();
                            // finish does not end this method, so the global flag is still set
                            // after the close is scheduled.
                            ApplicationGlobal.isOrderNeedRefresh = true;
                        } else {
                            ToastUtils.show(CaseListActivity.this, "案例提交失败", 2);
                        }
                    } else {
                        ToastUtils.show(CaseListActivity.this, "案例提交失败", 2);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.submit_tv:
                // An empty selection is stopped here, so doSubmitCase always runs with at least
                // one id.
                if (CaseAdapter.mCaseIds != null && CaseAdapter.mCaseIds.size() > 0) {
                    doSubmitCase();
                } else {
                    ToastUtils.show(this,"请选择至少一个案例",1);
                }
                break;
            default:
                break;
        }

    }
}
