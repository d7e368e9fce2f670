/*
 * Adds a send-demand (bid) entry to the chat extension panel. A click logs the event and stores
 * the fragment and extension. It then finds the consult id, through the session map in
 * ImTargetConversationCache or a server call, and the adviser id, and opens
 * PlaceSendDemandWebActivity for a result. The returned title, content, price and task id become a
 * CreateOrderObj message passed to getGroupInfo, and hasGetGroupInfo fills in the sender and
 * conversation ids and sends it with the "[代发需求]" summary. onClick must run before any other step,
 * since it sets the extension and ImLogic they use.
 */
package com.alvatia.witkey.im.plugins;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.bundle.im.cache.ImTargetConversationCache;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.im.R;
import com.alvatia.witkey.im.activities.PlaceSendDemandWebActivity;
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
public class PlaceSendDemandPlugin extends BasePlugin<CreateOrderObj> implements IPluginModule {
    /**
     * Request code given to startActivityForPluginResult and checked again in onActivityResult.
     */
    public static final int PLACE_SEND_DEMAND_RESULT_CODE = 101;
    private ImLogic mImlogic;
    private RongExtension mRongExtension;
    private ImModule mImModule;
    private String mTargetId;
    private Fragment mFragment;

    /**
     * mTargetId is later handed to the web activity as employerId.
     */
    public PlaceSendDemandPlugin(String targetId, ImModule module) {
        mTargetId = targetId;
        mImModule = module;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.bundle_im_place_send_demand_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        return mImModule.getModuleName();
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "代下单-招标"));
        mFragment = currentFragment;
        mRongExtension = extension;
        // The extension's context must be a ZBJRequestHostPage or this cast throws
        // ClassCastException; both lookups below use this ImLogic.
        mImlogic=new ImLogic((ZBJRequestHostPage) extension.getContext());
        getConsultInfo(this, ImTargetConversationCache.getInstances().getConversationSessionId());
    }

    /**
     * 跳转代发需求
     *
     * @param module
     * @param adviserId
     * @param adviserOrderId
     */
    private void goPlaceSendDemandWeb(IPluginModule module, String adviserId, String adviserOrderId) {
        // The activity receives its inputs as bundle extras rather than a built URL: base URL,
        // employerId, consultantId and adviserOrderId.
        Intent intent = new Intent(mRongExtension.getContext(), PlaceSendDemandWebActivity.class);
        Bundle bundle = new Bundle();
        // A null or empty order id is replaced by "0"; with no session, for example, both
        // consultantId and adviserOrderId arrive as "0".
        if (!TextUtils.isEmpty(adviserOrderId)) {
            bundle.putString("adviserOrderId", adviserOrderId);
        } else {
            bundle.putString("adviserOrderId", "0");
        }
        bundle.putString("consultantId", adviserId);
        bundle.putString("url", mImModule.getModuleUrl());
        bundle.putString("employerId", mTargetId);
        intent.putExtras(bundle);
        // The module passed from onClick is this plugin, so the reply comes back to
        // onActivityResult under PLACE_SEND_DEMAND_RESULT_CODE.
        mRongExtension.startActivityForPluginResult(intent, PLACE_SEND_DEMAND_RESULT_CODE, module);
    }

    /**
     * 获取顾问cid
     *
     * @param module
     * @param sessionId
     */
    private void getConsultInfo(final IPluginModule module, final String sessionId) {
        //未进行用户转接说明ImTargetConversationCache 中没有consultId为找到cid,因此adviserId,adviserOrderId都为0
        if (TextUtils.isEmpty(sessionId)) {
            // With no session id, the page opens with both ids set to "0".
            goPlaceSendDemandWeb(module, "0", "0");
        } else {
            String consultId = ImTargetConversationCache.getInstances().getConsultInfoMap().get(sessionId);
            if (!TextUtils.isEmpty(consultId)) {
                // A consult id already cached for this session skips the server lookup.
                getAdviserStatus(module, consultId);
            } else {
                GetConsultRequest req = new GetConsultRequest();
                req.setSessionId(sessionId);
                // On a miss the server supplies the consult id, which is stored in the shared
                // session map before the adviser lookup.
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

    /**
     * 获取顾问信息
     *
     * @param module
     * @param consultId
     */
    private void getAdviserStatus(final IPluginModule module, final String consultId) {
        // Only a zero result code with a non-null body opens the page. The consult id is passed as
        // adviserOrderId, so adviser 12 with consult "345" sends consultantId "12" and
        // adviserOrderId "345".
        mImlogic.getAdviserStatus(new ZBJCallback<HasAdviserResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    HasAdviserResponse res = (HasAdviserResponse) zbjResponseData.getResponseInnerParams();
                    if (res != null) {
                        goPlaceSendDemandWeb(module, String.valueOf(res.getAdviserId()), consultId);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results under another code, or with no Intent or extras, are dropped.
        if (requestCode == PLACE_SEND_DEMAND_RESULT_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {

                final String title = bundle.getString("title");
                final String content = bundle.getString("content");
                String price = bundle.getString("price");
                String taskId = bundle.getString("taskId");

                final AllMessageObj<CreateOrderObj> publishOrderMesssage = new AllMessageObj<>();
                final CreateOrderObj extra = new CreateOrderObj();
                extra.initDeviceInfo();
                extra.setContent(content);
                extra.setTitle(title);
                extra.setPrice(price);
                // taskId must parse as a long; null or non-numeric text throws
                // NumberFormatException.
                extra.setOrderId(Long.parseLong(taskId));
                extra.setSessionId(ImTargetConversationCache.getInstances().getConversationSessionId());
                publishOrderMesssage.setExtra(extra);
                // The fragment and extension saved in onClick are reused, since this callback gets
                // neither.
                getGroupInfo(mFragment, mRongExtension, publishOrderMesssage);

            }
        }

    }

    @Override
    protected void hasGetGroupInfo(Fragment fragment, RongExtension rongExtension, AllMessageObj<CreateOrderObj> message, long uid) {
        CreateOrderObj mm = message.getExtra();
        mm.setUserIdentity(-1);
        // Here the customer-service Rong id comes from UserCache, while the place-order plugin
        // reads it from ImUserCache.
        mm.setCSID(UserCache.getInstance().getCustomerRongId());
        mm.setKefuId(""+uid);
        mm.setSessionId(ImTargetConversationCache.getInstances().getConversationSessionId());

        mm.setSeatId(RongIMClient.getInstance().getCurrentUserId());
        mm.setCustomerId(rongExtension.getTargetId());

        // Sent to the chat target with "[代发需求]" as the summary text and "CreateOrder" as the
        // message type.
        sendEvaluate(fragment, rongExtension.getTargetId(), "[代发需求]", "CreateOrder", message);
    }

}
