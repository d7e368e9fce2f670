/*
 * Adds an input-panel button that opens a web page for placing a demand on behalf of the
 * conversation's target, then sends the page's result into the chat as a CreateOrder message.
 * onClick records the fragment, extension and an ImLogic, and later steps read these fields, so it
 * must run first. getConsultInfo resolves the session's consult id, from the cache or the server,
 * and getAdviserStatus adds the adviser id before goPlaceSendDemandWeb opens
 * PlaceSendDemandWebActivity for a result. onActivityResult builds a CreateOrderObj from the
 * returned extras and passes it to the base class's getGroupInfo. hasGetGroupInfo then stamps the
 * identity fields with the group id and sends the message through sendEvaluate.
 */
package com.alvatia.app.im.plugins;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.app.im.activities.PlaceSendDemandWebActivity;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.bundle.im.cache.ImTargetConversationCache;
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

public class PlaceSendDemandPlugin extends BasePlugin<CreateOrderObj> implements IPluginModule {
    /**
     * Request code given to startActivityForPluginResult and matched again in onActivityResult to
     * pick out this page's result.
     */
    public static final int PLACE_SEND_DEMAND_RESULT_CODE = 101;
    private String mTargetId;

    private RongExtension mRongExtension;
    private Fragment mFragment;

    private ImLogic mImlogic;

    private ImModule mImModule;

    public PlaceSendDemandPlugin(String targetId, ImModule imModule) {
        this.mTargetId = targetId;
        mImModule = imModule;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.place_send_demand_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        // The button label comes from the server-supplied module config, so it changes with the
        // ImModule passed to the constructor.
        return mImModule.getModuleName();
    }

    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","代下单-招标"));

