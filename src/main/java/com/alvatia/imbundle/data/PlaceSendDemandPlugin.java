/*
 * Adds a chat-extension button that opens a demand-posting web page for the conversation partner
 * and posts the result into the chat as a CreateOrderObj message. onClick stores the fragment and
 * extension and builds an ImLogic, then getConsultInfo finds the session's consult id (cached on
 * the hosting ConversationActivity or fetched) and getAdviserStatus fetches the adviser id. Those
 * ids open PlaceSendDemandWebActivity. Its returned extras become a message for the inherited
 * getGroupInfo, and hasGetGroupInfo stamps routing fields and sends it, so onClick must precede
 * every other step.
 */
package com.alvatia.imbundle.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.app.im.ConversationActivity;
import com.alvatia.app.im.activities.PlaceSendDemandWebActivity;
import com.alvatia.app.im.im_ui.ImConversationFragment;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.im.GetConsultRequest;
import com.alvatia.model.im.GetConsultResponse;
import com.alvatia.model.im.HasAdviserResponse;
import com.alvatia.model.im.ImModule;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.secure.MD5;
import com.alvatia.utils.ProjectUtils;
import com.alvatia.witkey.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.servicekit.message_obj.AllMessageObj;
import io.rong.servicekit.message_obj.CreateOrderObj;

import java.io.File;

public class PlaceSendDemandPlugin extends BasePlugin<CreateOrderObj> implements IPluginModule {

    private String mTargetId;
    private Fragment mFragment;
    private RongExtension mRongExtension;
    private ImModule mImModule;
    private ImLogic mImlogic;

    /**
     * Request code matched in onActivityResult; any other request code is ignored.
     */
    public static final int PLACE_SEND_DEMAND_RESULT_CODE = 101;

    public PlaceSendDemandPlugin(String targetId, ImModule imModule) {
        mTargetId = targetId;
        mImModule = imModule;
    }

    /**
     * Uses the cached file at the config dir plus the MD5 of the icon URL plus ".png", falling
     * back to place_send_demand_icon when the URL is empty, the file is missing or decoding
     * throws.
     */
    @Override
    public Drawable obtainDrawable(Context context) {
        String filePathStr = ZbjConfigManager.getInstance().getDir() + File.separator + MD5.Md5(mImModule.getModuleImgUrl()) + ".png";
        Drawable drawable;
        if (TextUtils.isEmpty(mImModule.getModuleImgUrl())) {
            drawable = context.getResources().getDrawable(R.drawable.place_send_demand_icon);
        } else {
            File file = new File(filePathStr);
            if (!file.exists()) {
                drawable = context.getResources().getDrawable(R.drawable.place_send_demand_icon);
            } else {
                try {
                    drawable = new BitmapDrawable(ProjectUtils.getBitmapFromPath(filePathStr));
                } catch (Exception e) {
                    drawable = context.getResources().getDrawable(R.drawable.place_send_demand_icon);
                }
            }
        }
        return drawable;
    }

