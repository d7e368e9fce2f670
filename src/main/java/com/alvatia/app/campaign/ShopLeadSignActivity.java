/*
 * Shows a shop's sign-up status for one campaign and lets the shop sign up, withdraw a pending
 * sign-up or ask to quit a running campaign. onCreate reads the campaign id and contact details
 * from the Intent, binds the views, then starts two requests through OrderLogic: the shop's
 * sign-in info and the sign-up guide. The page stays hidden behind a loading view until both
 * requests have reported success through setLoadingGone, which counts completions in the shared
 * index field. The check state returned by getShopInfo picks one of five status layouts through
 * showLayout. The buttons on those layouts send further requests, and their callbacks update the
 * layout, show a toast or open a dialog.
 */
package com.alvatia.app.campaign;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnoren.platform.widget.ListLoadingView;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.order.logic.OrderLogic;
import com.alvatia.cache.ImageUtils;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.campaign.CampaignShopApplyDelRequest;
import com.alvatia.model.campaign.CampaignShopApplyDelResponse;
import com.alvatia.model.campaign.CampaignShopSignInfoRequest;
import com.alvatia.model.campaign.CampaignShopSignInfoResponse;
import com.alvatia.model.campaign.CampaignShopSignRequest;
import com.alvatia.model.campaign.CampaignShopSignResponse;
import com.alvatia.model.campaign.CampaignSignLeadRequest;
import com.alvatia.model.campaign.CampaignSignLeadResponse;
import com.alvatia.model.campaign.ImgObj;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.widget.RoundCornerImageView;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 商铺报名信息
 */

public class ShopLeadSignActivity extends BaseActivity implements OnClickListener {

