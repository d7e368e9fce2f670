/*
 * Shows a paged, category-filtered list of the services already signed up for one SPU activity,
 * and lets the user edit or delete each entry. Startup reads the activity id, fetches the user's
 * categories, then loads the first page and sets up the category filter view. Refresh, load-more,
 * filter changes and the refresh broadcast all go through getActivityList, which reuses one
 * request object. A long press opens an edit/delete choice. A successful edit or delete changes
 * the adapter's rows in place and does not fetch the list again.
 */
package com.alvatia.app.spu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ChoiceListDialog;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.screen.logic.CategoryLogic;
import com.alvatia.app.spu.adapter.SPUSignedUpListAdapter;
import com.alvatia.app.spu.logic.SPULogic;
import com.alvatia.model.screen.JoinInCateItem;
import com.alvatia.model.screen.JoinInCateResponse;
import com.alvatia.model.spu.DeleteBindedSPUServiceRequest;
import com.alvatia.model.spu.DeleteBindedSPUServiceResponse;
import com.alvatia.model.spu.EditBindedSPUServiceRequest;
import com.alvatia.model.spu.EditBindedSPUServiceResponse;
import com.alvatia.model.spu.GetSignUpServiceSpusRequest;
import com.alvatia.model.spu.GetSignUpServiceSpusResponse;
import com.alvatia.model.spu.SignedUpSpuActivity;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.NoContentView;
import com.alvatia.widget.PullSelecteView;
import com.alvatia.widget.SPUMessageBox;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  产品添加已经报名的列表
 *
 */
