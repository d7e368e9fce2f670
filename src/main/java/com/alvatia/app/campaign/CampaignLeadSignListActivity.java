/*
 * Shows a campaign's sign-up guide above a list of services the user can sign up. The intent
 * extras are read into fields and into a shared LeadSignParams, then the views are built and two
 * independent requests go through OrderLogic: one for the guide and one for the service list. Each
 * successful callback calls setLoadingGone, which counts successes in index. A successful list
 * response also hides the loading view directly. When the list request fails, a network prompt
 * appears, and tapping it resets the counter and repeats both requests.
 */
package com.alvatia.app.campaign;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.ListLoadingView;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.campaign.adapter.CampaignLeadSignListAdapter;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.cache.ImageUtils;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.campaign.CampaignSignLeadRequest;
import com.alvatia.model.campaign.CampaignSignLeadResponse;
import com.alvatia.model.campaign.GetServiceListRequest;
import com.alvatia.model.campaign.GetServiceListResponse;
import com.alvatia.model.campaign.ImgObj;
import com.alvatia.model.campaign.LeadSignParams;
import com.alvatia.model.campaign.ServiceListItem;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

public class CampaignLeadSignListActivity extends BaseActivity implements View.OnClickListener {
    public static String TAG = CampaignLeadSignListActivity.class.getSimpleName();
    /**
     * Keys for the intent extras read in initAttribute.
     */
    public static final String TITLE = "title";
    public static final String ISDEL = "isdel";
    public static final String ROOM_ID = "roomId";
    public static final String STATE = "state";
    public static final String ACTIVITY_ID = "activity_id";
    public static final String PHONE = "phone";
    public static final String QQ = "qq";
    public static final String SERVICENAME = "servicename";

    private ImageView back;
    private TextView mBarTitle;
    private LinearLayout mLayoutClickMark;
    private LinearLayout mLayoutLeadOne;
    private LinearLayout mLayoutLeadTwo;
    private ImageView imgRow;
    private OrderLogic logic;
    private String isDel, roomId, state, activityId;

    private ClimbListView mClimbListView;
    private ListLoadingView mLoadingLy;
    private List<ServiceListItem> itemList = new ArrayList<ServiceListItem>();

