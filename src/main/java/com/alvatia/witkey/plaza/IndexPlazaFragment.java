/*
 * Shows the community plaza screen: a pull-to-refresh list of dynamics under a header that holds a
 * banner, up to three new-hand tasks, rotating trade announcements and shuffled trading-center
 * keywords. Pulling to refresh resets the paging state and asks the presenter for the feed, tasks,
 * announcements, banner and floating icon, and the fragment itself loads the keywords; the view
 * callbacks below then fill the header and list. Each of four header or list sections that loads
 * in a refresh cycle adds one to guideCount, and the fourth can trigger a one-time, two-step
 * highlight guide. Scroll events pin the announcement strip above the list and show or hide a
 * bottom trading-center tip. The announcement rotation runs on a handler that onPause stops and
 * onResume restarts.
 */
package com.alvatia.witkey.plaza;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.devin.refreshview.MarsOnLoadListener;
import com.devin.refreshview.MarsRefreshView;
import com.devin.tool_aop.annotation.SingleClick;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yalantis.ucrop.util.ScreenUtils;
import com.telnoren.platform.bean.WitkeyResult;
import com.telnoren.platform.common.RecyclerViewHelper;
import com.telnoren.platform.common.extensions.MoveToPositionCall;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.rx.RxSubscribe;
import com.telnoren.platform.rx.SchedulersCompat;
import com.telnoren.platform.utils.ContextUtil;
import com.telnoren.platform.utils.IZBJFaceCallback;
import com.telnoren.platform.utils.Util;
import com.telnoren.platform.utils.ZBJRealNameUtils;
import com.telnoren.platform.widget.LabelLayout;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.renratia.client.base.BaseFragment;
import com.renratia.client.base.event.DynamicPubEvent;
import com.renratia.client.base.event.EventJumpUtils;
import com.renratia.client.base.event.ShopInfoFinishEvent;
import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.base.utils.MeasureUtils;
import com.renratia.client.base.widget.WitkeyToolbar;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle_adver.model.AdverBannerData;
import com.alvatia.bundle_adver.view.AdvertisementView;
import com.alvatia.bundle_switch_config.SwitchConfig;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.ZBJToast;
import com.alvatia.witkey.plaza.adapter.IndexPlazaAdapter;
import com.alvatia.witkey.plaza.adapter.TransCenterKeywordAdapter;
import com.alvatia.witkey.plaza.bean.ListWelcomeAndSystemDynamic;
import com.alvatia.witkey.plaza.bean.OpenShopTask;
import com.alvatia.witkey.plaza.entity.ListRakeDynamicEntity;
import com.alvatia.witkey.plaza.entity.TransCenterKeywordEntity;
import com.alvatia.witkey.plaza.logic.PlazaLogic;
import com.alvatia.witkey.plaza.model.GetSettledSelectCardResponse;
import com.alvatia.witkey.plaza.mvp.model.PlazaModel;
import com.alvatia.witkey.rake.getAccountViewData.GetAccountViewDataGet;
import com.alvatia.witkey.rake.recommend.DynamicWelcomeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 广场首页
 */
public class IndexPlazaFragment extends BaseFragment implements IndexPlazaView, View.OnClickListener ,ZBJRequestHostPage{

    /**
     * Set in onAttach and used for inflating header rows, building views and resolving resources
     * throughout the fragment.
     */
    private Context mContext;

    /**
     * TYPE_ALL and TYPE_DYNAMIC_NORMAL share the value 0, so they cannot be told apart by value.
     */
    public static final int TYPE_ALL = 0;
    /**
     * 类型 普通动态
     */
    public static final int TYPE_DYNAMIC_NORMAL = 0;
    public static final int TYPE_GUYONG = 5;
    public static final int TYPE_FUWU = 6;
    /**
     * 类型 找人做事
     */
    public static final int TYPE_FIND_SB_DO_STH = 1;
    /**
     * 类型 同行工坊
     */
    public static final int TYPE_SAME_WORKSHOP = 2;
    /**
     * 类型 威客关注
     */
    public static final int TYPE_FOCUS = 3;
    /**
     * 类型 我的圈子
     */
    public static final int TYPE_MY_CIRCLE = 4;
    /**
     * Static, so it is shared by every instance of the fragment; initView resets it to TYPE_ALL
     * each time a view is built.
     */
    public static int TYPE_TEMP;

    /**
     * The feed requests below set pageSize to the literal 20 rather than reading this constant;
     * MODE_REFRESH and MODE_LOADMORE are sent as the request's operationMode.
     */
    public static final int PAGESIZE = 20;
    public static final int MODE_REFRESH = 1;
    public static final int MODE_LOADMORE = 2;
    /**
     * Tracks whether the bottom tip is currently shown, so the in animation and the out animation
     * each run only once per change.
     */
    private boolean bottomTransTipIsShow;
    /**
     * Set when the user taps the tip's close icon, which keeps the tip hidden until the next
     * pull-to-refresh clears it.
     */
    private boolean isClosedBottomTransTip = false;
    /**
     * Last RecyclerView scroll state, kept so that the first load-more page can decide whether to
     * show the tip without waiting for another scroll event.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Page counter for the feed: a refresh sets it to 1 and each load more adds one, and the
     * bottom tip only appears once it is above 1.
     */
    private int isFirstPage = 1;

    private WitkeyToolbar wtb;//社区tab标题栏
    private LinearLayout mAdverLayout;//广告
    private View mStatusBarView;
    private FrameLayout trans_center_bottom_tip_layout;//底部交易中心提示
    private ImageView trans_center_bottom_close_iv;//关闭显示底部交易中心提示
    private FrameLayout header_divider_layout;//头部分割线布局
    private FrameLayout trans_center_keyword_match_layout;//匹配关键词布局
    private LinearLayout trans_center_keyword_layout;//关键词布局
    private LabelLayout trans_center_keyword_label;//关键词
    private TransCenterKeywordAdapter transCenterKeywordAdapter;//交易中心关键词适配器

    public MarsRefreshView mMarsRefreshView;
    private View mHeader;
    private LinearLayout mNewHandContainer;
    private ViewFlipper mTradeTextSwitcher;
    private LinearLayout mTradeTextSwitcherLayout;
    private LinearLayout mPlazaTextSwitcherContainer;
    private FrameLayout mTradeTextSwitcherLayoutConatiner;
    private ViewGroup mNewHandLayout;
    private GestureDetector mDetector;
    /**
     * Minimum upward finger travel, in pixels, for onFling to report a fling on an announcement.
     */
    private static final float FLIP_DISTANCE = 50;
    private IndexPlazaAdapter mIndexPlazaAdapter;
    /**
     * Announcement under the finger most recently; each announcement's touch listener sets it
     * before feeding the gesture detector, so the tap handler knows which item was hit.
     */
    private ListWelcomeAndSystemDynamic mWelcomeAndSystemDynamic;
    private View mPubDynamic;
    private ImageView floatWindowIv;//悬浮窗图标
    private TextView plaza_fragment_refresh_count = null;

    /**
     * Announcements currently in the flipper; a non-empty list turns on the pin logic in the
     * scroll listener, and it is cleared when the last welcomed item is removed.
     */
    private List<ListWelcomeAndSystemDynamic> listWelcomeAndSystemDynamic;
    /**
     * Drives the five-second announcement rotation; the posted Runnable is kept so
     * makeTransactionDynamicListStop can remove it.
     */
    private Handler transactionChangeHandle = new Handler();
    private Runnable transactionChangeHandleRun = null;
    private ZBJLoadingProgress progress = null;
    private IndexPlazaPresenter presenter;//网络请求处理器
    private PlazaModel plazaModel = new PlazaModel();

