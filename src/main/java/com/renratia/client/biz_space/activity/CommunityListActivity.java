/*
 * Shows a two-list screen: regions in the left list and, for the chosen region, a paged list of
 * communities that is loaded by pull-to-refresh and load-more. On create it fetches the regions,
 * puts a made-up "热门推荐" entry with id 0 at the top, selects it and starts a refresh, which resets
 * that region's paging and queries its communities. Each RegionInfo keeps its own request with the
 * paging state, a cached list of loaded communities and a load-finished flag. Switching regions
 * shows the cached rows and queries only when the cache is empty. Tapping a community opens its
 * redirect URL on the common web route.
 */
package com.renratia.client.biz_space.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yalantis.ucrop.util.ScreenUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.adapter.CommunityDescAdapter;
import com.renratia.client.biz_space.adapter.RegionAdapter;
import com.renratia.client.biz_space.bean.CommunityInfo;
import com.renratia.client.biz_space.bean.CommunityListRequest;
import com.renratia.client.biz_space.bean.CommunityRes;
import com.renratia.client.biz_space.bean.RegionInfo;
import com.renratia.client.biz_space.bean.RegionRes;
import com.renratia.client.biz_space.logic.CommunityLogic;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;

import java.util.List;

/**
 * Description:社区列表
 */