    private CampaignLeadSignListAdapter signAdapter;
    private RelativeLayout mNoDataLayout;
    /**
     * Number of successful responses since the last initData. setLoadingGone compares it with 2,
     * and initData resets it to 0.
     */
    private int index = 0;
    /**
     * Filled once in initAttribute and passed to the adapter with every successful list response.
     */
    LeadSignParams params=new LeadSignParams();
    private String mTitle,mPhone,mQq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_lead_sign);
        logic = new OrderLogic(this);
        // initView reads mTitle, so it must run after initAttribute, and initData's callbacks use
        // the views and adapter that initView creates. finish() in initAttribute does not return
        // from onCreate, so these calls still run.
        initAttribute();
        initView();
        initData();
    }

    private void initAttribute() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            mTitle=intent.getStringExtra(TITLE);
            isDel = intent.getStringExtra(ISDEL);
            roomId = intent.getStringExtra(ROOM_ID);
            state = intent.getStringExtra(STATE);
            activityId = intent.getStringExtra(CampaignLeadSignListActivity.ACTIVITY_ID);
            mPhone=intent.getStringExtra(PHONE);
            mQq=intent.getStringExtra(QQ);
            // A null or empty activity id closes the screen, and params is only filled when an id
            // is present.
            if (TextUtils.isEmpty(activityId)) {
                finish();
            }else{
                params.setActivityId(activityId);
                params.setRoomId(roomId);
                params.setmPhone(mPhone);
                params.setmQq(mQq);
            }

        }
    }

    private void initView() {
        back = (ImageView) findViewById(com.telnoren.platform.R.id.back);
        back.setOnClickListener(this);
        mBarTitle = (TextView) findViewById(R.id.bar_title);
       // The title bar text is hidden when no title extra was passed.
       if(TextUtils.isEmpty(mTitle)){
           mBarTitle.setVisibility(View.GONE);
       }else{
           mBarTitle.setVisibility(View.VISIBLE);
           mBarTitle.setText(mTitle);
       }
        mNoDataLayout=(RelativeLayout)findViewById(R.id.article_no_data);
        mLayoutClickMark = (LinearLayout) findViewById(R.id.lead_mark);
        imgRow = (ImageView) findViewById(com.telnoren.platform.R.id.row);
        // Both layouts are inflated with no parent and added to ll below, so their root layout_
        // attributes from XML are not applied.
        mLayoutLeadOne = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.lead_one, null);
        mLayoutLeadTwo = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.lead_two, null);

        // The wrapper becomes the list header, so the guide scrolls together with the service
        // list.
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.addView(mLayoutLeadOne, 0);
        ll.addView(mLayoutLeadTwo, 1);
        ll.setBackgroundColor(Color.WHITE);

        mClimbListView = (ClimbListView) findViewById(R.id.mListView);
        // The cast requires the list's direct parent to be a SmartRefreshLayout. Pull refresh and
        // load-more are both off, so the whole list comes from the single request in
        // getSignupServiceList.
        mClimbListView.setRefreshLayout((SmartRefreshLayout) mClimbListView.getParent());
        mClimbListView.setPullRefreshEnable(false);
        mClimbListView.setPullLoadEnable(false);
        mClimbListView.addHeaderView(ll);
        mLoadingLy = (ListLoadingView) findViewById(R.id.show_loading_main);
        mLoadingLy.setVisibility(View.VISIBLE);
        // Registers this activity as the loading view's listener, and onClick handles its
        // R.id.network_ly retry.
        mLoadingLy.setNetWorkListener(this);
        mLoadingLy.setNetWorkGone();
        // Tapping the mark collapses or expands the guide block and swaps the arrow icon to match.
        mLayoutClickMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLayoutLeadOne.getVisibility() == View.GONE) {
                    mLayoutLeadOne.setVisibility(View.VISIBLE);
                    imgRow.setImageResource(R.drawable.category_pull_down);
                } else {
                    mLayoutLeadOne.setVisibility(View.GONE);
                    imgRow.setImageResource(R.drawable.category_high_pull);
                }
            }
        });
        signAdapter = new CampaignLeadSignListAdapter(this,logic);
        mClimbListView.setAdapter(signAdapter);
    }

    private void initData() {
        // The counter is reset before both requests, so a retry needs fresh successes before
        // setLoadingGone hides anything.
        index = 0;
        getSignupServiceGuide();
        getSignupServiceList();
    }

    private void getSignupServiceGuide() {
        // The request is skipped once added guide views push the child count above two, so a retry
        // does not insert the guide a second time.
        if (mLayoutLeadOne.getChildCount() <= 2) {
            CampaignSignLeadRequest request = new CampaignSignLeadRequest();
            request.activityId = activityId;
            logic.serviceSignLead(request, new ZBJCallback<CampaignSignLeadResponse>() {
                @Override
                public void onComplete(ZBJResponseData zbjData) {
                    CampaignSignLeadResponse response = (CampaignSignLeadResponse) zbjData.getResponseInnerParams();
                    // A failed, null or empty guide response adds nothing and does not advance the
                    // success counter.
                    if (zbjData.getResultCode() == 0 && response != null && response.getGuide() != null && response.getGuide().size() > 0) {
                        setLoadingGone();
                        List<CampaignSignLeadResponse.GuideBean> guide = response.getGuide();
                        // pos inserts each new view at the top of mLayoutLeadOne, in guide order
                        // and ahead of its existing children.
                        int pos = 0;
                        for (int i = 0; i < guide.size(); i++) {
                            CampaignSignLeadResponse.GuideBean guideBean = guide.get(i);
                            String content = guideBean.getContent();
                            ImgObj imge = guideBean.getImg();
                            // Each guide entry may add a text view, an image view, or both, with
                            // the text placed first.
                            if (!TextUtils.isEmpty(content)) {
                                TextView textView = (TextView) LayoutInflater.from(CampaignLeadSignListActivity.this).inflate(R.layout.sign_text_item, null);
                                textView.setText(content);
                                mLayoutLeadOne.addView(textView, pos++);
                            }
                            if (null != imge && null != imge.key) {
                                try {
                                    DisplayMetrics outMetrics = new DisplayMetrics();
                                    getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                                    final int screen = outMetrics.widthPixels;
                                    // parseInt throws on a null or non-numeric size, and the empty
                                    // catch then skips only this image.
                                    int height = Integer.parseInt(imge.height);
                                    int width = Integer.parseInt(imge.width);
                                    // Scale the image to the screen width, keeping its aspect ratio
                                    if (height == 0 || width == 0) {
                                        width = screen;
                                        height = screen / 3;
                                    } else if (width < screen || width > screen) {
                                        width = screen;
                                        height = Integer.parseInt(imge.height) * screen / Integer.parseInt(imge.width);
                                    }
                                    ImageView imgView = (ImageView) LayoutInflater.from(CampaignLeadSignListActivity.this).inflate(R.layout.sign_img_item, null);
                                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                                    imgView.setLayoutParams(layoutParams);
                                    // default_file is shown until the image from imge.key is
                                    // loaded.
                                    ImageUtils.displayImage(imgView, imge.key, R.drawable.default_file);
                                    mLayoutLeadOne.addView(imgView, pos++);
                                } catch (Exception e) {
                                }
                            }

                        }
                    }
                }
            });
        }
    }

    /**
     * Uses the filters taken from the intent extras. A success with items fills the adapter. A
     * success with no items swaps the list for the no-data layout. Any non-zero result code shows
     * the network retry prompt.
     */
    public void getSignupServiceList() {
        GetServiceListRequest mGetServiceListRequest = new GetServiceListRequest();
        mGetServiceListRequest.setActivityId(activityId);
        mGetServiceListRequest.setRoomId(roomId);
        mGetServiceListRequest.setIsDel(isDel);
        mGetServiceListRequest.setState(state);
        logic.getServiceList(mGetServiceListRequest, new ZBJCallback<GetServiceListResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjData) {
                if (zbjData.getResultCode() == 0) {
                    // The loading view is hidden immediately on list success, whether or not the
                    // guide request has succeeded.
                    mLoadingLy.setVisibility(View.GONE);
                    setLoadingGone();
                    GetServiceListResponse response = (GetServiceListResponse) zbjData.getResponseInnerParams();
                    if (response != null && response.getServiceList() != null && response.getServiceList().size() > 0) {
                        List<ServiceListItem> data = response.getServiceList();
                        signAdapter.addData(data,params);
                    } else {
                        mNoDataLayout.setVisibility(View.VISIBLE);
                        // The guide toggle is hidden together with the list, because the guide
                        // lives in the list header.
                        mLayoutClickMark.setVisibility(View.GONE);
                        mClimbListView.setVisibility(View.GONE);
                    }
                }else{
                    // The loading view stays visible with its spinner hidden and the network
                    // prompt shown. Tapping the prompt reaches onClick through the R.id.network_ly
                    // case.
                    mLoadingLy.setVisibility(View.VISIBLE);
                    mLoadingLy.setLoadingGone();
                    mLoadingLy.setNetWorkVisible();
                }
            }
        });
    }

    // Hides the loading view once both the guide and the list requests have succeeded
    private void setLoadingGone() {
        index++;
        // The comparison is exact, so only the call that brings the count to 2 hides the view. A
        // failed request keeps the count below 2.
        if (index == 2) {
            mLoadingLy.setVisibility(View.GONE);
            mLoadingLy.setLoadingGone();
            mLoadingLy.setNetWorkGone();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.telnoren.platform.R.id.back:
                finish();
                // finish() only schedules closing, so the click is still logged.
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "返回"));
                break;
            case R.id.network_ly:
                // The spinner returns and the prompt hides before initData resets the counter and
                // repeats the requests.
                mLoadingLy.setLoadingVisible();
                mLoadingLy.setNetWorkGone();
                initData();
                break;
            default:

        }

    }
}
