/*
 * Shows office products grouped by business type in tabs, with a banner image and, for most types,
 * a community chooser in the toolbar. The business type, space id and space name come from the
 * launching intent; if the id or name is missing, the default community is used. The product types
 * come from ProductCache, and a null or empty cache closes the screen with a toast. Each business
 * type 2 to 6 gets one fragment in a ViewPager tied to SpaceIntroTabLayout. Selecting a tab
 * updates spaceIntroIndex, the banner and the title. The community list is fetched once at start
 * without a dialog, and choosing a different community from the popup updates communityInfo and
 * posts a CommunityChooseEvent.
 */
package com.renratia.client.biz_space.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.yalantis.ucrop.util.ScreenUtils;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.coordinator.AppBarStateChangeListener;
import com.renratia.client.base.utils.ImageLoader;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.bean.CommunityInfo;
import com.renratia.client.biz_space.bean.CommunityRes;
import com.renratia.client.biz_space.entity.SpaceIntroDto;
import com.renratia.client.biz_space.entity.UserJoinSpaceInfoDto;
import com.renratia.client.biz_space.event.CommunityChooseEvent;
import com.renratia.client.biz_space.fragment.ExclusiveOfficeFragment;
import com.renratia.client.biz_space.fragment.FixedStationFragment;
import com.renratia.client.biz_space.fragment.MeetingRoomFragment;
import com.renratia.client.biz_space.fragment.PlaceFragment;
import com.renratia.client.biz_space.fragment.RoamingStationDescFragment;
import com.renratia.client.biz_space.logic.CommunityLogic;
import com.renratia.client.biz_space.session.ProductCache;
import com.renratia.client.biz_space.view.SpaceIntroTabLayout;
import com.renratia.client.biz_space.widget.pop.CommunityChoosePopWindow;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:工位办公列表
 */
@Route(path = "/zwork/OfficeProductsList")
public class OfficeProductsListActivity extends ZbjBaseActivity {
    /**
     * Intent extra keys written by startActivity and read back in init.
     */
    public static final String EXTRA_SPACE_BUSINESS_TYPE = "extra_space_business_type";
    public static final String EXTRA_SPACE_ID = "extra_space_id";
    public static final String EXTRA_SPACE_NAME = "extra_space_name";
    ImageView backIv;
    TextView titleTv;
    TextView communityChooseTv;
    Toolbar titleLayout;
    ImageView productsIv;
    SpaceIntroTabLayout tabLayout;
    ViewPager viewPager;
    AppBarLayout appBarLayout;
    FrameLayout tabFrameLayout;
    View tabLine;
    private int spaceIntroIndex;
    private List<SpaceIntroDto> spaceIntroDtoList;
    private List<CommunityInfo> communityInfos;
    private CommunityChoosePopWindow communityChoosePopWindow;
    private ZBJLoadingProgress progress;
    private CommunityInfo communityInfo;
    private CommunityLogic communityLogic = new CommunityLogic();

    /**
     * The business type is always put. The space extras are put only for a non-null dto; otherwise
     * init reads -1 and null and falls back to the default community.
     */
    public static void startActivity(Activity activity, int businessType, UserJoinSpaceInfoDto userJoinSpaceInfoDto) {
        Intent intent = new Intent(activity, OfficeProductsListActivity.class);
        intent.putExtra(EXTRA_SPACE_BUSINESS_TYPE, businessType);
        if (userJoinSpaceInfoDto != null) {
            intent.putExtra(EXTRA_SPACE_ID, userJoinSpaceInfoDto.getSpaceId());
            intent.putExtra(EXTRA_SPACE_NAME, userJoinSpaceInfoDto.getSpaceName());
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_space_activity_office_products_list);
        initView();
        init();
    }

