/*
 * Shows the works submitted for a task in a ViewPager of ViewWorkList pages, topped by a two-tab
 * header. onCreate clears TaskCache's work list, then checks that the extras carry the
 * TaskInfoJava; if they don't, it shows an error tip and finishes. Otherwise it reads the extras,
 * binds the views, builds the header and pager, and attaches the tab listeners. In mode 13 the
 * header is hidden and only the list of type 1 is built. Otherwise page 0 holds type 2 and page 1
 * holds type 1.
 */
package com.alvatia.app.order.order_integration;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.base.ZbjBaseActivity;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.app.main_frame.version.adapter.ViewPagerAdapter;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.widget.TaskCache;
import com.alvatia.widget.ViewWorkList;
import com.alvatia.witkey.R;

import java.util.ArrayList;

/**
 * Description:交稿列表
 */
public class OrderControbutionDetailActivity extends ZbjBaseActivity implements View.OnClickListener {

    public static final String KEY_TASKINFO_JAVA = "taskinfo_java";

    public static final String KEY_TAB = "tab";

    /**
     * The tab values map to pager indexes: TAB_MY_WORKS opens page 0 and TAB_ALL_WORKS opens page
     * 1. Any other value leaves the pager on its first page.
     */
    public static final int TAB_MY_WORKS = 1; //我的交稿

    public static final int TAB_ALL_WORKS = 2; //所有交稿

    private ImageView mBackImg;

    private TextView mRightText;

    private LinearLayout mWorkListTop;                //头部

    private RelativeLayout mLeftRelative;       //我的稿件 模块

    private RelativeLayout mRightRelative;      //所有稿件 模块

    private View mLeftLineView;                        //我的稿件横线

    private View mRightLineView;                //所有稿件横线

    private ViewPager mViewPager;

    private PagerAdapter mPagerAdapter;

    private TaskInfoJava mTaskInfoJava;

    /**
     * Used when the extras carry no KEY_TAB.
     */
    private int mTab = TAB_MY_WORKS;

    private ArrayList<View> mPagerViewList = new ArrayList<View>();

    /**
     * Kept as a field so that onResume can reload it. It stays null in mode 13.
     */
    private ViewWorkList workListLeftView = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_controbution);

        //注意跳转后无法进入详情或参数错误等情况下,销毁这个页面!
        TaskCache.getInstance().clearWorkList();

        Bundle bundle = getIntent().getExtras();

        // Both conditions are checked here because getBundleData reads the bundle and the task
        // without checks of its own.
        if (bundle == null || getIntent().getSerializableExtra(KEY_TASKINFO_JAVA) == null) {

            showTip("参数错误");
            finish();
        } else {
            getBundleData();

            initView();

            initListener();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so one set produces one reload. In mode 13 the
        // flag is still cleared, but there is no left page to reload.
        if(ApplicationGlobal.isNeedRefresh== true){
            ApplicationGlobal.isNeedRefresh = false;
            if(workListLeftView!=null){
                workListLeftView.clearAdapter();
                workListLeftView.init();
            }
        }
    }

    private void initListener() {

        this.mLeftRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignores taps that come before the adapter exists.
                if (mPagerAdapter != null) {

                    mViewPager.setCurrentItem(0);
                    ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("seller_list","我的交稿"));
                }

            }
        });


        this.mRightRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mPagerAdapter != null) {

                    // In mode 13 the header carrying this tab is hidden, so this tap only happens
                    // when there are two pages.
                    mViewPager.setCurrentItem(1);
                    ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("seller_list","所有交稿"));
                }
            }
        });
    }

    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.work_list_viewpager);

        // Skipping the left page in mode 13 leaves a single page at index 0, so the tab constants
        // no longer match page positions.
        if (mTaskInfoJava.getTask().getMode() != 13) {
            workListLeftView = new ViewWorkList(this);
            workListLeftView.setData(mTaskInfoJava, 2);
            workListLeftView.init();
            mPagerViewList.add(workListLeftView);
        }
        ViewWorkList workListRightView = new ViewWorkList(this);
        workListRightView.setData(mTaskInfoJava, 1);
        workListRightView.init();
        mPagerViewList.add(workListRightView);

        mPagerAdapter = new ViewPagerAdapter(mPagerViewList);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                setSelected(position);
            }
        });

        // The page-change listener is registered before this, so moving to page 1 also restyles
        // the header through setSelected.
        switch (mTab) {
            case TAB_MY_WORKS:
                mViewPager.setCurrentItem(0);
                break;
            case TAB_ALL_WORKS:
                mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * Position 0 highlights the left tab and its underline. Any other position highlights the
     * right tab.
     */
    private void setSelected(int position) {
        mViewPager.setCurrentItem(position);

        if (position == 0) {
            //设置选中文字颜色
            ((TextView) findViewById(R.id.work_list_left_text)).setTextColor(getResources().getColor(R.color.special_topbar));
            //设置未选中文字颜色
            ((TextView) findViewById(R.id.work_list_right_text)).setTextColor(getResources().getColor(com.telnoren.platform.R.color.text_9));

            //设置线条
            mLeftLineView.setVisibility(View.VISIBLE);
            mRightLineView.setVisibility(View.GONE);

        } else {

            //设置未选中文字颜色
            ((TextView) findViewById(R.id.work_list_left_text)).setTextColor(getResources().getColor(com.telnoren.platform.R.color.text_9));
            //设置选中文字颜色
            ((TextView) findViewById(R.id.work_list_right_text)).setTextColor(getResources().getColor(R.color.special_topbar));

            //设置线条
            mLeftLineView.setVisibility(View.GONE);
            mRightLineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case com.telnoren.platform.R.id.back:
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button","返回"));
                finish();
                break;
        }
    }


    /**
     * Relies on onCreate having checked the extras. Setting the page value to the task id here
     * ties every later click log on this screen to the task.
     */
    private void getBundleData() {

        Bundle bundle = getIntent().getExtras();

        mTaskInfoJava = (TaskInfoJava) bundle.getSerializable(KEY_TASKINFO_JAVA);
        mTab = bundle.getInt(KEY_TAB, TAB_MY_WORKS);

        ZbjClickManager.getInstance().setPageValue(mTaskInfoJava.getTask().getTaskId() + "");
    }

    private void initView() {

        this.mBackImg = (ImageView) this.findViewById(com.telnoren.platform.R.id.back);

        this.mBackImg.setOnClickListener(this);

        this.mWorkListTop = (LinearLayout) this.findViewById(R.id.work_list_top);

        this.mLeftRelative = (RelativeLayout) this.findViewById(R.id.work_list_left_relative);

        this.mLeftLineView = this.findViewById(R.id.work_list_left_line);

        this.mRightRelative = (RelativeLayout) this.findViewById(R.id.work_list_right_relative);

        this.mRightLineView = this.findViewById(R.id.work_list_right_line);

        this.mRightText = (TextView) this.findViewById(R.id.work_list_right_text);

        initHeader();

        initViewPager();
    }

    private void initHeader() {

        // Mode 13 hides the header, matching the single page built in initViewPager.
        if (mTaskInfoJava.getTask().getMode() == 13) {
            this.mWorkListTop.setVisibility(View.GONE);

        } else {
            this.mWorkListTop.setVisibility(View.VISIBLE);
            this.mRightText.setText("所有交稿");
        }
    }
}
