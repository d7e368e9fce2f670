/*
 * Adds a place-order entry that lets the user create an order for the employer in the current
 * conversation. onClick resolves the consult id for the cached session, from the cache map or the
 * server, then fetches the adviser id and opens PlaceOrderWebActivity for a result. When that
 * activity returns under PLACE_ORDER_RESULT_CODE, onActivityResult builds a CreateOrderObj from
 * its extras and runs BasePlugin.getGroupInfo. The overridden hasGetGroupInfo then fills the
 * remaining fields and sends the message. onClick stores the fragment, extension and ImLogic that
 * these later steps use, so it must run first.
 */
package com.alvatia.app.im.plugins;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.telnoren.platform.config.ClickElement;
import com.alvatia.app.im.activities.MessageBoxActivity;
import com.alvatia.app.im.activities.PlaceOrderWebActivity;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.bundle.im.cache.ImTargetConversationCache;
import com.alvatia.bundle.im.cache.ImUserCache;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.im.GetConsultRequest;
import com.alvatia.model.im.GetConsultResponse;
import com.alvatia.model.im.HasAdviserResponse;
import com.alvatia.model.im.ImModule;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.servicekit.message_obj.AllMessageObj;
import io.rong.servicekit.message_obj.CreateOrderObj;

public class PlaceOrderPlugin extends BasePlugin<CreateOrderObj> implements IPluginModule {
    /**
     * Request code that marks the order page's result; onActivityResult ignores every other code.
     */
    public static final int PLACE_ORDER_RESULT_CODE = 101;

    /**
     * Saved at click time and reused when the result arrives and by goPlaceOrderWeb. Until onClick
     * runs this is null.
     */
    private Fragment mFragment;
    private RongExtension mRongExtension;
    private Handler handler = new Handler();
    /**
     * Passed to the order page as employerId.
     */
    private String mTargetId;
    /**
     * Created on each click from the extension's context, which must be a ZBJRequestHostPage or
     * the cast throws.
     */
    private ImLogic mImlogic;
    private ImModule mImModule;

