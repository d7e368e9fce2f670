/*
 * Turns a qualification response into the rows a certification popup shows, one row for each unmet
 * condition, and gives each row its tap action. getList walks the conditions in order and picks a
 * row layout by condition code. It attaches a listener that usually logs the click through
 * ZbjClickManager and then opens an activity, a routed page or a web page. Web rows go through
 * goToWeb and commonWebLogin, which ask UserLogic for a logged-in URL before opening
 * BridgeWebActivity. One shared instance keeps the context from the latest getList call and the
 * last deposit tap time, so listeners that read mContext act on the most recently passed context.
 */
package com.alvatia.app.qualification_certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.IZBJFaceCallback;
import com.telnoren.platform.utils.ZBJRealNameUtils;
import com.telnoren.platform.widget.ZBJLoadingProgress;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.app.QualificationCertification.CertificationItem;
import com.alvatia.app.shop.ShopDepositWebActivity;
import com.alvatia.app.shop.ShopViolationActivity;
import com.alvatia.witkey.mine.activity.BindPhoneActivity;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.data_report.ZbjClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.qualification.QualificationConditions;
import com.alvatia.model.qualification.QualificationResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import java.util.ArrayList;

public class CertificationData {

    /**
     * Overwritten on every getList call. The deposit, credit, shop, join and web actions read it
     * at tap time, so it must still be usable when a row is tapped.
     */
    private Context mContext;
    /**
     * Created lazily by getInstence. The same instance, and with it mContext and lastClickTime, is
     * shared by every caller.
     */
    private static CertificationData mCertificationData = null;

    public CertificationData() {

    }

    /**
     * Creates the instance on the first call and returns the same one after that; the null check
     * uses no locking.
     */
    public static CertificationData getInstence () {

        if (mCertificationData == null) {

            mCertificationData = new CertificationData();

        }

        return mCertificationData;
    }

