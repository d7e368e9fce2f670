/*
 * Lists the services a user can enroll in a campaign for the categories passed in the extras, with
 * a collapsible guidance block above the list. initData sends two independent requests through
 * OrderLogic. The signup guide fills the guidance header with text and images scaled to the screen
 * width, and the service list is handed to EnrollAdapter, which receives the same OrderLogic and
 * EnrollRequest. A failed list request shows the retry view, and tapping it re-runs initData. When
 * a child screen returns result code 2, the adapter refreshes its list behind a loading dialog.
 */
package com.alvatia.app.campaign;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnoren.platform.widget.ListLoadingView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.campaign.adapter.EnrollAdapter;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.cache.ImageUtils;
import com.alvatia.model.campaign.EnrollRequest;
import com.alvatia.model.campaign.GetNavigationServiceListRequest;
import com.alvatia.model.campaign.GetNavigationServiceListResponse;
import com.alvatia.model.campaign.ImgObja;
import com.alvatia.model.campaign.SignupGuideRequest;
import com.alvatia.model.campaign.SignupGuideResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ZBJToast;
import com.alvatia.witkey.R;

import java.util.List;

public class NavigationServerLitsActivity extends BaseActivity implements View.OnClickListener {
    public static final String ENROLL_REQUEST = "enroll_request";
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_LEVEL = "category_level";
    public static final String IS_FILLED = "is_filled";

    private ImageView imgBack, imgVow;
    private LinearLayout layoutGuide, layoutGuidance;
    private ListView listEnroll;
    private ListLoadingView mLoadingLy;
    private RelativeLayout layoutNoData;