    @Override
    public String obtainTitle(Context context) {
        return mImModule.getModuleName();
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "代下单-招标"));
        mFragment = currentFragment;
        mRongExtension = extension;
        // The extension's context must be a ZBJRequestHostPage and the fragment an
        // ImConversationFragment, or the casts throw.
        mImlogic = new ImLogic((ZBJRequestHostPage) mRongExtension.getContext());
        getConsultInfo(this, ((ImConversationFragment) currentFragment).getSessionId());
    }

    /**
     * Starts the web page for a plugin result so its outcome comes back to pluginModule's
     * onActivityResult; an empty adviserOrderId is sent as "0".
     */
    private void goPlaceSendDemandWeb(IPluginModule pluginModule, String adviserId, String adviserOrderId) {
        Intent intent = new Intent(mRongExtension.getContext(), PlaceSendDemandWebActivity.class);
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(adviserOrderId)) {
            bundle.putString("adviserOrderId", adviserOrderId);
        } else {
            bundle.putString("adviserOrderId", "0");
        }
        bundle.putString("consultantId", adviserId);
        bundle.putString("url", mImModule.getModuleUrl());
        bundle.putString("employerId", mTargetId);
        intent.putExtras(bundle);
        mRongExtension.startActivityForPluginResult(intent, PLACE_SEND_DEMAND_RESULT_CODE, pluginModule);
    }

    /**
     * An empty session id opens the page directly with "0" for both ids; otherwise a cached
     * consult id skips the network request.
     */
    private void getConsultInfo(final IPluginModule pluginModule, final String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            goPlaceSendDemandWeb(pluginModule, "0", "0");
        } else {
            // The extension's context must be a ConversationActivity, whose consultInfoMap maps
            // session ids to consult ids.
            String consultIdStr = ((ConversationActivity) mRongExtension.getContext()).consultInfoMap.get(sessionId);
            if (!TextUtils.isEmpty(consultIdStr)) {
                getAdviserStatus(pluginModule, consultIdStr);
            } else {
                GetConsultRequest consultRequest = new GetConsultRequest();
                consultRequest.setSessionId(sessionId);
                mImlogic.getConsultInfo(consultRequest, new ZBJCallback<GetConsultResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData responseData) {
                        // A non-zero result code or a null payload ends the flow without opening
                        // any page.
                        if (responseData.getResultCode() == 0) {
                            GetConsultResponse consultResponse = (GetConsultResponse) responseData.getResponseInnerParams();
                            if (consultResponse != null) {
                                // Caching the id lets later clicks in the same activity skip this
                                // request; an empty id is cached but still triggers a fresh fetch
                                // next time.
                                String consultIdStr = consultResponse.getConsultId();
                                ((ConversationActivity) mRongExtension.getContext()).consultInfoMap.put(sessionId, consultIdStr);
                                getAdviserStatus(pluginModule, consultIdStr);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * consultId is not part of the request; the callback carries it through as adviserOrderId,
     * with the adviser id as consultantId.
     */
    private void getAdviserStatus(final IPluginModule pluginModule, final String consultId) {
        mImlogic.getAdviserStatus(new ZBJCallback<HasAdviserResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (responseData.getResultCode() == 0) {
                    HasAdviserResponse hasAdviserResponse = (HasAdviserResponse) responseData.getResponseInnerParams();
                    if (hasAdviserResponse != null) {
                        goPlaceSendDemandWeb(pluginModule, String.valueOf(hasAdviserResponse.getAdviserId()), consultId);
                    }
                }
            }
        });
    }

    /**
     * Only the request code and a non-null intent are checked before reading the extras.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PLACE_SEND_DEMAND_RESULT_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String title = bundle.getString("title");
                String content = bundle.getString("content");
                String price = bundle.getString("price");
                String taskId = bundle.getString("taskId");
                AllMessageObj<CreateOrderObj> publishOrderMesssage = new AllMessageObj<CreateOrderObj>();
                CreateOrderObj extra = new CreateOrderObj();
                extra.initDeviceInfo();
                extra.setContent(content);
                extra.setTitle(title);
                // price and taskId must be numeric text, since the parse calls throw on null or
                // malformed values; "99" becomes 99.0f and "4100" becomes 4100L.
                extra.setPrice(Float.parseFloat(price));
                extra.setOrderId(Long.parseLong(taskId));
                // mFragment comes from the last onClick, which must have run.
                extra.setSessionId(((ImConversationFragment) mFragment).getSessionId());
                publishOrderMesssage.setExtra(extra);
                getGroupInfo(mFragment, mRongExtension, publishOrderMesssage);
            }
        }
    }

    /**
     * Stamps each routing field, including groupId as its decimal string (for example 8812 becomes
     * "8812"), then sends the message with summary "[代发需求]" and type "CreateOrder".
     */
    @Override
    protected void hasGetGroupInfo(final Fragment fragment1, final RongExtension fragment2final, AllMessageObj<CreateOrderObj> obj, long groupId) {
        CreateOrderObj mm = obj.getExtra();
        mm.setUserIdentity(-1);
        mm.setCSID(UserCache.getInstance().getCustomerRongId());
        mm.setKefuId(groupId + "");
        mm.setSessionId(((ImConversationFragment) fragment1).getSessionId());
        mm.setSeatId(RongIMClient.getInstance().getCurrentUserId());
        mm.setCustomerId(fragment2final.getTargetId());
        sendEvaluate(fragment1, fragment2final.getTargetId(), "[代发需求]", "CreateOrder", obj);
    }
}
