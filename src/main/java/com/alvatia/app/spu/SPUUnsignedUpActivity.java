/*
 * Shows the services of one SPU activity that the user has not yet signed up, lets the user set a
 * sign-up amount for each one on a detail screen, and submits the chosen services. Startup reads
 * the activity id and the enrolled flag from the intent extras, then fetches the user's joined
 * categories. Those category ids seed the filter and trigger the first page load, and every later
 * filter pick reloads from page 0. Amounts come back through onActivityResult and are merged into
 * mSelectedItemList, which also restores amounts on newly loaded pages and supplies the submitted
 * items. Submitting either binds the services to an activity the user has already enrolled in, or
 * first collects a phone and QQ in a dialog to enroll; on success it broadcasts a refresh and
 * opens SPUSignedUpActivity.
 */
package com.alvatia.app.spu;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseActivity;
import com.alvatia.af.BaseApplication;
import com.alvatia.app.campaign.CampaignServiceDetailActivity;
import com.alvatia.app.screen.logic.CategoryLogic;
import com.alvatia.app.spu.adapter.SPUUnsignedUpListAdapter;
import com.alvatia.app.spu.logic.SPULogic;
import com.alvatia.log.Log;
import com.alvatia.model.screen.JoinInCateItem;
import com.alvatia.model.screen.JoinInCateResponse;
import com.alvatia.model.spu.BindSPUServiceRequest;
import com.alvatia.model.spu.BindSPUServiceResponse;
import com.alvatia.model.spu.EnrollSPUActivityRequest;
import com.alvatia.model.spu.EnrollSPUActivityResponse;
import com.alvatia.model.spu.GetUnsignUpServiceSpusRequest;
import com.alvatia.model.spu.GetUnsignUpServiceSpusResponse;
import com.alvatia.model.spu.SPUServiceItem;
import com.alvatia.model.spu.UnsignedUpSpuActivity;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseBSData;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.NoContentView;
import com.alvatia.widget.PullSelecteView;
import com.alvatia.widget.SPUMessageBox;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SPUUnsignedUpActivity extends BaseActivity {
    /**
     * Keys for the intent extras read in initData; KEY_SPU_ACTIVITY_ID is also used to pass the id
     * on to SPUSignedUpActivity.
     */
    public static final String KEY_SPU_ACTIVITY_ID = "SPU_activity_id";
    public static final String KEY_IS_ENROLLED_SPU_ACTIVITY = "is_enrolled";

    /**
     * Both keep their defaults (0 and false) when the intent carries no extras bundle.
     */
    private long mSpuActivityId;
    private boolean isEnrolled;

    private ImageView mBack;
    private ClimbListView mList;// 列表
    /**
     * Paging state shared by refresh and load-more. A refresh resets the filters and sets the page
     * to 0, while load-more only increments the page, so a refresh must have created this object
     * first.
     */
    private GetUnsignUpServiceSpusRequest request;
    private SPUUnsignedUpListAdapter mAdapter;
    private ZBJLoadingProgress mProgress = ZBJLoadingProgress.getLoadingObject(this);
    private PullSelecteView mPullSelecteView;
    private TextView mSubmmit;
    private TextView mSPUAmount;

    private NoContentView mBlankLayout;
    private SPUMessageBox enrollDialog;
    private SPULogic mSpuLogic;
    private CategoryLogic mCategoryLogic;

    /**
     * Category filter state. mOneIdList starts with every joined category id and is replaced as a
     * whole by the filter callback; the level-two and level-three ids start at 0.
     */
    private List<Long> mOneIdList = new ArrayList<>();
    private long mTwoId;
    private long mThreeId;

    /**
     * Services that were given an amount on the detail screen, with at most one entry per spu id;
     * getItems turns them into the submitted list.
     */
    private ArrayList<UnsignedUpSpuActivity> mSelectedItemList = new ArrayList<>();// 已经选中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spu_unsigned_up_list);

        // The logic objects must exist before initData, because initData calls getCategpryList
        // straight away.
        mSpuLogic = new SPULogic(this);
        mCategoryLogic = new CategoryLogic(this);
        // initView runs before initData because the callbacks started there touch mList,
        // mPullSelecteView and mBlankLayout.
        initView();
        initData();
        initListener();

    }

    private void initView() {
        mSubmmit = (TextView) findViewById(R.id.submmit);
        // The list and back-button ids come from the platform library's R class, not the app's.
        mList = (ClimbListView) findViewById(com.telnoren.platform.R.id.list);
        mBack = (ImageView) findViewById(com.telnoren.platform.R.id.back);
        mPullSelecteView = (PullSelecteView)findViewById(R.id.pull_select_view);
        mSPUAmount = (TextView) findViewById(R.id.activity_production_amount);
        mBlankLayout = (NoContentView) findViewById(R.id.no_content);
        mBlankLayout.setImageResource(R.drawable.nocanyuxuqiu);
        mBlankLayout.setTextString("暂无可报名服务");

        // The layout places the ClimbListView directly inside a SmartRefreshLayout, which handles
        // pull-to-refresh and load-more for it.
        mList.setRefreshLayout((SmartRefreshLayout) mList.getParent());
    }

    private void initData() {

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            mSpuActivityId = bundle.getLong(KEY_SPU_ACTIVITY_ID);
            isEnrolled = bundle.getBoolean(KEY_IS_ENROLLED_SPU_ACTIVITY);
        }

        // No list request is sent here; the first page loads only after the category call succeeds
        // with a non-null list.
        getCategpryList();

    }

    private void refresh() {
        getActivityList(true);
    }

    /**
     * With isRefresh true, this copies the current filters into the request and resets paging to
     * page 0 with a page size of 10; with false, it only moves to the next page. For example, one
     * refresh followed by two load-mores requests pages 0, 1 and 2.
     */
    private void getActivityList(boolean isRefresh) {
        if (isRefresh) {
            if (null == request) {
                request = new GetUnsignUpServiceSpusRequest();
            }
            request.setCategoryIdList(mOneIdList);
            request.setCategory2Id(mTwoId);
            request.setCategory3Id(mThreeId);
            request.setPageNum(0);
            request.setSpuActivityId(mSpuActivityId);
            request.setPageSize(10);
        } else {
            request.setPageNum(request.getPageNum() + 1);
        }
        mProgress.showLoading();
        mSpuLogic.getUnsignedSPUActicity(new ZBJCallback<GetUnsignUpServiceSpusResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // Loading and both pull indicators are stopped for every result, before the result
                // code is checked.
                mProgress.dismisLoading();
                mList.stopLoadMore();
                mList.stopRefresh();
                // A non-zero result code or a null body leaves the list and adapter unchanged.
                if (zbjResponseData.getResultCode() == 0) {// 成功
                    GetUnsignUpServiceSpusResponse response = (GetUnsignUpServiceSpusResponse) zbjResponseData
                                                                                  .getResponseInnerParams();
                    if (null != response) {
                        // isRefresh is captured from the enclosing call, so the callback knows
                        // whether to replace the rows or append to them.
                        updateUI(response, isRefresh);
                    }
                }
            }
        }, request);
    }


    private void getCategpryList() {
        mCategoryLogic.doGetUserInCategory(new ZBJCallback<JoinInCateResponse>() {

            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {// 成功
                    JoinInCateResponse response = (JoinInCateResponse) zbjResponseData.getResponseInnerParams();
                    if (null != response && response.getList() != null) {
                        // Ids are appended to mOneIdList; this only runs once, from initData.
                        for (JoinInCateItem item :response.getList()) {
                            mOneIdList.add(item.getCategoryId());
                        }
                        getActivityList(true);
                        // The filter view gets the same category list. Each selection replaces all
                        // three filter values and reloads from page 0.
                        mPullSelecteView.setLocData(new PullSelecteView.PullSelectCateLisener() {
                            @Override
                            public void onClick(List<Long> oneIdList, long twoId, long threeId) {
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

    private void initListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adjusts the position for header rows: positions past the headers are shifted
                // down by the header count, and positions inside the header range are used
                // unchanged. For example, with one header, tapping position 3 reads adapter item
                // 2.
                int realPositon;
                if (
                    (position - mList.getHeaderViewsCount() < 0)) {
                    realPositon = position;
                } else {
                    realPositon = position - mList.getHeaderViewsCount();
                }
                UnsignedUpSpuActivity unSignedUpSpuActivity = null;

                // Any exception from the lookup, including one raised while mAdapter is still null
                // before the first non-empty page, is logged and the tap is ignored.
                try {
                    unSignedUpSpuActivity = (UnsignedUpSpuActivity) mAdapter.getItem(realPositon);
                } catch (Exception e) {
                    Log.e("get item data error", "error parse task detail obj");
                }

                if (unSignedUpSpuActivity != null) {
                    Intent intent = new Intent(SPUUnsignedUpActivity.this, CampaignServiceDetailActivity.class);// 详情页面
                    Bundle bundle = new Bundle();
                    bundle.putLong("spu_service_id",
                            unSignedUpSpuActivity.getSpuId());
                    bundle.putLong("activity_id", mSpuActivityId);
                    // The detail screen is opened with state 0 and request code 1;
                    // onActivityResult only handles request code 1.
                    bundle.putInt("sign_up_state", 0);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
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
                // The enrolled flag from the intent decides between adding services to an existing
                // enrollment and enrolling with contact details.
                if (isEnrolled) {
                    bindService();
                } else {
                    enrollActicity();
                }
            }
        });
    }

    private void enrollActicity() {
        LinearLayout tempView = (LinearLayout) LayoutInflater.from(SPUUnsignedUpActivity.this).inflate(R.layout
                .dialog_spu_contact, null);
        final EditText editTextPhone = (EditText) tempView.findViewById(R.id.spu_phone);
        final EditText editTextQQ = (EditText) tempView.findViewById(R.id.spu_qq);
        // The phone field is prefilled from the cached user; the QQ field starts empty.
        editTextPhone.setText("" + UserCache.getInstance().getUser().getUsermobile());
        String[] arrButtonTxt = new String[]{"确定", "取消"};
        enrollDialog = new SPUMessageBox.Builder(this).setButtonText(arrButtonTxt).setTitle("请填写联系方式")
                .setListener(new BaseNoticeWindow.OnButtonListener() {
                    @Override
                    public void onSureListener(View v) {
                        // Each expression yields the trimmed field text, so a field holding only
                        // spaces becomes "".
                        String phone = TextUtils.isEmpty(("" + editTextPhone.getText()).trim()) ? "" :
                                ("" + editTextPhone.getText()).trim();
                        String qq = TextUtils.isEmpty(("" + editTextQQ.getText()).trim()) ? "" :
                                ("" + editTextQQ.getText()).trim();

                        // Validation runs on the trimmed values; the request is built only when
                        // both values pass.
                        if (validateEditSPUServiceData(phone, qq)) {
                            mProgress.showLoading();
                            // This local request hides the paging field of the same name, so the
                            // list request is not affected.
                            EnrollSPUActivityRequest request = new EnrollSPUActivityRequest();
                            request.setActivityId(mSpuActivityId);
                            request.setList(getItems());
                            request.setQq("" + editTextQQ.getText());
                            request.setTelephone("" + editTextPhone.getText());
                            mSpuLogic.enrollActivity(new ZBJCallback<EnrollSPUActivityResponse>() {
                                @Override
                                public void onComplete(ZBJResponseData zbjResponseData) {
                                    mProgress.dismisLoading();
                                    // Result code 0 and the three listed codes are all handled as
                                    // success: the dialog is closed, the global campaign-refresh
                                    // flag is set, the refresh broadcast is sent and the signed-up
                                    // page is opened.
                                    if (zbjResponseData.getResultCode() == 0 || zbjResponseData
                                                                                        .getResultCode()
                                            == 10011
                                            || zbjResponseData.getResultCode()
                                            == 10012
                                            || zbjResponseData.getResultCode()
                                            == 10013) {// 成功
                                        enrollDialog.dismissBox();
                                        ToastUtils.show(SPUUnsignedUpActivity.this, "报名成功", 2);
                                        BaseApplication.isCampaignNeedRefresh = true;
                                        refreshSignedUPList();
                                        gotoSPUSignedUpPage();
                                        finish();
                                    } else if (zbjResponseData.getResultCode() == 4) {
                                        ZBJResponseBSData data = zbjResponseData.getResponseBSData();
                                        if (data.getErrCode() == 10011
                                            || data.getErrCode()
                                                        == 10012
                                            || data.getErrCode()
                                                        == 10013) {
                                            BaseApplication.isCampaignNeedRefresh = true;
                                            refreshSignedUPList();
                                            gotoSPUSignedUpPage();
                                            ToastUtils.show(SPUUnsignedUpActivity.this, data.getErrMsg(),
                                                    1);
                                        }
                                    }
                                }
                            }, request);
                        }
                    }

                    @Override
                    public void onDiscardListener(View v) {
                        // Cancelling and dismissing both just close the box; nothing is sent.
                        enrollDialog.dismissBox();
                    }

                    @Override
                    public void onDismissListener(View v, int nType) {
                        enrollDialog.dismissBox();
                    }
                }).setMiddleView(tempView).build();
        enrollDialog.showBox();
    }


    /**
     * Copies only the amount and spu id of each selected service, in selection order; an empty
     * selection gives an empty list.
     */
    private List<SPUServiceItem> getItems() {
        ArrayList<SPUServiceItem> items = new ArrayList<>();
        for (UnsignedUpSpuActivity item : mSelectedItemList) {
            SPUServiceItem itemTmp = new SPUServiceItem();
            itemTmp.setAmount(item.getSignUpAmount());
            itemTmp.setSpuId(item.getSpuId());
            items.add(itemTmp);
        }
        return items;
    }


    /**
     * Requires at least one selected service but no contact details. Unlike enrolling, it does not
     * set BaseApplication.isCampaignNeedRefresh. For result code 4, only error code 10011 is
     * handled, and it leads to the signed-up page.
     */
    private void bindService() {
        if (validateBindSPUServiceData()) {
            mProgress.showLoading();
            BindSPUServiceRequest request = new BindSPUServiceRequest();
            request.setActivityId(mSpuActivityId);
            request.setList(getItems());
            mSpuLogic.bindSPUService(new ZBJCallback<BindSPUServiceResponse>() {
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                    mProgress.dismisLoading();
                    if (zbjResponseData.getResultCode() == 0) {// 成功
                        ToastUtils.show(SPUUnsignedUpActivity.this, "添加成功", 2);
                        refreshSignedUPList();
                        gotoSPUSignedUpPage();
                    } else if (zbjResponseData.getResultCode() == 4) {
                        ZBJResponseBSData data = zbjResponseData.getResponseBSData();
                        if (data.getErrCode() == 10011) {
                            refreshSignedUPList();
                            gotoSPUSignedUpPage();
                            ToastUtils.show(SPUUnsignedUpActivity.this, data.getErrMsg(),
                                    1);
                        }
                    }
                }
            }, request);
        }
    }

    /**
     * Opens the signed-up page for the same activity id and finishes this screen, so Back does not
     * return here.
     */
    private void gotoSPUSignedUpPage() {
        Intent intent = new Intent(SPUUnsignedUpActivity.this, SPUSignedUpActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_SPU_ACTIVITY_ID, mSpuActivityId);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }


    /**
     * The broadcast carries no extras; receivers recognise it only by this action string.
     */
    private void refreshSignedUPList() {
        Intent intent = new Intent("com.alvatia.app.spu.SPUSignedUpActivity.refresh");
        sendBroadcast(intent);
    }


    /**
     * Shows a toast and returns false when nothing is selected.
     */
    private boolean validateBindSPUServiceData() {
        if (null == mSelectedItemList || mSelectedItemList.isEmpty()) {
            ToastUtils.show(this, "请至少选择一个服务", 1);
            return false;
        }

        return true;
    }

    /**
     * Checks the fields in order and stops at the first failure, which shows a toast. The phone
     * must be non-empty, exactly 11 characters long and start with "1", and the QQ must be
     * non-empty. For example, a 10-character number starting with 1 fails the length check.
     */
    private boolean validateEditSPUServiceData(String phone, String qq) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this, "请填写电话号码", 1);
        } else if (!phone.startsWith("1") || phone.length() != 11) {
            ToastUtils.show(this, "请填写正确的电话号码", 1);
        } else if (TextUtils.isEmpty(qq)) {
            ToastUtils.show(this, "请填写QQ", 1);
        } else if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(qq)) {
            ToastUtils.show(this, "请填写联系方式", 1);
        } else {
            return true;
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, requestCode, data);
        // Result code 10086 from the detail screen carries the chosen amount and the service id;
        // both default to 0 when missing.
        if (requestCode == 1) {
            if (resultCode == 10086) { //返回结果
                long spuSignupAmount = data.getLongExtra("spu_sign_up_amount", 0L);
                long serviceId = data.getLongExtra("spu_service_id", 0L);

                // mAdapter is expected to exist here, because the detail screen can only be opened
                // by tapping a row of a loaded list.
                List<UnsignedUpSpuActivity> services = mAdapter.getData();
                if (null != services) {
                    // Only the first row with a matching spu id is updated; if no loaded row
                    // matches, the selection is left unchanged.
                    for (UnsignedUpSpuActivity service : services) {
                        if (service.getSpuId() == serviceId) {
                            service.setSignUpAmount(spuSignupAmount);
                            mAdapter.notifyDataSetChanged();
                            updateListData(service);
                            break;
                        }
                    }
                }

                // The submit button is enabled only while at least one service is selected. An
                // amount of 0 still counts as a selection.
                if (null != mSelectedItemList && !mSelectedItemList.isEmpty()) {
                    mSubmmit.setEnabled(true);
                    mSubmmit.setBackgroundResource(R.drawable.anniuok);
                } else {
                    mSubmmit.setEnabled(false);
                    mSubmmit.setBackgroundResource(R.drawable.anniuno);
                }
            }
        }
    }

    /**
     * Inserts or updates by spu id. For example, if spu 5 is selected with an amount of 3 and
     * later comes back with 7, the existing entry is set to 7 and no duplicate is added.
     */
    private void updateListData(UnsignedUpSpuActivity activity) {
        if (null != mSelectedItemList) {
            boolean noDataAdded = true;
            for (UnsignedUpSpuActivity service : mSelectedItemList) {
                if (service.getSpuId() == activity.getSpuId()) {
                    noDataAdded = false;
                    service.setSignUpAmount(activity.getSignUpAmount());
                    break;
                }
            }
            if (noDataAdded) {
                mSelectedItemList.add(activity);
            }
        }
    }

    private void updateUI(GetUnsignUpServiceSpusResponse response, boolean isRefresh) {
        // The summary header is rewritten from every response, load-more included.
        updateSPUActivityDesc(response);

        updateUIList(response.getSpuList(), isRefresh);
    }

    private void updateUIList(List<UnsignedUpSpuActivity> list, boolean isRefresh) {
        if (null != list && list.size() > 0) {
            mList.setVisibility(View.VISIBLE);
            mBlankLayout.setVisibility(View.GONE);
            // A page shorter than the page size turns load-more off. With a size of 10, a page of
            // 7 ends paging; a full page of 10 keeps it on, and a following empty page then turns
            // it off.
            if (list.size() < request.getPageSize()) {
                mList.setPullLoadEnable(false);
            } else {
                mList.setPullLoadEnable(true);
            }
        } else {    // 暂无数据
            // An empty load-more keeps the rows already shown; only an empty refresh swaps the
            // list for the blank view.
            if (isRefresh) {
                mList.setVisibility(View.GONE);
                mBlankLayout.setVisibility(View.VISIBLE);
            }
            mList.setPullLoadEnable(false);
        }

        // Copies the amounts of selected services onto matching rows of the new page, so
        // refreshing or changing the filter keeps what the user entered. The else branch leaves
        // the loop at once when nothing is selected.
        if (null != list && !list.isEmpty()) {
            for (UnsignedUpSpuActivity listItem : list) {
                if (null != mSelectedItemList && !mSelectedItemList.isEmpty()) {
                    for (UnsignedUpSpuActivity selectedItem : mSelectedItemList) {
                        if (listItem.getSpuId() == selectedItem.getSpuId()) {
                            listItem.setSignUpAmount(selectedItem.getSignUpAmount());
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
        }


        // The adapter is created on the first non-empty page. Later refreshes clear it before
        // adding rows, while an empty response leaves the adapter's contents as they were.
        if (null != list && list.size() > 0) {
            if (null == mAdapter) {
                mAdapter = new SPUUnsignedUpListAdapter(SPUUnsignedUpActivity.this, list);
                mList.setAdapter(mAdapter);
            } else {
                if (isRefresh) {
                    mAdapter.clearList();
                }
                mAdapter.addList(list);
            }
        }
    }

    private void updateSPUActivityDesc(GetUnsignUpServiceSpusResponse response) {
        // Html.fromHtml renders the count of signed-up services and their total amount in the
        // highlight colour inside the fixed text.
        mSPUAmount.setText(Html.fromHtml("已报名商品共" + "<font color=\"#F5A623\">"
                + response.getSignUpNumber() + "</font>" + "种，" + "共"
                + "<font color=\"#F5A623\">"
                + response.getSignUpTotalAmount() + "</font>" + "件"));
    }


}