public class SPUSignedUpActivity extends BaseActivity {
    /**
     * Bundle key used both to read the activity id in initData and to pass that id on to
     * SPUUnsignedUpActivity.
     */
    public final static String KEY_SPU_ACTIVITY_ID = "SPU_activity_id";
    /**
     * Action that RefreshBroadcastReceiver listens for. Any broadcast with it reloads the first
     * page, but only between onCreate registering the receiver and onDestroy unregistering it.
     */
    public static final String BROADCAST_ACTION_REFRESH = "com.alvatia.app.spu.SPUSignedUpActivity.refresh";
    private TextView mSubmmit;
    private ClimbListView mList;
    private ImageView mBack;
    private long mSpuActivityId;
    private PullSelecteView mPullSelecteView;
    private TextView mSPUAmount;
    private SPULogic mSpuLogic;
    private CategoryLogic mCategoryLogic;
    /**
     * First-level category filter sent with each refresh. It starts as every category id the user
     * has joined, and is then replaced by the list chosen in the filter view.
     */
    private List<Long> mOneIdList = new ArrayList<>();
    /**
     * Second- and third-level filter ids. They stay 0 until the filter view reports a selection.
     */
    private long mTwoId;
    private long mThreeId;
    private NoContentView mBlankLayout;
    /**
     * Shared loading indicator, shown before each network call and dismissed in that call's
     * callback.
     */
    private ZBJLoadingProgress mProgress = ZBJLoadingProgress.getLoadingObject(this);
    /**
     * Null until the first non-empty page arrives in updateUIList. The long-press, delete and edit
     * paths all read rows through it.
     */
    private SPUSignedUpListAdapter mAdapter;
    /**
     * Kept as a field so the edit callbacks can close the box after a successful save or on
     * cancel.
     */
    private SPUMessageBox editServiceDialog;
    private RefreshBroadcastReceiver refreshBroadcastReceiver;
    /**
     * Paging request reused across calls. A refresh rewrites every field and resets the page to 0.
     * A load-more only bumps the page number, so it keeps the filters of the last refresh.
     */
    private GetSignUpServiceSpusRequest request;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views are looked up before initData starts the category request,
        // because its callback updates those views.
        setContentView(R.layout.activity_spu_signed_up_list);
        mSpuLogic = new SPULogic(SPUSignedUpActivity.this);
        mCategoryLogic = new CategoryLogic(SPUSignedUpActivity.this);
        initView();
        initData();
        initListener();
        initReceiver();
    }

    /**
     * 初始化view
     */
    private void initView() {
        mSubmmit = (TextView) findViewById(R.id.submmit);
        mList = (ClimbListView) findViewById(com.telnoren.platform.R.id.list);
        mBack = (ImageView) findViewById(com.telnoren.platform.R.id.back);
        mPullSelecteView = (PullSelecteView) findViewById(R.id.pull_select_view);
        mSPUAmount = (TextView) findViewById(R.id.activity_production_amount);
        mBlankLayout = (NoContentView) findViewById(R.id.no_content);
        mBlankLayout.setImageResource(R.drawable.nocanyuxuqiu);
        mBlankLayout.setTextString("暂无已报名服务");
        // The list's direct parent is cast to SmartRefreshLayout, so the layout must nest the list
        // directly inside one.
        mList.setRefreshLayout((SmartRefreshLayout) mList.getParent());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Without extras the id stays 0, and that 0 is what gets sent in every request.
            mSpuActivityId = bundle.getLong(KEY_SPU_ACTIVITY_ID);
        }
        // The list itself is not requested here. The first page is loaded only after the category
        // ids arrive.
        getCategpryList();
    }

    /**
     * 刷新
     */
    private void refresh() {
        getActivityList(true);
    }

    /**
     * 注册刷新广播
     */
    private void initReceiver() {
        refreshBroadcastReceiver = new RefreshBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION_REFRESH);
        registerReceiver(refreshBroadcastReceiver, filter);
    }


    /**
     * Loads one page. With isRefresh true it rebuilds the filters and starts from page 0;
     * otherwise it asks for the next page. The result is passed to updateUI.
     */
    private void getActivityList(boolean isRefresh) {
        if (isRefresh) {
            if (request == null) {
                request = new GetSignUpServiceSpusRequest();
            }
            request.setCategoryIdList(mOneIdList);
            request.setCategory2Id(mTwoId);
            request.setCategory3Id(mThreeId);
            // Pages are counted from 0, with 10 rows each.
            request.setPageNum(0);
            request.setSpuActivityId(mSpuActivityId);
            request.setPageSize(10);
        } else {
            // Example: after a refresh sends page 0, two load-mores send pages 1 and then 2, with
            // the same filters.
            request.setPageNum(request.getPageNum() + 1);
        }

        mProgress.showLoading();
        mSpuLogic.getSignedSPUActicity(new ZBJCallback<GetSignUpServiceSpusResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // The loading indicator and the refresh/load-more indicators stop whatever the
                // result. A non-zero result code leaves the list as it was.
                mProgress.dismisLoading();
                mList.stopLoadMore();
                mList.stopRefresh();
                if (zbjResponseData.getResultCode() == 0) {
                    GetSignUpServiceSpusResponse response = (GetSignUpServiceSpusResponse) zbjResponseData.getResponseInnerParams();
                    if (response != null) {
                        // isRefresh decides whether updateUIList replaces the rows or appends to
                        // them.
                        updateUI(response, isRefresh);
                    }
                }
            }
        }, request);
    }

    /**
     * 获取用户参与的类目
     */
    private void getCategpryList() {
        // If this call fails or returns no list, no page is ever loaded and the filter view is
        // never set up.
        mCategoryLogic.doGetUserInCategory(new ZBJCallback<JoinInCateResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    JoinInCateResponse response = (JoinInCateResponse) zbjResponseData.getResponseInnerParams();
                    if (response != null && response.getList() != null) {
                        for (JoinInCateItem item : response.getList()) {
                            // Each joined category's id is added, so the first load filters on all
                            // of them.
                            mOneIdList.add(Long.valueOf(item.getCategoryId()));
                        }
                        getActivityList(true);
                        mPullSelecteView.setLocData(new PullSelecteView.PullSelectCateLisener() {

                            @Override
                            public void onClick(List<Long> oneIdList, long twoId, long threeId) {
                                // The list reference is replaced, not merged. The next refresh
                                // sends exactly the filter view's selection.
                                mOneIdList = oneIdList;
                                mTwoId = twoId;
                                mThreeId = threeId;
                                getActivityList(true);
                            }


                        }, response.getList());
                    }
                }
            }
        });
    }


    /**
     * 初始化监听
     */
    private void initListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Removes list header rows from the position. Example: with 1 header, position 3
                // maps to row 2. If the result would be negative, the raw position is used
                // instead.
                int realPositon = position - mList.getHeaderViewsCount() < 0 ? position : position - mList.getHeaderViewsCount();
                final SignedUpSpuActivity signedUpSpuActivity;
                // Any exception from the row lookup is logged. The press is then reported as
                // unhandled, as it is for a null row.
                try {
                    signedUpSpuActivity = (SignedUpSpuActivity) mAdapter.getItem(realPositon);
                } catch (Exception e) {
                    Log.e("get item data error", "error parse task detail obj");
                    return false;
                }
                if (signedUpSpuActivity == null) {
                    return false;
                }
                showOperationDialog(signedUpSpuActivity);
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });

        mList.setXListViewListener(new ClimbListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                getActivityList(false);
            }
        });

        mSubmmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the not-yet-signed-up list for the same activity, with is_enrolled set to
                // true.
                Intent intent = new Intent(SPUSignedUpActivity.this, SPUUnsignedUpActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong(KEY_SPU_ACTIVITY_ID, mSpuActivityId);
                bundle.putBoolean("is_enrolled", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    private void showOperationDialog(final SignedUpSpuActivity signedUpSpuActivity) {
        final List<String> itemList = new ArrayList<String>(0);
        itemList.add("编辑");
        itemList.add("删除");
        final ChoiceListDialog dialog = new ChoiceListDialog(SPUSignedUpActivity.this, "请选择", itemList);
        dialog.setOnChoiceListItemClickListener(new ChoiceListDialog.OnChoiceListItemClickListener() {
            @Override
            public void onListItemClick(int index) {
                // The indexes follow the order of itemList: 0 is edit and 1 is delete.
                switch (index) {
                    case 0:
                        showEditServiceBox(signedUpSpuActivity);
                        break;
                    case 1:
                        showDeleteServiceBox(signedUpSpuActivity);
                        break;
                    default:
                        break;
                }
                // The choice dialog closes after any pick, before or while the next box shows.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 删除需求总产品
     *
     * @param signedUpSpuActivity
     */
    private void showDeleteServiceBox(final SignedUpSpuActivity signedUpSpuActivity) {
        String[] arrButtonTxt = new String[]{"确定", "取消"};
        BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {

            @Override
            public void onSureListener(View v) {
                mProgress.showLoading();
                // This local request hides the paging field of the same name, so the paging state
                // is left untouched.
                DeleteBindedSPUServiceRequest request = new DeleteBindedSPUServiceRequest();
                request.setBindedId(signedUpSpuActivity.getBindedId());
                request.setSpuActivityId(mSpuActivityId);
                request.setSpuId(signedUpSpuActivity.getSpuId());
                mSpuLogic.deleteBindedSPUService(new ZBJCallback<DeleteBindedSPUServiceResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData zbjResponseData) {
                        mProgress.dismisLoading();
                        if (zbjResponseData.getResultCode() == 0) {
                            // On success the row is removed locally by spu id. The summary counts
                            // at the top stay as they were until the next refresh.
                            mAdapter.removeById(signedUpSpuActivity.getSpuId());
                            ToastUtils.show(SPUSignedUpActivity.this, "删除成功", 2);
                        }
                    }
                }, request);
            }

            // Cancelling or dismissing the delete box sends no request.
            @Override
            public void onDismissListener(View v, int arg2) {
            }

            @Override
            public void onDiscardListener(View v) {
            }
        };

        ZBJMessageBox tmpBox = new ZBJMessageBox.Builder(SPUSignedUpActivity.this)
                .setButtonText(arrButtonTxt)
                .setListener(listener)
                .setText("是否删除？").build();
        tmpBox.showBox();
    }

    private void showEditServiceBox(final SignedUpSpuActivity signedUpSpuActivity) {
        LinearLayout tempView = (LinearLayout) LayoutInflater.from(SPUSignedUpActivity.this).inflate(R.layout.dialog_spu_amount, null);
        final EditText edt_spu_amount = (EditText) tempView.findViewById(R.id.spu_amount);
        // The amount is turned into text with "" + value, and the cursor is placed after its last
        // digit. Example: 12 puts it at position 2.
        edt_spu_amount.setText("" + signedUpSpuActivity.getSignUpAmount());
        if (!TextUtils.isEmpty("" + signedUpSpuActivity.getSignUpAmount())) {
            edt_spu_amount.setSelection(("" + signedUpSpuActivity.getSignUpAmount()).length());
        }
        InputMethodManager inputManager = (InputMethodManager) edt_spu_amount.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the soft keyboard on the amount field.
        inputManager.showSoftInput(edt_spu_amount, 0);
        String[] arrButtonTxt = new String[]{"修改", "取消"};
        BaseNoticeWindow.OnButtonListener listener = new BaseNoticeWindow.OnButtonListener() {

            @Override
            public void onSureListener(View v) {

                final String amountStr;
                // Blank input becomes "0", which validation then rejects with a toast, so the box
                // stays open.
                if (TextUtils.isEmpty(("" + edt_spu_amount.getText()).trim())) {
                    amountStr = "0";
                } else {
                    amountStr = ("" + edt_spu_amount.getText()).trim();
                }

                // The typed number is parsed once for validation and again when the request is
                // built.
                if (validateEditSPUServiceData(Long.parseLong(amountStr))) {
                    mProgress.showLoading();
                    EditBindedSPUServiceRequest request = new EditBindedSPUServiceRequest();
                    request.setActivityId(mSpuActivityId);
                    request.setSpuId(signedUpSpuActivity.getSpuId());
                    request.setNum(Long.parseLong(amountStr));
                    request.setBindedId(signedUpSpuActivity.getBindedId());
                    mSpuLogic.editBindedSPUService(new ZBJCallback<EditBindedSPUServiceResponse>() {
                        @Override
                        public void onComplete(ZBJResponseData zbjResponseData) {
                            mProgress.dismisLoading();
                            if (zbjResponseData.getResultCode() == 0) {
                                // The box closes only on success. On a failed result it stays open
                                // with the typed value.
                                editServiceDialog.dismissBox();
                                // The row is updated locally and then the adapter is notified. The
                                // top summary is not recomputed here.
                                updateListDataAfterEdit(signedUpSpuActivity.getSpuId(), Integer.parseInt(amountStr));
                                mAdapter.notifyDataSetChanged();
                                ToastUtils.show(SPUSignedUpActivity.this, "编辑成功", 2);
                            }
                        }
                    }, request);
                }
            }

            @Override
            public void onDismissListener(View v, int arg2) {
                // Dismiss and discard both just close the box without sending anything.
                editServiceDialog.dismissBox();
            }

            @Override
            public void onDiscardListener(View v) {
                editServiceDialog.dismissBox();
            }
        };

        // Stored in the field before it is shown, so the listener callbacks above, which run
        // later, can close this box.
        editServiceDialog = new SPUMessageBox.Builder(SPUSignedUpActivity.this).setButtonText(arrButtonTxt).setListener(listener).setMiddleView(tempView)
                .setTitle("报名件数").setTitleTextColor(getResources().getColor(com.telnoren.platform.R.color.black)).build();
        editServiceDialog.showBox();
    }


    /**
     * 修改列表中的数量
     */
    private void updateListDataAfterEdit(long serviceId, int count) {
        // Scans the adapter's rows in order and updates only the first row whose spu id matches.
        List<SignedUpSpuActivity> activityVoList = mAdapter.getData();
        for (SignedUpSpuActivity item : activityVoList) {
            if (item.getSpuId() == serviceId) {
                item.setSignUpAmount(count);
                break;
            }
        }
    }

    /**
     * 验证数量是不是为0
     * @param amount
     * @return
     */
    private boolean validateEditSPUServiceData(long amount) {
        boolean result = true;
        // Zero and negative amounts are rejected, so a cleared field never reaches the server.
        if (amount <= 0) {
            ToastUtils.show(SPUSignedUpActivity.this, "请填写报名件数", 1);
            result = false;
        }
        return result;
    }


    /**
     * 更新界面
     */
    private void updateUI(GetSignUpServiceSpusResponse response, boolean isRefresh) {
        // The summary and the bottom button are updated on every page, including load-more pages.
        updateSPUActivityDesc(response); // 更新上面部分
        updateBottomDisplay(response);// 刷新底部按钮
        updateUIList(response.getActivitySpuVoList(), isRefresh); // 更新已报名商品列表 刷新多次 加载多次
    }

    private void updateUIList(List<SignedUpSpuActivity> list, boolean isRefresh) {
        // A page shorter than pageSize is taken as the last one and turns load-more off. Example:
        // 7 rows out of 10 disable it. Exactly 10 rows keep it on, and a following empty page
        // turns it off.
        if (list != null && list.size() > 0) {
            mList.setVisibility(View.VISIBLE);
            mBlankLayout.setVisibility(View.GONE);
            if (list.size() < request.getPageSize()) {
                mList.setPullLoadEnable(false);
            } else {
                mList.setPullLoadEnable(true);
            }
        } else {
            // An empty refresh shows the blank view. An empty load-more keeps the rows already
            // shown.
            if (isRefresh) {
                mList.setVisibility(View.GONE);
                mBlankLayout.setVisibility(View.VISIBLE);
            }
            mList.setPullLoadEnable(false);
        }
        if (list != null && list.size() > 0) {
            // The first non-empty page creates the adapter with that list. Later, a refresh clears
            // the rows before adding and a load-more only appends. An empty refresh skips this
            // block, so the old rows remain in the adapter behind the blank view.
            if (mAdapter == null) {
                mAdapter = new SPUSignedUpListAdapter(this, list);
                mList.setAdapter(mAdapter);
            } else {
                if (isRefresh) {
                    mAdapter.clearList();
                }
                mAdapter.addList(list);
            }
        }
    }

    /**
     * 更新统计件数
     * @param response
     */
    private void updateSPUActivityDesc(GetSignUpServiceSpusResponse response) {
        // Html.fromHtml renders the font tags, so the kind count and the total count appear
        // highlighted inside the sentence.
        mSPUAmount.setText(Html.fromHtml("已报名商品共<font color=\"#F5A623\">"
                + response.getSignUpNumber() + "</font>种，共<font color=\"#F5A623\">"
                + response.getSignUpTotalAmount() + "</font>件"));
    }

    private void updateBottomDisplay(GetSignUpServiceSpusResponse response) {
        // 如果活动结束 去掉底部bottom view
        if (response.isActivityEnd()) {
            mSubmmit.setVisibility(View.GONE);
        } else {
            mSubmmit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the reset keep unregisterReceiver from running twice for the same
        // receiver.
        if (refreshBroadcastReceiver != null) {
            unregisterReceiver(refreshBroadcastReceiver);
            refreshBroadcastReceiver = null;
        }

    }

    /**
     * Runs a first-page refresh each time a matching broadcast arrives while the activity is
     * registered.
     */
    private class RefreshBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the refresh action triggers a reload. Other actions reaching this receiver are
            // ignored.
            if (intent.getAction().equals(BROADCAST_ACTION_REFRESH)) {
                refresh();
            }

        }

    }


}