        mFragment = currentFragment;
        mRongExtension = extension;
        // The cast requires the extension's context to implement ZBJRequestHostPage; any other
        // host throws ClassCastException before a request is sent.
        mImlogic = new ImLogic((ZBJRequestHostPage) extension.getContext());
        // The session id is read at click time, so the lookups run against the conversation that
        // is open now.
        getConsultInfo(this, ImTargetConversationCache.getInstances().getConversationSessionId());
    }

    private void goPlaceSendDemandWeb(IPluginModule pluginModule, String adviserId, String adviserOrderId) {
        Intent intent = new Intent(mRongExtension.getContext(), PlaceSendDemandWebActivity.class);
        Bundle bundle = new Bundle();
        // An empty or null order id is sent as "0". For example, a consult lookup that returns no
        // id still opens the page with adviserOrderId "0".
        if (TextUtils.isEmpty(adviserOrderId)) {
            bundle.putString("adviserOrderId", "0");
        } else {
            bundle.putString("adviserOrderId", adviserOrderId);
        }
        bundle.putString("consultantId", adviserId);
        bundle.putString("url", mImModule.getModuleUrl());
        bundle.putString("employerId", mTargetId);
        intent.putExtras(bundle);
        // The plugin module passed in is the one told about the result, which arrives in
        // onActivityResult with PLACE_SEND_DEMAND_RESULT_CODE.
        mRongExtension.startActivityForPluginResult(intent, PLACE_SEND_DEMAND_RESULT_CODE, pluginModule);
    }

    private void getConsultInfo(final IPluginModule pluginModule, final String sessionId) {
        // With no session both network lookups are skipped, and the page opens at once with "0" as
        // both adviser and order id.
        if (TextUtils.isEmpty(sessionId))
            goPlaceSendDemandWeb(pluginModule, "0", "0");
        else {
            // The cache is keyed by session id. A non-empty hit skips the consult request and goes
            // straight to the adviser lookup.
            String consultId = ImTargetConversationCache.getInstances().getConsultInfoMap().get(sessionId);
            if (!TextUtils.isEmpty(consultId))
                getAdviserStatus(pluginModule, consultId);
            else {
                GetConsultRequest getConsultRequest = new GetConsultRequest();
                getConsultRequest.setSessionId(sessionId);
                mImlogic.getConsultInfo(getConsultRequest, new ZBJCallback<GetConsultResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData<GetConsultResponse> zbjResponseData) {
                        // A non-zero result code or a null body ends the flow here: no page opens
                        // and nothing is shown to the user.
                        if (zbjResponseData.getResultCode() == 0) {
                            GetConsultResponse getConsultResponse = zbjResponseData.getResponseInnerParams();
                            if (getConsultResponse != null) {
                                final String consultIdStr = getConsultResponse.getConsultId();
                                // The id is cached even when it is empty. Because of the isEmpty
                                // check above, an empty cached id is fetched from the server again
                                // on the next click.
                                ImTargetConversationCache.getInstances().getConsultInfoMap().put(sessionId, consultIdStr);
                                getAdviserStatus(pluginModule, consultIdStr);
                            }
                        }
                    }
                });
            }
        }
    }

    private void getAdviserStatus(final IPluginModule pluginModule, final String consultId) {
        mImlogic.getAdviserStatus(new ZBJCallback<HasAdviserResponse>() {
            @Override
            public void onComplete(ZBJResponseData<HasAdviserResponse> zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    HasAdviserResponse adviserResponse = zbjResponseData.getResponseInnerParams();
                    if (adviserResponse != null) {
                        // The adviser id is turned into text so it can travel in the bundle as
                        // consultantId.
                        String adviserId = String.valueOf(adviserResponse.getAdviserId());
                        // The consult id travels to the page as adviserOrderId.
                        goPlaceSendDemandWeb(pluginModule, adviserId, consultId);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PLACE_SEND_DEMAND_RESULT_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String title = bundle.getString("title");
                    String content = bundle.getString("content");
                    String price = bundle.getString("price");
                    String taskId = bundle.getString("taskId");

                    AllMessageObj<CreateOrderObj> publishOrderMesssage = new AllMessageObj<CreateOrderObj>();
                    CreateOrderObj createOrderObj = new CreateOrderObj();
                    createOrderObj.initDeviceInfo();
                    createOrderObj.setContent(content);
                    createOrderObj.setTitle(title);
                    createOrderObj.setPrice(price);
                    // The page must return taskId as decimal text, because it is parsed into the
                    // long order id.
                    createOrderObj.setOrderId(Long.parseLong(taskId));
                    // The session id is set again in hasGetGroupInfo, using the value read at that
                    // later time.
                    createOrderObj.setSessionId(ImTargetConversationCache.getInstances().getConversationSessionId());
                    publishOrderMesssage.setExtra(createOrderObj);

                    // mFragment and mRongExtension are the values stored by the most recent
                    // onClick.
                    getGroupInfo(mFragment, mRongExtension, publishOrderMesssage);
                }
            }
        }
    }

    @Override
    protected void hasGetGroupInfo(Fragment fragment, RongExtension rongExtensionfinal, AllMessageObj<CreateOrderObj> obj, long groupId) {
        CreateOrderObj createOrderObj = obj.getExtra();
        // -1 is the identity value that this plugin and RecommendServicePlugin both stamp on
        // outgoing objects.
        createOrderObj.setUserIdentity(-1);
        createOrderObj.setCSID(UserCache.getInstance().getCustomerRongId());
        // The group id is stored as decimal text. For example, 42 becomes "42".
        createOrderObj.setKefuId("" + groupId);
        createOrderObj.setSessionId(ImTargetConversationCache.getInstances().getConversationSessionId());
        createOrderObj.setSeatId(RongIMClient.getInstance().getCurrentUserId());
        createOrderObj.setCustomerId(rongExtensionfinal.getTargetId());

        // The message goes to the extension's current target with a fixed summary text and the
        // type tag "CreateOrder".
        sendEvaluate(fragment, rongExtensionfinal.getTargetId(), "[代发需求]", "CreateOrder", obj);
    }
}