    /**
     * Persisted flag telling whether the guide was already shown; it is read in onViewCreated and
     * set before the guide first opens.
     */
    private boolean guideBool;
    private Controller guide1Controller;
    private Controller guide2Controller;
    /**
     * Counts the sections loaded in the current cycle; refresh and load more reset it to 0, and
     * showGuideView waits for it to reach 4.
     */
    private int guideCount = 0;
    /**
     * Paging cursor of the last feed page, copied field by field into the next load-more request.
     */
    private ListRakeDynamicEntity serialNetParams = null;
    /**
     * Boundary id sent with a refresh; it stays null until saveFirstId is first called.
     */
    private Integer firstId = null;
    /**
     * Every feed item currently loaded; refresh replaces it, load more appends to it, and
     * notifyDynamicRecyclerView4DeleteOrUpdate rebuilds the adapter from it.
     */
    public volatile List<ListRakeDynamicEntity.DynamicData> allDynamic = new ArrayList<>();
    private AdverBannerData floatWindowData;//悬浮窗数据
    /**
     * Blank view that takes the announcement strip's slot in the header while the strip is pinned,
     * so the header keeps its height.
     */
    private View placeholderView = null;
    /**
     * False between onPause and onResume, so onResume restarts the rotation only after a pause.
     */
    private boolean isTopActivity = true;//顶部Activity 用于控制交易行为动画

    public static IndexPlazaFragment getInstance() {
        return new IndexPlazaFragment();
    }

