/*
 * Order hall screen: five tabs in a ViewPager, one OrderPageView per order status, and a side
 * drawer with three filter grids. onCreate binds views, then builds tab titles and pages in
 * matching order, attaches the pager to the TabLayout and fills the filter grids from
 * OrderListDataFactory. Selecting a tab sets the status in the shared mRequest, resets its task
 * type to All and shows that page's cached rows or fetches them. Confirming the drawer copies the
 * checked options from the factory lists into mFilterRequest and opens OrderFilterResultActivity
 * with it. Back, search, filter and tab actions are also logged through ZbjClickManager.
 */
package com.alvatia.bundle_trademanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.utils.StatusBarUtil;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.main_frame.version.adapter.ViewPagerAdapter;
import com.alvatia.app.market.SearchListActivity;
import com.alvatia.bundle_trademanage.adapter.OrderFilterAdapter;
import com.alvatia.bundle_trademanage.model.OrderListRequest;
import com.alvatia.bundle_trademanage.model.OrderPopListData;
import com.alvatia.bundle_trademanage.widget.OrderListDataFactory;
import com.alvatia.bundle_trademanage.widget.OrderPageView;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.widget.ZBJGridView;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The route path lets this screen be opened through ARouter by path.
 */
@Route(path = "/app/OrderListHallActivity")
public class OrderListHallActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Status codes sent in requests; 3 is not used, so the tab at position 3 sends 4 and the one
     * at position 4 sends 5.
     */
    public static final int All = 0;
    public static final int TO_BE_HOSTED = 1;//待托管
    public static final int TO_BE_FOLLOWED = 2;//待跟单
    public static final int TO_BE_CONFIRMED = 4;//待确认
    public static final int TO_BE_COLLECTED = 5;//待收款

    private ImageView mBackImageView;
    private LinearLayout mSearchLayout;
    private LinearLayout mFilterTopLayout;
    private RelativeLayout mFilterLayout;
    private DrawerLayout mDrawerLayout;
    private ViewPager mContainer;
    private OrderListDataFactory orderListDataFactory;
    /**
     * Titles and pages are added in the same order, so index i is both the title and the page of
     * tab i.
     */
    private List<String> titleLists= new ArrayList<String>();;
    private List<View> pageViewList = new ArrayList<View>();
    private OrderPageView curPageView;
    private OrderListRequest mRequest;
    /**
     * Kept apart from mRequest so drawer filtering leaves the tab request alone; it is reused
     * across confirmations, so a group with nothing checked keeps its earlier value.
     */
    private OrderListRequest mFilterRequest;
    private TabLayout mTabLayout;

    private ZBJGridView mOrderTypeGridView;//订单类型
    private ZBJGridView mTransactionGridView;//交易进展
    private ZBJGridView mPubTimeGridView;//发布时间
    private TextView mFilterSureTextView;
    private int tabMode = All;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mBackImageView = (ImageView) findViewById(R.id.back_iv);
        mSearchLayout = (LinearLayout) findViewById(R.id.search_layout);
        mFilterTopLayout = (LinearLayout) findViewById(R.id.pick_linear);
        mFilterLayout = (RelativeLayout) findViewById(R.id.filter_layout);
        mTabLayout = (TabLayout) findViewById(R.id.order_hall_tab_title);
        mContainer = (ViewPager) findViewById(R.id.order_hall_content_container);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mOrderTypeGridView = (ZBJGridView) findViewById(R.id.order_type_list);
        mTransactionGridView = (ZBJGridView) findViewById(R.id.transaction_list);
        mPubTimeGridView = (ZBJGridView) findViewById(R.id.pub_time_list);
        mFilterSureTextView = (TextView) findViewById(R.id.filter_sure_tv);
    }

    private void initFilterView() {
        // Each grid shows one of the factory's option lists; goFilterResult reads the checked
        // flags from the factory's lists, not from the grids.
        mOrderTypeGridView.setAdapter(new OrderFilterAdapter(this, orderListDataFactory.getNeedModeList()));
        mTransactionGridView.setAdapter(new OrderFilterAdapter(this, orderListDataFactory.getOrderStatesList()));
        mPubTimeGridView.setAdapter(new OrderFilterAdapter(this, orderListDataFactory.getPubTimeList()));
    }

    private void initData() {
        orderListDataFactory = new OrderListDataFactory();
        mRequest = new OrderListRequest();
        mFilterRequest = new OrderListRequest();
        mRequest.setStatus(All);//首次进来设置状态为0表示全部交易状态都取出 进进度筛选
        titleLists.add("全部");
        titleLists.add("待托管");
        titleLists.add("待跟单");
        titleLists.add("待确认");
        titleLists.add("待收款");
        // Each page is created with the status code it loads, in the same order as the titles.
        pageViewList.add(new OrderPageView(this, All));
        pageViewList.add(new OrderPageView(this, TO_BE_HOSTED));
        pageViewList.add(new OrderPageView(this, TO_BE_FOLLOWED));
        pageViewList.add(new OrderPageView(this, TO_BE_CONFIRMED));
        pageViewList.add(new OrderPageView(this, TO_BE_COLLECTED));
        mContainer.setAdapter(new ViewPagerAdapter(pageViewList, titleLists));
        mContainer.setCurrentItem(0);
        // The page-change listener is attached only later in initListener, so the first page is
        // tracked here by hand.
        curPageView = (OrderPageView) pageViewList.get(0);
        mRequest.setStatus(All);
        mRequest.setTaskType(All);
        // The TabLayout builds its tabs from the pager adapter, so this must follow setAdapter.
        mTabLayout.setupWithViewPager(mContainer);
        // Needs orderListDataFactory, so it runs after the factory is created.
        initFilterView();
    }

    private void initListener() {
        mBackImageView.setOnClickListener(this);
        mSearchLayout.setOnClickListener(this);
        mFilterTopLayout.setOnClickListener(this);
        mFilterSureTextView.setOnClickListener(this);
        mContainer.addOnPageChangeListener(new MyViewPagerChangeListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pick_linear:
                mDrawerLayout.openDrawer(mFilterLayout);
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "筛选"));
                break;
            case R.id.back_iv:
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                this.finish();
                break;
            case R.id.search_layout:
                Intent startSearchListAct = new Intent(this, SearchListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isComeFromOrderHall", true);
                startSearchListAct.putExtras(bundle);
                this.startActivity(startSearchListAct);
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "搜索"));
                break;
            case R.id.filter_sure_tv:
                // goFilterResult reads all three option lists from the factory, hence the check.
                if (orderListDataFactory != null) {
                    goFilterResult();
                }
                break;
        }
    }

    private void goFilterResult() {
        // Each checked option in a group overwrites the same field, so when several are checked
        // the last one in the list wins.
        for (OrderPopListData orderType : orderListDataFactory.getNeedModeList()) {
            if (orderType.isChecked()) {
                mFilterRequest.setTaskType(orderType.getId());
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", orderType.getName()));
            }
        }
        for (OrderPopListData orderStatus : orderListDataFactory.getOrderStatesList()) {
            if (orderStatus.isChecked()) {
                mFilterRequest.setStatus(orderStatus.getId());
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", orderStatus.getName()));
            }
        }

        for (OrderPopListData timeslot : orderListDataFactory.getPubTimeList()) {
            if (timeslot.isChecked()) {
                mFilterRequest.setTimeslot(timeslot.getId());
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", timeslot.getName()));
            }
        }
        // The drawer is closed before the result screen opens, so it is shut on return.
        mDrawerLayout.closeDrawer(mFilterLayout);
        Intent intent = new Intent(this, OrderFilterResultActivity.class);
        Bundle bundle = new Bundle();
        // OrderFilterResultActivity reads the request back under this same key.
        bundle.putSerializable(OrderFilterResultActivity.ORDER_FILTER_REQUEST, mFilterRequest);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void setStatusBar() {
        // Colors the status bar white while it sits over the DrawerLayout.
        StatusBarUtil.setColorForDrawerLayout(this, (DrawerLayout) findViewById(R.id.drawer_layout),
                getResources().getColor(com.just.library.R.color.white), 0x70);
    }

    private class MyViewPagerChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Position maps to status as 0→0, 1→1, 2→2, 3→4, 4→5, matching the pages built in
            // initData.
            switch (position) {
                case All:
                    mRequest.setStatus(All);
                    tabMode = All;
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("select_tab", "全部"));
                    break;
                case 1:
                    mRequest.setStatus(TO_BE_HOSTED);
                    tabMode = TO_BE_HOSTED;
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("select_tab", "待托管"));
                    break;
                case 2:
                    mRequest.setStatus(TO_BE_FOLLOWED);
                    tabMode = TO_BE_FOLLOWED;
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("select_tab", "待跟单"));
                    break;
                case 3:
                    mRequest.setStatus(TO_BE_CONFIRMED);
                    tabMode = TO_BE_CONFIRMED;
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("select_tab", "待确认"));
                    break;
                case 4:
                    mRequest.setStatus(TO_BE_COLLECTED);
                    tabMode = TO_BE_COLLECTED;
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("select_tab", "待收款"));
                    break;
            }
            // Tab browsing always asks for every task type, so a type picked in the drawer never
            // leaks into the tabs.
            mRequest.setTaskType(All); //设置为0 表示需求类型都请求一遍 不进行需求筛选
            curPageView = (OrderPageView) pageViewList.get(position);
            if (curPageView != null) {
                // A page with cached rows is shown without a request; an empty one turns caching
                // on and then loads in refresh mode with the shared mRequest just set for this
                // tab.
                if (curPageView.getCacheDataList().size() > 0) {
                    curPageView.setEmptyAndList(false);
                    curPageView.showCacheData();
                } else {
                    curPageView.setNeedCache(true);
                    curPageView.getData(mRequest, true);
                }
            }

        }
    }
}
