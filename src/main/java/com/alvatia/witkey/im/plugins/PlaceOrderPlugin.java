/*
 * Adds a place-order entry to the chat extension panel so an order can be placed for the employer.
 * A click logs the event and stores the fragment and extension. It then finds the conversation's
 * consult id, from the session-to-consult map in ImTargetConversationCache or, on a miss, from a
 * server call that fills that map, and then the adviser id. Finally it opens the order web page
 * through ARouter with these ids in its query string. A result under PLACE_ORDER_RESULT_CODE
 * becomes a CreateOrderObj message for getGroupInfo, and hasGetGroupInfo completes and sends it;
 * onClick must run first, as it sets the fields the later steps read.
 */
package com.alvatia.witkey.im.plugins;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.bundle.im.cache.ImTargetConversationCache;
import com.alvatia.bundle.im.cache.ImUserCache;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.im.R;
import com.alvatia.witkey.im.activities.MessageBoxActivity;
import com.alvatia.witkey.im.logic.ImLogic;
import com.alvatia.model.im.GetConsultRequest;
import com.alvatia.model.im.GetConsultResponse;
import com.alvatia.witkey.im.module.im.HasAdviserResponse;
import com.alvatia.witkey.im.module.im.ImModule;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.servicekit.message_obj.AllMessageObj;
import io.rong.servicekit.message_obj.CreateOrderObj;

/**
 * Im 插件（代下单）
 */
public class PlaceOrderPlugin extends BasePlugin<CreateOrderObj> implements IPluginModule {
    /**
     * Request code checked in onActivityResult to pick out this plugin's order result.
     */
    public static final int PLACE_ORDER_RESULT_CODE = 101;
    private Handler handler = new Handler();
    private ImLogic mImlogic;
    private RongExtension mRongExtension;
    private Fragment mFragment;
    private ImModule mImModule;
    private String mTargetId;

