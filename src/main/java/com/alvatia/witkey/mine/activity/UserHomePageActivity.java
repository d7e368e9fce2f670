/*
 * Shows a profile page for one user, which is either the signed-in account or someone else,
 * decided by comparing the launch extra's user id with the cached session's id. onCreate reads the
 * extras, binds views and wires static click handlers, then initData starts four independent
 * requests: account home, e-card statistics, shop labels and service areas. Each callback fills or
 * hides only its own section, in whatever order the responses arrive. followState, faceUrl and
 * userName are written by the account-home callback and read by the follow and chat handlers, so
 * until it returns they hold 0, null and null.
 */
package com.alvatia.witkey.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.bean.WitkeyResult;
import com.telnoren.platform.common.exception.ExceptionHandle;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.rx.RxSubscribe;
import com.telnoren.platform.rx.SchedulersCompat;
import com.telnoren.platform.utils.StatusBarUtil;
import com.telnoren.platform.widget.LabelLayout;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.utils.ZBJToast;
import com.alvatia.widget.TextImageView;
import com.alvatia.widget.TextImageView;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.adapter.ShopLabelAdapter;
import com.alvatia.witkey.mine.adapter.UserFlagsAdapter;
import com.alvatia.witkey.mine.entity.AccountHomeDTO;
import com.alvatia.witkey.mine.entity.LabelInfo;
import com.alvatia.witkey.mine.entity.ServerEareaRequest;
import com.alvatia.witkey.mine.entity.ServerEareaResponse;
import com.alvatia.witkey.mine.entity.ShopLabelRequest;
import com.alvatia.witkey.mine.entity.ShopLabelResponse;
import com.alvatia.witkey.mine.entity.UserECardRequest;
import com.alvatia.witkey.mine.entity.UserECardResponse;
import com.alvatia.witkey.mine.logic.ShopLogic;
import com.alvatia.witkey.mine.model.UserFlags;
import com.alvatia.witkey.mine.mvp.model.MineModel;
import com.alvatia.witkey.mine.widget.expand_view.ExpandView;
import com.alvatia.witkey.rake.following.FollowingDelete;
import com.alvatia.witkey.rake.following.FollowingPost;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@Route(path = "/bundle_mine/user_home_page")
public class UserHomePageActivity extends ZbjBaseActivity {

    private LinearLayout bottomLayout;
    private TextView followTv;
    private LinearLayout chatBtn;
    private TextView mEditTv;
    private TextImageView mUserHeaderImg;//用户头像
    private TextView mUserName;//用户名称
    private ImageView mUserCard;//用户等级
    private TextView mLocation;//地点
    private TextView mCommunity;//所在社区
    private TextView mDynamic;//动态
    private TextView mFocus;//关注
    private TextView mFans;//粉丝
    private ExpandView mSignature;//签名
    private TextView mToHomePage;//去店铺主页
    private TextImageView mShopHeaderImg;//店铺头像
    private TextView mShopName;//店铺名称
    private TextView mShopIncome;//店铺收入
    private TextView mChengJiaoTv;//成交次数
    private TextView mGoodRate;//好评率
    private TextView mEvaluationTv;//评价
    private LabelLayout mShopLabel;//店铺标签
    private LinearLayout mLabelContainer;//店铺标签容器
    private LabelLayout mServerErea;//服务标签
    private LinearLayout mServerEreaContainer;//服务领域容器
    /**
     * These three rows get click handlers only in setListener, after account-home data arrives;
     * before that, tapping them does nothing.
     */
    private LinearLayout mDynamicLayout;
    private LinearLayout mFocusLayout;
    private LinearLayout mFansLayout;
    private TextView mShopNameTip;//店铺名称描述


