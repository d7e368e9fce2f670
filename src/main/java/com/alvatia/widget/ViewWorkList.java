/*
 * Shows a task's submitted works as a LinearLayout. setData supplies the task and the work type to
 * show. init then inflates the layout, wires the listeners and requests page 1.
 * getControbutionList builds or advances one shared WorkListRequest, and its callback passes the
 * reply to updateUI. updateUI either shows the no-data layout, with a submit button gated on task
 * progress, or fills the adapter, replacing items on refresh and appending them on load-more. The
 * submit button asks GrabOrderLogic for unmet qualification conditions, then opens the submission
 * screen or a qualification pop-up; tapping an item opens WorkFinalActivity with the whole list.
 */
package com.alvatia.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.app.draft.SubWorkActivityNew;
import com.alvatia.app.draft.WorkFinalActivity;
import com.alvatia.app.grab.logic.GrabOrderLogic;
import com.alvatia.app.order.CharacterBrandSubWorkWebActivity;
import com.alvatia.app.order.adapter.WorkListAdapter;
import com.alvatia.app.order.logic.WorkLogic;
import com.alvatia.app.qualification_certification.QualificationCertificationPopWindow;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.draft.WorkList;
import com.alvatia.model.draft.WorkListRequest;
import com.alvatia.model.draft.WorkListResponse;
import com.alvatia.model.order.OrderProgressFromTaskInfoFromTaskInfoJava;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.model.qualification.QualificationConditions;
import com.alvatia.model.qualification.QualificationResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The hosting context must be an Activity that also implements ZBJRequestHostPage, since the
 * constructors and init cast it to both.
 */
public class ViewWorkList extends LinearLayout {

    /**
     * Task-type codes sent to doGetSubStatus; the submit click maps task mode 10 to 1, mode 99 to
     * 2 and mode 16 to 3.
     */
    private static final int TYPE_BIGAO = 1;//大稿
    private static final int TYPE_JIJIAN = 2;//极简
    private static final int TYPE_ZHONGBAO = 3;//中包

    private LinearLayout mNoDataLayout;// 没有投稿显示widget
    private TextView mLeftNumText;// 还可继续选稿文案，没有就gone掉
    private TextView mSubmmitWork;// 没有投稿时显示，立即交稿

    private Activity mContext;
    private ClimbListView mDataListView;

    private NoContentView mNoContentView;

    private WorkListRequest request;// 投稿列表请求参数
    /**
     * Built during construction from getContext(), so the view must be created with an Activity
     * context; the list requests and the qualification request share it.
     */
    private ZBJLoadingProgress mProgress = ZBJLoadingProgress.getLoadingObject((Activity) getContext());
    /**
     * -1 means unset, and init refuses to run until setData replaces it. It is sent as the request
     * type and compared with 1 in updateUI.
     */
    private int mDisplayedWorkType = -1;//展示的类型 1为大稿 2为极简

    private TaskInfoJava mTaskInfoJava;

    /**
     * Only stores the values. It must come before init, which checks them, and calling it later
     * does not reload the list.
     */
    public void setData(TaskInfoJava info, int displayedWorkType) {
        mTaskInfoJava = info;
        mDisplayedWorkType = displayedWorkType;
    }

    /**
     * Each call inflates and adds another copy of the layout and registers the listeners again, so
     * it runs once per view, after setData.
     */
    public void init() {
        if (mTaskInfoJava == null || mDisplayedWorkType == -1) {
            ToastUtils.show(mContext, "please set data firstly", 1);
        } else {
            mWorkLogic = new WorkLogic((ZBJRequestHostPage) mContext);
            grabOrderLogic = new GrabOrderLogic((ZBJRequestHostPage) mContext);
            initView();
            setListener();
            initData();
        }
    }

    /**
     * Null until the first non-empty reply; updateUI creates it then, and afterwards only replaces
     * or appends its items.
     */
    private WorkListAdapter mAdapter;//投标列表adapter

    private WorkLogic mWorkLogic;//我要投标公用逻辑层
    private GrabOrderLogic grabOrderLogic;//申请交稿权限

    public ViewWorkList(Context context) {
        super(context);
        mContext = (Activity) context;
    }

    public ViewWorkList(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = (Activity) context;
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.work_list_view_layout,null);
        addView(view);
        mDataListView = (ClimbListView) view.findViewById(R.id.controbution_list);
        // The cast requires the list's direct parent in the layout to be a SmartRefreshLayout.
        mDataListView.setRefreshLayout((SmartRefreshLayout) mDataListView.getParent());
        mDataListView.setPullLoadEnable(true);
        mDataListView.setAdapter(null);

        //无投稿相关widget
        mNoDataLayout = (LinearLayout) findViewById(R.id.nodata_layout);
        // Looked up on this view, which works because the inflated layout was added just above.
        mNoContentView = (NoContentView) findViewById(R.id.no_work);
        mSubmmitWork = (TextView) findViewById(R.id.submmit_work);

