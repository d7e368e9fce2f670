/*
 * A web view that acts as its own hybrid bridge: getInterface returns the view itself, so calls
 * from the page land on the handlers below, and getSessionId gives the page the cached user key.
 * Each handler receives a JSON string from the page. It then either routes through ARouter to a
 * native screen (map, user home page, member centre), posts an EventBus event, or, for sign-up,
 * sends a request and opens a success screen when the callback reports success. The handlers that
 * check for empty input also catch parse errors and print them, so a malformed payload leaves the
 * page as it was.
 */
package com.alvatia.witkey.forum.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.hydra.hybrid_web.HybridInterface;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.platform.widget.ZworkTempWebView;
import com.telnoren.platform.widget.cache.UserCache;
import com.renratia.client.base.event.BuyVipTypeEvent;
import com.alvatia.witkey.forum.activity.ApplySuccessActivity;
import com.alvatia.witkey.forum.event.SalonEvent;
import com.alvatia.witkey.forum.salon.event.RefreshSalonListEvent;
import com.alvatia.witkey.rake.saveActivityUser.SaveActivityUserPost;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SalonDetailWebView2 extends ZworkTempWebView implements SalonDetailInterface2 {

    /**
     * Each constructor only forwards its arguments to the matching ZworkTempWebView constructor.
     */
    public SalonDetailWebView2(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> mutableMap, boolean flag) {
        super(context, attrs, defStyleAttr, mutableMap, flag);
    }

    public SalonDetailWebView2(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> mutableMap) {
        super(context, attrs, defStyleAttr, mutableMap);
    }

    public SalonDetailWebView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SalonDetailWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SalonDetailWebView2(Context context) {
        super(context);
    }

    /**
     * Returning this makes the view both the web container and the handler for page calls, so the
     * handlers below run on this instance and use its context.
     */
    @NotNull
    @Override
    public HybridInterface getInterface() {
        return this;
    }


    /**
     * The session id the page receives is the user key from the shared UserCache, and it may be
     * null, as the annotation allows.
     */
    @Nullable
    @Override
    public String getSessionId() {
        return UserCache.getInstance().getUserkey();
    }

    @Override
    public void navigateTo(String params) {
        JSONObject json = JSONObject.parseObject(params);
        // getDoubleValue yields 0.0 for a missing latitude or longitude instead of failing, so the
        // map opens at those coordinates; a missing address gives a null title. Here params is
        // parsed without an empty check or try block.
        ARouter.getInstance().build("/bundle_forum/map").withString("title", json.getString("address")).withDouble("lat", json.getDoubleValue("latitude")).withDouble("lon", json.getDoubleValue("longitude")).navigation();
    }

    @Override
    public void onClickToSingUp(String params) {
        // 直接报名活动
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = JSON.parseObject(params);
                // getInteger returns a boxed Integer, so a missing activityId or signupState
                // throws on intValue and lands in the catch below, and no sign-up request is sent.
                int activityId = jsonObject.getInteger("activityId").intValue();
                int signupState = jsonObject.getInteger("signupState").intValue();
                String rongyunGroupId = jsonObject.getString("rongyunGroupId");
                String title = jsonObject.getString("title");
                String bannerUrl = jsonObject.getString("bannerUrl");
                String beginTime = jsonObject.getString("beginTime");
                String endTime = jsonObject.getString("endTime");
                // The id goes into the request, while title and beginTime are carried through only
                // to build the text of the success screen.
                doApply(activityId, title, beginTime);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 报名活动
     *
     * @param salonId
     */
    private void doApply(final int salonId, String title, String beginTime) {

        // The nickname is the user's brand name, and a null or empty brand name is sent as an
        // empty string.
        SaveActivityUserPost.Request request = new SaveActivityUserPost.Request();
        request.activityId = salonId;
        request.nickname = TextUtils.isEmpty(UserCache.getInstance().getUser().getBrandName()) ? "" : UserCache.getInstance().getUser().getBrandName();
        // The result comes back through this callback rather than as a return value, so doApply
        // returns before the outcome is known.
        Tina.build().call(request).callBack(new TinaSingleCallBack<SaveActivityUserPost>() {
            @Override
            public void onSuccess(SaveActivityUserPost result) {

                Intent intent = new Intent(getContext(), ApplySuccessActivity.class);
                // The single title extra holds the title, a newline, then a fixed label followed
                // by the begin time, so title "Tea" and beginTime "14:00" give two lines: "Tea",
                // then the label and 14:00.
                intent.putExtra("title", title + "\n进行时间：" + beginTime);
                getContext().startActivity(intent);

                // These are posted only on success, after the success screen is started, so
                // subscribers to either event on the default bus hear of the sign-up.
                EventBus.getDefault().post(new RefreshSalonListEvent());
                EventBus.getDefault().post(new SalonEvent());
            }

            @Override
            public void onFail(TinaException exception) {
                // Shows the error message from the exception when there is one, and a fixed
                // failure text otherwise.
                Toast.makeText(getContext(), TextUtils.isEmpty(exception.getErrorMsg()) ? "报名失败" : exception.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }
        }).request();
    }

    @Override
    public void onClickToActivityList(String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = JSON.parseObject(params);
                long activityId = jsonObject.getLong("activityId").longValue();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onClickToDiscuss(String params) {
    }

    @Override
    public void onClickPersonal(String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = JSON.parseObject(params);
                long userId = jsonObject.getLong("userId").longValue();
                // Both keys are read as boxed Longs, so a missing one throws on longValue and the
                // catch skips navigation.
                long isSubUser = jsonObject.getLong("isSubUser").longValue();

                // The id is passed as a string, built by concatenation, so 42 becomes "42", and
                // any nonzero isSubUser counts as true, so 1 gives true and 0 gives false.
                ARouter.getInstance().build("/bundle_mine/user_home_page")
                        .withString("userId", "" + userId)
                        .withBoolean("isSubUser", isSubUser != 0l)
                        .navigation();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onClickToNotvip(String params) {
        // Opens the member centre with no extras and does not read params.
        ARouter.getInstance().build("/bundle_mine/menbercenter").navigation();
    }


    @Override
    public void needRefreshUserInfo(String params) {
        // Does nothing but post BuyVipTypeEvent; params is not read.
        EventBus.getDefault().post(new BuyVipTypeEvent());
    }

}
