/*
 * Shows an order-management screen with an official dispatch entry and contribution, hire and
 * service sections, and opens DealManagerActivity with two integer extras: "contentValue" picks
 * the section and "contentClassValue" picks the status filter. onCreate caches the host activity,
 * and onCreateView then inflates the layout and calls initViews, which points every tappable view
 * at this fragment's onClick. onClick sends a user who is not logged in to LoginActivity.
 * Otherwise it maps the tapped view id to the two extras and, for most rows, records a click log.
 * onResume refreshes the dispatch badge from the static count held by PaiDanManager.
 */
package com.alvatia.witkey.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.click.ClickElement;
import com.alvatia.click.ClickPage;
import com.alvatia.click.ZbjClickManager;
import com.alvatia.witkey.R;
import com.alvatia.witkey.activity.DealManagerActivity;
import com.alvatia.witkey.activity.LoginActivity;
import com.alvatia.witkey.utils.ListLoadingView;
import com.alvatia.witkey.utils.NetworkChecker;

import java.util.Timer;

import unnamed.PaiDanManager;
import unnamed.UserManager;

/**
 * This fragment is the single click listener for every section row and for the loading view's
 * network buttons. A new tappable view therefore needs both a setOnClickListener call in initViews
 * and a matching case in onClick.
 */
public class OrderManagerFragment extends Fragment implements View.OnClickListener{

    /**
     * Notice containers sit next to each status row. initViews fills these fields, while the text
     * views beside them stay local to that method.
     */
    private LinearLayout contributionTakingNoticeLayout;
    private LinearLayout hireHostingNoticeLayout;
    private LinearLayout hireTimeNoticeLayout;
    private LinearLayout hirePaymentNoticeLayout;
    private LinearLayout hireTakingNoticeLayout;
    private LinearLayout serviceHostingNoticeLayout;
    private LinearLayout serviceTimeNoticeLayout;
    private LinearLayout servicePaymentNoticeLayout;
    private LinearLayout serviceTakingNoticeLayout;

    /**
     * Shown only when initViews finds no network. Its retry and settings buttons report back to
     * onClick under the ids network_res and network_set.
     */
    private ListLoadingView loadingView;

    private LinearLayout contributionHostingNoticeLayout;
    private LinearLayout contributionSelectingNoticeLayout;
    private LinearLayout contributionWinningNoticeLayout;
    private LinearLayout contributionAlternativeNoticeLayout;
    private LinearLayout contributionEliminateNoticeLayout;
    private LinearLayout contributionInvalidNoticeLayout;
    private LinearLayout contributionPaymentNoticeLayout;

    private TextView orderCountView;



    /**
     * Set in onCreate and null before it. Intents and NetworkChecker use it. The framework calls
     * onCreateView, and so initViews, after onCreate, which means it is already set when views are
     * built.
     */
    Activity activity = null;

    /**
     * Section codes sent as "contentValue": 0 for service, 1 for hire, 2 for contribution, and
     * VALUE_PAIDAN (20) for the official dispatch entry.
     */
    private final int VALUE_SERVICE = 0;
    private final int VALUE_HIRE = 1;
    private final int VALUE_CONTRIBUTION = 2;
    /**
     * Sent as "contentClassValue" by each section's "all" row and by the dispatch entry.
     */
    private final int CLASS_ALL = 0;

    /**
     * Status codes used by the hire and service rows. The contribution rows also use
     * CLASS_SELECTING and CLASS_INVALID.
     */
    private final int CLASS_SELECTING = 1;
    private final int CLASS_TIME = 2;
    private final int CLASS_PAYMENT = 3;
    private final int CLASS_TAKING = 6;
    private final int CLASS_INVALID = 7;

    /**
     * Contribution rows send these codes (9 to 11) for hosting, payment and taking. Hire and
     * service rows send 4, 3 and 6 for the same statuses.
     */
    private final int CLASS_CONTRIBUTION_HOSTING = 9;
    private final int CLASS_CONTRIBUTION_PAYMENT = 10;
    private final int CLASS_CONTRIBUTION_TAKING = 11;

    private final int VALUE_PAIDAN = 20;