@Route(path = "/zwork/CommunityList")
public class CommunityListActivity extends ZbjBaseActivity {
    private CommunityLogic communityLogic = new CommunityLogic();
    RecyclerView communityNameRv;
    RecyclerView communityDescRv;
    SmartRefreshLayout smartRefresh;
    TopTitleView topTitleView;
    private RegionAdapter regionAdapter;
    private CommunityDescAdapter communityDescAdapter;
    /**
     * The region whose cached list is on screen. It stays null until the region list arrives, so a
     * refresh or load-more before then does nothing.
     */
    private RegionInfo currentRegionInfo;
    private ZBJLoadingProgress progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before init uses them, and addListener runs last because the adapters it
        // wires up are created in init.
        setContentView(R.layout.bundle_space_activity_community_list);
        initView();
        init();
        addListener();

    }

    private void initView() {
        topTitleView = (TopTitleView) findViewById(R.id.top_title_view);
        communityNameRv = (RecyclerView) findViewById(R.id.community_name_rv);
        communityDescRv = (RecyclerView) findViewById(R.id.community_desc_rv);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
    }

    private void init() {
        topTitleView.setMiddleText("社区");
        topTitleView.setLeftImage( R.drawable.img_back);
        topTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });


        // The loading dialog covers only the region-list query; community pages use the refresh
        // layout's own indicators instead.
        progress = ZBJLoadingProgress.getLoadingObject(this);

        regionAdapter = new RegionAdapter();
        communityNameRv.setAdapter(regionAdapter);
        communityNameRv.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 0.5dp divider between region rows, including one after the last row.
        communityNameRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#fff0f1f2"))
                .size(ScreenUtils.dip2px(this, 0.5f))
                .showLastDivider()
                .build());

        communityDescAdapter = new CommunityDescAdapter();
        communityDescRv.setAdapter(communityDescAdapter);
        communityDescRv.setLayoutManager(new LinearLayoutManager(this));


        queryCommunityRegionList();
    }

    private void addListener() {
        regionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Pending refresh or load-more indicators are closed first. A response still in
                // flight for the previous region then only updates that region's cache in
                // queryCommunityList.
                currentRegionInfo = (RegionInfo) adapter.getItem(position);
                loadFinish();
                // The region's cached rows are shown at once, even when empty, and load-more is
                // enabled or disabled from that region's own finished flag.
                updateAdapterListUi(currentRegionInfo);

                // An empty cache triggers a query with whatever page the region's request holds. A
                // region whose query returned no rows is queried again on every tap.
                if (currentRegionInfo.getTempList().isEmpty()) {
                    queryCommunityList(currentRegionInfo);
                }

            }
        });

        communityDescAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                CommunityInfo communityInfo = (CommunityInfo) adapter.getItem(position);

                // The community's redirect URL is passed under the "url" key to the shared web
                // page route.
                ARouter.getInstance().build("/bundle_platform/common_web")
                        .withString("url", communityInfo.getRedirectUrl())
                        .navigation();

            }
        });

        smartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                nextPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });

    }

    /**
     * Advances the current region's page before querying. If that page fails, queryCommunityList
     * steps the page number back.
     */
    private void nextPage() {
        if (currentRegionInfo != null) {
            currentRegionInfo.getRequest().nextPage();
            queryCommunityList(currentRegionInfo);
        }

    }

    /**
     * Paging is reset before querying; updateCommunityListUi clears the region's cache whenever
     * the request reports its first page, so a refresh replaces rows instead of appending them.
     */
    private void refreshData() {
        if (currentRegionInfo != null) {
            currentRegionInfo.getRequest().resetPage();
            queryCommunityList(currentRegionInfo);
        }

    }

    /**
     * 查询社区区域列表
     */
    private void queryCommunityRegionList() {
        progress.showLoading();
        communityLogic.queryRegionList(this, new ZBJCallback<RegionRes>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                progress.dismisLoading();
                // Only result code 0 fills the list; any other code leaves the region list empty
                // and shows no message.
                if (responseData.getResultCode() == 0) {
                    RegionRes regionRes = (RegionRes) responseData.getResponseInnerParams();
                    updateRegionListUi(regionRes.getDataList());
                }
            }
        });
    }


    /**
     * 刷新地址列表
     *
     * @param data
     */
    private void updateRegionListUi(List<RegionInfo> data) {
        RegionInfo regionInfo = new RegionInfo();
        regionInfo.setRegionId(0);
        regionInfo.setRegionName("热门推荐");
        // The synthetic entry is inserted into the server's list itself, at index 0. Its id 0
        // later becomes the province code sent by queryCommunityList.
        data.add(0, regionInfo);
        regionAdapter.setNewData(data);

        // Selecting the synthetic entry and auto-refreshing with no delay fires onRefresh, then
        // refreshData, so the first community query is for this entry.
        currentRegionInfo = regionInfo;
        smartRefresh.autoRefresh(0);
    }

    /**
     * 分页查询多个类型小区数据
     *
     * @param regionInfo
     */
    private void queryCommunityList(final RegionInfo regionInfo) {
        // The request belongs to the region and is reused for every page, so its page number
        // survives switching to another region and back.
        CommunityListRequest request = regionInfo.getRequest();

        // Province code and hot type are copied from the region on every call, so a reset or
        // advanced request still targets the right region.
        request.setProvinceCode(regionInfo.getRegionId());
        request.setIsHot(regionInfo.getHotType());

        communityLogic.queryCommunityList(this, request, new ZBJCallback<CommunityRes>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                // If the user picked another region after the request was sent, the response only
                // updates that region's cache and leaves the shown list and indicators alone.
                if (currentRegionInfo == regionInfo) {
                    loadFinish();
                }
                if (responseData.getResultCode() == 0) {
                    CommunityRes communityRes = (CommunityRes) responseData.getResponseInnerParams();

                    updateCommunityListUi(regionInfo, communityRes.getDataList());
                } else if (!request.isFirstPage()) {
                    // A failed later page is asked for again on the next load-more.
                    request.setPageNo(request.getPageNo() - 1);
                }
            }
        });
    }

    private void loadFinish() {
        // Both indicators are closed with no delay, since either a refresh or a load-more may be
        // the one pending.
        smartRefresh.finishRefresh(0);
        smartRefresh.finishLoadmore(0);
    }


    /**
     * 更新小区列表数据
     *
     * @param list
     */
    public void updateCommunityListUi(RegionInfo regionInfo, List<CommunityInfo> list) {
        // First-page results replace the cache and later pages append. For example, refreshing a
        // region that holds 40 rows and getting 20 back leaves 20.
        CommunityListRequest request = regionInfo.getRequest();
        List<CommunityInfo> tempList = regionInfo.getTempList();
        if (request.isFirstPage()) {
            tempList.clear();
        }

        tempList.addAll(list);
        // A page shorter than 20 marks the region as fully loaded. For example, 20 rows keep
        // load-more on, while 7 rows turn it off.
        regionInfo.setLoadFinish(list.size() < 20);
        // Responses for a region that is no longer selected only fill its cache; the shown list
        // changes only for the current region.
        if (regionInfo == currentRegionInfo) {
            updateAdapterListUi(regionInfo);
        }
    }

    public void updateAdapterListUi(RegionInfo regionInfo) {
        // The adapter is handed the region's own cached list object, not a new list.
        communityDescAdapter.setNewData(regionInfo.getTempList());
        //设置是否加载完成
        smartRefresh.setLoadmoreFinished(regionInfo.isLoadFinish());
    }
}
