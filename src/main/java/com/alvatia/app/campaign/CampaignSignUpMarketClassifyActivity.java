/*
 * Shows the rooms of one campaign, grouped by navigation category, with a category grid above a
 * pull-to-refresh list; the campaign id, qq and phone come from the launching intent. Each resume
 * or pull-down calls loadData, which rebuilds navVOs with a leading "all" entry, keeps the full
 * room list in data and binds it. Tapping a category filters data locally without a new request,
 * and tapping a room opens CampaignLeadSignListActivity. A failed or empty response hides the
 * refresh layout and shows a view inflated from a stub.
 */
package com.alvatia.app.campaign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ListLoadingView;
import com.alvatia.af.BaseActivity;
import com.alvatia.af.BaseApplication;
import com.alvatia.app.campaign.adapter.SignupClassifyGvAdapter;
import com.alvatia.app.campaign.adapter.SignupClassifyListAdapter;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.campaign.CampaignSignUpMarketClassifyList;
import com.alvatia.model.campaign.CampaignSignUpMarketClassifyNavVO;
import com.alvatia.model.campaign.CampaignSignUpMarketClassifyResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.ZBJGridView;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名重发类目选择Activity
 *
 */
public class CampaignSignUpMarketClassifyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public final static String TAG = CampaignSignUpMarketClassifyActivity.class.getSimpleName();
    public final static String ACTIVITY_ID = "activity_id";
    //类目
    public final static String NAVID_OF_ALL = "navid_of_all";
    private ImageView back;//返回
    private ClimbListView mListView;
    private SmartRefreshLayout smartRefreshLayout;
    private View headerView1;//headerView1,headerView2,headerView3会添加到mListView上
    private View headerView2;
    /**
     * Holds layoutEmpty, which shows inside the list when a category filter matches nothing;
     * emptyView instead replaces the whole refresh layout.
     */
    private View headerView3;
    private LinearLayout layoutEmpty;
    private View emptyView;
    private ViewStub vsEmpty;
    /**
     * Full room list from the last successful load. Category filtering builds subsets from it, so
     * it is never bound filtered.
     */
    private List<CampaignSignUpMarketClassifyList> data = new ArrayList<>();
    /**
     * Grid entries in display order with "all" first; the isClick flag marks the selected entry.
     */
    private List<CampaignSignUpMarketClassifyNavVO> navVOs = new ArrayList<>();
    //业务模块
    private OrderLogic mOrderLogic;
    private String activityId; // 活动id
    private String qq;
    private String phone;
    //listview的headerview1中gv
    private ZBJGridView gridView;
    private SignupClassifyGvAdapter mSignupClassifyGvAdapter;
    private SignupClassifyListAdapter mAdapter;
    private ListLoadingView mLoadingLy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.alvatia.witkey.R.layout.activity_signup_filter_list);
        // An empty activity id makes initAttributes call finish.
        initAttributes();
        initView();
        // Created here, before onResume, which is the first caller of loadData and so the first
        // use of mOrderLogic.
        mOrderLogic = new OrderLogic(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen. When categories come back, the grid is rebuilt
        // with "all" selected and the list shows all rooms again.
        loadData();
    }

    private void initView() {
        back = (ImageView) findViewById(com.telnoren.platform.R.id.back);
        back.setOnClickListener(this);
        mListView = (ClimbListView) findViewById(R.id.lv_signup_filter);
        //下拉刷新
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.lv_list_refresh_layout);
        mListView.setRefreshLayout(smartRefreshLayout);
        mListView.setPullRefreshEnable(true);
        // Load-more stays off, so the empty onLoadMore is never needed; one request returns the
        // whole list.
        mListView.setPullLoadEnable(false);
        vsEmpty = (ViewStub) findViewById(R.id.vs_empty);
        //添加listview的headerview
        headerView1 = LayoutInflater.from(this).inflate(R.layout.layout_signup_filter_headerview_1, null);
        headerView2 = LayoutInflater.from(this).inflate(R.layout.layout_signup_filter_headerview_2, null);
        headerView3 = LayoutInflater.from(this).inflate(R.layout.layout_signup_filter_empty, null);
        layoutEmpty = (LinearLayout) headerView3.findViewById(R.id.layout_empty);
        gridView = (ZBJGridView) headerView1.findViewById(R.id.gv);
        // Header order fixes the layout: category grid, then headerView2, then the block holding
        // layoutEmpty.
        mListView.addHeaderView(headerView1);
        mListView.addHeaderView(headerView2);
        mListView.addHeaderView(headerView3);
        //绑定类目adapter
        mSignupClassifyGvAdapter = new SignupClassifyGvAdapter(this);
        gridView.setAdapter(mSignupClassifyGvAdapter);
        //绑定listview的adapter
        mAdapter = new SignupClassifyListAdapter(this);
        mListView.setAdapter(mAdapter);
        //loading
        mLoadingLy = (ListLoadingView) findViewById(R.id.show_loading_main);
        // gridview的item点击事件
        gridView.setOnItemClickListener(this);
        // Grid and list share this listener. onItemClick tells them apart by the clicked item
        // view's id, so header rows fall through without action.
        mListView.setOnItemClickListener(this);
        mListView.setXListViewListener(new ClimbListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void initAttributes() {
        activityId = getIntent().getStringExtra(ACTIVITY_ID);
        qq = getIntent().getStringExtra("qq");
        phone = getIntent().getStringExtra("phone");
        if (TextUtils.isEmpty(activityId))
            finish();
    }

    private void loadData() {
        mOrderLogic.getCampaignSignupMarketClassifyList(activityId, new ZBJCallback<CampaignSignUpMarketClassifyResponse>() {
            @Override
            public void onComplete (ZBJResponseData zbjResponseData) {
                // The loading view and refresh indicator are cleared before the result code is
                // checked, so they also stop on failure.
                mLoadingLy.setVisibility(View.GONE);
                mListView.stopRefresh();
                if (zbjResponseData.getResultCode() == 0) {
                    CampaignSignUpMarketClassifyResponse r = (CampaignSignUpMarketClassifyResponse) zbjResponseData.getResponseInnerParams();
                    //分类导航
                    if (r != null && r.navVO != null && r.navVO.size() > 0) {
                        navVOs.clear();
                        CampaignSignUpMarketClassifyNavVO navVO = new CampaignSignUpMarketClassifyNavVO();
                        navVO.navName = "全部";
                        navVO.navId = NAVID_OF_ALL;
                        navVO.isClick = true;
                        navVOs.add(navVO);
                        navVOs.addAll(r.navVO);
                        mSignupClassifyGvAdapter.bindData(navVOs);
                        // Resized each time the grid is rebound, because the grid's height can
                        // change with the category count.
                        setClassifyEmptyViewHeight();
                    }
                    //行业列表
                    if (r != null && r.refundNavRoomVOs != null && r.refundNavRoomVOs.size() > 0) {
                        // Must run before binding so the refresh layout is visible again after an
                        // earlier empty result.
                        setEmptyView(true);
                        data.clear();
                        data.addAll(r.refundNavRoomVOs);
                        mAdapter.bindData(data);
                    }else {
                        setEmptyView(false);
                    }
                } else {
                    setEmptyView(false);
                }
            }
        });
    }

    /**
     * 设置分类emptyview的高度
     */
    private void setClassifyEmptyViewHeight() {
        // Heights are read in a pre-draw callback because the headers are only measured after
        // layout.
        final ViewTreeObserver vto = headerView1.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                gridView.getViewTreeObserver().removeOnPreDrawListener(this);
                int headerView1Height = headerView1.getMeasuredHeight();
                int headerView2Height = headerView2.getMeasuredHeight();
                int actionBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
                // Fills the screen below a 48dp bar and the two headers. Example: HEIGHT 1920,
                // headerView1 400, headerView2 100, 48dp at density 3 = 144, giving 1920 - 400 -
                // 144 - 100 = 1276.
                int h = BaseApplication.HEIGHT - headerView1Height - actionBarHeight - headerView2Height;
                ViewGroup.LayoutParams params = layoutEmpty.getLayoutParams();
                params.height = h;
                layoutEmpty.setLayoutParams(params);
                // Sized but hidden; only a category filter with no matches shows it. Returning
                // true lets this frame draw.
                layoutEmpty.setVisibility(View.GONE);
                return true;
            }
        });
    }

    /**
     * True shows the list; false hides it and shows the empty view. ViewStub.inflate works only
     * once, so the inflated view is cached in emptyView and reused.
     */
    private void setEmptyView(boolean isHavaData){
        if (isHavaData){
            smartRefreshLayout.setVisibility(View.VISIBLE);
            if(emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }else {
            smartRefreshLayout.setVisibility(View.GONE);
            if(emptyView == null) {
                emptyView = vsEmpty.inflate();
            }
            emptyView.setVisibility(View.VISIBLE);
        }
        // Runs on both branches, so the loading view is updated whatever the result.
        mLoadingLy.setLoadingGone();
        mLoadingLy.setNetWorkVisible();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled: it logs the page and a click, then closes the screen.
        switch (v.getId()) {
            case com.telnoren.platform.R.id.back:
                ZbjClickManager.getInstance().changePageView("sst_select_forum","");
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                finish();
                break;
        }
    }

    //数据埋点
    private void clickEvent(String id,String en) {
        ZbjClickManager.getInstance().changePageView("sst_select_forum","");
        ZbjClickManager.getInstance().setPageValue(id);
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", en));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(view != null) {
            switch (view.getId()) {
                //grivdview的item点击事件，选择分类
                case com.telnoren.platform.R.id.signup_classifygv_convertview:
                    TextView tvClassify = (TextView) view.findViewById(R.id.tv_classify);
                    if (tvClassify != null) {
                        CampaignSignUpMarketClassifyNavVO vo = (CampaignSignUpMarketClassifyNavVO) tvClassify.getTag();
                        //埋点
                        if (vo != null) {
                            clickEvent(vo.navId, "nav_list");
                            // Marks every entry whose navId equals the tapped one and clears the
                            // rest, so the grid highlights the tapped category.
                            int navVOsSize = navVOs.size();
                            for (int i = 0; i < navVOsSize; i++) {
                                navVOs.get(i).isClick = TextUtils.equals(vo.navId, navVOs.get(i).navId);
                            }
                            mSignupClassifyGvAdapter.notifyDataSetChanged();
                        }
                        // 判断是否是全部
                        if (vo != null && !TextUtils.equals(vo.navId, NAVID_OF_ALL)) {
                            List<CampaignSignUpMarketClassifyList> temp = new ArrayList<>();
                            int dataSize = data.size();
                            for (int i = 0; i < dataSize; i++) {
                                if (TextUtils.equals(vo.navId, data.get(i).navigationId)) {
                                    temp.add(data.get(i));
                                }
                            }
                            //临时数组大于0显示出来
                            if (temp.size() > 0) {
                                layoutEmpty.setVisibility(View.GONE);
                                mAdapter.bindData(temp);
                                //临时数组为0 的时候显示空view
                            } else {
                                layoutEmpty.setVisibility(View.VISIBLE);
                                mAdapter.clearData();
                            }
                            //为全部的时候显示原来的数据
                        } else if (vo != null && TextUtils.equals(vo.navId, NAVID_OF_ALL)) {
                            layoutEmpty.setVisibility(View.GONE);
                            mAdapter.bindData(data);
                        }
                    }
                    break;
                //listview的item点击事件
                case com.telnoren.platform.R.id.signup_classifylist_convertview:
                    TextView tv = (TextView) view.findViewById(R.id.tv_name);
                    if (tv != null) {
                        CampaignSignUpMarketClassifyList bean = (CampaignSignUpMarketClassifyList) tv.getTag();
                        if (bean != null) {
                            clickEvent(bean.roomId, "forum_list");
                            // isDel and state are turned into strings by concatenation, so the
                            // next screen receives string extras for them; the campaign id, qq and
                            // phone are passed through unchanged.
                            Intent intent = new Intent(this,CampaignLeadSignListActivity.class);
                            intent.putExtra(ACTIVITY_ID,activityId);
                            intent.putExtra("isdel",bean.isDel+"");
                            intent.putExtra("state",""+bean.state);
                            intent.putExtra("roomId",bean.roomId);
                            intent.putExtra("qq", qq);
                            intent.putExtra("phone", phone);
                            intent.putExtra("title", bean.title);
                            startActivity(intent);
                        }
                    }
                    break;
            }
        }
    }
}