    /**
     * These values overlap the block above: CLASS_ALTERNATIVE equals CLASS_TIME (2), CLASS_WINNING
     * equals CLASS_PAYMENT (3), and CLASS_ELIMINATE equals CLASS_TAKING (6). Only the section
     * differs, so contribution alternative sends (2, 2) while hire time sends (1, 2).
     */
    private final int CLASS_HOSTING = 4;
    private final int CLASS_ALTERNATIVE = 2;
    private final int CLASS_WINNING = 3;
    private final int CLASS_ELIMINATE = 6;
    private final int CLASS_SELECTING_ONE = 1;



    Handler handler = new OrderManagerHandler(this);
    /**
     * Makes the loading view visible in its error state, with the error view shown and progress
     * stopped. initViews calls it when no network is available.
     */
    final void showLoading(){
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showErrorView();
        loadingView.stopProgress();
    }
    /**
     * Removes the loading view from layout with GONE and resets it to the in-progress state, with
     * the error view hidden and progress started.
     */
    final void hideLoading(){
        loadingView.setVisibility(View.GONE);
        loadingView.hideErrorView();
        loadingView.startProgress();
    }
    /**
     * Every lookup casts the result to the type the layout is expected to hold. An id missing from
     * the inflated layout gives null here and then fails at the first setOnClickListener call.
     */
    private void initViews(View view) {

        LinearLayout paidanLayout = (LinearLayout)view.findViewById(R.id.paidan_layout);
        // The badge is searched for inside paidanLayout rather than the whole view. onResume
        // writes to this field, and it is set because onCreateView runs before onResume.
        orderCountView = (TextView)paidanLayout.findViewById(R.id.paidan_num);
        paidanLayout.setOnClickListener(this);

        LinearLayout contributionAllLayout = (LinearLayout)view.findViewById(R.id.contribution_all_linear_layout);
        TextView contributionHostingTextView = (TextView)view.findViewById(R.id.contribution_hosting_text_view);
        contributionHostingNoticeLayout = (LinearLayout)view.findViewById(R.id.contribution_hosting_notice_linear_layout);

        TextView contributionSelectingTextView = (TextView)view.findViewById(R.id.contribution_selecting_manuscript_text_view);
        contributionSelectingNoticeLayout = (LinearLayout)view.findViewById(R.id.contribution_selecting_manuscript_notice_linear_layout);


        TextView contributionWinningTextView = (TextView)view.findViewById(R.id.contribution_winning_text_view);
        contributionWinningNoticeLayout = (LinearLayout)view.findViewById(R.id.contribution_winning_notice_linear_layout);

        TextView contributionAlternativeTextView = (TextView)view.findViewById(R.id.contribution_alternative_text_view);
        contributionAlternativeNoticeLayout  = (LinearLayout)view.findViewById(R.id.contribution_alternative_notice_linear_layout);

        // Only the text views and the "all" layouts get listeners. The notice layouts do not
        // respond to taps.
        contributionAllLayout.setOnClickListener(this);
        contributionHostingTextView.setOnClickListener(this);
        contributionSelectingTextView.setOnClickListener(this);
        contributionWinningTextView.setOnClickListener(this);
        contributionAlternativeTextView.setOnClickListener(this);


        TextView contributionEliminateTextView = (TextView)view.findViewById(R.id.contribution_eliminate_text_view);
        contributionEliminateNoticeLayout = (LinearLayout)view.findViewById(R.id.contribution_eliminate_notice_linear_layout);

        TextView contributionInvalidTextView = (TextView)view.findViewById(R.id.contribution_invalid_text_view);
        contributionInvalidNoticeLayout = (LinearLayout)view.findViewById(R.id.contribution_invalid_notice_linear_layout);

        TextView contributionPaymentTextView = (TextView)view.findViewById(R.id.contribution_payment_text_view);
        contributionPaymentNoticeLayout = (LinearLayout)view.findViewById(R.id.contribution_payment_notice_linear_layout);

        TextView contributionTakingTextView = (TextView)view.findViewById(R.id.contribution_taking_text_view);
        contributionTakingNoticeLayout = (LinearLayout)view.findViewById(R.id.contribution_taking_notice_linear_layout);

        // Of the contribution rows, only eliminate, invalid, payment and taking are wired here.
        // Hosting, selecting, winning and alternative were wired above.
        contributionEliminateTextView.setOnClickListener(this);
        contributionInvalidTextView.setOnClickListener(this);
        contributionPaymentTextView.setOnClickListener(this);
        contributionTakingTextView.setOnClickListener(this);


        LinearLayout hireAllLayout = (LinearLayout)view.findViewById(R.id.hire_all_linear_layout);
        TextView hireHostingTextView = (TextView)view.findViewById(R.id.hire_hosting_text_view);
        hireHostingNoticeLayout = (LinearLayout)view.findViewById(R.id.hire_hosting_notice_linear_layout);

        TextView hireTimeTextView = (TextView)view.findViewById(R.id.hire_time_text_view);
        hireTimeNoticeLayout = (LinearLayout)view.findViewById(R.id.hire_time_notice_linear_layout);

        TextView hirePaymentTextView = (TextView)view.findViewById(R.id.hire_payment_text_view);
        hirePaymentNoticeLayout = (LinearLayout)view.findViewById(R.id.hire_payment_notice_linear_layout);

        TextView hireTakingTextView = (TextView)view.findViewById(R.id.hire_taking_text_view);
        hireTakingNoticeLayout = (LinearLayout)view.findViewById(R.id.hire_taking_notice_linear_layout);

        // Each hire row maps to section 1 in onClick. The "all" layout sends CLASS_ALL (0).
        hireAllLayout.setOnClickListener(this);
        hireHostingTextView.setOnClickListener(this);
        hireTimeTextView.setOnClickListener(this);
        hirePaymentTextView.setOnClickListener(this);
        hireTakingTextView.setOnClickListener(this);


        LinearLayout serviceAllLayout = (LinearLayout)view.findViewById(R.id.service_all_linear_layout);
        TextView serviceHostingTextView = (TextView)view.findViewById(R.id.service_hosting_text_view);
        serviceHostingNoticeLayout = (LinearLayout)view.findViewById(R.id.service_hosting_notice_linear_layout);

        TextView serviceTimeTextView = (TextView)view.findViewById(R.id.service_time_text_view);
        serviceTimeNoticeLayout = (LinearLayout)view.findViewById(R.id.service_time_notice_linear_layout);

        TextView servicePaymentTextView = (TextView)view.findViewById(R.id.service_payment_text_view);
        servicePaymentNoticeLayout = (LinearLayout)view.findViewById(R.id.service_payment_notice_linear_layout);

        TextView serviceTakingTextView = (TextView)view.findViewById(R.id.service_taking_text_view);
        serviceTakingNoticeLayout = (LinearLayout)view.findViewById(R.id.service_taking_notice_linear_layout);

        // Each service row maps to section 0 in onClick.
        serviceAllLayout.setOnClickListener(this);
        serviceHostingTextView.setOnClickListener(this);
        serviceTimeTextView.setOnClickListener(this);
        servicePaymentTextView.setOnClickListener(this);
        serviceTakingTextView.setOnClickListener(this);

        loadingView = (ListLoadingView)view.findViewById(R.id.show_loading_main);
        // Routes the loading view's network buttons into this fragment's onClick.
        loadingView.setNetworkClickListener(this);
        // Network state is checked only here, when the view is inflated. onResume does not check
        // it again.
        if(!NetworkChecker.isNetworkAvailable(activity)){
            showLoading();
        }else{
            hideLoading();
        }

    }