    /**
     * Created in initData and used for the e-card, shop-label and service-area requests.
     */
    private ShopLogic mShopLogic;
    /**
     * Read from the "userId" extra and compared as a string with getMyId; several paths also parse
     * it as a number, so it must hold a decimal integer.
     */
    public String targetUserId;//设置需要获取的用户id
    /**
     * Read from the "isSubUser" extra; it is sent as the hasSubAccount flag, appended to the label
     * page URL and passed as isSubAccount for the follow and fans lists.
     */
    public boolean isSubUser;

    /**
     * Set in initData before any request is sent; it is used as followingType, toSubType and the
     * target sub flag of the account-home call.
     */
    public int targetIsSubUser;//查看的用户是否是子账号，0不是，1是

    private String uid = "";

    /**
     * Backs the Rx stream in requestAccountHome.
     */
    private MineModel mineModel = new MineModel();

    //0未关注，1已关注
    private int followState;
    /**
     * Taken from the account-home response only when non-empty and passed to the chat screen;
     * stays null until then.
     */
    private String faceUrl;
    private String userName;


    /**
     * getBundleData must run before initView, because initView calls targetUserId.equals and would
     * throw on a null id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bundle_mine_activity_user_home);
        getBundleData();
        initView();
        initData();
    }

    /**
     * With no extras the fields keep their defaults, so targetUserId stays null and isSubUser
     * stays false.
     */
    private void getBundleData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            targetUserId = bundle.getString("userId", "");
            isSubUser = bundle.getBoolean("isSubUser", false);
        }
    }

    private void initView() {
        bottomLayout = findViewById(R.id.user_home_bottom_layout);
        followTv = findViewById(R.id.follow_tv);
        chatBtn = findViewById(R.id.chat_ll);
        mEditTv = findViewById(R.id.bundle_mine_user_edit_view);
        mUserHeaderImg = findViewById(R.id.bundle_mine_user_header_img);
        mUserName = findViewById(R.id.bundle_mine_user_name);
        mUserCard = findViewById(R.id.bundle_mine_user_card_img);
        mLocation = findViewById(R.id.bundle_mine_user_location);
        mCommunity = findViewById(R.id.bundle_mine_user_community);
        mDynamic = findViewById(R.id.bundle_mine_user_dynamic);
        mFocus = findViewById(R.id.bundle_mine_user_focus);
        mFans = findViewById(R.id.bundle_mine_user_fans);
        mSignature = findViewById(R.id.bundle_mine_user_signature);
        mToHomePage = findViewById(R.id.bundle_mine_to_user_home_page);
        mShopHeaderImg = findViewById(R.id.bundle_mine_user_shop_header_img);
        mShopName = findViewById(R.id.bundle_mine_user_shop_name);
        mShopIncome = findViewById(R.id.bundle_mine_user_shop_income);
        mChengJiaoTv = findViewById(R.id.bundle_mine_user_chegnjiao_number);
        mGoodRate = findViewById(R.id.bundle_mine_user_good_rate);
        mEvaluationTv = findViewById(R.id.bundle_mine_evaluation_number);
        mShopLabel = findViewById(R.id.bundle_mine_user_shop_label_layout);
        mLabelContainer = findViewById(R.id.bundle_mine_user_shop_label_container);
        mServerErea = findViewById(R.id.bundle_mine_shop_server_area);
        mServerEreaContainer = findViewById(R.id.bundle_mine_server_erea_container);
        mDynamicLayout = findViewById(R.id.bundle_mine_user_dynamic_layout);
        mFocusLayout = findViewById(R.id.bundle_mine_user_focus_layout);
        mFansLayout = findViewById(R.id.bundle_mine_user_fans_layout);
        mShopNameTip = findViewById(R.id.bundle_mine_shop_name_tip);


        if (UserCache.getInstance().getUser() != null)
            uid = getMyId() + "";
        //返回
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "返回"));
                onBackPressed();
            }
        });


        // Own page versus someone else's page, by string comparison: target "123" with own id
        // "123" hides the follow and chat bar and shows Edit. With no cached user getMyId returns
        // "", so only an empty target id gets the own-page layout.
        if (targetUserId.equals(getMyId())) { //我
            bottomLayout.setVisibility(View.GONE);
            mEditTv.setVisibility(View.VISIBLE);
            mShopNameTip.setText("我的店铺");
            chatBtn.setVisibility(View.GONE);
            followTv.setVisibility(View.GONE);
        } else { //他人
            bottomLayout.setVisibility(View.VISIBLE);
            mEditTv.setVisibility(View.GONE);
            mShopNameTip.setText("TA的店铺");
            chatBtn.setVisibility(View.VISIBLE);
            followTv.setVisibility(View.VISIBLE);
        }

        // 编辑
        mEditTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/bundle_mine/MINE_PERSON").navigation();
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "编辑"));
            }
        });

        //关注
        followTv.setOnClickListener(v -> {
            if (followState == 0) {
                doFollow();
            } else if (followState == 1) {
                deleteFollow();
            }
        });


        //私信聊天
        chatBtn.setOnClickListener(v -> {
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "留言"));
            ARouter.getInstance().build("/bundle_im/PrivateLetterChatActivity")
                    .withLong("toUserId", Long.parseLong(targetUserId))
                    .withInt("toSubType", targetIsSubUser)
                    .withString("toNickName", userName)
                    .withString("toFaceUrl", faceUrl)
                    .navigation();
        });

        // 入驻社区
        mCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "入驻社区"));
                ARouter.getInstance().build("/app/order_new_web").withString("url", Config.COMMUNITY_URL + "/#/communityList").navigation();
            }
        });
        // 签名
        mSignature.setOnExpandListener(new ExpandView.OnExpandListener() {
            @Override
            public void onStateChange(boolean isExpand) {
                if (isExpand) {
                    ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "展开签名"));
                } else {
                    ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "收起签名"));
                }
            }
        });
        //店铺标签
        mLabelContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "打开店铺标签"));
                // isSubUser is appended as "true" or "false", for example
                // "?userId=42&isSubAccount=false".
                CommonWebActivity.open(UserHomePageActivity.this, "店铺标签", com.alvatia.witkey.mine.config.Config.WEB_SHOP_LABEL_PAGE + "?userId=" + targetUserId + "&isSubAccount=" + isSubUser, null);
            }
        });
        //用户VIP
        mUserCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "钉耙卡"));
                CommonWebActivity.open(UserHomePageActivity.this, "会员中心", com.alvatia.witkey.mine.config.Config.WEB_VIPCENTER, true, null);
            }
        });
    }


    /**
     * Returns the sub-account id as a string when the session is a sub-account, otherwise the main
     * user id. It returns "" when no user is cached or either getter throws, because the exception
     * is swallowed.
     */
    private String getMyId() {
        UserInfo userInfo = UserCache.getInstance().getUser();
        String studioId = "";
        try {
            if (userInfo != null) {
                if (UserCache.getInstance().isSubAccount()) {
                    studioId = userInfo.getSubAccount_id() + "";
                } else {
                    studioId = userInfo.getUser_id();
                }
            }
        } catch (Exception e) {
        }
        return studioId;

    }

    //关注
    private void doFollow() {
        if (!TextUtils.isEmpty(targetUserId)) {
            FollowingPost.Request request = new FollowingPost.Request();
            request.followingId = Integer.parseInt(targetUserId);
            request.followingType = targetIsSubUser;
            Tina.build().call(request).callBack(new TinaSingleCallBack<FollowingPost>() {
                @Override
                public void onSuccess(FollowingPost response) {
                    if (response != null && response.success) {
                        followState = 1;
                        followTv.setText("已关注");
                        Toast.makeText(UserHomePageActivity.this, "您已关注成功", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFail(TinaException exception) {

                }
            }).request();

            // Logged right after the request is queued, whatever the outcome of the request.
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "关注TA"));
        }
    }

    //取消关注
    private void deleteFollow() {
        if (!TextUtils.isEmpty(targetUserId)) {
            FollowingDelete.Request request = new FollowingDelete.Request();
            request.followingId = Integer.parseInt(targetUserId);
            request.followingType = targetIsSubUser;
            Tina.build().call(request).callBack(new TinaSingleCallBack<FollowingDelete>() {
                @Override
                public void onSuccess(FollowingDelete response) {
                    if (response != null && response.success) {
                        followState = 0;
                        followTv.setText("关注TA");
                        Toast.makeText(UserHomePageActivity.this, "您已取消关注", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFail(TinaException exception) {

                }
            }).request();
            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "取消关注"));
        }
    }


    /**
     * targetIsSubUser is derived first because requestAccountHome, called next, reads it. The
     * three ShopLogic calls that follow do not depend on each other.
     */
    private void initData() {
        mShopLogic = new ShopLogic(this);
        if (isSubUser) {
            targetIsSubUser = 1;
        } else {
            targetIsSubUser = 0;
        }
        requestAccountHome();

        // 客户电子名片
        UserECardRequest request = new UserECardRequest();
        // 2 when a user is cached and its open-shop flag is set; 1 otherwise, including when no
        // user is cached.
        if (UserCache.getInstance().getUser() != null && UserCache.getInstance().getUser().isOpenShopInTianpeng()) {
            request.setZbjOrTp(2);
        } else {
            request.setZbjOrTp(1);
        }
        request.setHasSubAccount(isSubUser);
        // Left unset for an empty id, so this request does not throw where the others do.
        if (!TextUtils.isEmpty(targetUserId)) {
            request.setTargetUserId(Integer.parseInt(targetUserId));
        }
        request.setType(2);
        mShopLogic.getUserECard(request, new ZBJCallback<UserECardResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // A non-zero result code or a null body hides the service-area container, not the
                // income and rating views, which keep their layout text.
                if (zbjResponseData.getResultCode() == 0) {
                    UserECardResponse response = (UserECardResponse) zbjResponseData.getResponseInnerParams();
                    if (response != null) {
                        setDataToView(response);
                    } else {
                        //展示无数据页面
                        mServerEreaContainer.setVisibility(View.GONE);
                    }
                } else {
                    //展示无数据页面
                    mServerEreaContainer.setVisibility(View.GONE);
                }
            }
        });

        // 店铺标签
        ShopLabelRequest shopLabelRequest = new ShopLabelRequest();
        // On the own page no target id is set; for anyone else the id must parse as an int.
        if (!targetUserId.equals(getMyId())) {
            shopLabelRequest.setTargetUserId(Integer.parseInt(targetUserId));
        }
        shopLabelRequest.setHasSubAccount(isSubUser);
        mShopLogic.getShopLabel(shopLabelRequest, new ZBJCallback<ShopLabelResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    ShopLabelResponse response = (ShopLabelResponse) zbjResponseData.getResponseInnerParams();
                    if (response == null)
                        mLabelContainer.setVisibility(View.GONE);
                    else
                        showShopLabel(response);
                } else {
                    mLabelContainer.setVisibility(View.GONE);
                }
            }
        });

        // 服务领域
        ServerEareaRequest serverEareaRequest = new ServerEareaRequest();
        // Parsed without an emptiness check, so an empty or non-numeric id throws here.
        serverEareaRequest.setTargetUserId(Integer.parseInt(targetUserId));
        serverEareaRequest.setHasSubAccount(isSubUser);
        mShopLogic.getServerEarea(serverEareaRequest, new ZBJCallback<ServerEareaResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // A non-zero code or null body changes nothing here, so the container keeps
                // whatever visibility the layout or the e-card failure path gave it.
                if (zbjResponseData.getResultCode() == 0) {
                    ServerEareaResponse response = (ServerEareaResponse) zbjResponseData.getResponseInnerParams();
                    if (response != null) {
                        // Blank names are skipped, but the container is still shown when every
                        // name is blank and the adapter gets an empty list.
                        if (response.getCategory2Name() != null && !response.getCategory2Name().isEmpty()) {
                            mServerEreaContainer.setVisibility(View.VISIBLE);
                            List<UserFlags> categoryList = new ArrayList<>();
                            for (String name : response.getCategory2Name()) {
                                if (!TextUtils.isEmpty(name)) {
                                    UserFlags attentionFlag = new UserFlags();
                                    attentionFlag.setName(name);
                                    categoryList.add(attentionFlag);
                                }
                            }
                            UserFlagsAdapter mServerAdapter = new UserFlagsAdapter(UserHomePageActivity.this, categoryList);
                            mServerErea.setAdapter(mServerAdapter);
                        } else { //展示无数据页面
                            mServerEreaContainer.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

    }

    /**
     * Does nothing unless the tag list is non-empty. This is the only place that sets mUserName,
     * the shop name and the signature, so a response with no tags leaves all three as in the
     * layout.
     */
    private void showShopLabel(ShopLabelResponse response) {
        if (response.getPersonTagList() != null && !response.getPersonTagList().isEmpty()) {
            //店铺名称和头像
            String name = response.getShopName();
            // Falls back to the brand name when the shop name is empty; if both are empty the
            // avatar gets an empty name and the name view is hidden.
            if (TextUtils.isEmpty(name))
                name = response.getBrandname();
            ImageLoader.getImgWithName(this, name, mShopHeaderImg, response.getShopAvatr());
            if (TextUtils.isEmpty(name)) {
                mShopName.setVisibility(View.GONE);
            } else {
                mShopName.setVisibility(View.VISIBLE);
                mShopName.setText(name);
            }
            //用户名称
            mUserName.setText(response.getBrandname());
            if (TextUtils.isEmpty(response.getSelfInfo())) {
                mSignature.setVisibility(View.GONE);
            } else {
                mSignature.setVisibility(View.VISIBLE);
                mSignature.setText("签名：" + response.getSelfInfo());
            }

            // 只展示已认证且有图标的标签
            List<LabelInfo> mLabelList = new ArrayList<>();
            // A tag is kept when it is authenticated and either has an icon URL or has tagId 2. An
            // authenticated tagId 2 with no icon is kept; an authenticated tagId 3 with no icon is
            // dropped; an unauthenticated tag is always dropped.
            for (ShopLabelResponse.ShopLabelInfo shopLabelInfo : response.getPersonTagList()) {
                if (shopLabelInfo.isHasAuth() && (!TextUtils.isEmpty(shopLabelInfo.getPicUrl())
                        || shopLabelInfo.getTagId() == 2)) {
                    LabelInfo labelInfo = new LabelInfo();
                    labelInfo.setDesc(shopLabelInfo.getDesc());
                    labelInfo.setPicUrl(shopLabelInfo.getPicUrl());
                    labelInfo.setTagId(shopLabelInfo.getTagId());
                    labelInfo.setValue(shopLabelInfo.getValue());
                    mLabelList.add(labelInfo);
                }
            }
            // An empty filtered list leaves the container's visibility untouched rather than
            // hiding it.
            if (!mLabelList.isEmpty()) {
                mLabelContainer.setVisibility(View.VISIBLE);
                ShopLabelAdapter shopLabelAdapter = new ShopLabelAdapter(this, mLabelList);
                mShopLabel.setAdapter(shopLabelAdapter);
            }
        }

    }

    /**
     * Fills the shop statistics. An empty income becomes "0" and is wrapped in a red font tag
     * before "元": "1200" renders as a red 1200 followed by 元. Trade count and evaluation count are
     * concatenated as they come.
     */
    private void setDataToView(UserECardResponse response) {
        //设置收入
        String money;
        if (TextUtils.isEmpty(response.getLastQuarterIncome())) {
            money = "0";
        } else {
            money = response.getLastQuarterIncome();
        }
        String colorNum = "<font color='#FF4141'>" + money + "</font>";
        mShopIncome.setText(Html.fromHtml(colorNum + "元"));
        //成交次数
        mChengJiaoTv.setText("成交" + response.getLastQuarterIncomeTimes() + "笔");
        //好评率
        String s = "";
        // The ratio string is shown as received, for example "98%"; only an empty value is
        // replaced by "0%".
        if (TextUtils.isEmpty(response.getGoodCommentRatio_All())) {
            s = "0%";
        } else {
            s = response.getGoodCommentRatio_All();
        }
        mGoodRate.setText(s);
        //评价
        mEvaluationTv.setText(response.getEvalCount() + "评价");
    }


    /**
     * 获取账号首页信息
     */
    private void requestAccountHome() {
        // Requests the viewed account's home data and uses it for the follow state, counts,
        // location, avatar and list navigation. bindUntilEvent(DESTROY) ends the subscription when
        // the activity is destroyed, so a late response does not update views of a finished
        // screen.
        if (!TextUtils.isEmpty(targetUserId)) {
            // This local long shadows the field of the same name; the field is parsed here.
            long targetUserId = Long.parseLong(this.targetUserId);
            int sourceIsSubUser = UserCache.getInstance().isSubAccount() ? 1 : 0;

            // Stays 0 when the cached user id is missing or non-numeric, because the parse
            // exception is only printed.
            int sourceUserId = 0;
            try {
                sourceUserId = Integer.parseInt(UserCache.getInstance().getUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            mineModel.getAccountHome(targetUserId, targetIsSubUser, sourceUserId, sourceIsSubUser)
                    .compose(SchedulersCompat.INSTANCE.applyNetSchedulers())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new RxSubscribe<WitkeyResult<AccountHomeDTO>>() {
                        @Override
                        public void call(WitkeyResult<AccountHomeDTO> result) {
                            if (result.isSuccess()) {
                                AccountHomeDTO data = result.getData();

                                // Any value other than 0, not just 1, is treated as already
                                // followed.
                                if (data.following == 0) { //未关注
                                    followState = 0;
                                    followTv.setText("关注TA");
                                } else { //已关注
                                    followState = 1;
                                    followTv.setText("已关注");
                                }
                                // updateUI runs before faceUrl and userName are stored; the chat
                                // handler reads those fields only when tapped.
                                updateUI(data);

                                // Empty values do not overwrite fields set by an earlier response.
                                if (!TextUtils.isEmpty(data.avatarUrl)) {
                                    faceUrl = data.avatarUrl;
                                }
                                if (!TextUtils.isEmpty(data.nickname)) {
                                    userName = data.nickname;
                                }
                            } else {
                                result.showErrorMsg();
                            }
                        }

                        @Override
                        public void onError(@NotNull Throwable e) {
                            super.onError(e);
                            showToast(ExceptionHandle.Companion.handleExceptionMsg(e));
                        }
                    });
        }
    }

    /**
     * Only the avatar placeholder uses the trimmed nickname: everything up to and including the
     * first colon is dropped, so "shop:Tom" becomes "Tom" and "a:b:c" becomes "b:c".
     */
    private void updateUI(AccountHomeDTO data) {
        String nickName = data.nickname;
        if (!TextUtils.isEmpty(nickName)) {
            if (nickName.contains(":")) {
                nickName = nickName.substring(nickName.indexOf(":") + 1);
            }
        }
        ImageLoader.getImgWithName(this, nickName, mUserHeaderImg, data.avatarUrl);
        setUserCard(data);
        // mCommunity shows data.location, while mLocation below shows province and city; the
        // community view is hidden only when location is empty and is never made visible again
        // here.
        if (TextUtils.isEmpty(data.location)) {
            mCommunity.setVisibility(View.GONE);
        } else {
            mCommunity.setText(data.location);
        }
        // A zero count shows as an empty text instead of "0".
        mDynamic.setText(data.dynamicDZNum == 0 ? "" : data.dynamicDZNum + "");
        mFocus.setText(data.followingNum == 0 ? "" : data.followingNum + "");
        mFans.setText(data.followerNum == 0 ? "" : data.followerNum + "");

        // Province first, then the city after a space, but only when a province is present and the
        // city differs from it. "Sichuan" plus "Chengdu" gives "Sichuan Chengdu"; equal names
        // appear once; a city with no province shows nothing.
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(data.provinceName))
            sb.append(data.provinceName);
        if(!TextUtils.isEmpty(data.cityName) && !TextUtils.isEmpty(sb.toString())){
            if(!sb.toString().equals(data.cityName))
                sb.append(" "+data.cityName);
        }
        // When both parts are empty, mLocation keeps its layout text.
        if (!TextUtils.isEmpty(sb.toString()))
            mLocation.setText(sb.toString());

        // The handlers capture this response, so they are attached only once data exists.
        setListener(data);
    }


    /**
     * Wires the posts, following, followers and shop rows to this response. All three lists open
     * the same route and differ only in tab 0, 1 or 2. The posts tab takes the sub-account flag
     * from the response (isSubUser != 0), while the following and followers tabs use the
     * activity's isSubUser extra.
     */
    private void setListener(AccountHomeDTO data) {
        // 动态
        mDynamicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "帖子"));
                ARouter.getInstance().build("/bundle_mine/MyFocuseEvent")
                        .withLong("user_id", data.userId)
                        .withBoolean("isSubAccount", data.isSubUser != 0)
                        .withByte("tab", (byte) 0).navigation();
            }
        });
        // 关注
        mFocusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "关注"));
                ARouter.getInstance().build("/bundle_mine/MyFocuseEvent")
                        .withLong("user_id", data.userId)
                        .withBoolean("isSubAccount", isSubUser)
                        .withByte("tab", (byte) 1).navigation();
            }
        });

        // 粉丝
        mFansLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "粉丝"));
                ARouter.getInstance().build("/bundle_mine/MyFocuseEvent")
                        .withLong("user_id", data.userId)
                        .withBoolean("isSubAccount", isSubUser)
                        .withByte("tab", (byte) 2).navigation();
            }
        });
        //店铺主页
        mToHomePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty jumpUrl shows the shop-missing toast instead of opening a page, and no
                // click is logged.
                if (!TextUtils.isEmpty(data.jumpUrl)) {
                    ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "打开店铺主页"));
                    String title;
                    if (targetUserId.equals(getMyId())) {
                        title = "我的店铺";
                    } else {
                        title = "TA的店铺";
                    }
                    CommonWebActivity.open(UserHomePageActivity.this, title, data.jumpUrl, null);
                } else {
                    ZBJToast.show(UserHomePageActivity.this, "店铺不存在");
                }
            }
        });
    }

    /**
     * Hides the card only when isShowCardLevel is non-null and 0; a null value goes to the level
     * switch. Level 0 hides the icon and levels 1 and 2 set their drawables. Any other level
     * leaves the icon visible with the layout's image.
     */
    private void setUserCard(AccountHomeDTO data) {
        if (data.isShowCardLevel != null && data.isShowCardLevel == 0) {
            mUserCard.setVisibility(View.GONE);
        } else {
            mUserCard.setVisibility(View.VISIBLE);
            //0-2（0 啥也不是；1-钉耙会员（线上版）；2-钉耙会员（铺货版））
            switch (data.cardLevelNew) {
                case 0:
                    mUserCard.setVisibility(View.GONE);
                    break;
                case 1:
                    mUserCard.setImageResource(R.drawable.bundle_platform_member_level_online_new_round);
                    break;
                case 2:
                    mUserCard.setImageResource(R.drawable.bundle_platform_member_level_factory_new_round);
                    break;
            }
        }
    }


    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }
}
