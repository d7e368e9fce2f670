/*
 * Builds the home dashboard: onCreate registers three broadcast receivers and the EventBus
 * subscriber, onCreateView inflates and wires the views, and initData (first display) or onRefresh
 * (pull-to-refresh or global refresh) start the network calls that fill them. The draggable
 * channel grid shows cacheList, which belongs to mClassifyAdapter. Two kinds of
 * LoadDragDataFinishEvent feed it: events that keep the default local flag replace its content,
 * while the server result built by transformData is merged into it through compareDragData.
 * WriteDragDataService saves any change to the layout, keyed by the account id. Attention (shop)
 * data is filtered by permission, capped at nine cells behind a toggle, and given an add
 * placeholder when its count is not a multiple of three. Load callbacks bump guideCount, and once
 * two have reported, a three-step newbie guide runs page by page unless the saved guide flag is
 * already set.
 */
package com.alvatia.app.main_frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.telnoren.lib.ClassifyView;
import com.telnoren.platform.bean.WitkeyResult;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.event.FolderTitleChangeEvent;
import com.telnoren.platform.rx.RxBus;
import com.telnoren.platform.rx.RxSubscribe;
import com.telnoren.platform.rx.SchedulersCompat;
import com.telnoren.platform.utils.ContextUtil;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.renratia.client.base.BaseFragment;
import com.renratia.client.base.event.OpenShopTaskFinishedEvent;
import com.renratia.client.base.utils.AppUtils;
import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.base.widget.WitkeyToolbar;
import com.alvatia.app.bajie_data.BajieDataWebActivity;
import com.alvatia.app.grab.GrabOrderService;
import com.alvatia.app.main_frame.adapter.HomeMyOrderAdapter;
import com.alvatia.app.main_frame.adapter.ShopDataAdapter;
import com.alvatia.app.main_frame.adapter.ZbjClassifyViewAdapter;
import com.alvatia.app.main_frame.event.PopBusinessGuiderEvent;
import com.alvatia.app.main_frame.event.PopGuiderRefreshEvent;
import com.alvatia.app.main_frame.event.RefreshMyOrderEvent;
import com.alvatia.app.main_frame.service.ReadDragDataService;
import com.alvatia.app.main_frame.service.WriteDragDataService;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle_adver.logic.AdverLogic;
import com.alvatia.bundle_adver.model.AdverBannerData;
import com.alvatia.bundle_adver.model.GetAdverRequest;
import com.alvatia.bundle_adver.model.GetAdverResponse;
import com.alvatia.bundle_adver.view.AdvertisementView;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.grab.GetOrderNoResponseNumRequest;
import com.alvatia.model.grab.GetOrderNoResponseNumResponse;
import com.alvatia.model.main_frame.AttentionDataItem;
import com.alvatia.model.main_frame.AttentionDataRequest;
import com.alvatia.model.main_frame.AttentionDataResponse;
import com.alvatia.model.main_frame.ChannelModule;
import com.alvatia.model.main_frame.ChannelModuleGroup;
import com.alvatia.model.main_frame.ManageBenchHomeResponse;
import com.alvatia.model.order.OrderProgressCountResponse;
import com.alvatia.model.shop.IsOpenShopTaskFinishResponse;
import com.alvatia.model.shop.OpenedShopTip;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.JSONHelper;
import com.alvatia.widget.JumpWebPageRenderActivity;
import com.alvatia.widget.ZBJGridView;
import com.alvatia.widget.ZbjClassifyView;
import com.alvatia.witkey.R;
import com.alvatia.witkey.mvp.model.AppModel;
import com.alvatia.witkey_utils.QrRule;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面Fragment
 */
public class HomeFragment extends BaseFragment {
    /**
     * Action handled by UpdateNoResponseNumReceiver; the new count is read from the extras under
     * ORDER_NO_RESPOSE_NUM and pushed into the module held in shangJiModule.
     */
    public static final String UPDATE_NO_RESPONSE_NUM = "com.alvatia.app.main_frame$UpdateNoResponseNumReceiver";

    /**
     * Extra key holding the int count read by UpdateNoResponseNumReceiver; a missing key yields 0
     * from Bundle.getInt.
     */
    public static final String ORDER_NO_RESPOSE_NUM = "order_no_respose_num";
    public static final String ORDER_NO_RESPOSE_FIRST_TYPE = "order_no_respose_first_type";
    /**
     * Action on which WorkStatusBroadcastReceiver re-runs queryBenchHomePages, rebuilding the
     * server channel list.
     */
    public static final String Work_Status_Broadcast_Action = "com.alvatia.app.main_frame$WorkStatusBroadcastReceiver";
    /**
     * Action on which ShopDataRefreshReceiver collapses the attention section and reloads it from
     * the server.
     */
    public static final String SHOP_DATA_REFRESH_ACTION = "com.alvatia.app.main_frame.shop.data.refresh.action";
    /**
     * Extra key for the account id given to ReadDragDataService; onDragEnd, compareDragData and
     * folderTitleChangeListener use the same literal when starting WriteDragDataService.
     */
    public static final String DRAG_DATA_PREFIX_USER_ID = "drag_data_prefix_user_id";

    public static int OPEN_SHOP_STATUS;
    /**
     * Collapsed-state cap for attention cells; with more items than this, only the first nine are
     * shown and the expand toggle becomes visible.
     */
    private static final int MAX_SHOP_DATA_NUM = 9;

    private WitkeyToolbar mWitkeyToolbar;
    /**
     * Created only for main accounts in initHeaderTitleTool, so it stays null for sub accounts;
     * onDestroy checks both conditions before releasing its receiver.
     */
    private WorkButton workButton;

    private UserInfoLogic userInfoLogic;
    private OrderLogic orderLogic;
    private UserLogic userLogic;
    private ShopLogic shopLogic;
    private AdverLogic adverLogic;

    private ImageView imgActionImage;

    /**
     * Set once initUserInfo or doUserInfo starts GrabOrderService, so those two paths start it at
     * most once per fragment instance.
     */
    private boolean blnAlreadyGrabOrder = false;
    private UpdateNoResponseNumReceiver updateNoResposeReceiver;

    public static final String LOAD_DRAG_DATA_FINISH = "com.alvatia.app.main_frame$load_drag_data_finish";

    private View mainView;
    private View mStatusBarView;

    /**
     * Attention items from the last successful response with unauthorized items removed; the field
     * is replaced on each response, and the adapter receives copies built in updateAttentionDataUI
     * or changeToggleView.
     */
    private List<AttentionDataItem> mAttentionDataList = new ArrayList<>(0);
    private SwipeRefreshLayout mRefreshLayout;
    private ImageView mToggleImg;
    private TextView mToggleText;
    private ZBJGridView mShopDataGridView;
    private ShopDataAdapter mShopDataAdapter;
    private LinearLayout mAddFocusDataLayout;
    private LinearLayout mToggle;
    /**
     * Static, so it is shared by every instance; when false, neither initUserInfo nor doUserInfo
     * starts GrabOrderService.
     */
    public static boolean blnIsCommonService = true;

    private RelativeLayout bajieActionLayout;
    private LinearLayout mAdverContentLayout;
    private ViewFlipper adTextSwitcher;

    private WorkStatusBroadcastReceiver receiver = null;

    private View mGapView;

    private LinearLayout data_linear;

    private ZbjClassifyView mZbjClassifyView;
    /**
     * Scratch list filled by transformData from the server response and handed by reference inside
     * the posted LoadDragDataFinishEvent.
     */
    private List<ChannelModuleGroup> targetList = new ArrayList<ChannelModuleGroup>();
    /**
     * The same list object is handed to mClassifyAdapter, so every update clears and refills it in
     * place; reassigning the field would detach it from what the grid displays.
     */
    private List<ChannelModuleGroup> cacheList = new ArrayList<ChannelModuleGroup>();
    private ZbjClassifyViewAdapter mClassifyAdapter;

    /**
     * Makes only the first successful unanswered-count response trigger notifyClassifyUpdate;
     * later counts arrive through UpdateNoResponseNumReceiver, which notifies on its own.
     */
    private boolean isNotifyUpdate = false;

    private RecyclerView my_order_recycler_view;
    /**
     * Created with the field so initView can attach it and set its click listener before any data
     * arrives.
     */
    private HomeMyOrderAdapter homeMyOrderAdapter = new HomeMyOrderAdapter();
    private TextView my_order_look_all_tv;

