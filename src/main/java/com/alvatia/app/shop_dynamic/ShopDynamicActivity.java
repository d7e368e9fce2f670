package com.alvatia.app.shop_dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ListLoadingView;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.main_frame.HomeFragment;
import com.alvatia.app.shop_dynamic.adapter.ShopDynamicAdapter;
import com.alvatia.app.shop_dynamic.logic.ShopDynamicLogic;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseRequest;
import com.alvatia.model.shop_dynamic.DynamicItem;
import com.alvatia.model.shop_dynamic.GetDynamicAllPubNumResponse;
import com.alvatia.model.shop_dynamic.GetDynamicCountResponse;
import com.alvatia.model.shop_dynamic.GetDynamicListRequest;
import com.alvatia.model.shop_dynamic.GetDynamicListResponse;
import com.alvatia.model.shop_dynamic.GetDynamicWeekPubNumResponse;
import com.alvatia.model.shop_dynamic.GetUnReadDynamicMsglCount;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.ZBJReleaseDynamic;
import com.alvatia.witkey.R;

import io.rong.eventbus.EventBus;

import java.util.List;

public class ShopDynamicActivity extends BaseActivity implements ClimbListView.IXListViewListener, View.OnClickListener {

    public static final String TAG = ShopDynamicActivity.class.getSimpleName();
    public static final String BR_SHOPDYNAMIC_ACTIVITY_REFRESH = "com.alvatia.app.shop_dynamic.ShopDynamicActivity";
    private TopTitleView mTopTitleView;
    private Button mReleasDynamic;
    private ShopDynamicLogic shopDynamicLogic;
    private ClimbListView mListView;
    private ShopDynamicAdapter mAdapter = null;
    private LinearLayout mHeadView;
    private LinearLayout mBlankLayout;
    private int mPage = 0;
    private ListLoadingView mLoadingLy;
    private TextView tvNews, tvChoice, tvRules;
    private ImageView ivRed;
    private UserLogic mUserLogic;
    private UserInfoLogic mUserInfoLogic;
    // 是否具有红包（true有 false没有）
    private boolean isHaveRedPackage;
    private boolean isHaveService;
    private TextView tvKaiDian, tvWeekNum, tvAllNum;
    private LinearLayout layoutNoKaidian;
    public static final String OPEN_SHOP_STATUS = "OPEN_SHOP_STATUS";
    private int isOpenShop = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_dynamic);
        EventBus.getDefault().register(this);
        shopDynamicLogic = new ShopDynamicLogic(this);
        mUserLogic = new UserLogic(this);
        mUserInfoLogic = new UserInfoLogic(this);
        initView();
        initData();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BR_SHOPDYNAMIC_ACTIVITY_REFRESH);
        registerReceiver(brRefresh, intentFilter);
    }

    private void initView() {
        mHeadView = (LinearLayout) getLayoutInflater().inflate(
                R.layout.activity_shop_dynamic_headview, null);
        mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
        mTopTitleView.setMiddleText("店铺动态");
        mTopTitleView.setLeftImage(com.yalantis.ucrop.R.drawable.img_back);
        mReleasDynamic = (Button) findViewById(R.id.release_dynamic);
        mListView = (ClimbListView) findViewById(R.id.mListView);
        mListView.addHeaderView(mHeadView);
        mLoadingLy = (ListLoadingView) findViewById(R.id.show_loading_main);
        mBlankLayout = (LinearLayout) findViewById(R.id.blankLayout);
        layoutNoKaidian = findViewById(R.id.layout_no_kaidian);
        tvKaiDian = findViewById(R.id.tv_kaidina);
        tvNews = (TextView) mHeadView.findViewById(R.id.tv_news);
        tvChoice = (TextView) mHeadView.findViewById(R.id.tv_choice);
        tvRules = (TextView) mHeadView.findViewById(R.id.tv_rules);
        tvWeekNum = (TextView) mHeadView.findViewById(R.id.tv_week_num);
        tvAllNum = (TextView) mHeadView.findViewById(R.id.tv_all_num);
        ivRed = (ImageView) mHeadView.findViewById(R.id.iv_red);
        ivRed.setVisibility(View.GONE);
        tvNews.setOnClickListener(this);
        tvChoice.setOnClickListener(this);
        tvRules.setOnClickListener(this);
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View vv) {
                finish();
            }

            @Override
            public void onRightClick(View vv) {

            }

        });
        mReleasDynamic.setOnClickListener(this);
        mLoadingLy.setNetWorkListener(this);
        mListView.setRefreshLayout((SmartRefreshLayout) mListView.getParent());
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        tvKaiDian.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isOpenShop = bundle.getInt(OPEN_SHOP_STATUS);
        }
        switch (isOpenShop) {
            case 1:
                layoutNoKaidian.setVisibility(View.VISIBLE);
                break;
            case 2:
                layoutNoKaidian.setVisibility(View.GONE);
                getData(false);
                //获取动态发布次数
                getMsgReleaseNumber();
                break;
        }
    }

    public void onEventMainThread(GetUnReadDynamicMsglCount bean) {
        if (bean != null && ivRed != null) {
            if (bean.totalCount > 0) {
                ivRed.setVisibility(View.VISIBLE);
            } else {
                ivRed.setVisibility(View.GONE);
            }
        }
    }

    public void getData(final boolean isNext) {
        if (isNext) {
            mPage++;
        } else {
            mPage = 0;
        }
        GetDynamicListRequest request = new GetDynamicListRequest();
        request.setIsHighLightDynamic(0);
        request.setPage(mPage);
        request.setPageSize(5);
        shopDynamicLogic.getDynamicList(request, new ZBJCallback<GetDynamicListResponse>() {


            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                mListView.stopLoadMore();
                mListView.stopRefresh();
                if (zbjResponseData.getResultCode() == 0) {
                    mLoadingLy.setVisibility(View.GONE);
                    mLoadingLy.setLoadingGone();
                    mLoadingLy.setNetWorkGone();
                    mBlankLayout.setVisibility(View.GONE);
                    GetDynamicListResponse response = (GetDynamicListResponse) zbjResponseData.getResponseInnerParams();
                    if (response != null) {
                        mListView.setPullRefreshEnable(true);
                        mHeadView.setVisibility(View.VISIBLE);
                        isHaveRedPackage = response.isRedPackage;
                        isHaveService = response.isService;
                        if (mPage == 0 && mAdapter != null) {
                            mAdapter.removeAllListData();
                        }
                        if (response.getData() != null && response.getData().size() > 0) {
                            updateUI(response.getData());
                        } else {
                            mListView.setPullRefreshEnable(false);
                            mListView.setPullLoadEnable(false);
                            if (!isNext) {
                                mHeadView.setVisibility(View.GONE);
                                mBlankLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        mListView.setPullRefreshEnable(false);
                        mListView.setPullLoadEnable(false);
                        if (!isNext) {
                            mHeadView.setVisibility(View.GONE);
                            mBlankLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    mLoadingLy.setVisibility(View.VISIBLE);
                    mLoadingLy.setLoadingGone();
                    mLoadingLy.setNetWorkVisible();
                }

            }
        });
    }

    private void updateUI(List<DynamicItem> list) {
        if (list != null && list.size() > 0) {
            if (mAdapter == null) {
                mAdapter = new ShopDynamicAdapter(this, list, shopDynamicLogic, false);
                mAdapter.isRedPackage = isHaveRedPackage;
                mAdapter.isService = isHaveService;
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.addListItems(list);
            }
            if (list.size() < 5) {
                mListView.setPullLoadEnable(false);
            } else {
                mListView.setPullLoadEnable(true);
            }
        }
    }

    public void onRefresh() {
        mListView.setPullLoadEnable(false);
        if (mAdapter != null) {
            mAdapter.removeAllListData();
        }
        getData(false);
        getMsgReleaseNumber();
        getUnReadMsgCount();

    }

    private void getMsgReleaseNumber() {
        BaseRequest request = new BaseRequest();
        shopDynamicLogic.getDynamicAllpubNum(request, new ZBJCallback<GetDynamicAllPubNumResponse>() {
            @Override
            public void onComplete(ZBJResponseData ResponseData) {
                if (ResponseData.getResultCode() == 0) {
                    GetDynamicAllPubNumResponse data = (GetDynamicAllPubNumResponse) ResponseData.getResponseInnerParams();
                    if (data != null) {
                        tvAllNum.setText(data.count + "");

                    }
                }
            }
        });
        shopDynamicLogic.getDynamicWeekpubNmu(request, new ZBJCallback<GetDynamicWeekPubNumResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (responseData.getResultCode() == 0) {
                    GetDynamicWeekPubNumResponse data = (GetDynamicWeekPubNumResponse) responseData.getResponseInnerParams();
                    if (data != null) {
                        tvWeekNum.setText(data.count + "");
                    }
                }
            }
        });
    }

    /**
     * 获取当前未读消息总数
     */
    private void getUnReadMsgCount() {
        BaseRequest request = new BaseRequest();
        shopDynamicLogic.getUnReadMsgCount(request, new ZBJCallback<GetUnReadDynamicMsglCount>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (responseData.getResultCode() == 0) {
                    GetUnReadDynamicMsglCount data = (GetUnReadDynamicMsglCount) responseData.getResponseInnerParams();
                    if (data != null) {
                        if (data.totalCount > 0) {
                            ivRed.setVisibility(View.VISIBLE);
                        } else {
                            ivRed.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        getData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.release_dynamic:
                if (!mUserInfoLogic.checkPrivilege("ap1-dt1-fb1")) {
                    showNoPermissionMessage();
                    return;
                }
                // 发布动态
                final ZBJReleaseDynamic zbjReleaseDynamic = new ZBJReleaseDynamic(this);
                if (zbjReleaseDynamic.mDialog != null && zbjReleaseDynamic.mDialog.isShowing()) {
                    return;
                }
                final ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(this);
                progress.showLoading();
                BaseRequest request = new BaseRequest();
                shopDynamicLogic.getDynamicCount(request, new ZBJCallback<GetDynamicCountResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData zbjResponseData) {
                        progress.dismisLoading();
                        if (zbjResponseData.getResultCode() == 0) {
                            GetDynamicCountResponse getDynamicCountResponse = (GetDynamicCountResponse) zbjResponseData.getResponseInnerParams();
                            zbjReleaseDynamic.setStyle(getDynamicCountResponse.getCount() + getDynamicCountResponse.getSurplus(),
                                    getDynamicCountResponse.getSurplus(), isHaveRedPackage,
                                    isHaveService);
                            zbjReleaseDynamic.showDialog();
                            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "发布动态"));
                        }
                    }
                });
                break;
            case R.id.tv_kaidina:
                // 开店
                ARouter.getInstance().build("/plaza/new_task_web").navigation();
                break;
            case R.id.tv_news:
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "社区消息"));
                Intent intent = new Intent(this, DynamicNewsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_choice:
                Intent intent2 = new Intent(this, ShopDynamicChoiceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(OPEN_SHOP_STATUS, HomeFragment.OPEN_SHOP_STATUS);
                intent2.putExtras(bundle);
                startActivity(intent2);
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "动态精选"));
                break;
            case R.id.tv_rules:
                Intent intent3 = new Intent(this, DynamicRulesActivity.class);
                startActivity(intent3);
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "社区规章"));
                break;
            case R.id.network_ly:
                mLoadingLy.setLoadingVisible();
                mLoadingLy.setNetWorkGone();
                getData(false);
                break;
            default:
                break;
        }
    }

    private BroadcastReceiver brRefresh = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BR_SHOPDYNAMIC_ACTIVITY_REFRESH)) {

                getData(false);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(brRefresh);
        EventBus.getDefault().unregister(this);
    }
}