    private OrderLogic orderLogic;
    private EnrollRequest enrollRequest;
    private List<Long> categoryIds;
    private long categoryLevel;
    private EnrollAdapter mAdapter;
    /**
     * Guidance starts expanded; img_row toggles it and swaps the arrow image.
     */
    private boolean bOpen = true; //表示是否是展开状态
    private int isFilled;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_server_list);
        orderLogic = new OrderLogic(this);
        initAttribute();
        initView();
        initData();
    }

    /**
     * 初始化参数
     */
    private void initAttribute() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            enrollRequest = (EnrollRequest) bundle.getSerializable(ENROLL_REQUEST);
            categoryIds = (List<Long>) bundle.getSerializable(CATEGORY_ID);
            // categoryLevel reads as 0 when the extra is absent, which initData treats as invalid
            // input.
            categoryLevel = bundle.getLong(CATEGORY_LEVEL);
            isFilled = bundle.getInt(IS_FILLED);
        }
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.title_left);
        layoutGuide = (LinearLayout) findViewById(R.id.layout_guide);
        imgVow = (ImageView) findViewById(R.id.img_row);
        // The guidance container is built in code with 15dp margins. applyDimension converts dp to
        // pixels, giving 45px at a density of 3.0.
        layoutGuidance = new LinearLayout(this);
        layoutGuidance.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int marg = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                getResources().getDisplayMetrics()); //设置为15dp
        layoutParams.setMargins(marg, marg, marg, marg);
        layoutGuidance.setLayoutParams(layoutParams);

        LinearLayout headLayout = new LinearLayout(this);
        headLayout.setOrientation(LinearLayout.VERTICAL);
        headLayout.addView(layoutGuidance);
        headLayout.setBackgroundColor(Color.WHITE);

        listEnroll = (ListView) findViewById(R.id.list_enroll);
        // Wrapping the guidance in a white header makes it scroll with the list. The header is
        // added before setAdapter, as older ListView versions require.
        listEnroll.addHeaderView(headLayout);
        mAdapter = new EnrollAdapter(this, orderLogic, enrollRequest, categoryIds, categoryLevel);
        listEnroll.setAdapter(mAdapter);
        mLoadingLy = (ListLoadingView) findViewById(R.id.show_loading_main);
        layoutNoData = (RelativeLayout) findViewById(R.id.article_no_data);

        imgBack.setOnClickListener(this);
        imgVow.setOnClickListener(this);
    }

    private void initData() {
        // Any missing input shows the no-data view and skips both requests.
        if (enrollRequest == null || categoryIds == null || categoryIds.size() == 0 || categoryLevel == 0) {
            ZBJToast.show(this, "类目id或者类目层级不合法");
            layoutGuide.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
            listEnroll.setVisibility(View.GONE);
            return;
        }
        // Shows the loading view with its network-error part hidden. The activity is registered as
        // its listener, and onClick handles network_ly as the retry.
        mLoadingLy.setVisibility(View.VISIBLE);
        mLoadingLy.setNetWorkListener(this);
        mLoadingLy.setNetWorkGone();
        SignupGuideRequest signupGuideRequest = new SignupGuideRequest();
        signupGuideRequest.setActivityId(enrollRequest.getActivityId());
        // The guide and list requests run independently, so either callback can arrive first. The
        // list callback may hide layoutGuide even after the guide has filled it.
        orderLogic.getSignupGuide(signupGuideRequest, new ZBJCallback<SignupGuideResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // A non-zero result code leaves the guidance as it was.
                if (zbjResponseData.getResultCode() == 0) {
                    SignupGuideResponse response = (SignupGuideResponse) zbjResponseData.getResponseInnerParams();
                    if (response != null && response.getList() != null && response.getList().size() > 0) {
                        layoutGuide.setVisibility(View.VISIBLE);
                        layoutGuidance.setVisibility(View.VISIBLE);
                        // Cleared first so that a retry through initData does not append a second
                        // copy of the guide.
                        layoutGuidance.removeAllViews();
                        List<SignupGuideResponse.GuideBean> list = response.getList();
                        for (int i = 0; i < list.size(); i++) {
                            SignupGuideResponse.GuideBean guideBean = list.get(i);
                            String content = guideBean.getContent();
                            ImgObja imgObj = guideBean.getImg();
                            if (!TextUtils.isEmpty(content)) {
                                TextView textView = (TextView) LayoutInflater.from(NavigationServerLitsActivity.this).
                                        inflate(R.layout.guidance_tv_item, null);
                                textView.setText(content);
                                layoutGuidance.addView(textView);
                            }
                            if (imgObj != null && imgObj.url != null) {
                                try {
                                    int width, height; //取屏幕的宽度作为图片的宽度，按后台提供的宽高比（缺省为3:1）计算高度
                                    int screenWidth;
                                    DisplayMetrics dm = new DisplayMetrics();
                                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                                    screenWidth = dm.widthPixels;
                                    // Dimensions arrive as strings. A value that fails to parse
                                    // throws, and the catch drops only this image while later
                                    // items are still added.
                                    height = Integer.parseInt(imgObj.height);
                                    width = Integer.parseInt(imgObj.width);
                                    // A zero dimension falls back to the screen width and a 3:1
                                    // ratio: on a 1080px screen that is 1080x360.
                                    if (height == 0 || width == 0) {
                                        width = screenWidth;
                                        height = screenWidth / 3;
                                    }
                                    // Any width other than the screen width is scaled to it,
                                    // keeping the ratio with integer division: 600x300 on a 1080px
                                    // screen becomes 1080x540.
                                    if (width < screenWidth || width > screenWidth) {
                                        height = (screenWidth * height) / width;
                                        width = screenWidth;
                                    }
                                    ImageView imgView = (ImageView) LayoutInflater.from(NavigationServerLitsActivity.this).inflate(R.layout.sign_img_item, null);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                                    imgView.setLayoutParams(params);
                                    ImageUtils.displayImage(imgView, imgObj.url, R.drawable.default_file);
                                    layoutGuidance.addView(imgView);
                                } catch (Exception e) {
                                }
                            }
                        }
                    } else {
                        layoutGuide.setVisibility(View.GONE);
                        layoutGuidance.setVisibility(View.GONE);
                    }

                }
            }
        });

        GetNavigationServiceListRequest request = new GetNavigationServiceListRequest();
        request.setCategoryIds(categoryIds);
        request.setCategoryLevel(categoryLevel);
        request.setNavId(enrollRequest.getNavId());
        request.setScheduleId(enrollRequest.getScheduleId());
        request.setActivityId(enrollRequest.getActivityId());
        orderLogic.getNavigationServiceList(request, new ZBJCallback<GetNavigationServiceListResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // On success the loading view hides. An empty list shows the no-data view and
                // hides both the guide and the list.
                if (zbjResponseData.getResultCode() == 0) {
                    mLoadingLy.setVisibility(View.GONE);
                    GetNavigationServiceListResponse response = (GetNavigationServiceListResponse) zbjResponseData.getResponseInnerParams();
                    if (response != null && response.getList() != null && response.getList().size() > 0) {
                        mAdapter.refreshData(response.getList());
                    } else {
                        layoutGuide.setVisibility(View.GONE);
                        layoutNoData.setVisibility(View.VISIBLE);
                        listEnroll.setVisibility(View.GONE);
                    }
                } else {
                    // On failure the retry state is shown; the guide request is not affected.
                    mLoadingLy.setVisibility(View.VISIBLE);
                    mLoadingLy.setLoadingGone();
                    mLoadingLy.setNetWorkVisible();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.img_row:
                if (bOpen) {
                    layoutGuidance.setVisibility(View.GONE);
                    imgVow.setImageResource(R.drawable.img_triangle_open);
                    bOpen = false;
                } else {
                    layoutGuidance.setVisibility(View.VISIBLE);
                    imgVow.setImageResource(R.drawable.img_triangle_retract);
                    bOpen = true;
                }
                break;
            // Retry hides the error state and re-runs both requests from initData.
            case R.id.network_ly:
                mLoadingLy.setLoadingVisible();
                mLoadingLy.setNetWorkGone();
                initData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 is the value EnrollActivity sets after a successful enrollment. Together
        // with request code 1, it makes the adapter refresh its data and hands it the progress
        // dialog shown here.
        if (requestCode == 1 && resultCode == 2) {
            //重新获取了该页面的展示数据
            ZBJLoadingProgress progress = ZBJLoadingProgress.getLoadingObject(NavigationServerLitsActivity.this);
            progress.showLoading();
            mAdapter.refreshList(progress);
        }

    }
}