    private View my_order_line;
    private View fast_tool_line;

    private LinearLayout my_order_layout;
    private LinearLayout my_order_title_layout;

    private FrameLayout topTipFl;
    private TextView topTipTv;
    private AppModel appModel = new AppModel();
    private Flowable<RefreshMyOrderEvent> refreshMyOrderEventFlowable;
    private String strSignLevel;

    /**
     * Message carrying a channel group list to loadDragDataFinish; isLoadLocalData starts true and
     * only transformData sets it false to mark a server result.
     */
    public static class LoadDragDataFinishEvent {
        private List<ChannelModuleGroup> dataList;
        private boolean isLoadLocalData = true;

        public List<ChannelModuleGroup> getDataList() {
            // A null list comes back as a fresh empty list, so loadDragDataFinish can addAll or
            // compare without a null check.
            return dataList == null ? new ArrayList<ChannelModuleGroup>() : dataList;
        }

        public void setDataList(List<ChannelModuleGroup> dataList) {
            this.dataList = dataList;
        }

        public boolean isLoadLocalData() {
            return isLoadLocalData;
        }

        public void setLoadLocalData(boolean loadLocalData) {
            isLoadLocalData = loadLocalData;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each logic object casts the host to MainFragmentActivity, so hosting this fragment in
        // another activity throws ClassCastException here.
        orderLogic = new OrderLogic((MainFragmentActivity) getActivity());
        userInfoLogic = new UserInfoLogic((MainFragmentActivity) getActivity());
        userLogic = new UserLogic((MainFragmentActivity) getActivity());
        shopLogic = new ShopLogic((MainFragmentActivity) getActivity());
        adverLogic = new AdverLogic((MainFragmentActivity) getActivity());

        receiver = new WorkStatusBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Work_Status_Broadcast_Action);
        // All three receivers are registered on the activity; onDestroy unregisters each through
        // the same activity and nulls the field so it is not unregistered twice.
        getActivity().registerReceiver(receiver, filter);

        shopDataRefreshReceiver = new ShopDataRefreshReceiver();
        IntentFilter shopDataRefreshReceiverFilter = new IntentFilter();
        shopDataRefreshReceiverFilter.addAction(SHOP_DATA_REFRESH_ACTION);
        getActivity().registerReceiver(shopDataRefreshReceiver, shopDataRefreshReceiverFilter);

        updateNoResposeReceiver = new UpdateNoResponseNumReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_NO_RESPONSE_NUM);
        getActivity().registerReceiver(updateNoResposeReceiver, intentFilter);