    /**
     * Returns null when the response or its condition list is null. Otherwise it returns a new
     * list, possibly empty, with rows only for conditions whose isMeet is false, in the order the
     * conditions arrive; codes with no case below add nothing. Example: unmet code 2, met code 17
     * and unmet code 99 give one row, the real-name row.
     */
    public ArrayList<CertificationItem> getList(QualificationResponse noList, Context context) {

        if (noList == null || noList.getConditions() == null) return null;

        // Stored before the loop because the code-16 branch uses it straight away while building,
        // and the listeners use it later when tapped.
        mContext = context;

        final ArrayList<CertificationItem> subWorkList = new ArrayList<>(0);
        subWorkList.clear();

        for (QualificationConditions item : noList.getConditions()) {

            if (!item.isMeet()) {

                // Most rows take showButton from the condition. The title and introduction come
                // from the server for some codes and are fixed text for others.
                switch (item.getConditionCode()) {

                    // Tapping this row goes through toUserProtect, which drops taps that come less
                    // than a second apart.
                    case 17:///保证金
                    {
                        CertificationItem depositItem = new CertificationItem();
                        depositItem.setVisibility(View.VISIBLE);
                        depositItem.setTitle(item.getTitle());
                        depositItem.setIntroduction(item.getDescription());
                        depositItem.setBtnStr("立即缴纳");
                        depositItem.setShowButton(item.isShowButton());
                        depositItem.setBitmapResId(R.drawable.baozhengjin);

                        depositItem.setListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toUserProtect();
                            }
                        });

                        subWorkList.add(depositItem);
                    }
                    break;
                    // Opens ShopViolationActivity with the stored mContext rather than the context
                    // parameter.
                    case 15:///信用
                    {
                        CertificationItem creditItem = new CertificationItem();
                        creditItem.setVisibility(View.VISIBLE);
                        creditItem.setTitle(item.getTitle());
                        creditItem.setIntroduction(item.getDescription());
                        creditItem.setBtnStr("立即查看");
                        creditItem.setShowButton(item.isShowButton());
                        creditItem.setBitmapResId(R.drawable.chengxindu);

                        creditItem.setListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "立即查看"));
                                Intent intent = new Intent(mContext,ShopViolationActivity.class);
                                mContext.startActivity(intent);
                            }
                        });

                        subWorkList.add(creditItem);
                    }
                    break;
                    // This row has fixed title and status text. Its listener uses the captured
                    // context parameter, so it keeps the context it was built with even if getList
                    // is later called with another one.
                    case 1://手机认证确认
                    {
                        CertificationItem phoneItem = new CertificationItem();
                        phoneItem.setVisibility(View.VISIBLE);
                        phoneItem.setTitle("手机认证");
                        phoneItem.setIntroduction("未认证");
                        phoneItem.setShowButton(item.isShowButton());
                        phoneItem.setBtnStr("立即认证");
                        phoneItem.setBitmapResId(R.drawable.shoujirenzheng_lan);

                        phoneItem.setListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "立即手机认证"));
                                Intent intent = new Intent(context, BindPhoneActivity.class);
                                context.startActivity(intent);
                            }
                        });

                        subWorkList.add(phoneItem);
                    }
                    break;
                    // The tap starts the verification flow in startRealName.
                    case 2://实名认证确认
                    {
                        CertificationItem realNameItem = new CertificationItem();
                        realNameItem.setVisibility(View.VISIBLE);
                        realNameItem.setTitle("实名认证");
                        realNameItem.setIntroduction("未认证");
                        realNameItem.setShowButton(item.isShowButton());
                        realNameItem.setBtnStr("立即认证");
                        realNameItem.setBitmapResId(R.drawable.shimingrenzheng_lan);

                        realNameItem.setListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "立即实名认证"));
                                startRealName();
                            }
                        });

                        subWorkList.add(realNameItem);
                    }
                    break;
                    // Codes 666 and 3 share one row. A tap from a sub account only shows a toast;
                    // any other account opens ruzhu-info.html through goToWeb with the mobile
                    // number appended.
                    case 666://入住专场确认
                    case 3://入住专场确认
                    {
                        CertificationItem residentItem = new CertificationItem();
                        residentItem.setVisibility(View.VISIBLE);
                        residentItem.setTitle("入驻专场");
                        residentItem.setIntroduction("您还未入驻该专场");
                        residentItem.setBtnStr("立即入驻");
                        residentItem.setShowButton(item.isShowButton());
                        residentItem.setBitmapResId(R.drawable.ruzhuzhuanchang);

                        residentItem.setListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (UserCache.getInstance().isSubAccount()) {
                                    ToastUtils.show(context, "子账号没有权限", 1);
                                } else {
                                    ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "入驻专场"));
                                    goToWeb("入驻专场", "ruzhu-info.html", true);
                                }
                            }
                        });

                        subWorkList.add(residentItem);

                    }
                    break;
                    // This row gets empty button text and no listener, so no tap action is set for
                    // it here.
                    case 6://服务商等级确认
                    {
                        CertificationItem shopLevelItem = new CertificationItem();
                        shopLevelItem.setVisibility(View.VISIBLE);
                        shopLevelItem.setTitle("服务商等级");
                        shopLevelItem.setIntroduction(item.getDescription());
                        shopLevelItem.setShowButton(item.isShowButton());
                        shopLevelItem.setBitmapResId(R.drawable.ruzhuleimu);
                        shopLevelItem.setBtnStr("");

                        subWorkList.add(shopLevelItem);

                    }
                    break;
                    // Built only when a cached user exists; with no user this condition adds no
                    // row. The title and button text are chosen from isOpenShopInTianpeng at build
                    // time.
                    case 14:
                    {
                        UserInfo userInfo = UserCache.getInstance().getUser();
                        if (userInfo != null) {

                            CertificationItem shopOpenItem = new CertificationItem();
                            shopOpenItem.setVisibility(View.VISIBLE);
                            shopOpenItem.setIntroduction(item.getDescription());

                            if (userInfo.isOpenShopInTianpeng()) {

                                shopOpenItem.setBtnStr("立即激活");
                                shopOpenItem.setTitle("您的店铺未激活");

                            } else {

                                shopOpenItem.setBtnStr(item.getBtnStr());
                                shopOpenItem.setTitle(item.getTitle());
                            }
                            shopOpenItem.setShowButton(item.isShowButton());
                            shopOpenItem.setBitmapResId(R.drawable.kaidian);



                            shopOpenItem.setListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The user is read again at tap time, so the action follows
                                    // the current cache rather than the state when the row was
                                    // built. With no cached user the tap does nothing.
                                    UserInfo userInfo = UserCache.getInstance().getUser();
                                    if (userInfo != null) {
                                        if (userInfo.isOpenShopInTianpeng()) {
                                            ToastUtils.show(mContext,"请在网站激活您的店铺", 3);
                                        }else{
                                            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "立即开店"));
                                            // Navigates by ARouter path, with no extras and no
                                            // context.
                                            ARouter.getInstance().build("/plaza/new_task_web").navigation();
                                        }
                                    }
                                }
                            });

                            subWorkList.add(shopOpenItem);

                        }
                    }
                    break;
                    case 16:///接包确认
                    {
                        // For a sub account no row is added, and showNoPermissionMessage is called
                        // at once while the list is being built. That requires mContext to be a
                        // ZbjBaseActivity in this case.
                        if (UserCache.getInstance().isSubAccount()) {
                            ((ZbjBaseActivity) mContext).showNoPermissionMessage();
                        } else {
                            CertificationItem joinItem = new CertificationItem();
                            joinItem.setVisibility(View.VISIBLE);
                            joinItem.setTitle(item.getTitle());
                            joinItem.setIntroduction(item.getDescription());
                            joinItem.setBtnStr("立即入驻");
                            joinItem.setShowButton(item.isShowButton());
                            joinItem.setBitmapResId(R.drawable.ruzhuleimu_lan);

                            joinItem.setListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    UserInfo userInfo = UserCache.getInstance().getUser();
                                    if (userInfo != null) {

                                        // When isOpenShopInTianpeng is true the tap only shows a
                                        // toast. Otherwise it opens CommonWebActivity with the
                                        // skill setting page under Config.JAVA_WEB_BASE_RUL.
                                        if (userInfo.isOpenShopInTianpeng()) {
                                            ToastUtils.show(mContext,"请移步网站操作", 3);
                                        }else{

                                            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "立即入驻"));
                                            String url = Config.JAVA_WEB_BASE_RUL + "skillSettingFirst.html";
                                            ARouter.getInstance().build("/bundle_mine/CommonWebActivity")
                                                .withString("url", url)
                                                .navigation();

                                        }

                                    }

                                }
                            });

                            subWorkList.add(joinItem);
                        }
                    }
                    break;
                    // Codes 1006, 1007 and 1008 build the same row with the same tap action. Only
                    // 1008 differs: its introduction is fixed text with item.getTime() spliced in,
                    // instead of the server description.
                    case 1006:
                    {

                        CertificationItem bountyItem = new CertificationItem();
                        bountyItem.setVisibility(View.VISIBLE);
                        bountyItem.setTitle("参与订单");
                        bountyItem.setIntroduction(item.getDescription());
                        bountyItem.setBtnStr("高级会员");
                        bountyItem.setShowButton(item.isShowButton());
                        bountyItem.setBitmapResId(R.drawable.canyudingdan);

                        bountyItem.setListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "升级会员"));
                                // Passing true appends the mobile number when a cached user
                                // exists.
                                goToWeb("众包八戒通","bajie-bounty.html",true);
                            }
                        });

                        subWorkList.add(bountyItem);
                    }
                    break;
                    case 1007:
                    {

                        CertificationItem bountyItem = new CertificationItem();
                        bountyItem.setVisibility(View.VISIBLE);
                        bountyItem.setTitle("参与订单");
                        bountyItem.setIntroduction(item.getDescription());
                        bountyItem.setBtnStr("高级会员");
                        bountyItem.setShowButton(item.isShowButton());
                        bountyItem.setBitmapResId(R.drawable.canyudingdan);

                        bountyItem.setListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "升级会员"));
                                goToWeb("众包八戒通","bajie-bounty.html",true);
                            }
                        });

                        subWorkList.add(bountyItem);
                    }
                    break;
                    case 1008:
                    {

                        CertificationItem bountyItem = new CertificationItem();
                        bountyItem.setVisibility(View.VISIBLE);
                        bountyItem.setTitle("参与订单");
                        bountyItem.setIntroduction("当前是专场高级会员投标专属时间，需等待" + item.getTime() + "后投标");
                        bountyItem.setBtnStr("高级会员");
                        bountyItem.setShowButton(item.isShowButton());
                        bountyItem.setBitmapResId(R.drawable.canyudingdan);

                        bountyItem.setListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "升级会员"));
                                goToWeb("众包八戒通","bajie-bounty.html",true);
                            }
                        });

                        subWorkList.add(bountyItem);
                    }
                    break;
                }
            }
        }

        return subWorkList;
    }

    /**
     * Time in milliseconds of the last accepted deposit tap. It starts at 0, so the first tap
     * passes the check. Every deposit row shares it because the instance is shared.
     */
    long lastClickTime;

    /**
     * Logs the click and opens ShopDepositWebActivity only when the last accepted tap was at least
     * a second ago. The time is recorded before the activity starts, so a quick second tap is
     * dropped.
     */
    private void toUserProtect() {

        if (!isMutiClick(lastClickTime)) {
            lastClickTime = System.currentTimeMillis();

            ZbjClickManager.getInstance().insertNormalLog(new ZbjClickElement("button", "立即缴纳"));

            Intent intent = new Intent(mContext, ShopDepositWebActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * Returns true when fewer than 1000 ms have passed since the given time. Example: a last tap
     * at 5000 and now at 5400 gives 400, so it counts as a multi-click; now at 6000 gives 1000,
     * which does not.
     */
    private boolean isMutiClick(long lastClickTime) {
        long tmpCurTime = System.currentTimeMillis();

        if (tmpCurTime - lastClickTime < 1000) {
            return true;
        }
        return false;
    }

    private void goToWeb(boolean canEdit) {
        try {
            // editCategoryPermission becomes the literal true or false in the query string.
            String target = "category-entered-crown.html?fws=0&editCategoryPermission=" + canEdit;

            commonWebLogin("技能管理", Config.JAVA_WEB_BASE_RUL + target);
        } catch (Exception e) {
            ToastUtils.show(mContext,
                    "无法正确打开浏览器，请检查您是否安装了浏览器", 1);
        }
    }

    /**
     * 方法成功则执行回调onSuccess<br>
     * 若点击用户触发回调onCancel，则不会执行回调onSessionIDInvalid<br>
     * 若失败则执行回调 onFailed<br>
     */
    private void startRealName() {
        // Runs ZBJRealNameUtils verification on mContext. Only success changes state: it sets the
        // cached user's realstatus to 2 so later reads of the cache see it. Failure, an invalid
        // session and cancel are ignored.
        ZBJRealNameUtils.getInstance().doZBJRealName(mContext, new IZBJFaceCallback() {
            @Override
            public void onSuccess() {
                UserInfo user = UserCache.getInstance().getUser();
                if (user != null)
                    user.setRealstatus(2);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onSessionIDInvalid() {
            }

            @Override
            public void onCancel() {
            }
        });
    }


    /**
     * Appends query parameters to the relative page name and then prefixes
     * Config.JAVA_WEB_BASE_RUL. Example: ruzhu-info.html with a cached user and isNeedMobile true
     * becomes ruzhu-info.html?usermobile=M&isSubAccount=false for mobile M. With no user, or with
     * isNeedMobile false, it becomes ruzhu-info.html?isSubAccount=false. A question mark is always
     * added, so the page name must not already carry a query.
     */
    private void goToWeb(String title, String url, boolean isNeedMobile) {

        UserInfo userInfo = UserCache.getInstance().getUser();
        if (null != userInfo && isNeedMobile) {
            url = url + "?usermobile="
                    + userInfo.getUsermobile()
                    + "&isSubAccount="
                    + UserCache.getInstance().isSubAccount();

        } else {
            url = url + "?isSubAccount="
                    + UserCache.getInstance().isSubAccount();
        }

        commonWebLogin(title, Config.JAVA_WEB_BASE_RUL + url);
    }

    private void commonWebLogin(final String title, final String target) {

        // The loading indicator is shown before the request and dismissed in onComplete whatever
        // the result code, so it stays up until the callback arrives.
        final ZBJLoadingProgress progress = ZBJLoadingProgress
                .getLoadingObject(mContext);

        progress.showLoading();

        CommonLoginWebRequest commonLoginWebRequest = new CommonLoginWebRequest();

        commonLoginWebRequest.setTargetUrl(target);

        UserLogic userLogic = new UserLogic(null);
        userLogic.getCommonLoginWebUrl(commonLoginWebRequest,
                new ZBJCallback<CommonLoginWebResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData responseData) {

                        progress.dismisLoading();

                        // Only result code 0 opens the page. Any other code just closes the
                        // indicator and shows no message.
                        if (responseData.getResultCode() == 0) {

                            CommonLoginWebResponse response = (CommonLoginWebResponse) responseData
                                    .getResponseInnerParams();

                            String url = response.getUrl();

                            // Passes the URL returned by the server, not the requested target,
                            // together with is_have_url and the title.
                            Intent intent = new Intent(mContext,
                                    BridgeWebActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putBoolean("is_have_url", true);
                            bundle.putString("url", url);
                            bundle.putString("title", title);

                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }

                    }
                });
    }

}
