/*
 * Builds an order menu screen whose tiles all open DealManagerActivity, differing only in two int
 * extras. The tiles fall into three groups (contribution, hire, service) plus a single paidan
 * tile. initView wires every tile to this activity's onClick and sets the loading view's state
 * once. onClick sends the "contentValue" and "contentClassValue" extras and logs each tile tap
 * except the retry view. The retry view rechecks state through a Timer and myHandler. onResume
 * refreshes the paidan count badge each time the screen returns to the front.
 */
package com.alvatia.app.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.af.BaseActivity;
import com.alvatia.config.ClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.widget.ListLoadingView;
import com.alvatia.widget.TopTitleView;

import io.rong.imkit.R;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ay;
import unnamed.k;

/**
 * Serves as the single click listener for every tile, so onClick tells sources apart only by view
 * id.
 */
public class MyOrderMessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate and null before then; the handler and onClick read it, so neither
     * may run before onCreate.
     */
    Activity mActivity = null;

    /**
     * The three CONTENTVALE values plus CONTENTVALEPAIDAN go into the "contentValue" extra and
     * pick the tile group.
     */
    private final int CONTENTVALESERVICE = 0;  //售出的服务
    private final int CONTENTVALEHIRE = 1;       //收到的雇佣
    private final int CONTENTVALECONTRIBUTION = 2;  //参与的需求
    /**
     * ALL and the constants below go into "contentClassValue". Some numbers repeat across them,
     * such as 2 for both CONTRIBUTIONALTERNATIVE and HIRESERVICEWAITCONFIRM, so each one only has
     * a meaning when read with its contentValue.
     */
    private final int ALL = 0;
    private final int CONTRIBUTIONALTERNATIVE = 2;  //已备选
    private final int CONTRIBUTIONWINNING = 3;      //已中标
    private final int CONTRIBUTIONUNQUALIFIED = 6;    //不合格
    private final int CONTRIBUTIONQUALIFIED = 15;     //合格
    private final int CONTENTVALEPAIDAN = 20;    //官方派单
    /**
     * The four HIRESERVICE values are shared by the hire and service groups; onClick pairs each
     * with CONTENTVALEHIRE or CONTENTVALESERVICE.
     */
    private final int HIRESERVICEWAITHOST = 4;       //待托管
    private final int HIRESERVICEWAITCONFIRM = 2;    //待确认
    private final int HIRESERVICEWAITPAYMENT = 3;    //待付款
    private final int HIRESERVICEWAITEVALUATION = 6; //待评价

    /**
     * Shown, and its c and d calls made, when ay.a(mActivity) is false; hidden, with b and e
     * called, when it is true.
     */
    private ListLoadingView mLoadingLy;//加载提示

    /**
     * The what code that TimerTask posts from onClick's retry branch and that handleMessage
     * switches on; other codes are ignored.
     */
    private final int RESNETWORK = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. Messages
     * sent from the Timer's worker thread therefore run handleMessage on that looper, where views
     * may be touched.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case RESNETWORK:
                    // Repeats the same branch initView takes on first load, so a retry ends in one
                    // of the two view states.
                    if (ay.a(mActivity)) {
                        setNetSuccess();
                    } else {
                        setNetWorkFailure();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordermanager_layout);
        // Must come before initView, which passes mActivity to ay.a.
        mActivity = this;
        initView();
    }

    private TopTitleView mTopTitleView;
    /**
     * Looks up each tile by id, sets this activity as its listener, and then picks the first
     * loading state. The title bar's left button finishes the activity and its right button does
     * nothing.
     */
    private void initView() {
        // 动态拼接顶部工具条
        mTopTitleView = (TopTitleView) findViewById(R.id.top_title);
        mTopTitleView.a("我的订单");
        mTopTitleView.a(R.drawable.back);
        mTopTitleView.a(new TopTitleView.a() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
            }
        });

        // 派单
        LinearLayout paidanLayout = (LinearLayout) findViewById(R.id.paidan_layout);

        // Kept in a field because onResume rewrites it. It is searched inside paidanLayout, not
        // the whole window.
        paidanNumText = (TextView) paidanLayout.findViewById(R.id.paidan_num);
        paidanLayout.setOnClickListener(this);

        //参与的需求
        LinearLayout contributionAllLinearLayout = (LinearLayout) findViewById(R.id.contribution_all_linear_layout);
        TextView contributionWinningTV = (TextView) findViewById(R.id.contribution_winning_text_view);
        TextView contributionAlternativeTV = (TextView) findViewById(R.id.contribution_alternative_text_view);
        TextView contributionEliminateTV = (TextView) findViewById(R.id.contribution_eliminate_text_view);
        // In the contribution group the whole row gets a click listener as well as each status
        // text, so a tap on a status reaches onClick with that text's id, not the row's.
        contributionAllLinearLayout.setOnClickListener(this);
        contributionWinningTV.setOnClickListener(this);
        contributionAlternativeTV.setOnClickListener(this);
        contributionEliminateTV.setOnClickListener(this);

        //收到的雇佣
        LinearLayout hireAllLinearLayout = (LinearLayout) findViewById(R.id.hire_all_linear_layout);
        TextView hireHostingTV = (TextView) findViewById(R.id.hire_hosting_text_view);
        TextView hireTimeTV = (TextView) findViewById(R.id.hire_time_text_view);
        TextView hirePaymentTV = (TextView) findViewById(R.id.hire_payment_text_view);
        TextView hireTakingTV = (TextView) findViewById(R.id.hire_taking_text_view);
        hireAllLinearLayout.setOnClickListener(this);
        hireHostingTV.setOnClickListener(this);
        hireTimeTV.setOnClickListener(this);
        hirePaymentTV.setOnClickListener(this);
        hireTakingTV.setOnClickListener(this);

        //售出的服务
        LinearLayout serviceLinearLayout = (LinearLayout) findViewById(R.id.service_all_linear_layout);
        TextView serviceHostingTV = (TextView) findViewById(R.id.service_hosting_text_view);
        TextView serviceTimeTV = (TextView) findViewById(R.id.service_time_text_view);
        TextView servicePaymentTV = (TextView) findViewById(R.id.service_payment_text_view);
        TextView serviceTakingTV = (TextView) findViewById(R.id.service_taking_text_view);
        serviceLinearLayout.setOnClickListener(this);
        serviceHostingTV.setOnClickListener(this);
        serviceTimeTV.setOnClickListener(this);
        servicePaymentTV.setOnClickListener(this);
        serviceTakingTV.setOnClickListener(this);

        //加载提示
        mLoadingLy = (ListLoadingView) findViewById(R.id.show_loading_main);
        // Passes this activity, which implements View.OnClickListener, to the loading view.
        mLoadingLy.a(this);

        // True calls setNetSuccess and false calls setNetWorkFailure; the same pair is rechecked
        // later by myHandler after a retry tap.
        if (ay.a(mActivity)) {

            setNetSuccess();
        } else {

            setNetWorkFailure();
        }
    }

    /**
     * Hides the loading view, then calls b and e on it. The onClick retry branch calls b and e as
     * well, before waiting.
     */
    final void setNetSuccess() {
        mLoadingLy.setVisibility(View.GONE);
        mLoadingLy.b();
        mLoadingLy.e();
    }

    /**
     * Counterpart of setNetSuccess: makes the loading view visible and calls c and d on it.
     */
    final void setNetWorkFailure() {
        //提示显示
        mLoadingLy.setVisibility(View.VISIBLE);
        mLoadingLy.c();
        mLoadingLy.d();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_CANCELED counts, including RESULT_OK (-1) and custom codes,
        // so a screen returning a value makes this menu close too.
        if (resultCode != Activity.RESULT_CANCELED) {
            // 222 is the request code every tile in onClick uses, so this reacts only to
            // DealManagerActivity launches from this screen.
            if (requestCode == 222) {
                this.finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh intent and bundle are built on every click, including retry and unknown ids,
        // where they go unused and are dropped.
        Intent intent = null;
        Bundle bundle = null;

        // Called before the switch, so dataManager.g() runs on every click whatever the view id.
        k dataManager = k.d();
        dataManager.g();
        intent = new Intent(mActivity, DealManagerActivity.class);
        bundle = new Bundle();
        switch (v.getId()) {
            // Retry path. It calls b and e on mLoadingLy at once, then posts RESNETWORK after 800
            // ms so the final state is decided on the handler's thread.
            case R.id.network_ly:
                mLoadingLy.b();
                mLoadingLy.e();
                //800ms后重新检测网络
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        Message msg = new Message();
                        msg.what = RESNETWORK;
                        myHandler.sendMessage(msg);
                    }
                }, 800);
                break;
            case R.id.paidan_layout://官方派单
                ZbjClickManager.getInstance()
                        .insertNormalLog(new ClickElement("banner", "官方派单"));
                // The paidan tile sends contentValue 20 with contentClassValue 0, and is the only
                // tile logged under "banner".
                bundle.putInt("contentValue", CONTENTVALEPAIDAN);
                bundle.putInt("contentClassValue", ALL);
                intent.putExtras(bundle);
                this.mActivity.startActivityForResult(intent, 222);
                break;
            case R.id.contribution_all_linear_layout:  //参与的需求   全部
                bundle.putInt("contentValue", CONTENTVALECONTRIBUTION);
                bundle.putInt("contentClassValue", ALL);
                intent.putExtras(bundle);
                this.mActivity.startActivityForResult(intent, 222);

                ZbjClickManager.getInstance()
                        .insertNormalLog(new ClickElement("submit_list", "全部-参与的需求"));

                break;
            case R.id.contribution_alternative_text_view:    //已备选

                bundle.putInt("contentValue", CONTENTVALECONTRIBUTION);
                // For example, the alternative text sends contentValue 2 with contentClassValue 2,
                // while the winning text sends 2 with 3.
                bundle.putInt("contentClassValue", CONTRIBUTIONALTERNATIVE);
                intent.putExtras(bundle);
                this.mActivity.startActivityForResult(intent, 222);

                ZbjClickManager.getInstance()
                        .insertNormalLog(new ClickElement("submit_list", "已备选-参与的需求"));
                break;
            case R.id.contribution_winning_text_view:    //已中标

                bundle.putInt("contentValue", CONTENTVALECONTRIBUTION);
                bundle.putInt("contentClassValue", CONTRIBUTIONWINNING);
                intent.putExtras(bundle);
                this.mActivity.startActivityForResult(intent, 222);

                ZbjClickManager.getInstance()
                        .insertNormalLog(new ClickElement("submit_list", "已中标-参与的需求"));
                break;
            case R.id.contribution_eliminate_text_view:     //不合格

                bundle.putInt("contentValue", CONTENTVALECONTRIBUTION);
                bundle.putInt("contentClassValue", CONTRIBUTIONUNQUALIFIED);
                intent.putExtras(bundle);
                this.mActivity.startActivityForResult(intent, 222);

                ZbjClickManager.getInstance()
                        .insertNormalLog(new ClickElement("submit_list", "不合格-参与的需求"));
                break;
            case R.id.service_all_linear_layout:   //售出的服务    全部

                ZbjClickManager.getInstance()
                        .insertNormalLog(new ClickElement("submit_list", "全部-售出的服务"));

                bundle.putInt("contentValue", CONTENTVALESERVICE);
                bundle.putInt("contentClassValue", ALL);
                intent.putExtras(bundle);
                this.mActivity.startActivityForResult(intent, 222);

                break;
            case R.id.service_hosting_text_view:    //待托管

                bundle.putInt("contentValue", CONTENTVALESERVICE);
                // The service group sends contentValue 0 and reuses the HIRESERVICE class values
                // 4, 2, 3 and 6 in the same order as the hire group.
                bundle.putInt("contentClassValue", HIRESERVICEWAITHOST);
                intent.putExtras(bundle);
                this.mActivity.startActivityForResult(intent, 222);

                ZbjClickManager.getInstance()
                        .insertNormalLog(new ClickElement("service_list", "待托管-售出的服务"));
                break;
            case R.id.service_time_text_view:       //待确认

                bundle.putInt("contentValue", CONTENTVALESERVICE);
                bundle.putInt("contentClassValue", HIRESERVICEWAITCONFIRM);
                intent.putExtras(bundle);
                this.mActivity.startActivityForResult(intent, 222);

                ZbjClickManager.getInstance()
                        .insertNormalLog(new ClickElement("service_list", "待确认-售出的服务"));
                break;
            case R.id.service_payment_text_view:    //待付款

                bundle.putInt("contentValue", CONTENTVALESERVICE);
                bundle.putInt("contentClassValue", HIRESERVICEWAITPAYMENT);
                intent.putExtras(bundle);
                this.mActivity.startActivityForResult(intent, 222);

                ZbjClickManager.getInstance()
                        .insertNormalLog(new ClickElement("service_list", "待付款-售出的服务"));
                break;
            case R.id.service_taking_text_view:     //待评价

                bundle.putInt("contentValue", CONTENTVALESERVICE);
                bundle.putInt("contentClassValue", HIRESERVICEWAITEVALUATION);
                intent.putExtras(bundle);
                this.mActivity.startActivityForResult(intent, 222);

                ZbjClickManager.getInstance()
                        .insertNormalLog(new ClickElement("service_list", "待评价-售出的服务"));
                break;
            case R.id.hire_all_linear_layout:   //收到的雇佣    全部

                ZbjClickManager.getInstance()
                        .insertNormalLog(new ClickElement("submit_list", "全部-收到的雇佣"));

                bundle.putInt("contentValue", CONTENTVALEHIRE);
                bundle.putInt("contentClassValue", ALL);
                intent.putExtras(bundle);
                this.mActivity.startActivityForResult(intent, 222);

                break;
            case R.id.hire_hosting_text_view:    //待托管

                bundle.putInt("contentValue", CONTENTVALEHIRE);
                // The hire group sends contentValue 1 with the same class values as the service
                // group, so the two differ only by contentValue.
                bundle.putInt("contentClassValue", HIRESERVICEWAITHOST);
                intent.putExtras(bundle);
                this.mActivity.startActivityForResult(intent, 222);

                ZbjClickManager.getInstance()
                        .insertNormalLog(new ClickElement("hire_list", "待托管-收到的雇佣"));
                break;
            case R.id.hire_time_text_view:       //待确认

                bundle.putInt("contentValue", CONTENTVALEHIRE);
                bundle.putInt("contentClassValue", HIRESERVICEWAITCONFIRM);
                intent.putExtras(bundle);
                this.mActivity.startActivityForResult(intent, 222);

                ZbjClickManager.getInstance()
                        .insertNormalLog(new ClickElement("hire_list", "待确认-收到的雇佣"));
                break;
            case R.id.hire_payment_text_view:    //待付款

                bundle.putInt("contentValue", CONTENTVALEHIRE);
                bundle.putInt("contentClassValue", HIRESERVICEWAITPAYMENT);
                intent.putExtras(bundle);
                this.mActivity.startActivityForResult(intent, 222);

                ZbjClickManager.getInstance()
                        .insertNormalLog(new ClickElement("hire_list", "待付款-收到的雇佣"));
                break;
            case R.id.hire_taking_text_view:     //待评价

                bundle.putInt("contentValue", CONTENTVALEHIRE);
                bundle.putInt("contentClassValue", HIRESERVICEWAITEVALUATION);
                intent.putExtras(bundle);
                this.mActivity.startActivityForResult(intent, 222);

                ZbjClickManager.getInstance()
                        .insertNormalLog(new ClickElement("hire_list", "待评价-收到的雇佣"));
                break;
            default:
                break;
        }
    }

    /**
     * Runs after onCreate and again on each return from DealManagerActivity, so the badge follows
     * the latest k.d().i() value.
     */
    @Override
    public void onResume() {
        super.onResume();
        k d = k.d();
        // A count of 0 or less hides the badge. 1 to 99 shows the number itself, so 5 shows "5".
        // Anything larger is capped as text, so 150 shows "99+".
        int i = d.i();
        if (i <= 0) {
            paidanNumText.setVisibility(View.GONE);
        } else {
            paidanNumText.setVisibility(View.VISIBLE);
            if (i > 99) {
                paidanNumText.setText("99+");
            } else {
                paidanNumText.setText(i + "");
            }
        }
    }

    /**
     * Assigned in initView during onCreate, which always runs before onResume reads it.
     */
    private TextView paidanNumText;

}