        //子账号不启动后台抢单任务
        if (!UserCache.getInstance().isSubAccount()) {
            //全局定时抢单任务
            if (GrabOrderService.mGrabOrderThreadPool == null
                    && !AppUtils.isAppInBackgroud()) {
                Intent intent = new Intent(getActivity(),
                        GrabOrderService.class);
                getActivity().startService(intent);
            }
        }
        // EventBus throws when a subscriber registers twice, so the check keeps a repeated
        // onCreate on the same instance from failing; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * 查询订单数量
     */
    private void getOrderNoResponseNum() {
        // Builds the request for the unanswered-order total; the result goes into unReadCount so
        // that transformData or compareDragData can apply it to a module built later.
        GetOrderNoResponseNumRequest getOrderNoResponseNumRequest = new GetOrderNoResponseNumRequest();
        getOrderNoResponseNumRequest.setMode(-1);
        orderLogic.getGrabOrderNoResponseNum(getOrderNoResponseNumRequest, new ZBJCallback<GetOrderNoResponseNumResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (responseData.getResultCode() == 0) {
                    GetOrderNoResponseNumResponse getOrderNoResponseNumResponse = (GetOrderNoResponseNumResponse) responseData.getResponseInnerParams();
                    if (null == getOrderNoResponseNumResponse) {
                        return;
                    }
                    unReadCount = getOrderNoResponseNumResponse.getNoResponseTotal();
                    // The count is cached even when no module with channel id 30 exists yet;
                    // transformData and compareDragData copy unReadCount onto that module when
                    // they find it.
                    if (shangJiModule != null) {
                        shangJiModule.setUnReadCount(unReadCount);
                        // Only the first successful response redraws the classify grid from here.
                        if (!isNotifyUpdate) {
                            notifyClassifyUpdate();
                            isNotifyUpdate = true;
                        }
                    }
                }
                // Reached on any result code, but the early return for a null body skips it,
                // leaving the spinner to the other load callbacks.
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mainView = inflater.inflate(R.layout.layout_main_view, container, false);

        initView();
        initUserInfo();
        // Saved flag that showGuideView checks; true makes it return at once, so the guide
        // sequence runs only while it is false.
        guideBool = WitkeySettings.getHomeActionGuideBool();
        return mainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the first RefreshMyOrderEvent in each five-second window reaches
        // getOrderProgressCount; initData and onVisible both send one, so both firing together on
        // first display give one request. The subscription ends at DESTROY.
        RxBus.INSTANCE.toObservable(RefreshMyOrderEvent.class)
                .throttleFirst(5000, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<RefreshMyOrderEvent>() {
                    @Override
                    public void accept(RefreshMyOrderEvent event) throws Exception {
                        getOrderProgressCount();

                    }
                });
    }

    /**
     * Number of load callbacks that reported since the last initData; showGuideView starts the
     * guide once it reaches 2.
     */
    private int guideCount = 0;

    /**
     * Resets the guide counter and starts every home request at once; they complete in any order,
     * and several of them clear the refresh spinner independently.
     */
    private void initData() {
        guideCount = 0;
        loadLocalDragData();

        getOrderNoResponseNum();
        getAdvertisement();
        queryBenchHomePages();
        getAdverToHome();
        queryUserIsOpenTaskFinish();
        // Goes through RxBus instead of calling getOrderProgressCount directly, so the five-second
        // throttle set in onViewCreated also covers refreshes.
        RxBus.INSTANCE.send(new RefreshMyOrderEvent());
        getOpenShopPermitTip();
    }

    private void loadLocalDragData() {
        // In the background no service is started, so cacheList keeps whatever it already holds
        // until the server result arrives.
        if (!AppUtils.isAppInBackgroud()) {
            Intent intent = new Intent(ContextUtil.getContext(), ReadDragDataService.class);
            intent.putExtra(DRAG_DATA_PREFIX_USER_ID, getuserId());
            ContextUtil.getContext().startService(intent);
        }
    }

    /**
     * Sub accounts are keyed by their sub-account id and main accounts by user_id, so each login
     * reads and writes its own saved channel layout.
     */
    private String getuserId() {
        String userId = "";
        if (UserCache.getInstance().isSubAccount()) {
            userId = String.valueOf(UserCache.getInstance().getUser().getSubAccount_id());
        } else {
            userId = UserCache.getInstance().getUser().getUser_id();
        }
        return userId;
    }

    private void initView() {
        mStatusBarView = mainView.findViewById(R.id.home_fragment_status_bar);
        setStatusBarColor(getResources().getColor(com.telnoren.platform.R.color.colorPrimary));
        // The status bar view is colored and sized before the rest of the layout is looked up;
        // setStatusBarColor dereferences mStatusBarView, so it must follow the findViewById above.
        setTranslucentStatusBarView(mStatusBarView);

        mRefreshLayout = mainView.findViewById(R.id.layout_main_view_refreshLayout);
        // The spinner is shown from the start; the load callbacks started by initData turn it off.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                HomeFragment.this.onRefresh();
            }
        });
        my_order_line = mainView.findViewById(R.id.my_order_line);
        my_order_title_layout = mainView.findViewById(R.id.my_order_title_layout);

        my_order_recycler_view = mainView.findViewById(R.id.my_order_recycler_view);
        my_order_look_all_tv = mainView.findViewById(R.id.my_order_look_all_tv);

        fast_tool_line = mainView.findViewById(R.id.fast_tool_line);
        nested_scrool_view = mainView.findViewById(R.id.nested_scrool_view);
        data_linear = (LinearLayout) mainView.findViewById(R.id.data_linear);

        my_order_layout = mainView.findViewById(R.id.my_order_layout);

        // The order progress entries are laid out in four columns.
        my_order_recycler_view.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        my_order_recycler_view.setAdapter(homeMyOrderAdapter);

        mGapView = mainView.findViewById(R.id.home_fragment_gap);

        mShopDataGridView = mainView.findViewById(R.id.shop_data_gridView);
        // The adapter starts with the empty initial list; later content comes through setDataList,
        // never through this reference.
        mShopDataAdapter = new ShopDataAdapter(getContext(), mAttentionDataList);
        mShopDataGridView.setAdapter(mShopDataAdapter);

        mAddFocusDataLayout = (LinearLayout) mainView.findViewById(R.id.add_focus_data_layout);
        mToggle = (LinearLayout) mainView.findViewById(R.id.toggle);
        mToggleImg = (ImageView) mainView.findViewById(R.id.toggle_img);
        mToggleText = (TextView) mainView.findViewById(R.id.toggle_text);
        // The tag stores the expanded state as a Boolean; changeToggleView and findGuideView1 cast
        // it to boolean, so it has to be set before either can run.
        mToggle.setTag(false);

        mZbjClassifyView = mainView.findViewById(R.id.bench_channel_drag_classify_view);
        // The adapter takes cacheList itself, which is why loadDragDataFinish and compareDragData
        // mutate that list in place and then notify.
        mClassifyAdapter = new ZbjClassifyViewAdapter(cacheList, mZbjClassifyView);
        mZbjClassifyView.setAdapter(mClassifyAdapter);

        mWitkeyToolbar = (WitkeyToolbar) mainView
                .findViewById(R.id.header_title);
        initHeaderTitleTool();

        bajieActionLayout = (RelativeLayout) mainView.findViewById(R.id.bajie_action);
        mAdverContentLayout = (LinearLayout) mainView.findViewById(R.id.adver_layout);
        Util.setBannerHeight(mAdverContentLayout);
        imgActionImage = (ImageView) mainView.findViewById(R.id.imageView3);

        // The announcement bar stays hidden until setTextSwitcher shows it after a non-empty ad
        // response.
        bajieActionLayout.setVisibility(View.GONE);
        adTextSwitcher = (ViewFlipper) mainView.findViewById(R.id.ad_text_switcher);

        topTipFl = mainView.findViewById(R.id.top_tip_fl);
        topTipTv = mainView.findViewById(R.id.top_tip_tv);

        my_order_look_all_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //首页-点击查看所有订单
                ZbjClickManager.getInstance().setPageValue("");
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "查看所有订单"));
                ARouter.getInstance().build("/app/order_new_web").navigation();
            }
        });

        homeMyOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderProgressCountResponse.OrderProgressEntity item = (OrderProgressCountResponse.OrderProgressEntity) adapter.getItem(position);
                // Items without a jump URL are ignored, so they are neither logged nor opened.
                if (item != null && !TextUtils.isEmpty(item.getJumpUrl())) {
                    //首页-我的订单信息点击量
                    ZbjClickManager.getInstance().setPageValue("");
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", item.getName()));
                    ARouter.getInstance().build("/app/order_new_web")
                            .withString("url", item.getJumpUrl())
                            .navigation();
                }
            }
        });
        // Any shop data cell, including the add placeholder, opens the same data web page.
        mShopDataAdapter.setItemOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BajieDataWebActivity.class));

            }
        });
        mAddFocusDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() is null once the fragment is detached, so a late click does
                // nothing.
                if (getContext() != null) {
                    //数据设置点击量
                    ZbjClickManager.getInstance().setPageValue("");
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "数据设置"));
                    Intent intent = new Intent(getContext(), AttentionDataManageActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });

        mToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add row is hidden first; changeToggleView shows it again when expanding to a
                // list whose size is a multiple of three.
                mAddFocusDataLayout.setVisibility(View.GONE);
                changeToggleView();
            }
        });

        // Only onDragEnd has an effect; the other callbacks just log.
        mZbjClassifyView.addDragListener(new ClassifyView.DragListener() {
            @Override
            public void onDragStart(ViewGroup parent, View selectedView, float startX, float startY, int region) {
                Log.e("tt", "------------onDragStart-----------------");
            }

            @Override
            public void onMove(ViewGroup parent, float touchX, float touchY, int region) {
                Log.e("tt", "------------onMove-----------------");
            }

            @Override
            public void onDragStartAnimationEnd(ViewGroup parent, View selectedView, int region) {
                Log.e("tt", "------------onDragStartAnimationEnd-----------------");
            }

            @Override
            public void onDragRelease(ViewGroup parent, float releaseX, float releaseY, int region) {
                Log.e("tt", "------------onDragRelease-----------------");
            }

            @Override
            public void onDragEnd(ViewGroup parent, int region) {
                //按登录的主账号或子账号保存相应的文件
                Intent intent = new Intent(getContext(), WriteDragDataService.class);
                // The adapter list, in its order after the drag, is serialized to JSON and saved
                // by WriteDragDataService under the account id, so the next ReadDragDataService
                // run restores this arrangement.
                String str = JSONHelper.objToJson(mClassifyAdapter.getDataList());
                intent.putExtra("drag_data_list", str);
                intent.putExtra("drag_data_prefix_user_id", getuserId());
                getContext().startService(intent);
                Log.e("tt", "------------onDragEnd-----------------");
            }
        });


        topTipFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().setPageValue("");
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("bar", "开店任务"));
                // A null tag means the ordinary open-shop tip; popBusinessGuiderEvent stores a URL
                // in the tag, and that URL is opened in the classroom page instead.
                if (v.getTag() == null) {
                    ARouter.getInstance().build("/plaza/new_task_web").navigation();
                } else {
                    String url = (String) v.getTag();
                    ARouter.getInstance()
                            .build("/bundle_forum/classroom_detail_web_event")
                            .withString("url", url)
                            .navigation();
                }
            }
        });
    }

    /**
     * Collapsing hands off to updateAttentionDataUI, which shows the first nine again; expanding
     * shows every item plus one placeholder when the count is not a multiple of three. For 11
     * items, 11 % 3 = 2, so 12 cells are shown and the add row is hidden; for 12 items no
     * placeholder is added and the add row is shown.
     */
    private void changeToggleView() {
        if ((boolean) mToggle.getTag()) {
            //收起点击量
            ZbjClickManager.getInstance().setPageValue("");
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "收起"));
            mToggle.setTag(false);
            mToggleText.setText("展 开");
            mToggleImg.setImageResource(R.drawable.icon_down);
            updateAttentionDataUI();
        } else {
            //展开数据点击量
            ZbjClickManager.getInstance().setPageValue("");
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "展开"));
            mToggle.setTag(true);
            mToggleText.setText("收 起");
            mToggleImg.setImageResource(R.drawable.icon_up);

            // A copy is given to the adapter so that adding the placeholder leaves
            // mAttentionDataList unchanged.
            ArrayList<AttentionDataItem> newList = new ArrayList<>();
            newList.addAll(mAttentionDataList);

            if (mAttentionDataList.size() % 3 > 0) {
                // The placeholder has an empty field name and addIconShow set, and hasAuth is set
                // so the permission filter would not drop it.
                AttentionDataItem mockItem = new AttentionDataItem();
                mockItem.setVaule("N/A");
                mockItem.setShowName("N/A");
                mockItem.setFieldName("");
                mockItem.setAddIconShow(true);
                mockItem.setHasAuth(true);
                newList.add(mockItem);

                mAddFocusDataLayout.setVisibility(View.GONE);
            } else {
                mAddFocusDataLayout.setVisibility(View.VISIBLE);
            }
            mShopDataAdapter.setDataList(newList);
            mShopDataAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化头部标题栏按钮
     */
    private void initHeaderTitleTool() {
        // Main accounts get a work button whose receiver is started here and released in onDestroy
        // through destroyBroadcastReceiver.
        mWitkeyToolbar.setTitleText("");

        if (!UserCache.getInstance().isSubAccount()) {
            workButton = new WorkButton(getActivity());
            workButton.startReceiver();
            mWitkeyToolbar.addToolItem(workButton);
            // Assumes addToolItem put the button into a LinearLayout; a different parent type
            // would make this cast throw.
            LinearLayout.LayoutParams workButtonLp = (LinearLayout.LayoutParams) workButton
                    .getLayoutParams();
            // 15 dp is converted to pixels for the current screen density before it is used as a
            // margin.
            workButtonLp.rightMargin = ConvertUtils.dip2px(getActivity(), 15);
            workButton.setLayoutParams(workButtonLp);
        }

    }

    /**
     * 重置UI，重新加载数据
     */
    private void resetAttentionDataUI() {
        mAddFocusDataLayout.setVisibility(View.GONE);
        mToggle.setVisibility(View.GONE);
        mToggleText.setText("展 开");
        mToggle.setTag(false);
    }

    /**
     * 获取登录用户，如果缓存中没有就发请求获取
     */
    private void initUserInfo() {
        //用户信息不为空加载控件信息
        if (UserCache.getInstance().getUser() != null) {

            UserInfo userInfo = UserCache.getInstance().getUser();

            if (userInfo != null) {
                if (!UserCache.getInstance().isSubAccount()) {
                    // The foreground check keeps this path from starting the service while the app
                    // is in the background.
                    if (blnIsCommonService
                            && !blnAlreadyGrabOrder
                            && !AppUtils.isAppInBackgroud()) {
                        Intent intent = new Intent(getActivity(),
                                GrabOrderService.class);
                        getActivity().startService(intent);
                        blnAlreadyGrabOrder = true;
                    }
                }

                getAttentionDataList();
            }
        } else {
            doUserInfo();
        }
    }

    /**
     * After a successful fetch the user is read back from UserCache rather than from the response;
     * on failure nothing further happens, so attention data is not requested.
     */
    private void doUserInfo() {
        userInfoLogic.doMainUser(new ZBJCallback<UserInfo>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (responseData.getResultCode() == 0) {
                    UserInfo userInfo = UserCache.getInstance().getUser();

                    if (userInfo != null) {
                        if (!UserCache
                                .getInstance()
                                .isSubAccount()) { // 非子账号登录
                            // This path checks the static flag and the started flag, but not
                            // whether the app is in the background.
                            if (blnIsCommonService && !blnAlreadyGrabOrder) {
                                Intent intent = new Intent(getActivity(),
                                        GrabOrderService.class);
                                getActivity().startService(intent);
                                blnAlreadyGrabOrder = true;
                            }
                        }
                        getAttentionDataList();
                    }
                }
            }
        }, false);
    }

    /**
     * 获得模块儿图标，把数据转换成模块列表
     */
    private void queryBenchHomePages() {
        orderLogic.queryBenchHomePages(new ZBJCallback<ManageBenchHomeResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
                    ManageBenchHomeResponse response = (ManageBenchHomeResponse) zbjResponseData.getResponseInnerParams();
                    if (response == null) return;
                    List<ChannelModuleGroup> list = response.getHomepage();
                    if (null == list || list.isEmpty()) return;
                    transformData(response.getHomepage());
                    addGudieCount();
                }
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    private ChannelModule shangJiModule;
    private int unReadCount;

    /**
     * 转换模块化的数据，可以更改插入
     *
     * @param list
     */
    private void transformData(List<ChannelModuleGroup> list) {
        try {
            // The old content is cleared only for a non-empty list; a null list makes the loop
            // below throw, which the catch absorbs.
            if (list != null && !list.isEmpty()) {
                targetList.clear();
            }

            for (ChannelModuleGroup channelModuleGroup : list) {
                // Null groups and groups without modules are skipped, so they never show up in the
                // grid.
                if (channelModuleGroup == null || channelModuleGroup.getChannelModule() == null || channelModuleGroup.getChannelModule().isEmpty()) {
                    continue;
                }

                List<ChannelModuleGroup> sortList = new ArrayList<ChannelModuleGroup>();
                ChannelModuleGroup moduleGroup = new ChannelModuleGroup();
                List<ChannelModule> moduleList = new ArrayList<ChannelModule>();
                moduleGroup.setGroupName(channelModuleGroup.getGroupName());

                for (ChannelModule channelModule : channelModuleGroup.getChannelModule()) {
                    // The module with channel id 30 is remembered, and the last known unread count
                    // is copied onto it so the badge is correct before the next count arrives.
                    if (channelModule.getChannelId() == 30) {
                        shangJiModule = channelModule;
                        shangJiModule.setUnReadCount(unReadCount);
                    }
                    if (channelModule.isShowAlone()) {
                        ChannelModuleGroup aloneGroup = new ChannelModuleGroup();
                        aloneGroup.setGroupName(channelModule.getTitle());
                        List<ChannelModule> aloneList = new ArrayList<ChannelModule>();
                        aloneList.add(channelModule);
                        aloneGroup.setChannelModule(aloneList);
                        sortList.add(aloneGroup);
                    } else {
                        moduleList.add(channelModule);
                    }
                }

                if (!moduleList.isEmpty()) {
                    moduleGroup.setChannelModule(moduleList);
                    sortList.add(0, moduleGroup);
                }

                targetList.addAll(sortList);
            }

            // The event carries targetList itself; the handler copies its elements into cacheList
            // or compares them, so targetList can be cleared on the next call without changing
            // what is shown.
            LoadDragDataFinishEvent event = new LoadDragDataFinishEvent();
            event.setLoadLocalData(false);
            event.setDataList(targetList);
            // The handler is declared with ThreadMode.MAIN, so it runs on the main thread even
            // when this callback does not.
            EventBus.getDefault().post(event);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 访问接口获取关注数据
     */
    private void getAttentionDataList() {
        // Sends the saved attention keys for the current user; on success the response replaces
        // mAttentionDataList, unauthorized items are removed, and the section is redrawn.
        AttentionDataRequest request = new AttentionDataRequest();
        request.setAttentionKey(getUserAttentionDataFileNameList());
        orderLogic.queryAttentionData(request, new ZBJCallback<AttentionDataResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {

                    AttentionDataResponse response = (AttentionDataResponse) zbjResponseData.getResponseInnerParams();
                    mAttentionDataList = response.getAttentionData();

                    if (mAttentionDataList != null && mAttentionDataList.size() > 0) {
                        // Removal uses the iterator because removing from the list while a
                        // for-each loop runs over it would throw ConcurrentModificationException.
                        for (Iterator<AttentionDataItem> i = mAttentionDataList.iterator(); i.hasNext(); ) {
                            AttentionDataItem item = i.next();
                            if (item.isHasAuth() == false) {
                                i.remove();
                                // The key was sent from the saved selection, so toggling it
                                // normally removes it, and later requests stop asking for that
                                // field.
                                updateSelectedData("" + item.getFieldName());
                            }
                        }
                    }
                    // Called for an empty list too, which yields an empty grid with the add row
                    // visible, since 0 % 3 is 0.
                    updateAttentionDataUI();
                    addGudieCount();
                }
            }
        });
    }

    /**
     * 从本地设置中获取关注数据列表
     *
     * @return
     */
    private List<String> getUserAttentionDataFileNameList() {

        String selectedDataJson = WitkeySettings.getAttentionDataSelected();

        HashMap<String, List<String>> selectedDataMap = new HashMap<String, List<String>>();
        if (!TextUtils.isEmpty(selectedDataJson)) {
            // With the raw HashMap.class fastjson leaves the values as its own JSON array type,
            // which implements List, so the lookup below still works.
            selectedDataMap = JSON.parseObject(selectedDataJson, HashMap.class);
        }


        List<String> list = selectedDataMap.get(UserCache.getInstance().getUser().getUser_id());

        if (list == null) {
            list = new ArrayList<String>();
            list.add("Cincome");
            list.add("Clatest7Income");
            list.add("Bpv");
            list.add("CbidPrice");
            list.add("DbidPrice");


            selectedDataMap.put(UserCache.getInstance().getUser().getUser_id(), list);
            WitkeySettings.setAttentionDataSelected(JSON.toJSONString(selectedDataMap));
        }

        return list;
    }

    /**
     * 更新本地关注数据
     *
     * @param fileName
     */
    private void updateSelectedData(String fileName) {
        String selectedDataJson = WitkeySettings.getAttentionDataSelected();

        HashMap<String, List<String>> selectedDataMap = new HashMap<String, List<String>>();
        if (!TextUtils.isEmpty(selectedDataJson)) {
            selectedDataMap = JSON.parseObject(selectedDataJson, HashMap.class);
        }

        // Guards against parseObject returning null for stored JSON that is the literal null.
        if (selectedDataMap != null) {
            List<String> userSelectedItemArr = selectedDataMap.get(UserCache.getInstance().getUser().getUser_id());

            if (userSelectedItemArr == null) {
                userSelectedItemArr = new ArrayList<String>();
                selectedDataMap.put(UserCache.getInstance().getUser().getUser_id(), userSelectedItemArr);
            }

            if (userSelectedItemArr.contains(fileName)) {
                userSelectedItemArr.remove(fileName);
            } else {
                userSelectedItemArr.add(fileName);
            }

            WitkeySettings.setAttentionDataSelected(JSON.toJSONString(selectedDataMap));
        }
    }

    private NestedScrollView nested_scrool_view;

    /**
     * 根据从接口或本地拿到的数据更新关注UI，布局，商家数据
     */
    private void updateAttentionDataUI() {
        if (mAttentionDataList != null) {
            // More than nine items selects the collapsed view; the expanded view comes only from
            // changeToggleView.
            if (mAttentionDataList.size() > MAX_SHOP_DATA_NUM) {
                ArrayList<AttentionDataItem> newList = new ArrayList<>();
                for (int i = 0; i < MAX_SHOP_DATA_NUM; i++) {
                    newList.add(mAttentionDataList.get(i));
                    mShopDataAdapter.setDataList(newList);
                    mShopDataAdapter.notifyDataSetChanged();
                }
                mToggle.setVisibility(View.VISIBLE);
                mAddFocusDataLayout.setVisibility(View.GONE);
            } else {
                // Nine or fewer items need no toggle, because every item is already shown.
                mToggle.setVisibility(View.GONE);

                //前面添加数据，后面添加一个加号
                ArrayList<AttentionDataItem> newList = new ArrayList<>();
                newList.addAll(mAttentionDataList);

                if (mAttentionDataList.size() % 3 > 0) {
                    AttentionDataItem mockItem = new AttentionDataItem();
                    mockItem.setVaule("N/A");
                    mockItem.setShowName("N/A");
                    mockItem.setFieldName("");
                    mockItem.setAddIconShow(true);
                    mockItem.setHasAuth(true);
                    newList.add(mockItem);

                    mAddFocusDataLayout.setVisibility(View.GONE);
                } else {
                    mAddFocusDataLayout.setVisibility(View.VISIBLE);
                }

                mShopDataAdapter.setDataList(newList);
                mShopDataAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取滚动广告
     */
    private void getAdvertisement() {
        // Loads the rolling announcements for ad location 4: the first ad's image goes into
        // imgActionImage, with a bundled drawable as the fallback, and one text view per ad goes
        // into the flipper.
        GetAdverRequest adverRequest = new GetAdverRequest();
        adverRequest.setLocation((byte) 4);
        adverLogic.getAdverBySpaceKey(adverRequest, new ZBJCallback<GetAdverResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    GetAdverResponse response = (GetAdverResponse) zbjResponseData.getResponseInnerParams();
                    if (response == null) return;
                    List<AdverBannerData> datas = response.getDataList();
                    if (null != datas && !datas.isEmpty()) {
                        List<View> views = new ArrayList<View>();

                        ImageLoader.get(getContext(), imgActionImage, datas.get(0).getImgUrl(), R.drawable.ba_jie_tou_tiao);
                        // The flipper is emptied first so that a refresh does not append a second
                        // copy of every announcement.
                        adTextSwitcher.removeAllViews();
                        for (AdverBannerData data : datas) {
                            View view = drawAdvertisementView(data);
                            // drawAdvertisementView returns null for a null entry or once the
                            // fragment is detached, and such entries are left out.
                            if (view != null) {
                                adTextSwitcher.addView(view);
                            }
                        }
                        // The views list stays empty here, so this call reveals the bar and starts
                        // flipping the children added above.
                        setTextSwitcher(views);
                    }
                }
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 拉取首页广告
     */
    private void getAdverToHome() {
        // Loads the top banner for ad location 3; the spinner is cleared before the result code is
        // checked, and an empty or missing list hides the banner area.
        GetAdverRequest adverRequest = new GetAdverRequest();
        adverRequest.setLocation((byte) 3);
        adverLogic.getAdverBySpaceKey(adverRequest, new ZBJCallback<GetAdverResponse>() {

            @Override
            public void onComplete(ZBJResponseData responseData) {
                mRefreshLayout.setRefreshing(false);
                if (responseData.getResultCode() == 0) {
                    GetAdverResponse data = (GetAdverResponse) responseData.getResponseInnerParams();
                    mAdverContentLayout.removeAllViews();
                    if (data == null || data.getDataList() == null || data.getDataList().isEmpty()) {
                        mAdverContentLayout.setVisibility(View.GONE);
                        return;
                    }

                    final List<AdverBannerData> adverModels = data.getDataList();
                    mAdverContentLayout.setVisibility(View.VISIBLE);

                    AdvertisementView advertisementView = new AdvertisementView(getActivity());
                    // Tapping a banner only logs a click; the click element is filed under the
                    // banner type.
                    advertisementView.setOnAdClickListener(new AdvertisementView.AdClickListener() {
                        @Override
                        public void onAdClick(AdverBannerData data) {
                            switch (data.getDirectionType()) {
                                case 0:
                                    //首页-首页顶部广告位点击量
                                    ZbjClickManager.getInstance().setPageValue("");
                                    break;
                                case 4:
                                    //首页-首页顶部广告位点击量
                                    ZbjClickManager.getInstance().setPageValue(data.getTaskId());
                                    break;
                                default:
                                    //首页-首页顶部广告位点击量
                                    ZbjClickManager.getInstance().setPageValue(data.getDirectionUrl());
                                    break;
                            }
                            ZbjClickManager.getInstance().setPageValue(data.getDirectionUrl());
                            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("banner", "顶部广告位"));
                        }
                    });

                    mAdverContentLayout.removeAllViews();
                    // The area is emptied again just before the view built from the ad list and
                    // its type is added, so exactly one banner view remains.
                    mAdverContentLayout.addView(advertisementView.getAdverView(adverModels, data.getType()));
                }
            }
        });
    }


    /**
     * Builds one announcement row for the flipper; a tap logs the click, does nothing when the
     * target URL is empty, and otherwise opens the page in one of two activities.
     */
    private View drawAdvertisementView(final AdverBannerData data) {
        View view = null;
        if (data != null && getActivity() != null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.view_announcement, null);
            TextView announcementText = (TextView) view.findViewById(R.id.announcement_text);
            announcementText.setText(data.getContent() + "");

            announcementText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (data.getDirectionType()) {
                        case 0:
                            //首页-广告滚动条
                            ZbjClickManager.getInstance().setPageValue("");
                            break;
                        case 4:
                            //首页-广告滚动条点击量
                            ZbjClickManager.getInstance().setPageValue(data.getTaskId());
                            break;
                        default:
                            //首页-广告滚动条点击量
                            ZbjClickManager.getInstance().setPageValue(data.getDirectionUrl());
                            break;
                    }
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("bar", "平台公告"));
                    if (TextUtils.isEmpty(data.getDirectionUrl())) {
                        return;
                    }
                    // URLs that QrRule does not treat as internal open through
                    // JumpWebPageRenderActivity, which receives the target class name and a nested
                    // bundle with the URL; internal URLs open BaJieNewsWebActivity directly.
                    if (!TextUtils.isEmpty(data.getDirectionUrl()) && !QrRule.isInsideUrl(data.getDirectionUrl())) {
                        Intent intent = new Intent(getActivity(), JumpWebPageRenderActivity.class);
                        Bundle bundleInnerData = new Bundle();
                        bundleInnerData.putString("url", generateTargetUrl(data.getDirectionUrl()));
                        Bundle bundle = new Bundle();
                        bundle.putString("key_class_name", "com.alvatia.app.main_frame.BaJieNewsWebActivity");
                        bundle.putBundle("key_bundle_data", bundleInnerData);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), BaJieNewsWebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", generateTargetUrl(data.getDirectionUrl()));
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    }

                }
            });
        }
        return view;
    }

    private String generateTargetUrl(String targetUrl) {
        if (TextUtils.isEmpty(targetUrl)) {
            return "";
        }
        if (targetUrl.startsWith("http") || targetUrl.startsWith("https")) {
            return targetUrl;
        } else {
            return "http://" + targetUrl;
        }
    }


    /**
     * Shows the announcement bar, appends the given views, and starts flipping only when the
     * flipper holds more than one child, so a single announcement stays still.
     */
    private void setTextSwitcher(List<View> views) {
        bajieActionLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < views.size(); i++) {
            if (adTextSwitcher != null) {
                adTextSwitcher.addView(views.get(i));
            }
        }

        if (adTextSwitcher.getChildCount() > 1) {
            adTextSwitcher.startFlipping();
        }
    }

    private class WorkStatusBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Work_Status_Broadcast_Action)) {
                // A work status broadcast reloads the bench modules, which reach the grid through
                // a server LoadDragDataFinishEvent.
                queryBenchHomePages();
            }
        }
    }

    private ShopDataRefreshReceiver shopDataRefreshReceiver;

    private class ShopDataRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(SHOP_DATA_REFRESH_ACTION)) {
                // The section is collapsed before reloading so the new list is drawn from the
                // collapsed state.
                resetAttentionDataUI();
                getAttentionDataList();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }

        if (shopDataRefreshReceiver != null) {
            getActivity().unregisterReceiver(shopDataRefreshReceiver);
            shopDataRefreshReceiver = null;
        }

        if (updateNoResposeReceiver != null) {
            getActivity().unregisterReceiver(updateNoResposeReceiver);
            updateNoResposeReceiver = null;
        }
        // Only main accounts have a work button; for them the null check covers the button not
        // having been built yet.
        if (!UserCache.getInstance().isSubAccount()) {
            if (null != workButton) {
                workButton.destroyBroadcastReceiver();
            }
        }

        // The toolbar is null when onCreateView never ran, hence the check.
        if (null != mWitkeyToolbar) {
            mWitkeyToolbar.destroyBroadCast();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && isAdded()) {
            //可见时刷新未读消息数
            mWitkeyToolbar.updateMessageRedIcon();
            ZBJImEvent.getInstance().updateUnreadMsg();
        }
    }


    @Override
    public void onGlobalRefresh() {
        if (isAdded() && getUserVisibleHint()) {
            mRefreshLayout.setRefreshing(true);
            //延迟1秒后刷新
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment may have been detached during the one-second delay, so
                    // attachment is checked again before refreshing.
                    if (isAdded()) {
                        HomeFragment.this.onRefresh();
                    }
                }
            }, 1000);

        }
    }

    /**
     * Collapses the attention section, refetches the user (whose callback reloads attention data),
     * and reruns initData, which also resets the guide counter; then asks the work button to
     * refresh and re-evaluates bubble guides.
     */
    public void onRefresh() {
        resetAttentionDataUI();
        doUserInfo();
        initData();
        getActivity().sendBroadcast(new Intent("refresh_work_button_state"));
        //刷新气泡引导
        EventBus.getDefault().post(new PopGuiderRefreshEvent());
    }

    /**
     * Network callbacks and receivers call this, so the redraw is posted to the UI thread; a
     * detached fragment returns null from getActivity and is skipped.
     */
    private void notifyClassifyUpdate() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mClassifyAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    public void setStatusBarColor(@ColorInt int statusColor) {

        mStatusBarView.setBackgroundColor(statusColor);
    }

    /**
     * 监听是否有本地定制数据，如果没有将现在的写入本地
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadDragDataFinish(LoadDragDataFinishEvent event) {
        if (event.isLoadLocalData) {
            cacheList.clear();
            cacheList.addAll(event.getDataList());
            mClassifyAdapter.notifyDataSetChanged();
        } else {
            if (!cacheList.isEmpty()) {
                compareDragData(cacheList, event.getDataList());
            } else {
                cacheList.addAll(event.getDataList());
                Intent intent = new Intent(getContext(), WriteDragDataService.class);
                getContext().startService(intent);
                mClassifyAdapter.notifyDataSetChanged();
            }
        }
    }

    //比较本地缓存的drag数据和网络请求到的数据
    private void compareDragData(List<ChannelModuleGroup> cacheList, List<ChannelModuleGroup> netList) {
        // Both lists are only logged group by group; the merge starts with the flattening below.
        for (ChannelModuleGroup phase : cacheList) {
            Log.e("tt", "-----------------------------");
            Log.e("tt", "group_name = " + phase.getGroupName());
            List<ChannelModule> modules = phase.getChannelModule();
            if (modules != null) {
                for (ChannelModule module : modules) {
                    Log.e("tt", "...........module_name = " + module.getTitle());
                }
            }
        }
        Log.e("tt", "******************************************");
        for (ChannelModuleGroup phase : netList) {
            Log.e("tt", "-----------------------------");
            Log.e("tt", "group_name = " + phase.getGroupName());
            List<ChannelModule> modules = phase.getChannelModule();
            if (modules != null) {
                for (ChannelModule module : modules) {
                    Log.e("tt", "...........module_name = " + module.getTitle());
                }
            }
        }

        List<ChannelModule> addList = new ArrayList<>();
        List<ChannelModule> removeList = new ArrayList<>();
        List<ChannelModule> netModuleList = getModuleList(netList);
        List<ChannelModule> cacheModuleList = getModuleList(cacheList);

        for (ChannelModule netModule : netModuleList) {
            boolean isNotFind = true;
            for (ChannelModule cacheModule : cacheModuleList) {
                // The cached object is kept, not the server one, so names edited locally survive;
                // the module with channel id 30 is re-pointed to the cached instance so unread
                // updates reach the object the grid shows.
                if (netModule.getChannelId() == cacheModule.getChannelId()) {
                    isNotFind = false;
                    if (cacheModule.getChannelId() == 30) {
                        shangJiModule = cacheModule;
                        shangJiModule.setUnReadCount(unReadCount);
                    }
                }
            }
            if (isNotFind) {
                addList.add(netModule);
            }
        }

        for (ChannelModule cacheModule : cacheModuleList) {
            boolean isNotFind = true;
            for (ChannelModule netModule : netModuleList) {
                if (cacheModule.getChannelId() == netModule.getChannelId()) {
                    isNotFind = false;
                    break;
                }
            }
            if (isNotFind) {
                removeList.add(cacheModule);
            }
        }

        boolean dataHasChanged = false;

        if (!addList.isEmpty()) {
            // New server modules go to the end of the flat list; transModuleList then places each
            // into the cached group with the same name, or into a new group when none matches.
            cacheModuleList.addAll(addList);
            dataHasChanged = true;
        }

        if (!removeList.isEmpty()) {
            for (ChannelModule module : removeList) {
                // removeList holds the same instances that came out of cacheModuleList, so remove
                // finds them even with identity-based equals.
                cacheModuleList.remove(module);
            }
            dataHasChanged = true;
        }

        if (dataHasChanged) {
            // The parameter is the same list as the field, so clearing and refilling it here
            // changes what mClassifyAdapter displays.
            cacheList.clear();
            transModuleList(cacheModuleList, cacheList);
            Intent intent = new Intent(getContext(), WriteDragDataService.class);
            intent.putExtra("drag_data_list", JSONHelper.objToJson(cacheList));
            intent.putExtra("drag_data_prefix_user_id", getuserId());
            getContext().startService(intent);
        }

        // The grid is redrawn even when nothing changed, so the unread count moved onto the cached
        // module is shown.
        mClassifyAdapter.notifyDataSetChanged();
    }

    /**
     * Flattens groups into one module list and stamps each module with its group name so that
     * transModuleList can regroup them; the stamp changes the module objects themselves.
     */
    private List<ChannelModule> getModuleList(List<ChannelModuleGroup> groupList) {
        List<ChannelModule> targetModuleList = new ArrayList<>();
        for (ChannelModuleGroup group : groupList) {
            for (ChannelModule module : group.getChannelModule()) {
                module.setGroupName(group.getGroupName());
                targetModuleList.add(module);
            }
        }
        return targetModuleList;
    }

    /**
     * Rebuilds groups in module order: a module that is not show-alone joins the first group in
     * targetList with its group name, and any other module gets a new one-module group. For m1 in
     * A, m2 in B, m3 in A the result is A with m1 and m3, then B with m2.
     */
    private List<ChannelModuleGroup> transModuleList(List<ChannelModule> moduleList, List<ChannelModuleGroup> targetList) {
        for (ChannelModule module : moduleList) {
            ChannelModuleGroup group = findGroup(module, targetList);
            // Show-alone modules never join an existing group, even one with the same name, which
            // keeps them as single-module groups after a merge.
            if (group != null && !module.isShowAlone()) {
                group.getChannelModule().add(module);
            } else {
                ChannelModuleGroup channelModuleGroup = new ChannelModuleGroup();
                channelModuleGroup.setGroupName(module.getGroupName());
                List<ChannelModule> list = new ArrayList<>();
                list.add(module);
                channelModuleGroup.setChannelModule(list);
                targetList.add(channelModuleGroup);
            }
        }
        return targetList;
    }

    /**
     * Returns the first group whose non-empty name equals the module's group name, or null; groups
     * with empty names are never matched, so modules carrying an empty name each get their own
     * group.
     */
    private ChannelModuleGroup findGroup(ChannelModule module, List<ChannelModuleGroup> targetList) {
        for (ChannelModuleGroup group : targetList) {
            if (!TextUtils.isEmpty(group.getGroupName())) {
                if (group.getGroupName().equals(module.getGroupName())) {
                    return group;
                }
            }
        }
        return null;
    }

    /**
     * 监控自定义分组名字变化的接口
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void folderTitleChangeListener(FolderTitleChangeEvent event) {
        if (!TextUtils.isEmpty(event.getChangedTitle())) {
            String oldTitle = mClassifyAdapter.getTitle();

            Log.e("tt", "***********  newName = " + event.getChangedTitle());
            Log.e("tt", "***********  oldName = " + oldTitle);

            if (!event.getChangedTitle().equals(oldTitle)) {
                List<ChannelModuleGroup> list = mClassifyAdapter.getDataList();
                for (ChannelModuleGroup channelModuleGroup : list) {
                    if (!TextUtils.isEmpty(channelModuleGroup.getGroupName())) {
                        // Calling equals on oldTitle assumes the adapter has a current title
                        // whenever a change event arrives.
                        if (oldTitle.equals(channelModuleGroup.getGroupName())) {
                            //修改该组的标题名字,并发送写入服务写入本地
                            channelModuleGroup.setGroupName(event.getChangedTitle());
                            mClassifyAdapter.notifyDataSetChanged();

                            Intent intent = new Intent(getContext(), WriteDragDataService.class);
                            intent.putExtra("drag_data_list", JSONHelper.objToJson(mClassifyAdapter.getDataList()));
                            intent.putExtra("drag_data_prefix_user_id", getuserId());
                            getContext().startService(intent);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 用户是否未开店获取相应的数据
     */
    private void queryUserIsOpenTaskFinish() {
        // Counts toward the guide whether or not the call succeeds, since addGudieCount is outside
        // the result check.
        shopLogic.isOpenShopTaskFinish(new ZBJCallback<IsOpenShopTaskFinishResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    IsOpenShopTaskFinishResponse response = (IsOpenShopTaskFinishResponse) zbjResponseData.getResponseInnerParams();
                    if (response != null) {
                        showIsOpenTaskFinishTip(response);
                    }
                }
                addGudieCount();
            }
        });
    }


    /**
     * An unfinished task with a non-empty tip shows the bar; otherwise it is hidden. A tag set by
     * popBusinessGuiderEvent makes the bar stay as it is.
     */
    private void showIsOpenTaskFinishTip(IsOpenShopTaskFinishResponse response) {
        String tip = response.getTips();
        if (topTipFl.getTag() == null) {
            if (!response.isFinish() && !TextUtils.isEmpty(tip)) {
                topTipTv.setText(tip);
                topTipFl.setVisibility(View.VISIBLE);
            } else {
                topTipFl.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openShopTaskFinishedEvent(OpenShopTaskFinishedEvent event) {
        // A finished open-shop task hides the tip bar unless it was opened by a business guide and
        // therefore carries a URL tag.
        if (!isDetached()) {
            //弹窗方式启动的topTipFl，不隐藏
            if (topTipFl.getTag() == null) {
                topTipFl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void fullViewByDataForFrist() {
        super.fullViewByDataForFrist();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void popBusinessGuiderEvent(PopBusinessGuiderEvent event) {
        // Storing the URL in the tag marks the bar as guide-driven, so neither
        // showIsOpenTaskFinishTip nor openShopTaskFinishedEvent hides it, and a tap opens that
        // URL.
        if (isAdded() && event.isPopBusinessGuider()) {
            topTipFl.setTag(event.getUrl());
            topTipTv.setText(R.string.new_user_guide_class);
            topTipFl.setVisibility(View.VISIBLE);
        }
    }

    private void getOrderProgressCount() {
        // Fetches order progress counts; a successful response updates the my-orders section and
        // counts toward the guide.
        orderLogic.getOrderProgressCount(new ZBJCallback<OrderProgressCountResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (responseData.getResultCode() == 0) {
                    OrderProgressCountResponse response = (OrderProgressCountResponse) responseData.getResponseInnerParams();
                    updateMyOrderUi(response);
                    addGudieCount();
                }
            }
        });
    }

    private void updateMyOrderUi(OrderProgressCountResponse countVo) {
        // The section is made visible before the adapter's data is replaced with the new progress
        // entries.
        my_order_title_layout.setVisibility(View.VISIBLE);
        my_order_recycler_view.setVisibility(View.VISIBLE);
        my_order_line.setVisibility(View.VISIBLE);
        homeMyOrderAdapter.setNewData(countVo.getOrderProgress());
    }


    /**
     * 拉取查询是否能开店
     */
    private void getOpenShopPermitTip() {
        // Requests run on the network schedulers and the subscription is disposed at DESTROY, so a
        // late result cannot start an activity from a destroyed fragment.
        appModel.getOpenShopPermitTip()
                .compose(SchedulersCompat.INSTANCE.applyNetSchedulers())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new RxSubscribe<WitkeyResult<OpenedShopTip>>() {
                    @Override
                    public void call(WitkeyResult<OpenedShopTip> witkeyResult) {
                        if (witkeyResult.isSuccess()) {
                            checkOpenShopPermit(witkeyResult.getData());
                        }
                    }
                });
    }

    private void checkOpenShopPermit(OpenedShopTip openedShopTip) {
        // The tip object goes into the intent as an extra, so OpenedShopTip has to be Serializable
        // or Parcelable.
        if (openedShopTip.isHasTip()) {
            Intent intent = new Intent(getActivity(), OpenedShopTipActivity.class);
            intent.putExtra("EXTRA_OPENED_SHOP_TIP", openedShopTip);
            startActivity(intent);
        }
    }

    /******************************************
     *              首页引导                   *
     ******************************************/

    private Controller guide1Controller;
    private Controller guide2Controller;
    private Controller guide3Controller;

    /**
     * True once the guide has been shown or scheduled: the saved value is loaded in onCreateView
     * and set again in showGuideView.
     */
    private boolean guideBool;

    /**
     * Called by queryBenchHomePages, getAttentionDataList, queryUserIsOpenTaskFinish and
     * getOrderProgressCount; any two of them reporting after initData is enough, for example the
     * task-finish and order-progress callbacks.
     */
    private void addGudieCount() {
        guideCount = guideCount + 1;
        showGuideView();
    }

    private void showGuideView() {
        if (guideBool) {
            return;
        }

        // The flag is set before the 200 ms timer is scheduled, so later callbacks cannot schedule
        // the guide a second time.
        if (guideCount >= 2) {
            guideBool = true;
            Observable.timer(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new RxSubscribe<Long>() {
                        @Override
                        public void call(Long aLong) {
                            findGuideView1();
                        }
                    });
        }
    }

    private void findGuideView1() {
        // Runs only while visible; the saved flag is set here, so an invisible fragment at this
        // moment never gets the guide, because guideBool is already true.
        if (this.getUserVisibleHint()) {
            WitkeySettings.setHomeActionGuideBool(true);
            //检查是否需要展开抽屉
            boolean hasMoreShopData = mAttentionDataList != null && mAttentionDataList.size() > 9;
            if (hasMoreShopData) {
                boolean isExpand = (boolean) mToggle.getTag();
                if (!isExpand) {
                    changeToggleView();
                }
            }
            // A 100 ms delay followed by a post to the add row waits for the expanded grid to be
            // laid out before the highlight rectangle is measured.
            Observable.timer(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new RxSubscribe<Long>() {
                        @Override
                        public void call(Long aLong) {
                            mAddFocusDataLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    showGuidePage1();
                                }
                            });
                        }
                    });
        }

    }

    private View getGuideView1() {
        // Highlights the add row when it is visible, otherwise the last grid cell; getChildAt
        // returns null for an index with no child, which showGuidePage1 checks.
        return mAddFocusDataLayout.getVisibility() == View.VISIBLE ? mAddFocusDataLayout : mShopDataGridView.getChildAt(mShopDataAdapter.getCount() - 1);
    }

    private void showGuidePage1() {
        View targetView = getGuideView1();

        if (targetView != null) {
            final boolean isAddFocusView = targetView == mAddFocusDataLayout;
            int[] locations = new int[2];
            targetView.getLocationOnScreen(locations);

            // The add row is padded by 10 px above and below; a grid cell is padded by 50 px left
            // and right.
            final RectF rectF = isAddFocusView
                    ? new RectF(locations[0],//left
                    locations[1] - 10,//top
                    locations[0] + targetView.getWidth(),//right
                    locations[1] + targetView.getHeight() + 10)//bottom
                    : new RectF(locations[0] - 50,//left
                    locations[1],//top
                    locations[0] + targetView.getWidth() + 50,//right
                    locations[1] + targetView.getHeight());//bottom

            // Any earlier overlay is removed first so repeated calls do not stack two guides.
            dismissGuidePage(guide1Controller);
            guide1Controller = NewbieGuide.with(this)
                    .setLabel("HomeOpenShopDataGuide")//设置引导页标识
                    .alwaysShow(true)//永远显示
                    .addGuidePage(GuidePage.newInstance()
                            .setEverywhereCancelable(false)
                            .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                @Override
                                public void onLayoutInflated(View view, final Controller controller) {
                                    TextView textView2 = view.findViewById(R.id.textView2);
                                    // The guide text is placed 100 px below the highlight.
                                    textView2.setTranslationY(rectF.bottom + 100);

                                    Button button = (Button) view.findViewById(R.id.sure_btn);
                                    button.setBackgroundResource(com.telnoren.platform.R.drawable.btn_guide_next_step_bg);
                                    button.setText(com.telnoren.platform.R.string.guide_next_step);
                                    button.setTextColor(getResources().getColor(com.telnoren.platform.R.color.module_base_0088FF));
                                    button.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dismissGuidePage(guide1Controller);
                                            guide1Controller = null;
                                            // The next button closes this page and opens the
                                            // my-orders page, chaining the three pages in order.
                                            showMyOrderGuidePage();
                                        }
                                    });
                                }
                            })
                            .setLayoutRes(R.layout.bundle_app_home_guide_1_layout)
                            .addHighLight(rectF, HighLight.Shape.ROUND_RECTANGLE, 30)
                    )
                    .show();
        }
    }

    /**
     * Highlights the whole my-orders block at its current screen position.
     */
    private void showMyOrderGuidePage() {
        int[] locations = new int[2];
        my_order_layout.getLocationOnScreen(locations);

        final RectF rectF = new RectF(locations[0], locations[1], locations[0] + my_order_layout.getWidth(), locations[1] + my_order_layout.getHeight());

        dismissGuidePage(guide2Controller);
        guide2Controller = NewbieGuide.with(this)
                .setLabel("HomeMyOrderGuide")//设置引导页标识
                .alwaysShow(true)//永远显示
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(false)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                TextView textView2 = view.findViewById(R.id.textView2);
                                // With more than six attention items the guide text goes 180 px
                                // above the block, otherwise 100 px below it.
                                if (mAttentionDataList != null && mAttentionDataList.size() > 6) {
                                    textView2.setTranslationY(rectF.top - 180);
                                } else {
                                    textView2.setTranslationY(rectF.bottom + 100);
                                }

                                Button button = (Button) view.findViewById(R.id.sure_btn);
                                button.setBackgroundResource(com.telnoren.platform.R.drawable.btn_guide_next_step_bg);
                                button.setText(com.telnoren.platform.R.string.guide_next_step);
                                button.setTextColor(getResources().getColor(com.telnoren.platform.R.color.module_base_0088FF));
                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismissGuidePage(guide2Controller);
                                        guide2Controller = null;
                                        findGuideView3();
                                    }
                                });
                            }
                        })
                        .setLayoutRes(R.layout.bundle_app_home_guide_2_layout)
                        .addHighLight(rectF, HighLight.Shape.ROUND_RECTANGLE, 30)
                )
                .show();
    }

    /**
     * Looks for the group whose name equals the literal in the check and uses its data index as
     * the child index in the main recycler view; when no group matches, the index stays -1 and
     * getChildAt returns null, so the guide ends here.
     */
    private void findGuideView3() {
        int index = -1;
        for (int i = 0; i < mClassifyAdapter.getDataList().size(); i++) {
            ChannelModuleGroup phase = (ChannelModuleGroup) mClassifyAdapter.getDataList().get(i);
            if ("店铺管理".equals(phase.getGroupName())) {
                index = i;
                break;
            }
        }

        final View targetView = mZbjClassifyView.getMainRecyclerView().getChildAt(index);
        if (targetView != null) {
            int[] locations = new int[2];
            targetView.getLocationOnScreen(locations);

            // If the page can still scroll down, it is scrolled fully and the page waits 300 ms
            // for the scroll to settle; showGuidePage3 then measures the target at its new
            // position.
            if (nested_scrool_view.canScrollVertically(130)) {
                nested_scrool_view.fullScroll(130);
                Observable.timer(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new RxSubscribe<Long>() {
                            @Override
                            public void call(Long aLong) {
                                showGuidePage3(targetView);
                            }
                        });
            } else {
                showGuidePage3(targetView);
            }
        }
    }

    /**
     * The highlight pads the target by 20 px on every side, and the guide text sits 200 px above
     * it.
     */
    private void showGuidePage3(final View targetView) {
        int[] locations = new int[2];
        targetView.getLocationOnScreen(locations);

        final RectF rectF = new RectF(locations[0] - 20,//left
                locations[1] - 20,//top
                locations[0] + targetView.getWidth() + 20,//right
                locations[1] + targetView.getHeight() + 20);//bottom

        dismissGuidePage(guide3Controller);
        guide3Controller = NewbieGuide.with(this)
                .setLabel("HomeShopManagerGuide")//设置引导页标识
                .alwaysShow(true)//永远显示
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(false)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                TextView textView2 = (TextView) view.findViewById(R.id.textView2);
                                textView2.setTranslationY(rectF.top - 200);

                                Button button = (Button) view.findViewById(R.id.sure_btn);
                                button.setBackgroundResource(com.telnoren.platform.R.drawable.btn_guide_now_exp_bg);
                                button.setText(com.telnoren.platform.R.string.guide_now_exp);
                                button.setTextColor(getResources().getColor(com.just.library.R.color.white));
                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismissGuidePage(guide3Controller);
                                        guide3Controller = null;
                                        // The last button closes the guide and scrolls the page
                                        // fully back in the other direction.
                                        nested_scrool_view.fullScroll(33);
                                    }
                                });
                            }
                        })
                        .setLayoutRes(R.layout.bundle_app_home_guide_3_layout)
                        .addHighLight(rectF, HighLight.Shape.ROUND_RECTANGLE, 30)
                )
                .show();
    }

    /**
     * Removing through the controller tolerates null, so callers may pass a controller that was
     * never shown or was already cleared.
     */
    private void dismissGuidePage(Controller controller) {
        if (controller != null) {
            controller.remove();
        }
    }

    private class UpdateNoResponseNumReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(UPDATE_NO_RESPONSE_NUM)) {
                Bundle bundle = intent.getExtras();
                // Without extras nothing happens; with extras but no count key the module's count
                // becomes 0.
                if (bundle == null) {
                    return;
                } else {
                    // The count is applied only once a module with channel id 30 has been found by
                    // transformData or compareDragData; before that the broadcast value is
                    // dropped.
                    if (shangJiModule != null) {
                        shangJiModule.setUnReadCount(bundle.getInt(HomeFragment.ORDER_NO_RESPOSE_NUM));
                        notifyClassifyUpdate();
                    }
                }

            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        RxBus.INSTANCE.send(new RefreshMyOrderEvent());
    }
}