    /**
     * Registration with the event bus is guarded because registering the same subscriber twice
     * throws; PlazaLogic is created here, before any header click can use it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_index_plaza, container, false);
        progress = ZBJLoadingProgress.getLoadingObject(getActivity());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        plazaLogic = new PlazaLogic(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView has to run first, because the toolbar and the gesture detector setup below
        // depend on the fields it assigns.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        if (wtb != null) {
            wtb.setPagePn("square");
            wtb.updateMessageRedIcon();
            // The unread-message update is delayed by three seconds after the view is created.
            wtb.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ZBJImEvent.getInstance().updateUnreadMsg();
                }
            }, 3000);
        }
        createGestureDetector();
        // Reads the stored guide flag; while it is false, showGuideView may still open the guide
        // once enough sections load.
        guideBool = WitkeySettings.getPlazaActionGuideBool();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Builds the detector fed by the touch listener of every announcement; only a single tap and
     * an upward fling report true, and every other gesture is ignored.
     */
    private void createGestureDetector() {
        mDetector = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            //点击事件
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                boolean isNeedResponse = false;
                if (mWelcomeAndSystemDynamic != null) {//系统欢迎消息不响应onSingleTapUp事件
                    // Opens the item's jump URL in the common web page only when the item is not a
                    // welcome message (scene 81) and the URL is not empty; only then does the tap
                    // return true.
                    if (mWelcomeAndSystemDynamic.getSceneType() != 81 && !TextUtils.isEmpty(mWelcomeAndSystemDynamic.getJumpUrl())) {
                        ARouter.getInstance().build("/bundle_mine/CommonWebActivity").withString("url", mWelcomeAndSystemDynamic.getJumpUrl()).navigation();

                        // Logs the click under a label chosen by scene type (91 or 93, then 101,
                        // then any other), always with the dynamic id as the page value.
                        if (mWelcomeAndSystemDynamic.getSceneType() == 91 || mWelcomeAndSystemDynamic.getSceneType() == 93) { //上架作品
                            ZbjClickManager.getInstance().setPageValue(mWelcomeAndSystemDynamic.getDynamicId() + "");
                            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "交易动态"));
                        } else if (mWelcomeAndSystemDynamic.getSceneType() == 101) { //威客发布违规动态通告
                            ZbjClickManager.getInstance().setPageValue(mWelcomeAndSystemDynamic.getDynamicId() + "");
                            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "违规动态"));
                        } else { // 诸葛点击进入个人主页
                            ZbjClickManager.getInstance().setPageValue(mWelcomeAndSystemDynamic.getDynamicId() + "");
                            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "进入个人主页"));
                        }
                        isNeedResponse = true;
                    }
                }
                return isNeedResponse;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // True when the finger moved up by more than FLIP_DISTANCE, for example from y=300
                // to y=240 is 60 px, which counts; a downward swipe always gives false.
                return (e1.getY() - e2.getY()) > FLIP_DISTANCE;
            }
        });
    }

    private void initView(View v) {
        // Finds every view, builds the list header and wires the refresh, load-more, scroll and
        // click listeners; everything else in the fragment relies on the fields assigned here.
        mStatusBarView = v.findViewById(R.id.plaza_fragment_status_bar);
        floatWindowIv = v.findViewById(R.id.plaza_fragment_float_window_img);
        plaza_fragment_refresh_count = v.findViewById(R.id.plaza_fragment_refresh_count);
        setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        setTranslucentStatusBarView(mStatusBarView);
        ZbjClickManager.getInstance().changePageView("square", null);
        presenter = new IndexPlazaPresenterImpl(this);
        mPlazaTextSwitcherContainer = v.findViewById(R.id.plaza_fragment_text_switcher_container);
        // The header is inflated with no parent, so its layout params would be lost; full width
        // and wrap-content height are set by hand just after.
        mHeader = LayoutInflater.from(mContext).inflate(R.layout.bundle_plaza_dynamic_item_header, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mHeader.setLayoutParams(params);
        mNewHandLayout = mHeader.findViewById(R.id.bundle_plaza_layout_is_new_hand);
        mTradeTextSwitcher = mHeader.findViewById(R.id.bundle_plaza_trade_text_switcher);
        // With auto start off, the flipper only advances when makeTransactionDynamicListStart's
        // runnable calls showNext.
        mTradeTextSwitcher.setAutoStart(false);//不自动滚动
        mTradeTextSwitcherLayout = mHeader.findViewById(R.id.bundle_plaza_trade_text_switcher_layout);
        mTradeTextSwitcherLayoutConatiner = mHeader.findViewById(R.id.bundle_plaza_trade_text_switcher_layout_container);
        mNewHandContainer = mHeader.findViewById(R.id.container);
        mAdverLayout = mHeader.findViewById(R.id.bundle_plaza_adver_layout);//广告
        trans_center_keyword_layout = mHeader.findViewById(R.id.trans_center_keyword_layout);//关键词布局
        trans_center_keyword_label = mHeader.findViewById(R.id.trans_center_keyword_label);//关键词
        trans_center_keyword_match_layout = mHeader.findViewById(R.id.trans_center_keyword_match_layout);
        header_divider_layout = mHeader.findViewById(R.id.header_divider_layout);//头部分割线布局
        wtb = v.findViewById(R.id.wtb);
        wtb.setTitleText("社区");
        wtb.setCalendarVisibility(0);
        mMarsRefreshView = v.findViewById(R.id.marsRefreshView);
        mPubDynamic = v.findViewById(R.id.iv_plaza_pub);
        mPubDynamic.setOnClickListener(this);
        controlPubDynamicShowButton();//根据开关配置判断是否显示发布动态按钮
        mHeader.findViewById(R.id.tv_check_all_new_hand).setOnClickListener(this);
        trans_center_keyword_match_layout.setOnClickListener(this);
        trans_center_bottom_tip_layout = v.findViewById(R.id.trans_center_bottom_tip_layout);
        trans_center_bottom_close_iv = v.findViewById(R.id.trans_center_bottom_close_iv);
        mIndexPlazaAdapter = new IndexPlazaAdapter(mContext);
        TYPE_TEMP = TYPE_ALL;
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.bundle_platform_layout_empty, null);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MeasureUtils.dp2px(300));
        p.gravity = Gravity.CENTER;
        emptyView.setLayoutParams(p);
        // The header goes in as the list's header view, and page-size and pre-load checks are
        // turned off, so load more is driven only by the refresh view's own end-of-list callback.
        mMarsRefreshView.setAdapter(mIndexPlazaAdapter)
                .setLinearLayoutManager()
                .setColorSchemeColors(getResources().getColor(R.color._0077ff))
                .addHeaderView(mHeader)
                .setPageSizeEnable(false)
                .setPreLoadMoreEnable(false)
                .setMarsOnLoadListener(new MarsOnLoadListener() {
                    @Override
                    public void onRefresh() {
                        //刷新逻辑
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (presenter != null) {
                                    // Clears the page counter, the tip close flag and the guide
                                    // count, so a new refresh cycle can show the tip and the guide
                                    // afresh.
                                    isFirstPage = 1;
                                    isClosedBottomTransTip = false;
                                    guideCount = 0;
                                    hideBottomTransTipView();
                                    ListRakeDynamicEntity.Request request = new ListRakeDynamicEntity.Request();
                                    request.pageSize = 20;
                                    // A refresh sends the saved first boundary id, which is null
                                    // before saveFirstId is called, and -1 as the category page
                                    // number.
                                    request.firstBoundaryId = getFirstId();
                                    request.operationMode = MODE_REFRESH;
                                    request.pageNoForNotMatchUserCategoryOneId = -1;
                                    presenter.getTotalDynamic(request);
                                    presenter.getRecruitTask();
                                    // Asks for up to 10 trade announcements for the header
                                    // flipper.
                                    presenter.getTransactionDynamicList(10);
                                    presenter.getBanner();
                                    presenter.getFloatWindow();
                                    getTransCenterKeyword();
                                }
                            }
                        }, 500);
                    }

                    //加载更多
                    @Override
                    public void onLoadMore() {
                        // Guards against a load-more callback arriving after the fragment is
                        // detached.
                        if (isAdded()) {
                            isFirstPage += 1;
                            ListRakeDynamicEntity.Request request = new ListRakeDynamicEntity.Request();
                            request.pageSize = 20;
                            // Load more pages by cursor rather than by boundary, so
                            // firstBoundaryId is cleared and the saved cursor fields are copied in
                            // when present.
                            request.firstBoundaryId = null;
                            request.operationMode = MODE_LOADMORE;
                            // With no saved cursor the request goes out with only page size and
                            // mode set.
                            if (getSerialNetParams() != null) {
                                request.activityPageNum = getSerialNetParams().activityPageNum;
                                request.threadBoundaryId = getSerialNetParams().threadBoundaryId;
                                request.coursePageNum = getSerialNetParams().coursePageNum;
                                request.adPageNum = getSerialNetParams().adPageNum;
                                request.circlePageNum = getSerialNetParams().circlePageNum;
                                request.orderId = getSerialNetParams().orderId;
                                request.orderPageNum = getSerialNetParams().orderPageNum;
                                request.pageNoForNotMatchUserCategoryOneId = getSerialNetParams().pageNoForNotMatchUserCategoryOneId;
                            }
                            if (presenter != null) {
                                guideCount = 0;
                                presenter.getTotalDynamic(request);
                            }
                        }
                    }
                });
        //监听滚动位置
        mMarsRefreshView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Arrays reused on every scroll callback so getLocationInWindow does not allocate each
            // frame.
            int[] containerXY = new int[2];
            int[] switcherXY = new int[2];

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                // Each state change feeds the bottom tip: idle can show it, and dragging or
                // settling hides it.
                changeBottomTransTipViewState(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The pin logic only runs while there are announcements to pin.
                if (listWelcomeAndSystemDynamic != null && !listWelcomeAndSystemDynamic.isEmpty()) {
                    mMarsRefreshView.getLocationInWindow(containerXY);
                    mTradeTextSwitcherLayoutConatiner.getLocationInWindow(switcherXY);

                    // Compares the strip's window y with the list's top: once the strip reaches or
                    // passes the top while content moves up (dy > 0) it is pinned, and once it is
                    // back below the top while moving down (dy < 0) it returns to the header.
                    if (switcherXY[1] <= containerXY[1] && !mPlazaTextSwitcherContainer.isShown() && dy > 0) {  //滚动至静止开关条目后
                        changeSwitcherLayoutPosition(true);
                    } else if (switcherXY[1] > containerXY[1] && mPlazaTextSwitcherContainer.isShown() && dy < 0) {  //开关条目重新显示
                        changeSwitcherLayoutPosition(false);
                    } else if (switcherXY[1] == containerXY[1] || (switcherXY[1] >= 0 && dy == 0) || containerXY[1] == Math.abs(dy) + switcherXY[1]) {   //快速滑动到最顶端
                        changeSwitcherLayoutPosition(false);
                    }
                }
            }
        });
        mMarsRefreshView.setRefreshing(true);
        floatWindowIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转悬浮窗
                floatWindowClick();
            }
        });
        // Hides first and only then sets the close flag, because changeBottomTransTipViewState
        // does nothing once the flag is true.
        trans_center_bottom_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottomTransTipView();
                isClosedBottomTransTip = true;//关闭提示
            }
        });
        trans_center_bottom_tip_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the tip click with an empty page value before opening the trading center
                // web page.
                ZbjClickManager.getInstance().setPageValue("");
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "吸底提示"));
                ARouter.getInstance().build("/app/order_new_web").withString("url", com.telnoren.platform.config.Config.TEMP_TRADING_CENTER).navigation();
            }
        });
    }

    /**
     * -1 is never the idle state, so this takes the hide branch when the tip is shown and does
     * nothing otherwise.
     */
    private void hideBottomTransTipView(){
        changeBottomTransTipViewState(-1);
    }

    private void changeBottomTransTipViewState(final int newState){
        // Acts only from the second page on and while the user has not closed the tip. Example: on
        // page 2 scrolling stops (state 0) and the tip slides in; when dragging starts (state 1)
        // it slides out.
        if(isFirstPage>1 && !isClosedBottomTransTip ){//页数大于1
            if(newState == 0 && !bottomTransTipIsShow){//滚动停止
                bottomTransTipIsShow = true;
                trans_center_bottom_tip_layout.setVisibility(View.VISIBLE);
                trans_center_bottom_tip_layout.clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.trans_bottom_tip_in);
                trans_center_bottom_tip_layout.startAnimation(animation);
            }else if(bottomTransTipIsShow){
                bottomTransTipIsShow = false;
                trans_center_bottom_tip_layout.clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(getActivity(),  R.anim.trans_bottom_tip_out);
                // The tip is set to GONE only when the out animation ends, so the slide-out stays
                // visible.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        trans_center_bottom_tip_layout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                trans_center_bottom_tip_layout.startAnimation(animation);
            }
        }
    }

    //悬浮窗点击
    private void floatWindowClick(){
        // Opens the page that matches the floating icon's direction type; before any float data
        // arrives a tap does nothing.
        if(floatWindowData != null){
            int type = floatWindowData.getDirectionType();
            switch (type){
                // Type 0 does nothing; type 1 has no break and falls into type 2, so both open the
                // classroom detail page with the direction URL.
                case 0:
                    break;
                case 1://课堂
                    //跳活动详情，课程。
                case 2://活动
                    if (!TextUtils.isEmpty(floatWindowData.getDirectionUrl())) {
                        ARouter.getInstance().build("/bundle_forum/classroom_detail_web_event").withString("url", floatWindowData.getDirectionUrl()).navigation();
                    }
                    break;
                case 3://沙龙
                    if (!TextUtils.isEmpty(floatWindowData.getDirectionUrl())) {
                        // The salon page gets the direction URL after passing it through
                        // Util.generateCommonLoginUrl.
                        ARouter.getInstance().build("/bundle_forum/salon_detail").withString("salonUrl",
                                Util.generateCommonLoginUrl(floatWindowData.getDirectionUrl())).navigation();
                    }
                    break;
                case 4://找人做事
                    // Type 4 needs a non-empty task id and opens the order detail page instead of
                    // a URL.
                    if (!TextUtils.isEmpty(floatWindowData.getTaskId())) {
                        ARouter.getInstance().build("/app/OrderDetailActivity").withString("task_id", floatWindowData.getTaskId()).navigation();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes the message red dot and the unread IM count each time the tab becomes visible
        // while the fragment is attached.
        if (isVisibleToUser && isAdded()) {
            wtb.updateMessageRedIcon();
            //IM消息
            ZBJImEvent.getInstance().updateUnreadMsg();
        }
    }

    @Override
    public void onGlobalRefresh() {
        // Only acts on the visible, attached tab: scrolls the list back to the first item and
        // shows the refresh indicator.
        if (isAdded() && getUserVisibleHint()) {
            mMarsRefreshView.getRecyclerView().smoothScrollToPosition(0);
            setRefreshing(true);
        }
    }

    /**
     * Read by onLoadMore; returns whatever saveSerialNetParams stored last, or null.
     */
    public ListRakeDynamicEntity getSerialNetParams() {
        return serialNetParams;
    }

    public void saveSerialNetParams(ListRakeDynamicEntity serialNetParams) {
        this.serialNetParams = serialNetParams;
    }

    public Integer getFirstId() {
        return firstId;
    }

    /**
     * Takes a primitive, so after any call getFirstId no longer returns null.
     */
    public void saveFirstId(int firstId) {
        this.firstId = firstId;
    }

    @Override
    public void setBannerData(List<AdverBannerData> list, int type) {
        // A fresh AdvertisementView is built on each call, and the old banner is removed before
        // the new one is added, so repeated calls never stack banners.
        if (mContext != null) {
            AdvertisementView advertisementView = new AdvertisementView(mContext);
            advertisementView.setOnAdClickListener(new AdvertisementView.AdClickListener() {
                @Override
                public void onAdClick(AdverBannerData data) {
                    // The logged page value depends on the target: empty for type 0, the task id
                    // for type 4 and the direction URL for every other type.
                    switch (data.getDirectionType()) {
                        case 0:
                            ZbjClickManager.getInstance().setPageValue("");
                            break;
                        case 4://找人做事
                            ZbjClickManager.getInstance().setPageValue(data.getTaskId() + "");
                            break;
                        default:
                            ZbjClickManager.getInstance().setPageValue(data.getDirectionUrl() + "");
                            break;
                    }
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("banner", "顶部广告位"));
                }
            });
            mAdverLayout.removeAllViews();
            mAdverLayout.addView(advertisementView.getAdverView(list, type));
            // The banner counts as one of the four sections the guide waits for.
            addGudieCount();
        }
    }

    //新手任务数据赋值
    @Override
    public void setRecruitTask(List<OpenShopTask> list) {
        // A null or empty list hides the whole new-hand block; otherwise at most three rows are
        // inflated, for example 5 tasks give 3 rows.
        if (list != null && list.size() > 0) {
            mNewHandLayout.setVisibility(View.VISIBLE);
            mNewHandContainer.removeAllViews();
            for (int i = 0; i < (list.size() >= 3 ? 3 : list.size()); i++) {
                final OpenShopTask dto = list.get(i);
                View v = LayoutInflater.from(mContext).inflate(R.layout.bundle_plaza_dynamic_item_header_new_hand_element, null);
                mNewHandContainer.addView(v);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != 0) {//除第一个外要设置top margin
                    params.topMargin = MeasureUtils.dp2px(24);
                }
                v.setLayoutParams(params);
                TextView tv_title = v.findViewById(R.id.tv_title);
                tv_title.setText(list.get(i).getTitle());

                TextView tv_desc = v.findViewById(R.id.tv_desc);
                tv_desc.setText(list.get(i).getDescrible() + "");
                TextView tv_complete = v.findViewById(R.id.tv_complete);
                // Only the first row is highlighted and clickable; the remaining rows get the grey
                // colour and a more icon but no listener.
                if (i == 0) {
                    tv_complete.setTextColor(mContext.getResources().getColor(R.color._0077FF));
                    tv_complete.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.bundle_plaza_ic_dynamic_person_complete), null);
                    v.setOnClickListener(new View.OnClickListener() {
                        @SingleClick
                        @Override
                        public void onClick(View v) {
                            if (dto.getType() == 1) {
                                ARouter.getInstance().build("/bundle_mine/CommonWebActivity").withString("url", Config.WEB_SHOP).withString("title", "我的店铺").navigation();
                            } else if (dto.getType() == 2) {
                                // Type 2 fetches the settled card first and opens the member
                                // center only when the result code is 0.
                                plazaLogic.getSettledSelectCard(new ZBJCallback<GetSettledSelectCardResponse>() {
                                    @Override
                                    public void onComplete(ZBJResponseData zbjResponseData) {
                                        if (zbjResponseData != null && zbjResponseData.getResultCode() == 0) {
                                            GetSettledSelectCardResponse dto = (GetSettledSelectCardResponse) zbjResponseData.getResponseInnerParams();
                                            // The level is one less than the card value, for
                                            // example a card value of 3 gives level=2.
                                            String url = com.telnoren.platform.config.Config.WEB_ZWORK + "super/selectVip?level=" + (dto.getZcard() - 1);
                                            ARouter.getInstance().build("/bundle_mine/menbercenter").withString("url", url).withBoolean("isZwork", true).navigation();
                                        }
                                    }
                                });
                            } else if (dto.getType() == 3) {
                                ARouter.getInstance().build("/app/ShopInfoActivity").withInt("EXTRA_STATUS_TYPE", 1).navigation();
                                ZbjClickManager.getInstance().setPageValue("");
                                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "完善店铺信息"));
                            } else if (dto.getType() == 4) {
                                ARouter.getInstance().build("/plaza/new_task_web").withString("url", "improve-skills.html").withBoolean("isFromPlaza", true).navigation();
                            } else if (dto.getType() == 5) {
                                realName(mContext);//实名认证
                                ZbjClickManager.getInstance().setPageValue("");
                                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "实名认证"));
                            } else if (dto.getType() == 6) {
                                //诚信保证金
                                toUserProtect();
                                ZbjClickManager.getInstance().setPageValue("");
                                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "诚信保证金"));
                            } else if (dto.getType() == 7) {
                                // Builds a separate PlazaLogic from the hosting context, which
                                // must implement ZBJRequestHostPage or the cast throws; its study
                                // request result is ignored.
                                PlazaLogic plazaLogic = new PlazaLogic((ZBJRequestHostPage) mContext);
                                plazaLogic.setTPOpenShopTaskStudy(new ZBJCallback<ZbjBaseResponse>() {
                                    @Override
                                    public void onComplete(ZBJResponseData zbjResponseData) {

                                    }
                                });
                                EventJumpUtils.go2ZschoolFragment();
                                ZbjClickManager.getInstance().setPageValue("");
                                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("menu_list", "新手课程"));
                            } else {
                                // Types outside 1 to 7 open the task's own URL, but only when it
                                // is not empty.
                                if(!TextUtils.isEmpty(dto.getUrl()))
                                    ARouter.getInstance().build("/plaza/new_task_web").withString("url",dto.getUrl()).navigation();
                            }
                        }
                    });

                } else {
                    tv_complete.setTextColor(mContext.getResources().getColor(R.color.module_base_999999));
                    tv_complete.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.bundle_plaza_ic_more), null);
                }
            }

        } else {
            mNewHandLayout.setVisibility(View.GONE);
        }
        // Run after every update, because the divider depends on whether this block or the keyword
        // block is visible.
        changeHeaderDividerLayoutState();
    }

    //诚信保证金
    long lastClickTime;

    /**
     * Opens the deposit page at most once per second; lastClickTime starts at 0, so the first tap
     * always gets through.
     */
    private void toUserProtect() {
        if (!isMutiClick(lastClickTime)) {
            lastClickTime = System.currentTimeMillis();
            ARouter.getInstance().build("/app/pay_deposit_web_activity").withString("url", com.telnoren.platform.config.Config.JAVA_WEB_BASE_RUL + "deposit-introduce.html").navigation();
        }
    }

    /**
     * True when less than 1000 ms have passed since the given time, for example a tap 600 ms later
     * is ignored and one 1200 ms later proceeds.
     */
    private boolean isMutiClick(long lastClickTime) {
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mMarsRefreshView.setRefreshing(refreshing);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showErrorMsg(String msg) {
    }

    /**
     * Tells the refresh view the current load finished; also called when a load-more page comes
     * back null.
     */
    @Override
    public void setOnComplete() {
        mMarsRefreshView.onComplete();
    }

    @Override
    public void setOnError() {
        mMarsRefreshView.onError();
    }

    /**
     * Rebinds the adapter from the whole allDynamic list and shows the empty view when that list
     * is empty.
     */
    @Override
    public void notifyDynamicRecyclerView(int refreshDataCount) {
        if (allDynamic.size() == 0) {
            mMarsRefreshView.showEmptyView(-2);
        }

        mIndexPlazaAdapter.bindData(allDynamic);//数据添加到适配器

        showRefreshDataCount(refreshDataCount);
    }

    /**
     * Refresh replaces both the adapter data and allDynamic; an empty result clears both and shows
     * the empty view, and only a non-empty refresh shows the update count and counts toward the
     * guide.
     */
    public void notifyDynamicRecyclerView(int refreshDataCount, boolean isRefresh, List<ListRakeDynamicEntity.DynamicData> appendData) {
        if (isRefresh) {//下拉刷新
            if (appendData == null || appendData.isEmpty()) {
                mMarsRefreshView.showEmptyView(-2);
                mIndexPlazaAdapter.cleanData();
                allDynamic.clear();
            } else {
                mMarsRefreshView.hideEmptyView();
                allDynamic.clear();
                allDynamic.addAll(appendData);
                mIndexPlazaAdapter.bindData(appendData);
                showRefreshDataCount(refreshDataCount);
                addGudieCount();
            }
        } else {//加载更多
            // On load more a null page ends loading through setOnComplete, while any list, even an
            // empty one, is appended.
            if (appendData != null) {
                allDynamic.addAll(appendData);
                mIndexPlazaAdapter.addData(appendData);
            } else {
                setOnComplete();
            }
            // On the first load-more page the tip is checked with the saved scroll state, so it
            // can appear even if the list is already idle.
            if(isFirstPage == 2){
                changeBottomTransTipViewState(scrollState);
            }
        }
    }

    /**
     * Rebuilds the adapter from allDynamic after items were changed or removed in that list; when
     * it is empty the empty view is shown.
     */
    public void notifyDynamicRecyclerView4DeleteOrUpdate() {
        if (allDynamic.size() == 0) {
            mMarsRefreshView.showEmptyView(-2);
            mIndexPlazaAdapter.cleanData();
        }
        mIndexPlazaAdapter.cleanData();
        mIndexPlazaAdapter.addData(allDynamic);
    }

    @Override
    public void setYesterdayIncome(GetAccountViewDataGet dto) {

    }

    @Override
    public void setMonthIncome(GetAccountViewDataGet dto) {

    }

    @Override
    public void showErrorView() {
        mMarsRefreshView.showEmptyView(-2);
    }

    //交易行为动画数据赋值
    @Override
    public void setTransactionDynamicList(List<ListWelcomeAndSystemDynamic> data) {
        // Keeps the list for the scroll and removal logic, shows or hides the strip, fills the
        // flipper and counts one guide section, even when the list is empty.
        listWelcomeAndSystemDynamic = data;
        setTransactionDynamicListUI(data);
        showTransactionDynamicList(data, mTradeTextSwitcher, mTradeTextSwitcherLayout);
        addGudieCount();
    }
    /**
     * Both the strip and its header container follow the data: visible for a non-empty list and
     * gone otherwise.
     */
    private void setTransactionDynamicListUI(List<ListWelcomeAndSystemDynamic> data){
        if(data != null && data.size() > 0){
            mTradeTextSwitcherLayout.setVisibility(View.VISIBLE);
            mTradeTextSwitcherLayoutConatiner.setVisibility(View.VISIBLE);
        }else {
            mTradeTextSwitcherLayout.setVisibility(View.GONE);
            mTradeTextSwitcherLayoutConatiner.setVisibility(View.GONE);
        }
    }
    /**
     * Moves the same strip view between its header slot and the floating container above the list,
     * swapping in the placeholder so the header does not shrink.
     */
    private void changeSwitcherLayoutPosition(boolean suspend) {
        if (suspend) {//是否悬停交易行为 true ：悬停
            if (placeholderView == null) {
                placeholderView = new View(mContext);
                // The placeholder is built once and takes the strip's own layout params, so it
                // reserves the same size; this cast requires the strip to sit in a FrameLayout at
                // that point.
                FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) mTradeTextSwitcherLayout.getLayoutParams();
                placeholderView.setLayoutParams(ll);
            }
            // Checking which view is at index 0 makes repeated pin or unpin calls harmless,
            // because each move happens only from the opposite state.
            if (mTradeTextSwitcherLayoutConatiner.getChildAt(0) == mTradeTextSwitcherLayout) {
                mTradeTextSwitcherLayoutConatiner.removeViewAt(0);
                mTradeTextSwitcherLayoutConatiner.addView(placeholderView, 0);
                mPlazaTextSwitcherContainer.setVisibility(View.VISIBLE);
                mPlazaTextSwitcherContainer.addView(mTradeTextSwitcherLayout);
            }
        } else {//去悬停交易行为
            if (mTradeTextSwitcherLayoutConatiner.getChildAt(0) == placeholderView) {
                mPlazaTextSwitcherContainer.setVisibility(View.GONE);
                mPlazaTextSwitcherContainer.removeAllViews();
                mTradeTextSwitcherLayoutConatiner.removeViewAt(0);
                mTradeTextSwitcherLayoutConatiner.addView(mTradeTextSwitcherLayout, 0);
            }
        }
    }

    /**
     * Rebuilds the flipper from the data, skipping null items and items with empty content; with
     * no data only the container is hidden.
     */
    private void showTransactionDynamicList(List<ListWelcomeAndSystemDynamic> data, ViewFlipper viewFlipper, ViewGroup container) {
        if (data != null && data.size() > 0) {
            viewFlipper.removeAllViews();
            for (ListWelcomeAndSystemDynamic welcomeAndSystemDynamic : data) {
                if (welcomeAndSystemDynamic == null || TextUtils.isEmpty(welcomeAndSystemDynamic.getDynamicContent())) {
                    continue;
                }
                View view = drawTransactionDynamicView(welcomeAndSystemDynamic);
                if (view != null) {
                    viewFlipper.addView(view);
                }
            }
            // Rotation starts only when there are at least two announcements to flip between.
            if (viewFlipper.getChildCount() > 1) {
                makeTransactionDynamicListStart();
            }
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Removes an announcement that was welcomed, which drawTransactionDynamicView marks by a true
     * tag on the flipper and the dynamic id on the item's view.
     */
    private void checkAndRemoveTransactionDynamicListItem(boolean isAnimationEnd) {
        Boolean isCheck = (Boolean) mTradeTextSwitcher.getTag();
        if (isCheck != null && isCheck) {
            int size = mTradeTextSwitcher.getChildCount();
            // With one view or none left, everything is cleared and the strip is hidden, and the
            // flag is reset.
            if (size <= 1) {
                mTradeTextSwitcher.removeAllViews();
                listWelcomeAndSystemDynamic.clear();
                setTransactionDynamicListUI(listWelcomeAndSystemDynamic);
                mTradeTextSwitcher.setTag(false);
            } else {
                // With more views, removal waits for a rotation step, then takes the first view
                // that is no longer shown and carries an id, so the visible item is never pulled
                // out mid-display.
                if (isAnimationEnd) {
                    for (int i = 0; i < size; i++) {
                        View v = mTradeTextSwitcher.getChildAt(i);
                        Integer id = (Integer) v.getTag();
                        if (!v.isShown() && id != null) {
                            mTradeTextSwitcher.removeView(v);
                            listWelcomeAndSystemDynamic.remove(id);
                            mTradeTextSwitcher.setTag(false);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancels any pending step before posting a new one, so at most one rotation runnable is
     * queued at a time.
     */
    private void makeTransactionDynamicListStart() {
        makeTransactionDynamicListStop();
        transactionChangeHandleRun = new Runnable() {
            @Override
            public void run() {
                // The runnable reschedules itself only while the flipper has two or more views, so
                // a shrunken list stops rotating on its own.
                if (mTradeTextSwitcher.getChildCount() > 1) {
                    mTradeTextSwitcher.showNext();
                    makeTransactionDynamicListStart();
                }
                // The removal check runs on every tick after the flip, which is when a welcomed
                // item has just gone out of view.
                checkAndRemoveTransactionDynamicListItem(true);
            }
        };
        transactionChangeHandle.postDelayed(transactionChangeHandleRun, 5000);
    }

    private void makeTransactionDynamicListStop() {
        if (transactionChangeHandleRun != null) {
            transactionChangeHandle.removeCallbacks(transactionChangeHandleRun);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // New-hand tasks are reloaded on every resume, so tasks finished on other screens update
        // here.
        presenter.getRecruitTask();
        // Restarts the rotation only after onPause stopped it.
        if(!isTopActivity){//恢复交易行为 重新加载交易行为动画
            makeTransactionDynamicListStart();
            isTopActivity = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here keeps the rotation from running while the screen is not in front.
        isTopActivity = false;
        makeTransactionDynamicListStop();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Handles the publish button, the view-all-tasks link and the keyword match row, logging
        // each click with an empty page value.
        int viewId = v.getId();
        if (viewId == R.id.iv_plaza_pub) {
            jumpToDynamicActivity(1);
            ZbjClickManager.getInstance().setPageValue("");
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("post_btn", "发动态"));
        } else if (viewId == R.id.tv_check_all_new_hand) {
            ARouter.getInstance().build("/plaza/new_task_web").navigation();
            ZbjClickManager.getInstance().setPageValue("");
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "查看全部开店任务"));
        } else if (viewId == R.id.trans_center_keyword_match_layout) {
            ZbjClickManager.getInstance().setPageValue("");
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "交易中心"));
            ARouter.getInstance().build("/app/order_new_web").withString("url", com.telnoren.platform.config.Config.TEMP_TRADING_CENTER).navigation();
        }
    }


    private void jumpToDynamicActivity(int sceneType) {
        // Opens the publish screen with the given scene type and dynamic type 1.
        ARouter.getInstance().build("/bundle_plaza/PublicDynamicActivity").withInt("sceneType", sceneType).withInt("dynamicType", 1).navigation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicPubEvent(DynamicPubEvent event) {
        if (allDynamic != null && !allDynamic.isEmpty()) {
            allDynamic.get(0).recommendOrder.getTaskId();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTaskEvent(ShopInfoFinishEvent event) {
        // Reloads the new-hand tasks when a shop-info finish event arrives on the main thread.
        presenter.getRecruitTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus, then clears the presenter, which the delayed refresh
        // runnable checks before use.
        EventBus.getDefault().unregister(this);
        presenter = null;
        if (wtb != null) {
            wtb.destroyBroadCast();
        }
    }

    @Override
    public boolean onCommonEvent(ZBJResponseData zbjResponseData, ZBJRequestTask zbjRequestTask) {
        // Returns false for every common network event.
        return false;
    }

    public void controlPubDynamicShowButton() {
        SwitchConfig switchConfig = SwitchConfig.getInstance();
        // The button's visibility only changes when the switch config loaded; otherwise it keeps
        // the layout's default.
        if (switchConfig.isLoadConfigSuccess()) {
            if (switchConfig.isHasShowSquareButton()) {
                mPubDynamic.setVisibility(View.VISIBLE);
            } else {
                mPubDynamic.setVisibility(View.GONE);
            }
        }
    }

    //绘制交易消息的动态数据
    private View drawTransactionDynamicView(final ListWelcomeAndSystemDynamic welcomeAndSystemDynamic) {
        // Builds one announcement row, or returns null when the content is empty or the fragment
        // has no context yet.
        View view = null;
        String content = welcomeAndSystemDynamic.getDynamicContent();
        if (TextUtils.isEmpty(content) || mContext == null) {
            return view;
        }
        view = LayoutInflater.from(mContext).inflate(R.layout.bundle_plaza_trade_announcement, null);
        TextView announcementTextView = view.findViewById(R.id.announcement_text);
        final TextView praiseTextView = view.findViewById(R.id.praise_text);
        final ImageView praiseImageView = view.findViewById(R.id.praise_iv);
        final DynamicWelcomeInfo welcomeInfo = welcomeAndSystemDynamic.getWelcomeInfo();

        // Welcome rows show a welcome button, disabled once the user has welcomed; sub-accounts
        // never see it.
        if (welcomeAndSystemDynamic.getSceneType() == 81) { //欢迎消息
            if (UserCache.getInstance().isSubAccount()) {//子账号不显示欢迎按钮
                praiseImageView.setVisibility(View.GONE);
            } else {
                praiseImageView.setVisibility(View.VISIBLE);
                if (welcomeInfo != null && welcomeInfo.hasWelcomed) {
                    //已欢迎
                    praiseImageView.setEnabled(false);
                    praiseImageView.setImageResource(R.mipmap.bundle_plaza_ic_praised);
                } else {
                    //未欢迎
                    praiseImageView.setEnabled(true);
                    praiseImageView.setImageResource(R.mipmap.bundle_plaza_ic_no_praise);
                }
            }
            // Posted so the text view has been measured, because getShowPraiseText fits names to
            // its width; with no welcomers the line is hidden.
            praiseTextView.post(new Runnable() {
                @Override
                public void run() {
                    //动态欢迎者为0隐藏此信息
                    if (welcomeInfo != null && welcomeInfo.list != null && welcomeInfo.list.size() > 0) {
                        praiseTextView.setVisibility(View.VISIBLE);
                        praiseTextView.setText(getShowPraiseText(welcomeInfo.list, praiseTextView));
                    } else {//没有欢迎信息
                        praiseTextView.setVisibility(View.GONE);
                    }
                }
            });
        } else { //通知消息
            praiseTextView.setVisibility(View.GONE);
            praiseImageView.setVisibility(View.GONE);
        }

        announcementTextView.setText(Html.fromHtml(content));
        // Records this row as the current item before passing the event to the gesture detector,
        // and returns true so the row consumes every touch.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mWelcomeAndSystemDynamic = welcomeAndSystemDynamic;
                mDetector.onTouchEvent(event);
                return true;
            }
        });
        final View view1 = view;
        //欢迎TA
        praiseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotation pauses while the welcome request runs and restarts in both the success
                // and the error callbacks.
                makeTransactionDynamicListStop();//点击添加欢迎后停止消息滚动
                plazaModel.saveWelcome(welcomeAndSystemDynamic.getDynamicId().intValue())
                        .compose(SchedulersCompat.INSTANCE.<WitkeyResult<Object>>applyNetSchedulers())
                        .compose(IndexPlazaFragment.this.<WitkeyResult<Object>>bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new RxSubscribe<WitkeyResult<Object>>() {
                            @Override
                            public void call(WitkeyResult<Object> result) {
                                if (result.isSuccess()) {
                                    // Creates the welcomer list when it is missing so the current
                                    // user can be added.
                                    if (welcomeInfo != null && welcomeInfo.list == null) {
                                        welcomeInfo.list = new ArrayList<>();
                                    }
                                    UserInfo userInfo = UserCache.getInstance().getUser();
                                    if (userInfo != null) {
                                        if (welcomeInfo != null) {
                                            // Puts the current user's brand name first and
                                            // rebuilds the welcomer line.
                                            welcomeInfo.list.add(0, userInfo.getBrandName());
                                            praiseTextView.setText(getShowPraiseText(welcomeInfo.list, praiseTextView));
                                        }
                                        praiseImageView.setImageResource(R.mipmap.bundle_plaza_ic_praised);
                                        if (mWelcomeAndSystemDynamic != null) {
                                            ZbjClickManager.getInstance().setPageValue(mWelcomeAndSystemDynamic.getDynamicId() + "");
                                        }
                                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "欢迎TA"));
                                        //做成了交易的动态
                                        view1.setTag(welcomeAndSystemDynamic.getDynamicId());
                                        mTradeTextSwitcher.setTag(true);
                                        checkAndRemoveTransactionDynamicListItem(false);
                                    }
                                }
                                makeTransactionDynamicListStart();
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {
                                super.onError(e);
                                makeTransactionDynamicListStart();
                            }
                        });
            }
        });
        return view;
    }

    //获取欢迎TA显示文字
    private String getShowPraiseText(List<String> list, TextView textView) {
        // Lists as many names as fit the text view's width, followed by a suffix; an empty or null
        // list gives an empty string.
        if (list == null || list.size() <= 0) {
            return "";
        }
        StringBuilder tempSb = new StringBuilder();
        StringBuilder realSb = new StringBuilder();
        int listSize = list.size();
        int lastPos = 0;
        int textViewWidth;
        int textTotalWidth = textView.getMeasuredWidth();
        String peopleCount;
        TextPaint textPaint = textView.getPaint();
        // Up to five names the suffix has no count; above five it includes the total, for example
        // 7 names give a suffix with 7 in it.
        if (listSize <= 5) {
            peopleCount = "等已经送上祝福";
        } else {
            peopleCount = "等" + list.size() + "位已经送上祝福";
        }
        textPaint.setTextSize(textView.getTextSize());
        // Before the view is measured its width is 0, so a 249 dp width is used instead.
        if (textTotalWidth <= 0) {
            textTotalWidth = ConvertUtils.dip2px(mContext, 249);
        }
        // Each step measures the names so far, the next name and the suffix; the loop stops at the
        // first name that would overflow.
        for (int i = 0; i < listSize; i++) {
            String strTmp = tempSb.toString() + list.get(i) + peopleCount;
            textViewWidth = (int) (textPaint.measureText(strTmp));
            if (textViewWidth > textTotalWidth) {
                break;
            }
            tempSb.append(list.get(i));
            lastPos = i;
            tempSb.append("、");
        }
        // Names up to lastPos are joined with the list separator. Since lastPos starts at 0, the
        // first name is always included even if it alone overflows; with names A, B, C where only
        // two fit, the result is A、B plus the suffix.
        for (int j = 0; j <= lastPos; j++) {
            realSb.append(list.get(j));
            if (j != lastPos)
                realSb.append("、");
        }
        realSb.append(peopleCount);
        return realSb.toString();
    }

    /**
     * Created in onCreateView and used by the first new-hand row for the settled card request.
     */
    private PlazaLogic plazaLogic;//新手任务

    private void realName(Context context) {
        // Success marks the cached user as real-name status 2 and reloads the new-hand tasks; an
        // invalid session opens the login page, and a failure shows a toast.
        ZBJRealNameUtils.getInstance().doZBJRealName(mContext, new IZBJFaceCallback() {
            @Override
            public void onSuccess() {
                UserInfo userInfo = UserCache.getInstance().getUser();
                if (userInfo != null) {
                    userInfo.setRealstatus(2);
                }
                ZBJToast.show(context, "认证成功");
                presenter.getRecruitTask();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSessionIDInvalid() {
                //重新登录
                ARouter.getInstance().build("/account/login").navigation();
            }

            @Override
            public void onFailed(int errCode) {
                ZBJToast.show(context, "认证失败");
            }
        });
    }

    public void setStatusBarColor(@ColorInt int color) {
        // Colours the status bar placeholder view; setStatusBarColor needs initView to have
        // assigned mStatusBarView.
        mStatusBarView.setBackgroundColor(color);
    }

    public void showRefreshDataCount(int count) {
        // Only a positive count shows the update banner; 0 or less leaves it untouched.
        if (count > 0) {
            plaza_fragment_refresh_count.setText("广场有 " + count + " 条更新");
            showRefreshDataCountFadeIn();
        }
    }

    /**
     * One animator is reused for every update banner; a run still in progress is cancelled before
     * restarting.
     */
    private ObjectAnimator fadeIn = null;

    private void showRefreshDataCountFadeIn() {
        if (fadeIn == null) {
            fadeIn = new ObjectAnimator();
        }
        if (fadeIn.isStarted() || fadeIn.isRunning()) {
            fadeIn.cancel();
        }
        fadeIn.setDuration(800);
        fadeIn.setFloatValues(0, 1);
        fadeIn.setTarget(plaza_fragment_refresh_count);
        fadeIn.setPropertyName("");
        // One reverse repeat makes the banner fade in over 800 ms and back out over another 800
        // ms.
        fadeIn.setRepeatCount(1);
        fadeIn.setRepeatMode(ValueAnimator.REVERSE);
        // While the input rises past its previous maximum it is scaled by 1.5, for example 0.4
        // becomes 0.6, so the fade-in is faster; on the way back the input never exceeds that
        // maximum and passes through unchanged.
        fadeIn.setInterpolator(new TimeInterpolator() {
            float max = 0;
            @Override
            public float getInterpolation(float input) {
                float result = input;
                if (input > max) {
                    max = input;
                    result = (result * 3) / 2;
                }
                return result;
            }
        });

        fadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                float alpha = (float) a.getAnimatedValue();
                // The animated value is applied directly as the banner's alpha.
                plaza_fragment_refresh_count.setAlpha(alpha);
            }
        });
        // The banner is visible only while the animation runs and is set to GONE when it ends or
        // is cancelled.
        fadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                plaza_fragment_refresh_count.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                plaza_fragment_refresh_count.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                plaza_fragment_refresh_count.setVisibility(View.VISIBLE);
            }

        });
        fadeIn.start();
    }

    //更新悬浮窗数据
    public void updateFloatWindowUI(List<AdverBannerData> datas) {
        // Only the first entry is used for the floating icon; a null or empty list hides it, and
        // its image loads only when an image URL is present.
        if (datas != null && !datas.isEmpty()) {
            floatWindowData = datas.get(0);
            String iconUrl = floatWindowData.getImgUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageLoader.get(getActivity(), floatWindowIv, iconUrl);
            }
            floatWindowIv.setVisibility(View.VISIBLE);
        } else {
            floatWindowIv.setVisibility(View.GONE);
        }
    }

    //获取交易中心关键词(6个)
    private void getTransCenterKeyword() {
        // Loads the keywords, bound to the destroy event; on success it fills the keyword block
        // and updates the header divider.
        plazaModel.getTransCenterKeyword()
                .compose(SchedulersCompat.INSTANCE.<WitkeyResult<List<TransCenterKeywordEntity>>>applyNetSchedulers())
                .compose(IndexPlazaFragment.this.<WitkeyResult<List<TransCenterKeywordEntity>>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new RxSubscribe<WitkeyResult<List<TransCenterKeywordEntity>>>() {
                    @Override
                    public void call(WitkeyResult<List<TransCenterKeywordEntity>> result) {
                        if (result.isSuccess()) {
                            updateTransCenterKeywordUi(result.getData());
                            changeHeaderDividerLayoutState();
                        }
                    }
                });
    }

    private void updateTransCenterKeywordUi(List<TransCenterKeywordEntity> data) {
        // An empty list hides the keyword block; the list must not be null here.
        if (data.isEmpty()) {
            trans_center_keyword_layout.setVisibility(View.GONE);
        } else {
            //一次性打乱列表
            Collections.shuffle(data);
            if (data.size() > 6) {//只取6个
                data = data.subList(0, 6);
            }
            // The adapter and its click listener are made once; later refreshes only replace the
            // data.
            if (transCenterKeywordAdapter == null) {
                transCenterKeywordAdapter = new TransCenterKeywordAdapter(getActivity(), data);
                trans_center_keyword_label.setOnLabelClickListener(new LabelLayout.OnLabelClickListener() {
                    @Override
                    public void onLabelClicked(View childView, int position) {
                        // The keyword is read from the adapter at click time, so it follows any
                        // later setData.
                        String keyword = transCenterKeywordAdapter.getItem(position).getKeyword();
                        ZbjClickManager.getInstance().setPageValue(keyword);
                        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "搜索关键词"));
                        String url = Util.getTransCenterKeywordUrl(keyword);
                        ARouter.getInstance().build("/app/order_new_web").withString("url", url).navigation();
                    }
                });
                trans_center_keyword_label.setAdapter(transCenterKeywordAdapter);
            } else {
                transCenterKeywordAdapter.setData(data);
                transCenterKeywordAdapter.notifyDataSetChanged();
            }
            // A shown keyword block counts as one of the four guide sections.
            trans_center_keyword_layout.setVisibility(View.VISIBLE);
            addGudieCount();
        }
    }

    //设置头部分割线状态
    private void changeHeaderDividerLayoutState() {
        // The divider shows when either the keyword block or the new-hand block is visible.
        if ((trans_center_keyword_layout.getVisibility() == View.VISIBLE) || (mNewHandLayout.getVisibility() == View.VISIBLE)) {
            header_divider_layout.setVisibility(View.VISIBLE);
        } else {
            header_divider_layout.setVisibility(View.GONE);
        }
    }

    //添加引导总次数
    private void addGudieCount() {
        guideCount++;
        // Every increment tries to open the guide, which only happens once the threshold is met.
        showGuideView();
    }

    //显示引导页面
    private void showGuideView() {
        // Opens the guide once the stored flag is false, at least four sections have loaded in
        // this cycle and the tab is visible; the flag is saved before the guide shows so it never
        // opens twice.
        if (!guideBool && guideCount >= 4 && getUserVisibleHint()) {
            guideBool = true;
            WitkeySettings.setPlazaActionGuideBool(true);//标时引导已显示过
            findGuide1AchorIndex();
        }
    }

    //查找第一个引导锚点的索引
    private void findGuide1AchorIndex() {
        int position = -1;
        //查找索引
        for (int i = 0; i < mIndexPlazaAdapter.getItemCount(); i++) {
            if (mIndexPlazaAdapter.getItemViewType(i) == 80) {
                position = i;
                break;
            }
        }
        if(position != -1){
            //邀请投标锚点的偏移量
            int offset = ScreenUtils.dip2px(ContextUtil.getContext(),53);
            final int index = position+1;
            RecyclerViewHelper.Companion.moveToPosition(mMarsRefreshView.getRecyclerView(), index, offset, new MoveToPositionCall() {
                @Override
                public void onComplete() {
                    // Posted after the scroll completes so the row has been laid out before it is
                    // highlighted.
                    mMarsRefreshView.post(new Runnable() {
                        @Override
                        public void run() {
                            showInviteBidGuidePage(index);
                        }
                    });
                }
            });
        }
    }

    //显示邀请投标引导页面
    private void showInviteBidGuidePage(final int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager)mMarsRefreshView.getRecyclerView().getLayoutManager();
        // Needs the scrolled row to be laid out so it can be highlighted.
        View view = layoutManager.findViewByPosition(position);
        HighlightOptions guide1 = new HighlightOptions.Builder().setRelativeGuide(new RelativeGuide(R.layout.bundle_plaza_guide_trans_center_1_layout, Gravity.BOTTOM, 0) {
            @Override
            protected void onLayoutInflated(View view) {
                super.onLayoutInflated(view);
                Button button = view.findViewById(R.id.sure_btn);
                button.setBackgroundResource(R.drawable.btn_guide_next_step_bg);
                button.setText(R.string.guide_next_step);
                button.setTextColor(getResources().getColor(R.color.module_base_0088FF));
                // Next step closes this guide and scrolls to the same position with a new offset
                // for the second guide.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissGuidePage(guide1Controller);
                        findGuide2AchorIndex(position);
                    }
                });
            }
        }).build();

        //关闭之前显示的引导页
        dismissGuidePage(guide1Controller);
        guide1Controller = NewbieGuide.with(this).setLabel("InviteBidGuide").alwaysShow(true)//每次均显示
                .addGuidePage(GuidePage.newInstance()
                        .setEverywhereCancelable(false)//点击任意位置不可关闭
                        .addHighLightWithOptions(view, HighLight.Shape.ROUND_RECTANGLE, 30, 20, guide1)
                ).show();
    }

    private void findGuide2AchorIndex(int position){
        // The offset is the keyword block's height plus 63 dp, which places the keyword block in
        // view for the second guide.
        int offset = trans_center_keyword_layout.getHeight()+ScreenUtils.dip2px(ContextUtil.getContext(),63);
        RecyclerViewHelper.Companion.moveToPosition(mMarsRefreshView.getRecyclerView(), position, offset, new MoveToPositionCall() {
            @Override
            public void onComplete() {
                showTransCenterGuidePage();
            }
        });
    }

    //显示交易中心引导页面
    private void showTransCenterGuidePage() {
        // Highlights the keyword block; its button closes the guide and scrolls the list back to
        // the top.
        HighlightOptions guide1 = new HighlightOptions.Builder().setRelativeGuide(new RelativeGuide(R.layout.bundle_plaza_guide_trans_center_2_layout, Gravity.BOTTOM, 0) {
            @Override
            protected void onLayoutInflated(View view) {
                super.onLayoutInflated(view);
                Button button = view.findViewById(R.id.sure_btn);
                button.setBackgroundResource(R.drawable.btn_guide_now_exp_bg);
                button.setText(R.string.guide_now_exp);
                button.setTextColor(getResources().getColor(R.color.white));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissGuidePage(guide2Controller);
                        RecyclerViewHelper.Companion.moveToPosition(mMarsRefreshView.getRecyclerView(), 0, 0, null);
                    }
                });
            }
        }).build();

        //关闭之前显示的引导页
        dismissGuidePage(guide2Controller);
        guide2Controller = NewbieGuide.with(this).setLabel("TransCenterGuide").alwaysShow(true)//每次均显示
                .addGuidePage(GuidePage.newInstance().setEverywhereCancelable(false).addHighLightWithOptions(trans_center_keyword_layout, HighLight.Shape.ROUND_RECTANGLE, 30, 20, guide1))
                .show();
    }

    private void dismissGuidePage(Controller controller) {
        // A null controller means that guide was never shown, so there is nothing to remove.
        if (controller != null) {
            controller.remove();
        }
    }
}
