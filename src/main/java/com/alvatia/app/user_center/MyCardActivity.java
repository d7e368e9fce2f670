/*
 * Shows the signed-in user's shop business card and lets the user share it or open the shop QR
 * code screen. After the views are bound, init sets up the title bar and level label from the
 * cached user, then requests the card from ShopLogic. The response callback fills the counters,
 * the address and either the category labels or the intro. It also stores the share URL that
 * shareMyCard later reads, so sharing before the response arrives passes a null URL.
 */
package com.alvatia.app.user_center;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.LabelLayout;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseActivity;
import com.alvatia.app.scan_code.ShopCodeActivity;
import com.alvatia.app.shop.logic.ShopLogic;
import com.alvatia.app.user_center.adapter.MyCardCategoryAdapter;
import com.alvatia.bundle_share.model.ZBJShareEntity;
import com.alvatia.bundle_share.utils.ZBJShare;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.cache.ImageUtils;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.user_center.UserECard;
import com.alvatia.model.user_center.UserECardRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.RoundWithCircleImageView;
import com.alvatia.witkey.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_card)
public class MyCardActivity extends BaseActivity implements ShareContentCustomizeCallback {

    @ViewById(R.id.my_card_title_bar)
    TopTitleView mTopTitleView;

    @ViewById(R.id.my_card_shop_face)
    RoundWithCircleImageView mShopFace;
    @ViewById(R.id.my_card_info_shop_name)
    TextView mShopName;
    @ViewById(R.id.my_card_info_money)
    TextView mMoneyText;  //上季度收入
    @ViewById(R.id.my_card_info_order_number)
    TextView mOrderNumText;//上季度订单数
    @ViewById(R.id.my_card_info_shop_address)
    TextView mShopAddress;// 店铺地址
    @ViewById(R.id.my_card_info_category)
    LabelLayout mCategoryLayout;// 店铺分类布局
    @ViewById(R.id.my_card_info_shop_intro)
    TextView mShopIntro; // 自我介绍
    @ViewById(R.id.my_card_user_level)
    TextView mLevelText; // 用户等级
    @ViewById(R.id.my_card_divider)
    ImageView mDividerView;

    /**
     * Created in initLogic; showMyCardInfo needs it, so initLogic must run first in init.
     */
    private ShopLogic mShopLogic;
    /**
     * Filled only by a successful card response; stays null until then or if the request fails.
     */
    private String mShareURL;

    /**
     * Runs once the annotation framework has bound the views. The order matters because
     * showMyCardInfo calls mShopLogic, which initLogic creates.
     */
    @AfterViews
    void init(){
        //初始化逻辑层
        initLogic();
        // 设置标题栏
        setTopTitleBar();
        //展示名片信息
        showMyCardInfo();
        //显示用户等级
        showUserLevel();
    }

    /**
     * Reads the cached user at call time. With no user the label is hidden; an empty ability falls
     * back to a fixed beginner label.
     */
    private void showUserLevel() {
        UserInfo userInfo = UserCache.getInstance().getUser();
        if (userInfo != null){
            mLevelText.setVisibility(View.VISIBLE);
            mLevelText.setText(TextUtils.isEmpty( userInfo.getAbility())? "新手": userInfo.getAbility());
        }else{
            mLevelText.setVisibility(View.GONE);
        }
    }

    private void initLogic() {
        mShopLogic = new ShopLogic(this);
    }

