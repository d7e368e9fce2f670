/*
 * Builds a workspace home screen that fetches one board object for the user's location and fills a
 * stack of panels from it: a banner or a joined-community header with notices and icons, product
 * tabs, a nearby community, recent activities, recommended communities and resident companies.
 * Every load goes through obtainDatas, which can be reached from onViewCreated, the first-show
 * hook, a global refresh, pull-to-refresh or a tap on the distance label. A successful response is
 * kept in userBoardVO, and fillAll then draws one of two layouts depending on whether the user has
 * joined a community. The joined community being shown is stored as the switch view's tag, with
 * its id in currentSpace, and several click handlers and the next refresh read that shared state.
 * Notices rotate through a main-thread Handler that posts rollCallback every five seconds, and
 * onDestroy cancels it.
 */
package com.renratia.client.biz_space.index;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.stx.xhb.xbanner.XBanner;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.utils.GPSUtils;
import com.telnoren.platform.widget.NotMoveGridView;
import com.telnoren.platform.widget.NotMoveListView;
import com.renratia.client.base.BaseFragment;
import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.base.widget.WitkeyToolbar;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.activity.CommunityListActivity;
import com.renratia.client.biz_space.activity.OfficeProductsListActivity;
import com.renratia.client.biz_space.activity.SelectCommunityActivity;
import com.renratia.client.biz_space.adapter.IndexEnterIconAdapter;
import com.renratia.client.biz_space.adapter.IndexEnterProductListAdapter;
import com.renratia.client.biz_space.adapter.IndexEnterpriseAdapter;
import com.renratia.client.biz_space.adapter.IndexOptimalAdapter;
import com.renratia.client.biz_space.adapter.IndexProductTabAdapter;
import com.renratia.client.biz_space.adapter.LastActivityAdapter;
import com.renratia.client.biz_space.entity.ActivityVO;
import com.renratia.client.biz_space.entity.Company;
import com.renratia.client.biz_space.entity.JoinInfoDto;
import com.renratia.client.biz_space.entity.NoticeDto;
import com.renratia.client.biz_space.entity.Operation;
import com.renratia.client.biz_space.entity.SpaceBasicInfoDto;
import com.renratia.client.biz_space.entity.SpaceIntroDto;
import com.renratia.client.biz_space.entity.UserBoardVO;
import com.renratia.client.biz_space.entity.UserJoinSpaceInfoDto;
import com.renratia.client.biz_space.logic.SpaceLogic;
import com.renratia.client.biz_space.session.ProductCache;
import com.renratia.client.biz_space.view.IndexBGView;
import com.renratia.client.biz_space.view.SpaceIntroTabLayout;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class IndexSpaceFragment2 extends BaseFragment {

    private NestedScrollView bundle_space_index_scrollView = null;
    private SwipeRefreshLayout bundle_space_index_refresh = null;
    private XBanner bundle_space_index_banner = null;
    private IndexBGView bundle_space_index_bg = null;
    private WitkeyToolbar bundle_space_index_toolbar;

    //进驻社区
    private LinearLayout bundle_space_index_enter_panel = null;
    /**
     * Holds one child per notice. It is advanced by handler posts rather than by its own
     * auto-start, which initView turns off.
     */
    private ViewFlipper bundle_space_index_enter_notice = null;
    private LinearLayout bundle_space_index_enter_content_panel = null;
    private LinearLayout bundle_space_index_enter_panel_notify = null;
    private TextView bundle_space_index_enter_name = null;
    /**
     * Apart from opening the community picker, this view's tag holds the UserJoinSpaceInfoDto
     * currently shown. The banner, icon grid, product tab and switch handlers all read it back
     * from here.
     */
    private TextView bundle_space_index_enter_switch = null;
    private TextView bundle_space_index_enter_more = null;
    private TextView bundle_space_index_enter_address = null;

    private RelativeLayout bundle_space_index_enter_productlist_panel = null;
    private NotMoveListView bundle_space_index_enter_productlist = null;
    private NotMoveGridView bundle_space_index_enter_gridview = null;
    private IndexEnterProductListAdapter indexEnterProductListAdapter = null;
    /**
     * This is the backing list handed to the product-list adapter in initView. fillEnterCommunity
     * clears and refills this same instance so the adapter sees the change, so the field must not
     * be reassigned.
     */
    private List<JoinInfoDto> enterProductListDatas = new ArrayList<>();
    private IndexEnterIconAdapter indexEnterIconAdapter = null;
    /**
     * Shared with indexEnterIconAdapter and refilled in place by fillEnterIcon.
     */
    private List<Operation> enterIconDatas = new ArrayList<>();

    //商品tab
    private LinearLayout bundle_space_index_product_panel = null;
    private SpaceIntroTabLayout bundle_space_index_product_tab2 = null;
    private ViewPager bundle_space_index_product_vp = null;
    private IndexProductTabAdapter indexProductTabAdapter = null;

    //附近社区
    private LinearLayout bundle_space_index_near_panel = null;
    private RelativeLayout bundle_space_index_near_content_panel = null;
    private TextView bundle_space_index_near_more = null;
    private ImageView bundle_space_index_near_img = null;
    private TextView bundle_space_index_near_distance = null;
    private TextView bundle_space_index_near_name = null;
    private TextView bundle_space_index_near_address = null;
    private TextView bundle_space_index_near_booking = null;

    //近期活动
    private LinearLayout bundle_space_index_last_panel = null;
    private TextView bundle_space_index_last_more = null;
    private NotMoveListView bundle_space_index_last_activity_listview;
    private LastActivityAdapter lastActivityAdapter;
    /**
     * Shared with lastActivityAdapter. The activity click handler also indexes it directly by list
     * position, so it must match what the adapter shows.
     */
    private List<ActivityVO> activityVOList = new ArrayList<>();

    //优选社区
    private LinearLayout bundle_space_index_optimal_panel = null;
    private TextView bundle_space_index_optimal_another = null;
    private LinearLayout bundle_space_index_optimal_scroll = null;
    private NotMoveGridView bundle_space_index_optimal_gridview = null;
    /**
     * Shared with indexOptimalAdapter and holds at most three entries picked by fillOptimal.
     */
    private List<SpaceBasicInfoDto> optimalList = new ArrayList<>();
    private IndexOptimalAdapter indexOptimalAdapter = null;

    //入驻企业
    private LinearLayout bundle_space_index_enterprise_panel = null;
    private TextView bundle_space_index_enterprise_more = null;
    private NotMoveListView bundle_space_index_enterprise_listview = null;
    private IndexEnterpriseAdapter indexEnterpriseAdapter = null;
    /**
     * Shared with indexEnterpriseAdapter and refilled in place by fillEnterprise.
     */
    private List<Company> enterpriseList = new ArrayList<>();

    private SpaceLogic spaceLogic = null;
    private LayoutInflater inflater = null;

    /**
     * Holds the last board object from a successful load. It stays null until then, and every
     * later success replaces it whole.
     */
    private UserBoardVO userBoardVO = null;

    /**
     * Advances the notice flipper one child and then re-posts itself through startRoll4Notice.
     * Rotation therefore continues every five seconds while the flipper has more than one child
     * and nothing removes the callback.
     */
    private Runnable rollCallback = new Runnable() {
        public void run() {
            bundle_space_index_enter_notice.showNext();
            startRoll4Notice();
        }
    };
    /**
     * Bound to the main looper so that rollCallback runs on the UI thread, where the flipper may
     * be touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Id of the joined community last shown. fillEnter prefers it over the first entry, so a
     * refresh keeps the user's choice. It starts at 0, which leaves the first community picked
     * unless a community actually has id 0.
     */
    private Integer currentSpace = 0;

    @Override
    protected void fullViewByDataForFrist() {
        // Shown before its view exists (the main screen opened on this tab): onViewCreated loads.
        if (getView() != null) {
            obtainDatas();
        }
    }

    /**
     * Loads only while the fragment is attached and flagged visible to the user, so a hidden tab
     * skips the request. onViewCreated and the distance label click also come through here.
     */
    @Override
    public void onGlobalRefresh() {
        if (isAdded() && getUserVisibleHint()) {
            obtainDatas();
        }
    }

    @Override
    protected void onVisible() {
        // Each time the fragment becomes visible, refreshes the toolbar's message badge and the
        // unread count. It then makes the scroll view's content child focusable and gives it
        // focus.
        if (isAdded()) {
            bundle_space_index_toolbar.updateMessageRedIcon();
            ZBJImEvent.getInstance().updateUnreadMsg();
            bundle_space_index_scrollView.getChildAt(0).setFocusable(true);
            bundle_space_index_scrollView.getChildAt(0).setFocusableInTouchMode(true);
            bundle_space_index_scrollView.getChildAt(0).requestFocus();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bundle_space_index_space, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast requires the host activity to implement ZBJRequestHostPage; any other host
        // throws ClassCastException here.
        spaceLogic = new SpaceLogic((ZBJRequestHostPage) getActivity());
        inflater = LayoutInflater.from(getActivity());

        // The order is required. initView must bind the views and adapters before initListener
        // attaches to them, and onGlobalRefresh needs spaceLogic and the refresh layout already
        // set.
        initView(view);
        initListener();
        onGlobalRefresh();
    }

    private void initView(View view) {
        bundle_space_index_scrollView = (NestedScrollView) view.findViewById(R.id.bundle_space_index_scrollView);
        bundle_space_index_enter_panel_notify = (LinearLayout) view.findViewById(R.id.bundle_space_index_enter_panel_notify);
        bundle_space_index_toolbar = (WitkeyToolbar) view.findViewById(R.id.bundle_space_index_toolbar);
        bundle_space_index_refresh = (SwipeRefreshLayout) view.findViewById(R.id.bundle_space_index_refresh);
        bundle_space_index_bg = (IndexBGView) view.findViewById(R.id.bundle_space_index_bg);
        bundle_space_index_banner = (XBanner) view.findViewById(R.id.bundle_space_index_banner);

        bundle_space_index_enter_panel = (LinearLayout) view.findViewById(R.id.bundle_space_index_enter_panel);
        bundle_space_index_enter_notice = (ViewFlipper) view.findViewById(R.id.bundle_space_index_enter_notice);
        bundle_space_index_enter_content_panel = (LinearLayout) view.findViewById(R.id.bundle_space_index_enter_content_panel);
        bundle_space_index_enter_name = (TextView) view.findViewById(R.id.bundle_space_index_enter_name);
        bundle_space_index_enter_switch = (TextView) view.findViewById(R.id.bundle_space_index_enter_switch);
        bundle_space_index_enter_more = (TextView) view.findViewById(R.id.bundle_space_index_enter_more);
        bundle_space_index_enter_address = (TextView) view.findViewById(R.id.bundle_space_index_enter_address);
        bundle_space_index_enter_productlist_panel = (RelativeLayout) view.findViewById(R.id.bundle_space_index_enter_productlist_panel);
        bundle_space_index_enter_productlist = (NotMoveListView) view.findViewById(R.id.bundle_space_index_enter_productlist);
        bundle_space_index_enter_gridview = (NotMoveGridView) view.findViewById(R.id.bundle_space_index_enter_gridview);
        indexEnterIconAdapter = new IndexEnterIconAdapter(getActivity(), enterIconDatas);
        bundle_space_index_enter_gridview.setAdapter(indexEnterIconAdapter);
        indexEnterProductListAdapter = new IndexEnterProductListAdapter(getActivity(), enterProductListDatas);
        bundle_space_index_enter_productlist.setAdapter(indexEnterProductListAdapter);
        // Auto-flipping is off so that rotation is driven only by startRoll4Notice and
        // endRoll4Notice, which can cancel and restart it whenever the notices change.
        bundle_space_index_enter_notice.setAutoStart(false);

        bundle_space_index_product_panel = (LinearLayout) view.findViewById(R.id.bundle_space_index_product_panel);
        bundle_space_index_product_tab2 = (SpaceIntroTabLayout) view.findViewById(R.id.bundle_space_index_product_tab2);
        bundle_space_index_product_vp = (ViewPager) view.findViewById(R.id.bundle_space_index_product_vp);
        // Keeps up to five pages on each side of the current one attached. This lets the height
        // pass in fillProduct find and measure them as pager children.
        bundle_space_index_product_vp.setOffscreenPageLimit(5);

        bundle_space_index_near_panel = (LinearLayout) view.findViewById(R.id.bundle_space_index_near_panel);
        bundle_space_index_near_content_panel = (RelativeLayout) view.findViewById(R.id.bundle_space_index_near_content_panel);
        bundle_space_index_near_more = (TextView) view.findViewById(R.id.bundle_space_index_near_more);
        bundle_space_index_near_img = (ImageView) view.findViewById(R.id.bundle_space_index_near_img);
        bundle_space_index_near_distance = (TextView) view.findViewById(R.id.bundle_space_index_near_distance);
        bundle_space_index_near_name = (TextView) view.findViewById(R.id.bundle_space_index_near_name);
        bundle_space_index_near_address = (TextView) view.findViewById(R.id.bundle_space_index_near_address);
        bundle_space_index_near_booking = (TextView) view.findViewById(R.id.bundle_space_index_near_booking);

        bundle_space_index_last_panel = (LinearLayout) view.findViewById(R.id.bundle_space_index_last_panel);
        bundle_space_index_last_more = (TextView) view.findViewById(R.id.bundle_space_index_last_more);

        bundle_space_index_last_activity_listview = (NotMoveListView)view.findViewById(R.id.bundle_space_index_last_activity_listview);
        lastActivityAdapter = new LastActivityAdapter(getActivity(),activityVOList);
        bundle_space_index_last_activity_listview.setAdapter(lastActivityAdapter);

        bundle_space_index_optimal_panel = (LinearLayout) view.findViewById(R.id.bundle_space_index_optimal_panel);
        bundle_space_index_optimal_another = (TextView) view.findViewById(R.id.bundle_space_index_optimal_another);
        bundle_space_index_optimal_scroll = (LinearLayout) view.findViewById(R.id.bundle_space_index_optimal_scroll);
        bundle_space_index_optimal_gridview = (NotMoveGridView) view.findViewById(R.id.bundle_space_index_optimal_gridview);
        indexOptimalAdapter = new IndexOptimalAdapter(getActivity(),optimalList);
        bundle_space_index_optimal_gridview.setAdapter(indexOptimalAdapter);

        bundle_space_index_enterprise_panel = (LinearLayout) view.findViewById(R.id.bundle_space_index_enterprise_panel);
        bundle_space_index_enterprise_more = (TextView) view.findViewById(R.id.bundle_space_index_enterprise_more);
        bundle_space_index_enterprise_listview = (NotMoveListView) view.findViewById(R.id.bundle_space_index_enterprise_listview);
        indexEnterpriseAdapter = new IndexEnterpriseAdapter(getActivity(),enterpriseList);
        bundle_space_index_enterprise_listview.setAdapter(indexEnterpriseAdapter);

        // On API 20 and below, the enter content panel and the product panel get an alternate
        // background drawable.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            bundle_space_index_enter_content_panel.setBackgroundResource(R.drawable.bundle_space_index_panel_bg_shape_for_4_4);
            bundle_space_index_product_panel.setBackgroundResource(R.drawable.bundle_space_index_panel_bg_shape_for_4_4);
        }
    }

    private void initListener() {
        // Pull-to-refresh calls obtainDatas directly and so skips the visibility check in
        // onGlobalRefresh.
        bundle_space_index_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                obtainDatas();
            }
        });
        bundle_space_index_banner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Each banner model is one of the image URL strings passed to setData in
                // fillBanner, and each banner view is cast to ImageView.
                ImageView iv = (ImageView) view;
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.get(getContext(), iv, (String) model);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the product list with -1 as the business type. The switch tag's
                        // community is passed only when the loaded board says the user has joined;
                        // otherwise null is passed.
                        OfficeProductsListActivity.startActivity(getActivity(), -1, userBoardVO.getIsJoin() ? (UserJoinSpaceInfoDto)bundle_space_index_enter_switch.getTag() : null);
                    }
                });
            }
        });

        bundle_space_index_enter_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates only when the loaded board carries a non-empty notice-list URL.
                if (!TextUtils.isEmpty(userBoardVO.getNoticeListUrl())) {
                    ARouter.getInstance().build("/bundle_platform/common_web")
                            .withString("url", userBoardVO.getNoticeListUrl())
                            .navigation();
                }
            }
        });

        bundle_space_index_enter_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the community currently shown and opens the picker with its id as the
                // current choice.
                UserJoinSpaceInfoDto dto = (UserJoinSpaceInfoDto) bundle_space_index_enter_switch.getTag();
                selectCommunity(dto.getSpaceId());
            }
        });

        bundle_space_index_enter_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().setPageValue("")
                        .insertNormalLog(new ClickElement("button","更多社区"));
                startActivity(new Intent(getActivity(), CommunityListActivity.class));
            }
        });

        bundle_space_index_enter_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are the Operation entries in enterIconDatas; each click is logged under
                // the operation's name before any navigation.
                Operation link = (Operation) parent.getItemAtPosition(position);

                ZbjClickManager.getInstance().setPageValue("")
                        .insertNormalLog(new ClickElement("button",link.getName()));

                // An openMode of 2 opens the decoded description as a web page. Any other mode
                // acts only when the description equals feedback, ignoring case.
                if (link.getOpenMode() == 2) {
                    if(link.getType() == 3){
                        // A type 3 icon does nothing when the shown community has exactly one join
                        // record and that record's businessType is 6. With zero or several
                        // records, the click falls through to the web page.
                        UserJoinSpaceInfoDto userJoinSpaceInfoDto = (UserJoinSpaceInfoDto) bundle_space_index_enter_switch.getTag();
                        List<JoinInfoDto> list = userJoinSpaceInfoDto.getJoinInfoList();
                        if(list != null && list.size() == 1){
                            //仅有业务类型6时不跳转web
                            if(list.get(0).getBusinessType() == 6) return;
                        }
                    }
                    // When the decoded URL ends with spaceId=, the shown community's id is
                    // appended. For example, a description ending in ?spaceId= with community 12
                    // opens a URL ending in ?spaceId=12.
                    String url = URLDecoder.decode(link.getDescription());
                    if (url.endsWith("spaceId=")) {
                        UserJoinSpaceInfoDto dto = (UserJoinSpaceInfoDto) bundle_space_index_enter_switch.getTag();
                        int space = dto.getSpaceId();
                        ARouter.getInstance().build("/bundle_platform/common_web")
                                .withString("url", url + space)
                                .navigation();
                    } else {
                        ARouter.getInstance().build("/bundle_platform/common_web")
                                .withString("url", url)
                                .navigation();
                    }
                } else if (!TextUtils.isEmpty(link.getDescription()) && link.getDescription().equalsIgnoreCase("feedback")) {
                    ARouter.getInstance().build("/bundle_mine/FeedbackCommitActivity").navigation();
                }
            }
        });


        bundle_space_index_near_content_panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the first recommended community, set by fillNear. The click is logged
                // with that community's name as the page value.
                SpaceBasicInfoDto vo = (SpaceBasicInfoDto) v.getTag();

                ZbjClickManager.getInstance().setPageValue(vo.getSpaceName())
                        .insertNormalLog(new ClickElement("community_list","附近社区-社区"));

                ARouter.getInstance().build("/bundle_platform/common_web")
                        .withString("url", vo.getRedirectUrl())
                        .navigation();
            }
        });

        bundle_space_index_near_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().setPageValue("")
                        .insertNormalLog(new ClickElement("button","附近社区-更多"));
                startActivity(new Intent(getActivity(), CommunityListActivity.class));
            }
        });

        bundle_space_index_near_distance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpaceBasicInfoDto tag = (SpaceBasicInfoDto) bundle_space_index_near_content_panel.getTag();
                // Reloads the board only when both stored coordinates are positive; the local tag
                // read above is not used.
                if (GPSUtils.getLat(getActivity()) > 0 && GPSUtils.getLon(getActivity()) > 0) {
                    onGlobalRefresh();
                }
            }
        });

        bundle_space_index_near_booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the same community that fillNear set on the content panel, and its
                // intention URL is opened.
                SpaceBasicInfoDto vo = (SpaceBasicInfoDto) v.getTag();

                ZbjClickManager.getInstance().setPageValue("")
                        .insertNormalLog(new ClickElement("button","预约参观"));


                ARouter.getInstance().build("/bundle_platform/common_web")
                        .withString("url", vo.getSpaceIntentionUrl())
                        .navigation();
            }
        });

        bundle_space_index_last_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The join label sent with this and the other list-panel logs comes from
                // isJoinText.
                ZbjClickManager.getInstance().setPageValue(isJoinText())
                        .insertNormalLog(new ClickElement("button","近期活动-更多"));
                ARouter.getInstance().build("/bundle_forum/salonlist").navigation();
            }
        });

        bundle_space_index_optimal_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come from optimalList, so only the three or fewer entries that fillOptimal
                // picked can be clicked.
                SpaceBasicInfoDto dto = (SpaceBasicInfoDto)parent.getItemAtPosition(position);

                ZbjClickManager.getInstance().setPageValue(dto.getSpaceName())
                        .insertNormalLog(new ClickElement("community_list","优选社区-社区"));

                // Logs every click but navigates only when the community has a non-empty redirect
                // URL.
                if(!TextUtils.isEmpty(dto.getRedirectUrl())){
                    ARouter.getInstance().build("/bundle_platform/common_web")
                            .withString("url", dto.getRedirectUrl())
                            .navigation();
                }
            }
        });

        bundle_space_index_optimal_another.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Draws a new random selection from the full recommended list, so repeated taps
                // reshuffle the panel without any network request.
                fillOptimal(userBoardVO.getRecommentSpaceInfoList());
            }
        });

        bundle_space_index_enterprise_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().setPageValue(isJoinText())
                        .insertNormalLog(new ClickElement("button","入驻企业-更多"));
                // Navigates only when a board is loaded, it has an operation link and that link's
                // company URL is non-empty. The click is logged in every case.
                if(userBoardVO != null && userBoardVO.getOprationLink() != null &&
                        !TextUtils.isEmpty(userBoardVO.getOprationLink().getMore_company())){
                    ARouter.getInstance().build("/bundle_platform/common_web")
                            .withString("url", userBoardVO.getOprationLink().getMore_company())
                            .navigation();
                }
            }
        });

        bundle_space_index_enterprise_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Company company = (Company)parent.getItemAtPosition(position);

                // The page value joins the company's user id and the join label with a separator,
                // for example the id followed by the joined label.
                ZbjClickManager.getInstance().setPageValue(company.getUserId() + "、" + isJoinText())
                        .insertNormalLog(new ClickElement("company_list","入驻企业-企业"));

                ARouter.getInstance().build("/bundle_platform/common_web")
                        .withString("url", company.getRedirectUrl())
                        .navigation();
            }
        });


        bundle_space_index_last_activity_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the list shared with the adapter rather than from
                // parent.getItemAtPosition.
                ActivityVO vo = activityVOList.get(position);

                ZbjClickManager.getInstance().setPageValue(vo.getActivityTitle() + "、" + isJoinText())
                        .insertNormalLog(new ClickElement("activity_list","近期活动-活动"));
                ARouter.getInstance().build("/bundle_forum/salon_detail")
                        .withString("salonUrl", vo.getActivityDetailUrl()).navigation();

            }
        });

    }

    /**
     * Returns the first label only when a board has loaded and it says the user has joined. Before
     * any load, or for a user who has not joined, it returns the second label.
     */
    private String isJoinText(){
        return (userBoardVO != null && userBoardVO.getIsJoin()) ? "已入住" : "未入住";
    }

    private void obtainDatas() {
        // The spinner is turned on first, and onComplete turns it off whatever the outcome. A
        // failed request therefore leaves the previous panels and userBoardVO in place.
        bundle_space_index_refresh.setRefreshing(true);
        UserBoardVO.Request request = new UserBoardVO.Request();
        // Coordinates are read from GPSUtils at call time and sent as they are.
        request.setLatitude(GPSUtils.getLat(getActivity()));
        request.setLongitude(GPSUtils.getLon(getActivity()));
        spaceLogic.getIndex(request, new ZBJCallback<UserBoardVO>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                // Both the transport result code and the business error code must be 0 before the
                // board is stored and drawn.
                if (responseData!=null&&responseData.getResultCode() == 0) {
                    if(responseData.getResponseBSData() != null && responseData.getResponseBSData().getErrCode() == 0) {
                        userBoardVO = (UserBoardVO) responseData.getResponseBSData().getData();
                        fillAll(userBoardVO);
                    }
                }
                bundle_space_index_refresh.setRefreshing(false);
            }
        });
    }

    private void fillAll(UserBoardVO userBoardVO) {
        // Chooses one of two layouts from the join flag. Each layout sets the visibility of its
        // own panels first, and the fill methods it calls may hide a panel again when their list
        // is null or empty.
        if (userBoardVO.getIsJoin()) {
            fillEnteredAll(userBoardVO);
        } else {
            fillNoEnterAll(userBoardVO);
        }
    }

    /**
     * For a user who has not joined: shows the banner and the nearby-community panel, and hides
     * the background view, the joined-community header and the recommended panel.
     */
    private void fillNoEnterAll(UserBoardVO obj) {
        bundle_space_index_bg.setVisibility(View.GONE);
        bundle_space_index_banner.setVisibility(View.VISIBLE);

        bundle_space_index_enter_panel.setVisibility(View.GONE);
        bundle_space_index_near_panel.setVisibility(View.VISIBLE);
        bundle_space_index_optimal_panel.setVisibility(View.GONE);

        // fillBanner hides the banner again if the board has no images.
        fillBanner(obj.getIndexBanner());
        fillProduct(obj.getSpaceIntroList());
        fillNear(obj.getRecommentSpaceInfoList());
        fillLast(obj.getActivityList());
        fillEnterprise(obj.getCompanyList());
    }

    /**
     * For a user who has joined: shows the background view, the community header and the
     * recommended panel, and hides the banner and the nearby panel. The recent-activity, product
     * and company panels are shared by both layouts.
     */
    private void fillEnteredAll(UserBoardVO obj) {
        bundle_space_index_bg.setVisibility(View.VISIBLE);
        bundle_space_index_banner.setVisibility(View.GONE);

        bundle_space_index_enter_panel.setVisibility(View.VISIBLE);
        bundle_space_index_near_panel.setVisibility(View.GONE);
        bundle_space_index_optimal_panel.setVisibility(View.VISIBLE);

        fillEnter(obj.getUserJoinSpaceInfoList(), obj.getOperationList());
        fillProduct(obj.getSpaceIntroList());
        fillLast(obj.getActivityList());
        fillOptimal(obj.getRecommentSpaceInfoList());
        fillEnterprise(obj.getCompanyList());
    }

    /**
     * A null or empty list hides the banner instead of clearing its old images.
     */
    private void fillBanner(List<String> list) {
        if (list != null && !list.isEmpty()) {
            bundle_space_index_banner.setData(list, null);
        } else {
            bundle_space_index_banner.setVisibility(View.GONE);
        }
    }

    private void fillEnter(List<UserJoinSpaceInfoDto> list, List<Operation> operationList) {
        // Picks the community to show. With one entry that entry is used; with several, the one
        // whose id equals currentSpace is used, or the first entry when none matches. For example,
        // ids 5, 9 and 12 with currentSpace 9 show 9, and with currentSpace 0 they show 5. A null
        // or empty list hides the whole joined-community panel and leaves the icons unchanged.
        if (list != null && !list.isEmpty()) {
            UserJoinSpaceInfoDto temp = list.get(0);
            if (list.size() > 1) {
                for (int i = 0; i < list.size(); i++) {
                    if (currentSpace != null && currentSpace.intValue() == list.get(i).getSpaceId().intValue()) {
                        temp = list.get(i);
                    }
                }
            }
            fillEnterCommunity(temp);
            // With one community the switch becomes INVISIBLE rather than GONE, so it still takes
            // up its space in the layout.
            if (list.size() <= 1) {
                bundle_space_index_enter_switch.setVisibility(View.INVISIBLE);
            } else {
                bundle_space_index_enter_switch.setVisibility(View.VISIBLE);
            }

            fillEnterIcon(operationList);
        } else {
            bundle_space_index_enter_panel.setVisibility(View.GONE);
        }
    }

    private void fillEnterNotice(List<NoticeDto> list) {
        // Rebuilds the flipper with one child per notice in list order.
        if (list != null && !list.isEmpty()) {
            bundle_space_index_enter_panel_notify.setVisibility(View.VISIBLE);
            bundle_space_index_enter_notice.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                NoticeDto dto = list.get(i);
                createAndAddNoticeMessage2Notice(dto);
            }
            // Cancels any queued rollCallback before starting again. Without this, each refresh
            // would leave an extra self-reposting chain queued, and the notices would flip faster
            // after every load.
            endRoll4Notice();
            startRoll4Notice();
        } else {
            bundle_space_index_enter_panel_notify.setVisibility(View.GONE);
        }
    }

    /**
     * Makes dto the shown community. It records dto's id in currentSpace for later refreshes and
     * stores dto as the switch tag that the click handlers read. The picker callback also calls
     * this method directly, which is why it redraws the notices and the product list by itself.
     */
    private void fillEnterCommunity(UserJoinSpaceInfoDto dto) {
        currentSpace = dto.getSpaceId();
        fillEnterNotice(dto.getNoticeList());
        bundle_space_index_enter_name.setText(dto.getSpaceName());
        bundle_space_index_enter_address.setText(dto.getAddress());
        bundle_space_index_enter_switch.setTag(dto);
        // A community with no join records hides the product-list panel; otherwise the adapter's
        // list is replaced with its records.
        if (dto.getJoinInfoList() != null && !dto.getJoinInfoList().isEmpty()) {
            bundle_space_index_enter_productlist_panel.setVisibility(View.VISIBLE);
            enterProductListDatas.clear();
            enterProductListDatas.addAll(dto.getJoinInfoList());
            indexEnterProductListAdapter.notifyDataSetChanged();
        } else {
            bundle_space_index_enter_productlist_panel.setVisibility(View.GONE);
        }
    }

    private void fillEnterIcon(List<Operation> list) {
        // A null or empty list leaves the previous icons in the grid.
        if (list != null && !list.isEmpty()) {
            enterIconDatas.clear();
            enterIconDatas.addAll(list);
            indexEnterIconAdapter.notifyDataSetChanged();
        }
    }

    private void createAndAddNoticeMessage2Notice(NoticeDto dto) {
        // Inflates each notice item with no parent and adds it as a new flipper child, so each
        // notice becomes one page of the rotation.
        View view = inflater.inflate(R.layout.bundle_space_index_space_enter_notice_item, null);
        TextView tv = (TextView) view.findViewById(R.id.bundle_space_index_enter_notice_item_name);
        tv.setText(dto.getTitle());
        bundle_space_index_enter_notice.addView(view);
    }

    private void fillNear(List<SpaceBasicInfoDto> list) {
        // Only the first recommended community is shown. The distance text is built only for a
        // non-null distance with a positive sign; for example, 1.2 gives the prefix, then 1.2,
        // then km. A zero, negative or missing distance shows the fallback text instead.
        if (list != null && !list.isEmpty()) {
            SpaceBasicInfoDto dto = list.get(0);
            bundle_space_index_near_address.setText(dto.getAddress());
            bundle_space_index_near_name.setText(dto.getSpaceName());
            bundle_space_index_near_distance.setText((dto.getDistance() != null && dto.getDistance().signum() > 0) ? "距您" + dto.getDistance().toString() + "km" : "定位失败");
            ImageLoader.getRound(getActivity(), bundle_space_index_near_img, dto.getSpaceImg(), 2);
            // Both tags feed the content panel and booking click handlers; a null or empty list
            // hides the panel and leaves the old tags in place.
            bundle_space_index_near_content_panel.setTag(dto);
            bundle_space_index_near_booking.setTag(dto);
        } else {
            bundle_space_index_near_panel.setVisibility(View.GONE);
        }
    }

    private void fillLast(List<ActivityVO> list) {
        // Refills the shared activity list and shows the panel; a null or empty list only hides
        // the panel.
        if (list != null && !list.isEmpty()) {
            bundle_space_index_last_panel.setVisibility(View.VISIBLE);
            activityVOList.clear();
            activityVOList.addAll(list);
            lastActivityAdapter.notifyDataSetChanged();
        } else {
            bundle_space_index_last_panel.setVisibility(View.GONE);
        }
    }

    private void fillProduct(List<SpaceIntroDto> list) {
        // Each call stores the list through ProductCache, builds a new tab adapter for the pager,
        // schedules the height pass and initialises the tab layout with the pager.
        if (list != null && !list.isEmpty()) {
            bundle_space_index_product_panel.setVisibility(View.VISIBLE);
            ProductCache.setList(getActivity(),list);
            indexProductTabAdapter = new IndexProductTabAdapter(getActivity(),list, new IndexProductTabAdapter.Callback() {
                @Override
                public void onClicked(int position, SpaceIntroDto dto) {
                    // An openMode of 2 opens the description as a URL in the common web activity.
                    // Other modes are logged under the business name and act only when the
                    // description equals list, ignoring case.
                    if (dto.getOpenMode() == 2) {

                        ZbjClickManager.getInstance().setPageValue(isJoinText())
                                .insertNormalLog(new ClickElement("button","全国漫游-会员中心"));

                        ARouter.getInstance()
                                .build("/bundle_mine/CommonWebActivity")
                                .withString("url", dto.getDescription())
                                .navigation();
                    } else {

                        ZbjClickManager.getInstance().setPageValue(isJoinText())
                                .insertNormalLog(new ClickElement("button",dto.getBusinessName()));

                        if(!TextUtils.isEmpty(dto.getDescription()) && dto.getDescription().equalsIgnoreCase("list")){
                            // The shown community is passed only for a user who has joined. The
                            // business type is narrowed to a byte with byteValue.
                            UserJoinSpaceInfoDto userJoinSpaceInfoDto = userBoardVO.getIsJoin() ? (UserJoinSpaceInfoDto) bundle_space_index_enter_switch.getTag() : null;
                            OfficeProductsListActivity.startActivity(getActivity(), dto.getBusinessType().byteValue(),userJoinSpaceInfoDto);
                        }
                    }
                }
            });
            bundle_space_index_product_vp.setAdapter(indexProductTabAdapter);
            // Posted so that it runs after the pager has laid out its pages, when their heights
            // are known.
            bundle_space_index_product_vp.post(new Runnable() {
                @Override
                public void run() {
                    // Sets the pager to the height of the tallest page's first child, then
                    // stretches every page's first child to that height and pins its price panel
                    // to the bottom. For example, pages of 300, 420 and 360 px give a pager and
                    // pages of 420 px. Only attached pages are measured, and when every page
                    // reports 0 the pages are left as they are.
                    int maxHeight = 0;
                    //先找到最高的高度
                    for (int i = 0; i < bundle_space_index_product_vp.getChildCount(); i++) {
                        ViewGroup vg = (ViewGroup) bundle_space_index_product_vp.getChildAt(i);
                        View view = vg.getChildAt(0);
                        int height = view.getHeight();
                        if (maxHeight < height) {
                            maxHeight = height;
                            bundle_space_index_product_vp.getLayoutParams().height = maxHeight;
                        }
                    }
                    if (maxHeight > 0) {
                        for (int i = 0; i < bundle_space_index_product_vp.getChildCount(); i++) {
                            ViewGroup vg = (ViewGroup) bundle_space_index_product_vp.getChildAt(i);
                            View view = vg.getChildAt(0);
                            view.getLayoutParams().height = maxHeight;
                            LinearLayout linearLayout = (LinearLayout) vg.findViewById(R.id.bundle_space_index_product_vp_item_price_panel);
                            ((RelativeLayout.LayoutParams) linearLayout.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            vg.requestLayout();
                        }
                    }
                    // Requested in every case so the new pager height takes effect even when no
                    // page was stretched.
                    bundle_space_index_product_vp.requestLayout();
                }
            });
            // Ties the tab strip to the pager for the current list; the listener below only logs
            // the selected tab's text with the join label.
            bundle_space_index_product_tab2.init(list, bundle_space_index_product_vp);
            bundle_space_index_product_tab2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Any exception while building the log entry, such as a tab with no text, is
                    // caught and printed so that tab selection itself is not affected.
                    try {
                        ZbjClickManager.getInstance().setPageValue(isJoinText())
                                .insertNormalLog(new ClickElement("tab",tab.getText().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } else {
            bundle_space_index_product_panel.setVisibility(View.GONE);
        }
    }

    private void fillOptimal(List<SpaceBasicInfoDto> list) {
        // Shows at most three recommended communities. With three or fewer, all of them are shown
        // in order.
        if (list != null && !list.isEmpty()) {
            bundle_space_index_optimal_panel.setVisibility(View.VISIBLE);

            optimalList.clear();
            if(list.size() > 3){
                // Draws random indices until three distinct entries, judged by equals, are
                // collected. For example, with five entries, draws of 2, 2, 4 and 0 keep 2, skip
                // the repeat, then keep 4 and 0. A new Random is created on each pass.
                while (true) {
                    int size = list.size();
                    Random random = new Random();
                    int index = random.nextInt(size);
                    SpaceBasicInfoDto dto = list.get(index);
                    if(!optimalList.contains(dto)){
                        optimalList.add(dto);
                    }
                    if(optimalList.size() == 3) break;
                }
            } else {
                optimalList.addAll(list);
            }
            indexOptimalAdapter.notifyDataSetChanged();
        } else {
            bundle_space_index_optimal_panel.setVisibility(View.GONE);
        }
    }

    private void fillEnterprise(List<Company> list) {
        // Refills the shared company list and shows the panel; a null or empty list only hides the
        // panel.
        if (list != null && !list.isEmpty()) {
            bundle_space_index_enterprise_panel.setVisibility(View.VISIBLE);
            enterpriseList.clear();
            enterpriseList.addAll(list);
            indexEnterpriseAdapter.notifyDataSetChanged();
        } else {
            bundle_space_index_enterprise_panel.setVisibility(View.GONE);
        }
    }

    private void startRoll4Notice() {
        // Queues one rotation, five seconds ahead, only when there are at least two notices to
        // flip between; with zero or one notice nothing is queued.
        if (bundle_space_index_enter_notice.getChildCount() > 1) {
            handler.postDelayed(rollCallback, 1000 * 5);
        }
    }

    private void endRoll4Notice() {
        // Stops any built-in flipping and removes every queued post of rollCallback, so no
        // rotation stays pending.
        bundle_space_index_enter_notice.stopFlipping();
        handler.removeCallbacks(rollCallback);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued rolls so that rollCallback, which touches the flipper, does not run after
        // destruction. The toolbar cleanup is skipped when the view was never bound.
        handler.removeCallbacks(rollCallback);
        if (bundle_space_index_toolbar != null) {
            bundle_space_index_toolbar.destroyBroadCast();
        }
    }

    private void selectCommunity(int spaceId) {
        // Opens the picker with the current id and all of the user's joined communities. The
        // chosen community redraws only the header, notices and product list; the icons and the
        // other panels are left as they are.
        SelectCommunityActivity.open(getActivity(), spaceId, userBoardVO.getUserJoinSpaceInfoList(), new SelectCommunityActivity.Callback() {
            @Override
            public void onSubmit(UserJoinSpaceInfoDto selected) {
                fillEnterCommunity(selected);
            }
        });
    }
}