    @Override
    public void onClick(View v) {

        // The login check runs before the switch and so covers every id, including the network
        // retry and settings buttons. Without a user, tapping them opens LoginActivity.
        if (UserManager.getUser() == null) {
            Intent intent = new Intent(activity,LoginActivity.class);
            startActivity(intent);
            return;
        }else {
            // The intent and bundle are built before the switch for every id. The two network
            // cases ignore them.
            Intent intent = new Intent(activity,DealManagerActivity.class);
            Bundle bundle = new Bundle();

            switch (v.getId()) {

                case R.id.paidan_layout:
                    // The dispatch entry logs before starting the activity and passes null as the
                    // page's second argument. The status rows log after starting the activity and
                    // pass "".
                    ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", null),
                            new ClickElement("banner", "官方派单"));
                    bundle.putInt("contentValue", VALUE_PAIDAN);
                    bundle.putInt("contentClassValue", CLASS_ALL);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    break;
                // Retry switches the loading view to progress, then schedules ReloadTask once
                // after 800 ms on a new Timer. Timer runs the task on its own background thread,
                // so any view change the task makes must be handed to the main thread.
                case R.id.network_res:
                    loadingView.hideErrorView();
                    loadingView.startProgress();
                    new Timer().schedule(new ReloadTask(this), 800);
                    break;
                case R.id.network_set:
                    // Opens the system Wi-Fi settings screen through the fragment's own
                    // startActivity.
                    Intent intentSet = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intentSet);
                    break;

                // None of the "all" rows record a click log; they only open the list with
                // CLASS_ALL.
                case R.id.contribution_all_linear_layout:

                    bundle.putInt("contentValue",VALUE_CONTRIBUTION);
                    bundle.putInt("contentClassValue",CLASS_ALL);

                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                    break;

                // Contribution hosting sends (2, 9), using the contribution-only code instead of
                // CLASS_HOSTING.
                case R.id.contribution_hosting_text_view:

                    bundle.putInt("contentValue",VALUE_CONTRIBUTION);
                    bundle.putInt("contentClassValue",CLASS_CONTRIBUTION_HOSTING);

                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                    ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""),
                            new ClickElement("submit_list", "待托管-我的投稿"));
                    break;

                // Contribution selecting sends (2, 1).
                case R.id.contribution_selecting_manuscript_text_view:
                    bundle.putInt("contentValue",VALUE_CONTRIBUTION);
                    bundle.putInt("contentClassValue",CLASS_SELECTING);

                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                    ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""),
                            new ClickElement("submit_list", "待选稿-我的投稿"));
                    break;

                // Winning sends (2, 3).
                case R.id.contribution_winning_text_view:
                    bundle.putInt("contentValue",VALUE_CONTRIBUTION);
                    bundle.putInt("contentClassValue",CLASS_WINNING);

                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                    ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""),
                            new ClickElement("submit_list", "中标-我的投稿"));
                    break;

                // Alternative sends (2, 2).
                case R.id.contribution_alternative_text_view:

                    bundle.putInt("contentValue",VALUE_CONTRIBUTION);
                    bundle.putInt("contentClassValue",CLASS_ALTERNATIVE);

                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                    ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""),
                            new ClickElement("submit_list", "备选-我的投稿"));
                    break;

                // Eliminate sends (2, 6).
                case R.id.contribution_eliminate_text_view:
                    bundle.putInt("contentValue",VALUE_CONTRIBUTION);
                    bundle.putInt("contentClassValue",CLASS_ELIMINATE);

                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                    ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""),
                            new ClickElement("submit_list", "不合格-我的投稿"));
                    break;

                // Invalid sends (2, 7). No hire or service row uses CLASS_INVALID.
                case R.id.contribution_invalid_text_view:
                    bundle.putInt("contentValue",VALUE_CONTRIBUTION);
                    bundle.putInt("contentClassValue",CLASS_INVALID);

                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                    ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""),
                            new ClickElement("submit_list", "无效-我的投稿"));
                    break;

                // Contribution payment sends (2, 10). Hire and service payment send 3 instead.
                case R.id.contribution_payment_text_view:
                    bundle.putInt("contentValue",VALUE_CONTRIBUTION);
                    bundle.putInt("contentClassValue",CLASS_CONTRIBUTION_PAYMENT);

                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                    ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""),
                            new ClickElement("submit_list", "待付款-我的投稿"));
                    break;

                // Contribution taking sends (2, 11). Hire and service taking send 6 instead.
                case R.id.contribution_taking_text_view:
                    bundle.putInt("contentValue",VALUE_CONTRIBUTION);
                    bundle.putInt("contentClassValue",CLASS_CONTRIBUTION_TAKING);

                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                    ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""),
                            new ClickElement("submit_list", "待评价-我的投稿"));
                    break;

                // Hire "all" sends (1, 0).
                case R.id.hire_all_linear_layout:

                    bundle.putInt("contentValue",VALUE_HIRE);
                    bundle.putInt("contentClassValue",CLASS_ALL);

                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                    break;

                // Hire hosting sends (1, 4). Service hosting sends (0, 4), so the section code
                // alone tells them apart.
                case R.id.hire_hosting_text_view:

                    bundle.putInt("contentValue",VALUE_HIRE);
                    bundle.putInt("contentClassValue",CLASS_HOSTING);

                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                    ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""),
                            new ClickElement("hire_list", "待托管-我的雇佣"));
                    break;

                // Hire time sends (1, 2).
                case R.id.hire_time_text_view:

                    bundle.putInt("contentValue",VALUE_HIRE);
                    bundle.putInt("contentClassValue",CLASS_TIME);

                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                    ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""),
                            new ClickElement("hire_list", "待确认-我的雇佣"));
                    break;

                // Hire payment sends (1, 3).
                case R.id.hire_payment_text_view:
                    bundle.putInt("contentValue",VALUE_HIRE);
                    bundle.putInt("contentClassValue",CLASS_PAYMENT);

                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                    ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""),
                            new ClickElement("hire_list", "待付款-我的雇佣"));
                    break;

                // Hire taking sends (1, 6).
                case R.id.hire_taking_text_view:
                    bundle.putInt("contentValue",VALUE_HIRE);
                    bundle.putInt("contentClassValue",CLASS_TAKING);

                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                    ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""),
                            new ClickElement("hire_list", "待评价-我的雇佣"));
                    break;

                // Service "all" sends (0, 0).
                case R.id.service_all_linear_layout:

                    bundle.putInt("contentValue",VALUE_SERVICE);
                    bundle.putInt("contentClassValue",CLASS_ALL);

                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                    break;

                case R.id.service_hosting_text_view:

                    bundle.putInt("contentValue",VALUE_SERVICE);
                    bundle.putInt("contentClassValue",CLASS_HOSTING);

                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                    ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""),
                            new ClickElement("service_list", "待托管-我的服务"));
                    break;

                // Service time sends (0, 2).
                case R.id.service_time_text_view:

                    bundle.putInt("contentValue",VALUE_SERVICE);
                    bundle.putInt("contentClassValue",CLASS_TIME);

                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                    ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""),
                            new ClickElement("service_list", "待确认-我的服务"));
                    break;

                // Service payment sends (0, 3).
                case R.id.service_payment_text_view:
                    bundle.putInt("contentValue",VALUE_SERVICE);
                    bundle.putInt("contentClassValue",CLASS_PAYMENT);

                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                    ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""),
                            new ClickElement("service_list", "待付款-我的服务"));
                    break;

                // Service taking sends (0, 6).
                case R.id.service_taking_text_view:
                    bundle.putInt("contentValue",VALUE_SERVICE);
                    bundle.putInt("contentClassValue",CLASS_TAKING);

                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                    ZbjClickManager.getInstance().insertNormalLog(new ClickPage("orders", ""),
                            new ClickElement("service_list", "待评价-我的服务"));
                    break;


            }
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for use by initViews and onClick.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching to the framework, which adds the
        // returned view to the container.
        View parent = inflater.inflate(R.layout.activity_ordermanager_layout, container, false);
        initViews(parent);
        return  parent;
    }



    @Override
    public void onResume() {
        super.onResume();
        // The badge is refreshed on every resume, so a count changed while another screen was open
        // appears on return. A count of zero or less hides the badge.
        if(PaiDanManager.paidanCount <= 0) {
            orderCountView.setVisibility(View.GONE);
        }else{
            orderCountView.setVisibility(View.VISIBLE);
            // The text is capped so it fits the badge: a count of 150 shows "99+", while 99 shows
            // "99" and 5 shows "5".
            if(PaiDanManager.paidanCount > 99) {
                orderCountView.setText("99+");
            }else{
                orderCountView.setText(""+PaiDanManager.paidanCount);
            }
        }
    }
}