    /**
     * Both title actions log a click before acting; the left one closes this screen and the right
     * one opens ShopCodeActivity.
     */
    private void setTopTitleBar(){
        mTopTitleView.setLeftImage(R.drawable.img_back);
        mTopTitleView.setMiddleText("我的名片");
        mTopTitleView.setRightImage(R.drawable.er_wei_ma);
        mTopTitleView.setTopTitleListener(new TopTitleView.ITopTitleListener() {
            @Override
            public void onLeftClick(View view) {
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","返回"));
                finish();
            }

            @Override
            public void onRightClick(View view) {
                //点击查看店铺二维码
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","查看二维码"));
                Intent intent = new Intent(MyCardActivity.this,ShopCodeActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取用户名片信息
     */
    private void showMyCardInfo() {
        // The platform flag is set only when a cached user exists: 2 if the user opened a shop on
        // the other platform, otherwise 1. With no user, the request keeps whatever default
        // UserECardRequest has.
        UserECardRequest request = new UserECardRequest();
        if (UserCache.getInstance() != null && UserCache.getInstance().getUser() != null) {
            if (UserCache.getInstance().getUser().isOpenShopInTianpeng()) {
                request.setZbjOrTp(2);
            } else {
                request.setZbjOrTp(1);
            }
        }
        mShopLogic.getUserECard(request, new ZBJCallback<UserECard>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // A result code of 0 means success; any other code only hides the address row and
                // leaves the other fields as laid out.
                if (zbjResponseData.getResultCode() == 0){
                    UserECard userECard = (UserECard)zbjResponseData.getResponseInnerParams();
                    // Kept for shareMyCard, which builds the share link from it.
                    mShareURL =  userECard.getShare_url(); // 分享的网址
                    // Face and brand name come from the cached user, not from the card response.
                    UserInfo user = UserCache.getInstance().getUser();
                    if (user != null) {
                        ImageUtils.displayImage(mShopFace,user.getBigface(), R.drawable.default_face);
                        mShopName.setText( user.getBrandName());
                    }
                    // An empty income string shows "0" instead of a blank.
                    if (TextUtils.isEmpty(userECard.getLastQuarterIncome())){
                        mMoneyText.setText("0");
                    }else{
                        mMoneyText.setText(userECard.getLastQuarterIncome());
                    }
                    if (TextUtils.isEmpty(userECard.getLastQuarterIncomeTimes()+"")){
                        mOrderNumText.setText("0");
                    }else{
                        mOrderNumText.setText(userECard.getLastQuarterIncomeTimes()+"");
                    }
                    // 显示店铺地址
                    String province = userECard.getProvinceName();
                    String city = userECard.getCityName();
                    // Null parts become empty strings, so province null and city "X" gives "X";
                    // only when both are null or empty is the row hidden.
                    String address = (province == null ? "" : province) + (city == null ? "" : city);
                    if (!TextUtils.isEmpty(address )){
                        mShopAddress.setText(address  );
                    }else{
                        mShopAddress.setVisibility(View.GONE);
                    }
                    // 没有自我介绍则展示分类，否则展示自我介绍
                    if (TextUtils.isEmpty(userECard.getShop_introduce())){
                        mDividerView.setImageResource(R.drawable.my_card_divider_has_text);
                        // Category labels come from the card's category list through
                        // MyCardCategoryAdapter.
                        MyCardCategoryAdapter adapter = new MyCardCategoryAdapter(MyCardActivity.this,userECard.getCategory3Name());
                        mCategoryLayout.setAdapter(adapter);
                        mCategoryLayout.setVisibility(View.VISIBLE);
                        mShopIntro.setVisibility(View.GONE);
                    }else{
                        // 显示自我介绍
                        mDividerView.setImageResource(R.drawable.my_card_divider_no_text);
                        // Registered before setText so that the truncation runs on the first
                        // layout of the new text.
                        setLines(mShopIntro,5);
                        mShopIntro.setText(userECard.getShop_introduce());
                        mShopIntro.setVisibility(View.VISIBLE);
                        mCategoryLayout.setVisibility(View.GONE);
                    }

                }else {
                    mShopAddress.setVisibility(View.GONE);
                }
            }
        });
    }


    @Click(R.id.my_card_share_button)
    void itemClick(View view){
        switch (view.getId()){
            case R.id.my_card_share_button:
                shareMyCard();
                break;
        }
    }

    /**
     * 分享名片
     */
    private void shareMyCard() {
        String content = "我在猪八戒发现一家优质店铺，快来看看吧!";
        UserInfo user = UserCache.getInstance().getUser();
        // Title and image are null when no user is cached, and the URL is null if the card has not
        // loaded yet.
        ZBJShareEntity zbjShareEntity = ZBJShare.getShareEntity(content,user == null ? null : user.getBrandName(),mShareURL,user == null ? null : user.getBigface(),0);
        ZBJShare zbjShare = new ZBJShare(this, zbjShareEntity, new ZBJShare.ClickStatisticsMethod() {
            @Override
            public void doClickStatistics(long shareId, int shareChannel, String shareChannelStr) {
                ZbjClickManager.getInstance().setPageValue(shareChannelStr);
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","分享名片"));
            }
        });
        zbjShare.showDialog();

    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams shareParams) {

    }

    /**
     * 设置行数，超出部分以省略号结尾
     */
    public void setLines(final TextView tv, final int count) {
        // Trims the text after layout, because the line count and line ends are known only once
        // the view has been measured.
        ViewTreeObserver vto2 = tv.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = tv.getViewTreeObserver();
                // Removed first so that the setText below, which triggers another layout, does not
                // run this again.
                obs.removeGlobalOnLayoutListener(this);
                if (tv.getLineCount() > count) {
                    int lineEndIndex = tv.getLayout().getLineEnd(count - 1);
                    String text = tv.getText().toString().substring(0, lineEndIndex) + "...";
                    tv.setText(text);
                }
            }
        });
    }
}