    /**
     * The module supplies the title and the order page URL; the icon is fixed.
     */
    public PlaceOrderPlugin(String targetId, ImModule imModule) {
        mTargetId = targetId;
        mImModule = imModule;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.place_order_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        return mImModule.getModuleName();
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "代下单-雇佣"));
        mFragment = fragment;
        mRongExtension = rongExtension;
        mImlogic = new ImLogic((ZBJRequestHostPage) rongExtension.getContext());
        // Passing this plugin as the module lets startActivityForPluginResult route the page's
        // result back to onActivityResult here.
        getConsultInfo(this, ImTargetConversationCache.getInstances().getConversationSessionId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PLACE_ORDER_RESULT_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // These four extras come from the order page. taskId must be a numeric string,
                    // otherwise Long.parseLong throws NumberFormatException.
                    final String title = bundle.getString("title");
                    final String content = bundle.getString("content");
                    final String price = bundle.getString("price");
                    final String taskId = bundle.getString("taskId");

                    AllMessageObj<CreateOrderObj> createOrderMesssage = new AllMessageObj<CreateOrderObj>();
                    CreateOrderObj extra = new CreateOrderObj();
                    extra.initDeviceInfo();
                    extra.setContent(content);
                    extra.setTitle(title);
                    extra.setPrice(price);
                    extra.setOrderId(Long.parseLong(taskId));
                    // The session id is set here and again in hasGetGroupInfo, both times from the
                    // same cache.
                    extra.setSessionId(
                            ImTargetConversationCache.getInstances().getConversationSessionId());
                    createOrderMesssage.setExtra(extra);
                    // The send waits for the group-id lookup, so a nonzero lookup code means the
                    // order message is never sent.
                    getGroupInfo(mFragment, mRongExtension, createOrderMesssage);
                }
            }
        }
    }

    /**
     * A nonzero code or a null response leaves the order page unopened. Otherwise the numeric
     * adviser id is turned into a string for the page.
     */
    private void getAdviserStatus(final IPluginModule module, final String consultId) {
        mImlogic.getAdviserStatus(new ZBJCallback<HasAdviserResponse>() {
            @Override
            public void onComplete(ZBJResponseData result) {
                if (result.getResultCode() == 0) {
                    HasAdviserResponse hasAdviserResponse = (HasAdviserResponse) result.getResponseInnerParams();
                    if (hasAdviserResponse != null) {
                        goPlaceOrderWeb(module, String.valueOf(hasAdviserResponse.getAdviserId()), consultId);
                    }
                }
            }
        });
    }

    /**
     * There are three paths. With no session id the page opens at once with adviser "0" and
     * consult id "0". With a consult id cached for the session, it goes straight to the adviser
     * lookup. Otherwise it asks the server, caches the returned id under the session id, then does
     * the lookup.
     */
    private void getConsultInfo(final IPluginModule module, final String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            goPlaceOrderWeb(module, "0", "0");
        } else {
            // The cached value saves a server round trip on later taps in the same session.
            String consultIdStr = (String) ImTargetConversationCache.getInstances()
                    .getConsultInfoMap().get(sessionId);
            if (!TextUtils.isEmpty(consultIdStr)) {
                getAdviserStatus(module, consultIdStr);
            } else {
                GetConsultRequest request = new GetConsultRequest();
                request.setSessionId(sessionId);
                mImlogic.getConsultInfo(request, new ZBJCallback<GetConsultResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData result) {
                        if (result.getResultCode() == 0) {
                            GetConsultResponse getConsultResponse = (GetConsultResponse)
                                    result.getResponseInnerParams();
                            if (getConsultResponse != null) {
                                String consultIdStr = getConsultResponse.getConsultId();
                                ImTargetConversationCache.getInstances()
                                        .getConsultInfoMap().put(sessionId, consultIdStr);
                                getAdviserStatus(module, consultIdStr);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * adviserOrderId carries the consult id. An empty one becomes "0"; for example getConsultInfo
     * with no session sends "0" for both adviserOrderId and consultantId.
     */
    private void goPlaceOrderWeb(IPluginModule module, String adviserId, String adviserOrderId) {
        Intent intent = new Intent(mRongExtension.getContext(), PlaceOrderWebActivity.class);
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(adviserOrderId)) {
            bundle.putString("adviserOrderId", adviserOrderId);
        } else {
            bundle.putString("adviserOrderId", "0");
        }
        bundle.putString("consultantId", adviserId);
        bundle.putString("employerId", mTargetId);
        bundle.putString("url", mImModule.getModuleUrl());
        intent.putExtras(bundle);
        // Started through the extension so the result returns to the given module's
        // onActivityResult with PLACE_ORDER_RESULT_CODE.
        mRongExtension.startActivityForPluginResult(intent, PLACE_ORDER_RESULT_CODE, module);
    }

    /**
     * Opens MessageBoxActivity as a two-button prompt, type 1, passing the given open-shop status
     * through.
     */
    private void showTipDialog(int openShopStatus) {
        Intent intent = new Intent(mRongExtension.getContext(), MessageBoxActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("message_box_content", "你尚未满足经营条件，暂不能代雇主下单");
        bundle.putString("message_box_left", "取消");
        bundle.putString("message_box_right", "立即完善");
        bundle.putInt("message_box_type", 1);
        bundle.putInt("message_box_open_shop_type", openShopStatus);
        intent.putExtras(bundle);
        mRongExtension.getContext().startActivity(intent);
    }


    @Override
    protected void hasGetGroupInfo(Fragment fragment, RongExtension rongExtensionfinal,
                                   AllMessageObj<CreateOrderObj> obj, long groupId) {
        // Completes the payload the order page left unset. The group id becomes the kefu id as a
        // string, and the extension's target becomes the customer id. The message then goes to
        // that target with push text "[代下单]" and push data "CreateOrder".
        CreateOrderObj mm = obj.getExtra();
        mm.setUserIdentity(-1);
        mm.setCSID(ImUserCache.getInstances().getCustomerRongId());
        mm.setSessionId(ImTargetConversationCache.getInstances().getConversationSessionId());
        mm.setKefuId("" + groupId);
        mm.setSeatId(RongIMClient.getInstance().getCurrentUserId());
        mm.setCustomerId(rongExtensionfinal.getTargetId());
        sendEvaluate(fragment, rongExtensionfinal.getTargetId(),
                "[代下单]", "CreateOrder", obj);
    }
}