    /**
     * Every network call on this page goes through this object. It is created in onCreate before
     * initData, so both first requests can use it.
     */
    private OrderLogic logic;
    private FrameLayout back;
    private TextView mBarTitle;
    private LinearLayout mBtGuider;//报名指南
    private LinearLayout mLeadContent;//报名指南内容
    private LinearLayout mAllContent;
    private RoundCornerImageView img;//头像
    private ListLoadingView mLoadingView;
    /**
     * Counts successful completions of the two startup loads. setLoadingGone reveals the page only
     * when the count reaches exactly 2, and initData resets it to 0 on every load or retry.
     */
    private int index = 0;
    private TextView tvShopTitle;//品牌名称
    private TextView tvPigMark;//猪力
    private LinearLayout signLayout;//商铺立即报名
    private TextView tvClickSign;
    private LinearLayout delLayout;//报名中-布局
    private TextView tvDelSign;//不再报名
    private LinearLayout unpassLayout;//报名失败布局
    private TextView unpassXB;//未通过介绍
    private LinearLayout passLayout;//活动执行中-布局
    private TextView passTime;//活动时间
    private TextView passXB;//小编留言
    private TextView tvPassQuit;//申请退出
    private LinearLayout finishLayout;//已结束布局
    private TextView finishXB;//小编留言
    private TextView finishTime;//活动时间
    /**
     * Taken from the latest getShopInfo response. Both the withdraw dialog and the quit dialog
     * send it, so it is only meaningful once shop info has loaded.
     */
    private int refundId;
    /**
     * The QQ and phone extras are only forwarded with the sign-up request; nothing else on the
     * page reads them.
     */
    private String qq;// QQ
    private String phone;// 手机
    /**
     * These three constants are the Intent extra keys that initAttribute reads. A caller must put
     * the campaign id and contact details under exactly these keys.
     */
    public static final String QQ = "mqq";
    public static final String PHONE = "mphone";
    public static final String ACTIVITYID = "activityid";
    private String activityId;//活动id
    /**
     * Set from getApplicationExit() in getShopInfo. Only 0 lets the quit dialog open; any other
     * value shows the "already submitted" toast instead.
     */
    private int applyStatus = 0;//是否申请退出
    private ScrollView scrollView;
    private ImageView imgRow;//箭头
    /**
     * Shared spinner for the sign-up, withdraw and quit requests. Each of those callbacks
     * dismisses it first, whatever the outcome.
     */
    private ZBJLoadingProgress progress;//转圈

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_lead_sign);
        // The logic object has to exist before initData runs, because both startup requests use
        // it.
        logic = new OrderLogic(this);
        initAttribute();
        initView();
        initData();
    }

    private void initAttribute() {
        Intent intent = this.getIntent();
        // finish() only schedules the activity to close, so onCreate still goes on to initView and
        // initData, with activityId, qq and phone left null.
        if (null == intent) {
            finish();
            return;
        } else {
            qq = intent.getStringExtra(QQ);
            phone = intent.getStringExtra(PHONE);
            activityId = intent.getStringExtra(ACTIVITYID);
        }
    }

    private void initView() {
        progress = ZBJLoadingProgress.getLoadingObject(this);
        back = (FrameLayout) findViewById(R.id.back_layouy);
        back.setOnClickListener(this);
        mBarTitle = (TextView) findViewById(R.id.bar_title);
        mBtGuider = (LinearLayout) findViewById(R.id.lead_mark);
        mBtGuider.setOnClickListener(this);
        // This arrow id comes from the platform library's R class, not the app's. It is swapped
        // between the pull-down and pull-up icons when the guide is toggled.
        imgRow = (ImageView) findViewById(com.telnoren.platform.R.id.row);
        scrollView = (ScrollView) findViewById(R.id.shop_scroll);
        mAllContent = (LinearLayout) findViewById(R.id.shop_all);
        mLeadContent = (LinearLayout) findViewById(R.id.shop_lead);
        img = (RoundCornerImageView) findViewById(R.id.shop_image);
        tvShopTitle = (TextView) findViewById(R.id.shop_title);
        tvPigMark = (TextView) findViewById(R.id.shop_pig_mark);
        //立即报名--布局
        signLayout = (LinearLayout) findViewById(R.id.sign_shop);
        tvClickSign = (TextView) findViewById(R.id.now_sign);
        tvClickSign.setOnClickListener(this);
        //不再报名---布局
        delLayout = (LinearLayout) findViewById(R.id.del_shop);
        tvDelSign = (TextView) findViewById(R.id.del_sign);
        tvDelSign.setOnClickListener(this);
        //未通过---布局
        unpassLayout = (LinearLayout) findViewById(R.id.unpass_shop);
        unpassXB = (TextView) findViewById(R.id.unpass_xb_shop);
        //活动进行中---布局
        passLayout = (LinearLayout) findViewById(R.id.pass_shop);
        passTime = (TextView) findViewById(R.id.pass_begintime_shop);
        passXB = (TextView) findViewById(R.id.pass_xb_shop);
        tvPassQuit = (TextView) findViewById(R.id.pass_apply_quit_shop);
        tvPassQuit.setOnClickListener(this);
        //活动已结束----布局
        finishLayout = (LinearLayout) findViewById(R.id.finish_shop);
        finishXB = (TextView) findViewById(R.id.finish_xb_shop);
        finishTime = (TextView) findViewById(R.id.finish_begintime_shop);

        mLoadingView = (ListLoadingView) findViewById(R.id.show_loading_main);
        // Registering this activity as the network listener sends clicks on the loading view's
        // retry area to onClick under R.id.network_ly.
        mLoadingView.setNetWorkListener(this);
        // Starting state: loading view visible, content scroll view hidden, error area hidden.
        // setLoadingGone reverses this after both loads succeed.
        mLoadingView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        mLoadingView.setNetWorkGone();
    }

    private void initData() {
        // Resetting the counter here means a retry again needs both the shop info and the guide to
        // succeed before the page appears.
        index = 0;
        getShopInfo();
        getSignupServiceGuide();
    }

    /**
     * 获取商铺数据
     */
    private void getShopInfo() {
        CampaignShopSignInfoRequest request = new CampaignShopSignInfoRequest();
        request.setActivityId(activityId);
        logic.getShopSignInfo(request, new ZBJCallback<CampaignShopSignInfoResponse>() {

            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // The inner response is cast before the result code is checked. Its fields are
                // only read in the success branch.
                CampaignShopSignInfoResponse response = (CampaignShopSignInfoResponse) zbjResponseData.getResponseInnerParams();
                if (zbjResponseData.getResultCode() == 0) {
                    mLoadingView.setVisibility(View.GONE);
                    setLoadingGone();
                    // Avatar, brand name and ability come from the cached user, not from this
                    // response. They show whoever is logged in.
                    ImageUtils.displayImage(img, UserCache.getInstance().getUser().getFace(), R.drawable.default_face);
                    tvShopTitle.setText(UserCache.getInstance().getUser().getBrandName());//品牌名称
                    tvPigMark.setText(UserCache.getInstance().getUser().getAbility());//猪力
                    // Stored for the withdraw and quit requests sent later from onClick.
                    refundId = response.getRefundId();
                    int checkState = response.getCheckState();
                    String XB = "小编留言：" + response.getEditorNote();
                    String startTime = response.getStartTime();
                    String endTime = response.getEndTime();
                    applyStatus = response.getApplicationExit();//是否申请退出
                    // Check state picks the layout: 0 shows the withdraw layout, -1 the sign-up
                    // button, 1 the rejected layout with the editor note, and 2 the running layout
                    // with note and times. Any other value shows the finished layout.
                    if (checkState == 0) {
                        showLayout(true, false, false, false, false);//报名中
                    } else if (checkState == -1) {
                        showLayout(false, false, false, false, true);//可报名
                    } else if (checkState == 1) {
                        showLayout(false, true, false, false, false);//未通过
                        unpassXB.setText(XB);//未通过--介绍
                    } else if (checkState == 2) {
                        showLayout(false, false, true, false, false);//活动进行中---布局
                        passXB.setText(XB);//小编留言
                        String s1 = stringToDate(startTime.toString());
                        // stringToDate returns "yyyy-MM-dd HH:mm:ss", which is 19 characters.
                        // substring(5, length - 3) drops the 5-character year prefix and the
                        // 3-character ":ss" suffix, leaving the 11-character "MM-dd HH:mm".
                        String s = s1.substring(5, s1.length() - 3);
                        String e1 = stringToDate(endTime.toString());
                        String e = e1.substring(5, e1.length() - 3);
                        passTime.setText(s + "  至  " + e);//活动时间
                    } else {
                        showLayout(false, false, false, true, false);//已结束
                        finishXB.setText(XB);//小编留言
                        String s1 = stringToDate(startTime.toString());
                        String s = s1.substring(5, s1.length() - 3);
                        String e1 = stringToDate(endTime.toString());
                        String e = e1.substring(5, e1.length() - 3);
                        finishTime.setText(s + "  至  " + e);//活动时间
                    }
                } else {
                    // On failure the counter is not advanced, so the page stays hidden and the
                    // network error area is shown. Its click starts a full retry through onClick.
                    mLoadingView.setVisibility(View.VISIBLE);
                    // This is the loading view's own method, which only hides its spinner. It is
                    // not the activity's counting setLoadingGone.
                    mLoadingView.setLoadingGone();
                    mLoadingView.setNetWorkVisible();
                }
            }

        });
    }

    /**
     * @param isDel    是否显示不再报名的布局
     * @param isFail   是否显示报名失败的布局
     * @param isPass   是否显示进行中的布局
     * @param isFinish 是否显示已结束布局
     * @param isSign   是否显示立即报名的布局
     */
    private void showLayout(boolean isDel, boolean isFail, boolean isPass, boolean isFinish, boolean isSign) {
        // Each flag sets one status layout to VISIBLE or GONE independently. Every caller in this
        // class passes exactly one true, so exactly one status layout is shown at a time.
        if (isDel) {
            delLayout.setVisibility(View.VISIBLE);//显示不再报名的布局文件
        } else {
            delLayout.setVisibility(View.GONE);
        }
        if (isFail) {
            unpassLayout.setVisibility(View.VISIBLE);//显示报名失败的布局文件
        } else {
            unpassLayout.setVisibility(View.GONE);
        }
        if (isPass) {
            passLayout.setVisibility(View.VISIBLE);//显示进行中的布局
        } else {
            passLayout.setVisibility(View.GONE);
        }
        if (isFinish) {
            finishLayout.setVisibility(View.VISIBLE);//显示已结束的布局
        } else {
            finishLayout.setVisibility(View.GONE);
        }
        if (isSign) {
            signLayout.setVisibility(View.VISIBLE);//显示立即报名布局
        } else {
            signLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 动态加载报名向导
     */
    private void getSignupServiceGuide() {
        // The guide is fetched only while the container holds at most one child, i.e. before any
        // guide views were inserted. On a retry after the guide has loaded, the else branch just
        // counts this load as done.
        if (mLeadContent.getChildCount() <= 1) {
            CampaignSignLeadRequest request = new CampaignSignLeadRequest();
            request.activityId = activityId;
            logic.serviceSignLead(request, new ZBJCallback<CampaignSignLeadResponse>() {

                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                    CampaignSignLeadResponse response = (CampaignSignLeadResponse) zbjResponseData.getResponseInnerParams();
                    // A success code counts toward revealing the page. An empty guide adds no
                    // views.
                    if (zbjResponseData.getResultCode() == 0 && response != null && response.getGuide() != null && response.getGuide().size() > 0) {
                        setLoadingGone();
                        List<CampaignSignLeadResponse.GuideBean> guide = response.getGuide();
                        // Insertion index into mLeadContent. It starts at 0, so guide views go in
                        // front of whatever child the container already holds.
                        int pos = 0;
                        ConvertUtils.px2dip(ShopLeadSignActivity.this, 60.0F);
                        for (int i = 0; i < guide.size(); i++) {
                            CampaignSignLeadResponse.GuideBean guideBean = guide.get(i);
                            String content = guideBean.getContent();
                            ImgObj imge = guideBean.getImg();
                            if (!TextUtils.isEmpty(content)) {
                                TextView textView = (TextView) LayoutInflater.from(ShopLeadSignActivity.this).inflate(R.layout.sign_text_item, null);
                                textView.setText(content);
                                // Inserted at a running position rather than appended, so entries
                                // keep their order and an entry's text stays above its image.
                                mLeadContent.addView(textView, pos++);
                            }
                            //图片
                            if (imge != null) {
                                if (imge.key != null) {
                                    String imgUrl = imge.key;
                                    // Any exception while parsing the size or inflating the view
                                    // skips only this entry's image. The loop then continues with
                                    // the next entry.
                                    try {
                                        DisplayMetrics outMetrics = new DisplayMetrics();
                                        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                                        int widthPixels = outMetrics.widthPixels;
                                        // Width and height arrive as strings. A missing or
                                        // non-numeric value throws and lands in the catch above.
                                        int height = Integer.parseInt(imge.height);
                                        int width = Integer.parseInt(imge.width);
                                        // If either dimension is 0, the image falls back to full
                                        // screen width and a third of it in height. Example: a
                                        // 1080px screen gives 1080x360, and the scaling step below
                                        // then leaves it alone because the width already matches.
                                        if (height == 0 || width == 0) {
                                            width = widthPixels;
                                            height = widthPixels / 3;
                                        }
                                        //图片宽度与屏幕宽度不同时按比例拉伸或压缩
                                        if (width < widthPixels || width > widthPixels) {
                                            height = (height * widthPixels / width);
                                            width = widthPixels;
                                        }
                                        ImageView imgView = (ImageView) LayoutInflater.from(ShopLeadSignActivity.this).inflate(R.layout.sign_img_item, null);
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                                        imgView.setLayoutParams(params);
                                        ImageUtils.displayImage(imgView, imgUrl, R.drawable.default_file);
                                        mLeadContent.addView(imgView, pos++);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            if (i == guide.size() - 1) {//最后一个灰色条，未加入布局
                                View view = new View(ShopLeadSignActivity.this);
                                view.setBackgroundColor(getResources().
                                        getColor(R.color.new_order_left_btn));
                            }
                        }
                    } else if (zbjResponseData.getResultCode() == 0) {
                        setLoadingGone();
                    } else {
                        // A failed guide request does not count, so the page stays behind the
                        // error view until the user retries.
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.setLoadingGone();
                        mLoadingView.setNetWorkVisible();
                    }
                }
            });
        } else {
            // The guide is already in place, so this load counts as done immediately without a
            // request.
            setLoadingGone();
        }
    }

    private void clickEvent(String type) {
        // Logs only when a user is cached. The user's id is set as the page value before the
        // button event is recorded.
        if (UserCache.getInstance().getUser() != null) {
            String shopId = UserCache.getInstance().getUser().getUser_id();
            ZbjClickManager.getInstance().setPageValue(shopId);
            ZbjClickManager.getInstance().insertNormalLog(new com.telnoren.platform.config.ClickElement("button", type));
        }
    }

    /**
     * 关闭loading页
     */
    private void setLoadingGone() {
        // Called once by each successful startup load. The reveal happens only on the call that
        // makes index exactly 2; later calls, such as the refresh after sign-up, push it past 2
        // and change nothing.
        index++;
        if (index == 2) {
            mLoadingView.setVisibility(View.GONE);
            mLoadingView.setLoadingGone();
            mLoadingView.setNetWorkGone();
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry from the error view: hide the content, show the spinner and run both loads
            // again from a zeroed counter.
            case R.id.network_ly://网络状态点击重新获取数据
                scrollView.setVisibility(View.GONE);
                mLoadingView.setLoadingVisible();
                mLoadingView.setNetWorkGone();
                initData();
                break;
            // The back click is logged without clickEvent, so no page value is set and no cached
            // user is required.
            case R.id.back_layouy:
                finish();
                ZbjClickManager.getInstance().insertNormalLog(new com.telnoren.platform.config.ClickElement("button", "返回"));
                break;
            case R.id.lead_mark://报名指南
                // Toggles the guide section and flips the arrow icon so it matches the new state.
                if (mLeadContent.getVisibility() == View.GONE) {
                    mLeadContent.setVisibility(View.VISIBLE);
                    imgRow.setImageResource(R.drawable.category_pull_down);
                } else {
                    mLeadContent.setVisibility(View.GONE);
                    imgRow.setImageResource(R.drawable.category_high_pull);
                }
                break;
            case R.id.now_sign://立即报名
                // Sends the campaign id together with the QQ and phone taken from the Intent.
                progress.showLoading();
                CampaignShopSignRequest request = new CampaignShopSignRequest();
                request.setActivityId(activityId);
                request.setQq(qq);
                request.setTelephone(phone);
                logic.shopSign(request, new ZBJCallback<CampaignShopSignResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData zbjResponseData) {
                        progress.dismisLoading();
                        CampaignShopSignResponse response = (CampaignShopSignResponse) zbjResponseData.getResponseInnerParams();
                        if (zbjResponseData.getResultCode() == 0) {
                            // Result code 0 with a false flag is reported as the campaign being
                            // offline. A non-zero code gives the generic failure toast.
                            if (response.getFlag()) {
                                ToastUtils.show(ShopLeadSignActivity.this, "报名成功", 2);
                                clickEvent("立即报名");
                                // Re-fetches shop info so the layout follows the new check state.
                                // Its setLoadingGone call only raises index past 2, so the page
                                // stays visible.
                                getShopInfo();//重新请求新数据展示布局
                            } else {
                                ToastUtils.show(ShopLeadSignActivity.this, "活动已经下线", 3);
                            }

                        } else {
                            ToastUtils.show(ShopLeadSignActivity.this, "报名失败", 1);
                        }
                    }
                });
                break;
            case R.id.del_sign://不再报名
                clickEvent("删除报名");
                // Confirmation dialog built on a custom layout. Its confirm and cancel views get
                // their own listeners below.
                final AlertDialog dlg = new AlertDialog.Builder(this).create();
                dlg.show();
                Window window = dlg.getWindow();
                window.setContentView(R.layout.del_sign_dialog);
                TextView title = (TextView) window.findViewById(com.telnoren.lib.R.id.title);
                title.setText("确认不再报名？");
                TextView ok = (TextView) window.findViewById(R.id.del);
                ok.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        progress.showLoading();
                        CampaignShopApplyDelRequest request = new CampaignShopApplyDelRequest();
                        // Uses the refundId from the last getShopInfo response to name the sign-up
                        // being withdrawn.
                        request.setRefundId(refundId);
                        logic.shopDelSign(request, new ZBJCallback<CampaignShopApplyDelResponse>() {
                            @Override
                            public void onComplete(ZBJResponseData zbjResponseData) {
                                progress.dismisLoading();
                                CampaignShopApplyDelResponse response = (CampaignShopApplyDelResponse) zbjResponseData.getResponseInnerParams();
                                if (zbjResponseData.getResultCode() == 0) {
                                    if (response.getFlag()) {
                                        // The dialog stays open during the request and is
                                        // dismissed on every outcome after the response arrives.
                                        dlg.dismiss();
                                        ToastUtils.show(ShopLeadSignActivity.this, "报名已删除", 3);
                                        clickEvent("不再报名");
                                        // On success the page switches straight to the sign-up
                                        // layout without fetching shop info again.
                                        showLayout(false, false, false, false, true);//显示立即报名

                                    } else {
                                        dlg.dismiss();
                                        ToastUtils.show(ShopLeadSignActivity.this, "报名删除失败", 1);
                                    }
                                } else {
                                    dlg.dismiss();
                                    ToastUtils.show(ShopLeadSignActivity.this, "报名删除失败", 1);
                                }
                            }
                        });
                    }
                });
                TextView cancel = (TextView) window.findViewById(R.id.look);
                cancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                        clickEvent("再想想");
                    }
                });
                break;
            case R.id.pass_apply_quit_shop://申请退出
                clickEvent("申请退出");
                // applyStatus is read from the last shop-info response and is not changed by the
                // quit request below, so it keeps its value until shop info is fetched again.
                if (applyStatus == 0) {
                    final AlertDialog dlg1 = new AlertDialog.Builder(this).create();
                    dlg1.show();
                    Window window1 = dlg1.getWindow();
                    window1.setContentView(R.layout.apply_quit_dialog);
                    TextView ok1 = (TextView) window1.findViewById(com.telnoren.platform.R.id.quit);
                    ok1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            progress.showLoading();
                            // Unlike the withdraw dialog, this one closes before the request is
                            // sent, so only the spinner shows progress.
                            dlg1.dismiss();
                            CampaignShopApplyDelRequest request1 = new CampaignShopApplyDelRequest();
                            request1.setRefundId(refundId);
                            logic.shopApplyQuit(request1, new ZBJCallback<CampaignShopApplyDelResponse>() {
                                @Override
                                public void onComplete(ZBJResponseData zbjResponseData) {
                                    progress.dismisLoading();
                                    CampaignShopApplyDelResponse response = (CampaignShopApplyDelResponse) zbjResponseData.getResponseInnerParams();
                                    if (zbjResponseData.getResultCode() == 0) {
                                        if (response.getFlag()) {
                                            // A true flag opens a separate confirmation dialog. A
                                            // false flag is reported as a request that is already
                                            // pending.
                                            okDialog();
                                            clickEvent("确认退出");
                                        } else {
                                            ToastUtils.show(ShopLeadSignActivity.this, "已提交退出申请，请耐心等待运营人员处理", 3);
                                        }
                                    } else {
                                        ToastUtils.show(ShopLeadSignActivity.this, "申请退出失败", 1);
                                    }
                                }
                            });
                        }
                    });
                    TextView look = (TextView) window1.findViewById(R.id.look);
                    look.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dlg1.dismiss();
                            clickEvent("暂不退出");
                        }
                    });
                } else {
                    ToastUtils.show(ShopLeadSignActivity.this, "已提交退出申请，请耐心等待运营人员处理", 3);
                }
                break;
            default:
                break;
        }
    }

    //对话框
    private void okDialog() {
        // A one-button dialog on the apply_quit_ok layout. Its only action is to close itself.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.apply_quit_ok);
        TextView ok = (TextView) window.findViewById(R.id.ok);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * 将时间戳转化为时间
     */
    private String stringToDate(String str) {
        // Formats with the device's default time zone and locale. getShopInfo relies on the fixed
        // 19-character pattern when it slices out "MM-dd HH:mm".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The string must hold epoch milliseconds as a decimal long. Anything else makes the Long
        // constructor throw NumberFormatException, which this method does not catch.
        long lt = new Long(str.toString());
        java.util.Date date = new Date(lt);
        String res = simpleDateFormat.format(date);
        return res;

    }

}