        mLeftNumText = (TextView) findViewById(R.id.controbution_leftnum_text);
    }

    /**
     * 加载数据
     */
    private void initData() {
        getControbutionList(true);
    }

    private void setListener() {
        mDataListView.setXListViewListener(new ClimbListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                load();
            }
        });
        mSubmmitWork.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("seller_list", "立即交稿"));
                // Modes other than 10, 16 and 99 match no case, so for them the button only logs
                // the click.
                switch (mTaskInfoJava.getTask().getMode()) {
                    case 10://大稿
                        doPassSubQualification(TYPE_BIGAO);
                        break;
                    case 16://中包
                        doPassSubQualification(TYPE_ZHONGBAO);
                        break;
                    case 99://极简
                        doPassSubQualification(TYPE_JIJIAN);
                        break;
                }
            }
        });
    }

    /**
     * 下拉刷新数据
     */
    private void refresh() {
        getControbutionList(true);
    }

    /**
     * 上拉加载更多
     */
    private void load() {
        getControbutionList(false);
    }

    /**
     * 获取投标列表数据业务操作
     *
     * @param isRefresh
     */
    private void getControbutionList(final boolean isRefresh) {
        // Without a task, neither a refresh nor a load-more sends anything.
        if (null == mTaskInfoJava || null == mTaskInfoJava.getTask()) {
            return;
        }
        // A refresh reuses the request object and resets it to page 1 with 10 items. Load-more
        // relies on an earlier refresh having created it.
        if (isRefresh) {
            if (null == request) {
                request = new WorkListRequest();
            }
            request.setTaskId(mTaskInfoJava.getTask().getTaskId());
            request.setPage(1);
            request.setPageSize(10);
            // The task mode is translated into the request mode: 13 to 1, 10 to 2, 99 to 3 and 16
            // to 6. Any other mode keeps whatever mode the request already holds.
            if (mTaskInfoJava.getTask().getMode() == 13) {
                request.setMode(1);
            } else if (mTaskInfoJava.getTask().getMode() == 10) {
                request.setMode(2);
            } else if (mTaskInfoJava.getTask().getMode() == 99) {
                request.setMode(3);
            } else if (mTaskInfoJava.getTask().getMode() == 16) {
                request.setMode(6);
            }
            request.setType(mDisplayedWorkType);

        } else {
            // Example: after a refresh the page is 1, so the first load-more asks for page 2 and
            // the next one for page 3.
            request.setPage(request.getPage() + 1);
        }
        mProgress.showLoading();
        mWorkLogic.doWorkList(request, new ZBJCallback<WorkListResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // The indicators are cleared before the result code is checked, so a failed call
                // still ends the spinner and the pull gestures. Only result code 0 with a non-null
                // body updates the UI.
                mProgress.dismisLoading();
                mDataListView.stopRefresh();
                mDataListView.stopLoadMore();
                if (zbjResponseData.getResultCode() == 0) {
                    WorkListResponse response = (WorkListResponse) zbjResponseData.getResponseInnerParams();
                    if (response != null)
                        updateUI(response, isRefresh);
                }
            }
        });
    }

    /**
     * 根据返回参数更新UI
     *
     * @param response
     * @param isRefresh
     */
    private void updateUI(WorkListResponse response, boolean isRefresh) {
        // The count line shows only for mode 16 with displayed type 1; e.g. task num 5 and 2
        // rewarded packages give a line with 5 and 2. Otherwise the line is hidden, and its text
        // is non-empty because setLeftNumVisibile ignores empty text and would skip the visibility
        // change.
        if (mTaskInfoJava.getTask().getMode() == 16 && mDisplayedWorkType == 1) {
            setLeftNumVisibile(View.VISIBLE, "共需要" + mTaskInfoJava.getTask().getNum() + "个创意稿件，" + response.getAllpackagesize() + "个已获赏");
        } else
            setLeftNumVisibile(GONE, "%%");
        List<WorkList> list = response.getWorks();
        // An empty page on refresh swaps the list for the no-data layout. An empty page on
        // load-more keeps the current items and only stops further loading.
        if (list == null || list.isEmpty()) {
            if (isRefresh) {
                mDataListView.setVisibility(GONE);
                mNoContentView.setImageResource(R.drawable.no_trade_order);
                mNoContentView.setTextString("");
                mNoDataLayout.setVisibility(VISIBLE);

                // The 1-based position of the current progress step, compared below with a limit
                // that depends on the mode.
                int prograss = getPrograss();

                // The submit button shows only while the task can still take bids and its progress
                // step is below the limit: 4 for modes 99 and 16, 3 for mode 10. Example: a
                // current step at index 2 gives 3, which hides the button for mode 10 but not for
                // mode 16.
                if (mTaskInfoJava.getTask().getMode() == 99) {//极简需求
                    if (prograss < 4 && mTaskInfoJava.getTask().isCanBid())
                        mSubmmitWork.setVisibility(VISIBLE);
                    else {
                        mSubmmitWork.setVisibility(GONE);
                        // Only mode 99 gets a message here; the other modes keep the text emptied
                        // above.
                        mNoContentView.setTextString("该需求已经交满了，请参与其他需求吧！");
                    }
                } else if (mTaskInfoJava.getTask().getMode() == 16) {//中包交稿
                    if (prograss < 4 && mTaskInfoJava.getTask().isCanBid())
                        mSubmmitWork.setVisibility(VISIBLE);
                    else
                        mSubmmitWork.setVisibility(GONE);
                } else if (mTaskInfoJava.getTask().getMode() == 10) {//大稿
                    if (prograss < 3 && mTaskInfoJava.getTask().isCanBid())
                        mSubmmitWork.setVisibility(VISIBLE);
                    else
                        mSubmmitWork.setVisibility(GONE);
                }

            }
            mDataListView.setPullLoadEnable(false);
        } else {

            mDataListView.setVisibility(VISIBLE);
            mNoDataLayout.setVisibility(GONE);
            // A page shorter than the requested size is treated as the last one. With page size
            // 10, a reply of 7 items turns load-more off, while exactly 10 items keeps it on.
            if (list.size() < request.getPageSize()) {
                mDataListView.setPullLoadEnable(false);
            } else {
                mDataListView.setPullLoadEnable(true);
            }
        }

        if (list != null && !list.isEmpty()) {
            // The adapter is built once, from the first non-empty page.
            if (mAdapter == null) {
                List<WorkList> tempList = new ArrayList<WorkList>();
                // For displayed type 1, the first page is cut to its first 7 items when it has at
                // least 7; e.g. 10 returned items show 7. Later pages are appended in full.
                if (mDisplayedWorkType == 1 && list.size() >= 7) {
                    for (int i = 0; i < 7; i++) {
                        tempList.add(list.get(i));
                    }
                } else {
                    tempList = list;
                }

                mAdapter = new WorkListAdapter(mContext, tempList, mDataListView, R.layout.item_work_list,
                        mTaskInfoJava.getTask().getMode(), mTaskInfoJava);
                mDataListView.setAdapter(mAdapter);
                mDataListView.setOnItemClickListener(itemClickListener);
                //大稿交稿展示按钮
                if (mDisplayedWorkType == 1 && list.size() >= 7 && mTaskInfoJava.getTask().getMode() != 99) {
                    ImageView imageView = new ImageView(mContext);
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(mContext, 65));
                    imageView.setLayoutParams(params);
                    imageView.setBackgroundResource(R.drawable.worklist_bottom);
                    mDataListView.addFooterView(imageView);
                }
            } else {
                // A refresh with an existing adapter drops the old items before adding the new
                // page; load-more only appends.
                if (isRefresh)
                    mAdapter.removeAllListData();
                mAdapter.addListItems(list);
            }
        }
    }

    /**
     * 设置剩余数量文案及其可见性，文案为空时不处理
     *
     * @param visile
     * @param s
     */
    private void setLeftNumVisibile(int visile, String s) {
        // Empty text makes the whole call do nothing, the visibility change included.
        if (!TextUtils.isEmpty(s)) {
            mLeftNumText.setText(s);
            mLeftNumText.setVisibility(visile);
        }

    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Taps do nothing for mode 13, and they show a login prompt when no user is cached.
            if (mTaskInfoJava.getTask().getMode() != 13) {
                if (UserCache.getInstance().getUser() != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Header rows shift positions, so the tapped position becomes an index into
                    // the adapter's list. Headers and the footer fail the range check and are
                    // ignored.
                    position = position - mDataListView.getHeaderViewsCount();
                    if (position >= 0 && position < mAdapter.getListItems().size()) {
                        /*记录日志*/
                        ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("seller_list", mAdapter.getListItems().get(position).getUserId() + ""));
                        // Sets a global flag from the tapped work: any positive update time turns
                        // it on, and zero or a negative value turns it off.
                        ApplicationGlobal.isNeedRefresh = mAdapter.getListItems().get(position).getUpdateworktime() > 0 ? true : false;
                        // The detail screen receives the index, the task, the item count and the
                        // whole list, rather than only the tapped item.
                        bundle.putInt("work_index", position);
                        bundle.putSerializable("task_detail", mTaskInfoJava);
                        bundle.putInt("work_num", mAdapter.getListItems().size());
                        bundle.putSerializable("work_list", mAdapter.getListItems());

                        intent.putExtras(bundle);
                        intent.setClass(mContext, WorkFinalActivity.class);
                        mContext.startActivity(intent);
                    }
                } else {
                    ToastUtils.show(mContext, "请登录后查看详细信息", 1);
                }
            }
        }
    };

    /**
     * Empties the list data but keeps the adapter, so the next reply is added to it instead of
     * building a new one.
     */
    public void clearAdapter() {
        if (mAdapter != null) {
            mAdapter.removeAllListData();
        }
    }

    /**
     * taskType is one of the TYPE_ constants and is passed to the server and on to the pop-up. On
     * a non-zero result code, only the spinner is dismissed.
     */
    private void doPassSubQualification(int taskType) {
        mProgress.showLoading();
        grabOrderLogic.doGetSubStatus(mTaskInfoJava.getTask().getTaskId(), taskType, new ZBJCallback<QualificationResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                mProgress.dismisLoading();
                if (zbjResponseData.getResultCode() == 0) {
                    QualificationResponse response = (QualificationResponse) zbjResponseData.getResponseInnerParams();
                    // Zero unmet conditions leads straight to submission, by the same route for
                    // each type. Example: 3 conditions with 1 unmet give 1, which opens the pop-up
                    // saying 1 more condition is needed.
                    int meetNum = getPassStatusNum(response);

                    if (meetNum == 0)
                        switch (taskType) {
                            case TYPE_BIGAO:
                                goToSubWork();
                                break;
                            case TYPE_JIJIAN:
                                goToSubWork();
                                break;
                            case TYPE_ZHONGBAO:
                                goToSubWork();
                                break;
                        }

                    else
                        goToQualification(response, taskType, meetNum);
                }
            }
        }, true);
    }

    /**
     * Counts the conditions whose isMeet is false. A null response or a null condition list counts
     * as 0, which lets doPassSubQualification go on to submission.
     */
    private int getPassStatusNum(QualificationResponse response) {
        int index = 0;
        if (response != null && response.getConditions() != null)
            for (QualificationConditions item : response.getConditions()) {
                if (!item.isMeet()) {
                    ++index;
                }
            }
        return index;
    }

    /**
     * The title and introduction are set only for the three known task types. The count, the
     * response and the task are always passed to the pop-up through the intent.
     */
    private void goToQualification(QualificationResponse response, int taskType, int num) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (taskType) {
            case TYPE_BIGAO:
            case TYPE_JIJIAN:
            case TYPE_ZHONGBAO:
                bundle.putString("certification_title", "交稿条件");
                bundle.putString("certification_introduction", "您还需要满足" + num + "个条件，才能交稿");
                break;
        }
        bundle.putInt("certification_num", num);
        bundle.putSerializable("certification_array", response);
        bundle.putSerializable("certification_task_info", mTaskInfoJava);
        intent.putExtras(bundle);
        // Sized to the global screen width and its content height, then shown at the bottom of the
        // window that holds the submit button.
        QualificationCertificationPopWindow popWindow = new QualificationCertificationPopWindow(mContext, intent);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setWidth(ApplicationGlobal.WIDTH);
        // 设置PopupWindow弹出窗体可点击
        popWindow.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // 设置弹出窗体的背景
        popWindow.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        popWindow.setAnimationStyle(R.style.DialogAnimation);
        // 显示窗体在底部
        popWindow.showAtLocation(mSubmmitWork, Gravity.BOTTOM, 0, 0);
    }

    private void goToSubWork() {
        // Two category ids are routed to a web submission screen, which gets only the task id and
        // the category id. Every other task opens SubWorkActivityNew with the whole task object.
        if (mTaskInfoJava.getTask().getBasicCategory3Id() == 1244L
                || mTaskInfoJava.getTask().getBasicCategory3Id() == 1243L) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putLong("taskid", mTaskInfoJava.getTask().getTaskId());
            bundle.putLong("cateid", mTaskInfoJava.getTask().getBasicCategory3Id());
            intent.setClass(mContext, CharacterBrandSubWorkWebActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("task", mTaskInfoJava);
            intent.setClass(mContext, SubWorkActivityNew.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }

        // Set after starting either screen, whichever branch ran.
        ApplicationGlobal.isOrderNeedRefresh = true;
    }

    /**
     * Returns the 1-based position of the first step marked current, or 0 when none is; e.g. steps
     * [done, current, next] give 2. It calls size() on the task's progress list, so that list must
     * not be null.
     */
    private int getPrograss() {
        int prograss = 0;

        List<OrderProgressFromTaskInfoFromTaskInfoJava> progress = mTaskInfoJava.getTask()
                .getProgress();
        int size = progress.size();
        for (int i = 0; i < size; i++) {
            OrderProgressFromTaskInfoFromTaskInfoJava progressItem = progress.get(i);
            if (progressItem.isCurrent()) {
                prograss = i + 1;
                break;
            }
        }

        return prograss;
    }
}