    /**
     * The module supplies both the panel title and the base URL of the order page.
     */
    public PlaceOrderPlugin(String targetId, ImModule module) {
        mTargetId = targetId;
        mImModule = module;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.bundle_im_place_order_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        // The title is taken from the ImModule passed to the constructor rather than from a fixed
        // string.
        return mImModule.getModuleName();
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        // The click is logged before any lookup, so each tap is counted even if no page opens
        // afterwards.
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "代下单-雇佣"));
        mFragment = currentFragment;
        mRongExtension = extension;
        // A new ImLogic is built on each click from the extension's context, which must be a
        // ZBJRequestHostPage or the cast throws ClassCastException; both network calls below use
        // it.
        mImlogic=new ImLogic((ZBJRequestHostPage) extension.getContext());
        getConsultInfo(this, ImTargetConversationCache.getInstances().getConversationSessionId());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results under another request code, or with no Intent, are ignored.
        if (requestCode == PLACE_ORDER_RESULT_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {

                final String title = bundle.getString("title");
                final String content = bundle.getString("content");
                String price = bundle.getString("price");
                String taskId = bundle.getString("taskId");

                final AllMessageObj<CreateOrderObj> createOrderMesssage = new AllMessageObj<>();
                final CreateOrderObj extra = new CreateOrderObj();
                extra.initDeviceInfo();
                extra.setContent(content);
                extra.setTitle(title);
                extra.setPrice(price);
                // taskId must be a decimal long string; null or non-numeric text makes
                // Long.parseLong throw NumberFormatException.
                extra.setOrderId(Long.parseLong(taskId));
                extra.setSessionId(ImTargetConversationCache.getInstances().getConversationSessionId());
                createOrderMesssage.setExtra(extra);
                // This callback receives no fragment or extension, so the ones saved in onClick
                // are reused here.
                getGroupInfo(mFragment, mRongExtension, createOrderMesssage);

            }
        }

    }

    /**
     * 获取顾问信息
     *
     * @param module
     * @param consultId
     */
    private void getAdviserStatus(final IPluginModule module, final String consultId) {
        // Only a zero result code with a non-null body continues; any other reply ends the flow
        // with no page opened. The consult id becomes the adviserOrderId argument, e.g. adviser 12
        // with consult "345" gives consultantId=12&adviserOrderId=345.
        mImlogic.getAdviserStatus(new ZBJCallback<HasAdviserResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    HasAdviserResponse res = (HasAdviserResponse) zbjResponseData.getResponseInnerParams();
                    if (res != null) {
                        goPlaceOrderWeb(module, String.valueOf(res.getAdviserId()), consultId);
                    }
                }
            }
        });
    }

    /**
     * 获取顾问id
     *
     * @param module
     * @param sessionId
     */
    private void getConsultInfo(final IPluginModule module, final String sessionId) {
        //未进行用户转接说明ImTargetConversationCache 中没有consultId为找到cid,因此adviserId,adviserOrderId都为0
        if (TextUtils.isEmpty(sessionId)) {
            // With no session id both ids are sent as "0", so the page still opens without adviser
            // data.
            goPlaceOrderWeb(module, "0", "0");
        } else {
            // A consult id already cached for this session skips the server lookup.
            String consultId = ImTargetConversationCache.getInstances().getConsultInfoMap().get(sessionId);
            if (!TextUtils.isEmpty(consultId)) {
                getAdviserStatus(module, consultId);
            } else {
                GetConsultRequest req = new GetConsultRequest();
                req.setSessionId(sessionId);
                // On a cache miss the server is asked for the consult id; a successful reply is
                // stored in the shared map under this session id, so later clicks in this or the
                // send-demand plugin reuse it.
                mImlogic.getConsultInfo(req, new ZBJCallback<GetConsultResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData zbjResponseData) {
                        if (zbjResponseData.getResultCode() == 0) {
                            GetConsultResponse res = (GetConsultResponse) zbjResponseData.getResponseInnerParams();
                            if (res != null) {
                                String consultIdStr = res.getConsultId();
                                ImTargetConversationCache.getInstances().getConsultInfoMap().put(sessionId, consultIdStr);
                                getAdviserStatus(module, consultIdStr);
                            }
                        }
                    }
                });
            }
        }
    }


    private void goPlaceOrderWeb(IPluginModule module, String adviserId, String adviserOrderId) {

        // A null or empty order id falls back to "0", matching the no-session case.
        if (TextUtils.isEmpty(adviserOrderId)) {
            adviserOrderId = "0";
        }
        // shopId is the logged-in user's id and employerId the cached target id, followed by
        // consultantId, adviserOrderId and a fixed taskSource of 4; with no session the URL ends
        // in "consultantId=0&adviserOrderId=0&taskSource=4".
        String url = mImModule.getModuleUrl()+"?shopId="+ UserCache.getInstance().getUser().getUser_id()+"&employerId="+ImTargetConversationCache.getInstances().getZbjId()+"&consultantId="+adviserId+"&adviserOrderId="+adviserOrderId+"&taskSource="+4;
        // The page opens through the ARouter path "/app/order_new_web", with the full URL passed
        // as the "url" extra.
        ARouter.getInstance().build("/app/order_new_web").withString("url", url).navigation();
    }

    /**
     * 未开店或没有完善信息,弹出提示框
     *
     * @param type
     */
    private void showTipDialog(int type) {
        // Reads mRongExtension, so onClick must have run first; the given type is passed to
        // MessageBoxActivity alongside box type 1.
        Intent intent = new Intent(mRongExtension.getContext(), MessageBoxActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("message_box_content", "你尚未满足经营条件，暂不能代雇主下单");
        bundle.putString("message_box_left", "取消");
        bundle.putString("message_box_right", "立即完善");
        bundle.putInt("message_box_type", 1);
        bundle.putInt("message_box_open_shop_type", type);
        intent.putExtras(bundle);
        mRongExtension.getContext().startActivity(intent);
    }

    @Override
    protected void hasGetGroupInfo(Fragment fragment, RongExtension rongExtension, AllMessageObj<CreateOrderObj> message, long uid) {
        // Fills the sender fields on the CreateOrderObj built in onActivityResult: identity -1,
        // the customer-service Rong id, the current session, uid as kefu id, the current Rong user
        // as seat id and the chat target as customer id.
        CreateOrderObj mm = message.getExtra();
        mm.setUserIdentity(-1);
        mm.setCSID(ImUserCache.getInstances().getCustomerRongId());
        mm.setSessionId(ImTargetConversationCache.getInstances().getConversationSessionId());

        mm.setKefuId(""+uid);
        mm.setSeatId(RongIMClient.getInstance().getCurrentUserId());
        mm.setCustomerId(rongExtension.getTargetId());

        // Sent to the current chat target with "[代下单]" as the summary text and "CreateOrder" as
        // the message type.
        sendEvaluate(fragment, rongExtension.getTargetId(), "[代下单]", "CreateOrder", message);
    }
}