    private void initView() {
        backIv = findViewById(R.id.back_iv);
        titleTv = findViewById(R.id.title_tv);
        communityChooseTv = findViewById(R.id.community_choose_tv);
        titleLayout = findViewById(R.id.title_layout);
        productsIv = findViewById(R.id.products_iv);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        appBarLayout = findViewById(R.id.app_bar_layout);
        tabFrameLayout = findViewById(R.id.tab_frame_layout);
        tabLine = findViewById(R.id.tab_line);

        // Posting defers sizing until productsIv is attached, after init has set spaceIntroDtoList
        // and spaceIntroIndex. The banner fills the screen width minus 30dp at a 2.36 ratio. For
        // example, 1080px at density 3 gives 1080 - 90 = 990 wide and (int)(990 / 2.36) = 419
        // high.
        productsIv.post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int width = metrics.widthPixels;
                int imageWidth = width - ScreenUtils.dip2px(getApplication(), 30);
                ViewGroup.LayoutParams params = productsIv.getLayoutParams();
                params.width = imageWidth;
                params.height = (int) (imageWidth / 2.36);
                productsIv.setLayoutParams(params);

                SpaceIntroDto spaceIntroDto = spaceIntroDtoList.get(spaceIntroIndex);
                loadProductsImage(spaceIntroDto);
            }
        });
    }

    private void init() {
        // A default of -1 marks an extra that was not passed.
        int businessType = getIntent().getIntExtra(EXTRA_SPACE_BUSINESS_TYPE, -1);
        int communityId = getIntent().getIntExtra(EXTRA_SPACE_ID, -1);
        String communityName = getIntent().getStringExtra(EXTRA_SPACE_NAME);

        // Both the id and a non-empty name are needed to build a community from the intent; either
        // one alone is ignored.
        if (communityId == -1 || TextUtils.isEmpty(communityName)) {
            communityInfo = CommunityInfo.getDefCommunityInfo();
        } else {
            communityInfo = new CommunityInfo();
            communityInfo.setSpaceId(communityId);
            communityInfo.setSpaceName(communityName);
        }

        spaceIntroDtoList = ProductCache.getList(this);
        // && binds tighter than ||. So this exits when the cache is null or when it is empty.
        if (spaceIntroDtoList == null ||
                spaceIntroDtoList.isEmpty()) {
            showToast("传入参数错误");
            finish();
            return;
        }

        // The first entry with a matching type wins. If no type was passed or none matches,
        // spaceIntroIndex stays at 0.
        if (businessType != -1) {
            for (int i = 0; i < spaceIntroDtoList.size(); i++) {
                SpaceIntroDto spaceIntroDto = spaceIntroDtoList.get(i);
                if (spaceIntroDto.getBusinessType() == businessType) {
                    spaceIntroIndex = i;
                    break;
                }
            }
        }

        progress = ZBJLoadingProgress.getLoadingObject(this);
        // The popup must exist before queryCommunityAllList and addListener, since both use it.
        communityChoosePopWindow = new CommunityChoosePopWindow(this);

        SpaceIntroDto spaceIntroDto = spaceIntroDtoList.get(spaceIntroIndex);
        changeTitle(spaceIntroDto);

        initViewPager();
        // This first query passes false, so a successful result only fills the popup's data and
        // does not open it.
        queryCommunityAllList(false);
        addListener();

        // Starts the chooser arrow in its closed state.
        changeCommunityChooseIcon(false);
    }


    private void initViewPager() {
        final List<Fragment> fragments = new ArrayList<>();

        for (SpaceIntroDto spaceIntroDto : spaceIntroDtoList) {
            // Business types outside 2 to 6 add no fragment.
            switch (spaceIntroDto.getBusinessType()) {
                case 2:
                    fragments.add(new FixedStationFragment());
                    break;
                case 3:
                    fragments.add(new ExclusiveOfficeFragment());
                    break;
                case 4:
                    fragments.add(new MeetingRoomFragment());
                    break;
                case 5:
                    fragments.add(new PlaceFragment());
                    break;
                case 6:
                    fragments.add(new RoamingStationDescFragment());
                    break;
            }
        }

        // Setting the offscreen limit to the fragment count keeps every page alive while switching
        // tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }
        });

        // The tab layout receives the full product-type list along with the pager.
        tabLayout.init(spaceIntroDtoList, viewPager);
        // Opens on the tab found from the intent's business type.
        viewPager.setCurrentItem(spaceIntroIndex);
    }

    private void addListener() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        communityChooseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null list means the start-up query has not succeeded. This retries with a
                // loading dialog and opens the popup on success; otherwise the click toggles the
                // popup.
                if (communityInfos == null) {
                    progress.showLoading();
                    queryCommunityAllList(true);
                } else if (communityChoosePopWindow.isShowing()) {
                    communityChoosePopWindow.dismiss();
                } else {
                    showCommunityChoosePopWindow();
                }
            }
        });

        communityChoosePopWindow.setListener(new CommunityChoosePopWindow.ChooseListener() {
            @Override
            public void choose(CommunityInfo info) {
                // Ids are compared as int values. Picking the community already shown changes
                // nothing and posts no event.
                if (communityInfo.getSpaceId().intValue() != info.getSpaceId().intValue()) {
                    communityInfo = info;
                    communityChooseTv.setText(communityInfo.getSpaceName());
                    // The event carries no data; the new choice is available through
                    // getChooseCommunityInfo.
                    EventBus.getDefault().post(new CommunityChooseEvent());
                }
            }
        });

        communityChoosePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, including the one after a choice, returns the arrow to its
                // closed icon.
                changeCommunityChooseIcon(false);
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The index is kept in sync with the tab so the banner and title follow the
                // selection.
                spaceIntroIndex = tab.getPosition();
                SpaceIntroDto spaceIntroDto = spaceIntroDtoList.get(spaceIntroIndex);
                loadProductsImage(spaceIntroDto);
                changeTitle(spaceIntroDto);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // When collapsed, the tab strip gets a transparent background and a visible
                // divider line. When expanded, it gets a rounded-bottom background, with a
                // separate drawable below Lollipop, and the line is hidden.
                boolean isCollapsed = state == State.COLLAPSED;
                if (isCollapsed) {
                    tabFrameLayout.setBackgroundResource(R.color.transparent);
                    tabLine.setVisibility(View.VISIBLE);
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        tabFrameLayout.setBackgroundResource(R.drawable.bundle_space_bottom_corner_border);
                    } else {
                        tabFrameLayout.setBackgroundResource(R.drawable.bundle_space_index_panel_bg_shape_bottom);
                    }

                    tabLine.setVisibility(View.GONE);
                }
            }
        });

    }

    private void showCommunityChoosePopWindow() {
        // The arrow switches to its selected icon before the popup opens; the dismiss listener
        // switches it back.
        changeCommunityChooseIcon(true);
        communityChoosePopWindow.showAsDropDown(titleLayout);
    }


    private void changeCommunityChooseIcon(boolean isSelected) {
        int iconResNormal;
        if (isSelected) {
            iconResNormal = R.drawable.bundle_platform_icon_arrow_bottom_black_selected;
        } else {
            iconResNormal = R.drawable.bundle_platform_icon_arrow_bottom_black_normal;
        }

        // The arrow is set as the right-hand compound drawable, 10dp from the text.
        communityChooseTv.setCompoundDrawablesWithIntrinsicBounds(
                null, null, getResources().getDrawable(iconResNormal), null);
        communityChooseTv.setCompoundDrawablePadding(ScreenUtils.dip2px(this, 10));
    }

    private void changeTitle(SpaceIntroDto spaceIntroDto) {
        // Type 6 shows a fixed title and hides the community chooser; every other type shows the
        // chooser with the current community's name.
        if (spaceIntroDto.getBusinessType() == 6) {
            titleTv.setText(R.string.bundle_space_roaming_station_reserve);
            titleTv.setVisibility(View.VISIBLE);
            communityChooseTv.setVisibility(View.GONE);
        } else {
            communityChooseTv.setText(communityInfo.getSpaceName());
            titleTv.setVisibility(View.GONE);
            communityChooseTv.setVisibility(View.VISIBLE);
        }
    }

    private void queryCommunityAllList(final boolean isShowPop) {
        communityLogic.queryCommunityAllList(this, new ZBJCallback<CommunityRes>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                // The dialog is dismissed even for the start-up query, which never showed it.
                progress.dismisLoading();
                if (responseData.getResultCode() == 0) {
                    CommunityRes communityRes = (CommunityRes) responseData.getResponseInnerParams();
                    communityInfos = communityRes.getDataList();
                    // The default community is inserted at the top of the server's list itself.
                    // The current choice is passed to the popup along with that list.
                    communityInfos.add(0, CommunityInfo.getDefCommunityInfo());
                    communityChoosePopWindow.setNewData(communityInfos, communityInfo);
                    if (isShowPop) {
                        showCommunityChoosePopWindow();
                    }
                }
            }
        });
    }

    private void loadProductsImage(SpaceIntroDto spaceIntroDto) {
        // Loads the tab's banner URL into productsIv with its top corners rounded, passing the
        // same placeholder drawable for both drawable parameters.
        ImageLoader.getTopRound(this, productsIv, spaceIntroDto.getBannerImg(),
                R.drawable.bundle_plaform_img_placeholder_bg,
                R.drawable.bundle_plaform_img_placeholder_bg,
                8);
    }

    /**
     * Returns the default community, the one from the intent, or the last one chosen from the
     * popup.
     */
    public CommunityInfo getChooseCommunityInfo() {
        return communityInfo;
    }

}
