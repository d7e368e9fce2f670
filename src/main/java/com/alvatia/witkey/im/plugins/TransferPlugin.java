/*
 * Adds a transfer button to the chat input extension that hands the current customer conversation
 * to another service seat. A click logs the event and stores the fragment and extension. It then
 * checks the multi-seat permission. If that is granted, it looks up a consult id for the session
 * in ImTargetConversationCache and opens ContactTransferActivity for a result only when no consult
 * id exists. onActivityResult reads the chosen seat and calls sendTransfer, which marks the
 * fragment's conversation as ended and clears that flag on error. onClick must run before any
 * callback, since they read the fields it sets.
 */
package com.alvatia.witkey.im.plugins;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvevio.bobowitkey.base.ZbjBaseConversationFragment;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.utils.ToastUtils;
import com.alvatia.bundle.im.cache.ImTargetConversationCache;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.im.R;
import com.alvatia.witkey.im.activities.ContactTransferActivity;
import com.alvatia.witkey.im.im_ui.send_message.ImSendMessage;
import com.alvatia.witkey.im.logic.ImLogic;
import com.alvatia.witkey.im.module.im.GetBuyIMStatusResponse;
import com.alvatia.model.im.GetConsultRequest;
import com.alvatia.model.im.GetConsultResponse;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.servicekit.CustomerServiceKit;

public class TransferPlugin extends BasePlugin<Object> implements IPluginModule {

    /**
     * Request code passed to startActivityForPluginResult and matched in onActivityResult; results
     * carrying any other code are ignored.
     */
    public static final int TRANSFER_RESULT_CODE = 101;
    /**
     * Set once by the constructor; mTargetName goes into the notice text and mTargetId is passed
     * to ImSendMessage.sendTransfer as the customer being handed over.
     */
    private String mTargetName;
    private String mTargetId;
    private ImLogic mImlogic;
    private Fragment mFragment;
    private RongExtension mRongExtension;

    public TransferPlugin(String targetId, String targetName) {
        super();
        mTargetName = targetName;
        mTargetId = targetId;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.bundle_im_transfer_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        return "转接";
    }

    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "转接"));
        mFragment = currentFragment;
        mRongExtension = extension;
        // The extension's context must be a ZBJRequestHostPage or this cast throws; the resulting
        // logic object serves the consult lookup in getConsultInfo.
        mImlogic = new ImLogic((ZBJRequestHostPage) extension.getContext());
        getBuyIMStatus(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent or a missing extras bundle ends here with no transfer and no feedback.
        if (requestCode == TRANSFER_RESULT_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String customerId = bundle.getString("customerId");
                String nickName = bundle.getString("nickName");
                // customerId from the picker becomes the destination seat (first parameter of
                // sendTransfer), and mTargetId the customer being transferred.
                sendTransfer(customerId, mTargetId, "系统提示：" + mTargetName + "已转交给 " + nickName);
            }
        }
    }

    /**
     * 获取多客服权限状态
     */
    private void getBuyIMStatus(final IPluginModule pluginModule) {
        ImLogic imLogic = new ImLogic(null);
        imLogic.getBuyIMStatus(new ZBJCallback<GetBuyIMStatusResponse>() {
            @Override
            public void onComplete(ZBJResponseData<GetBuyIMStatusResponse> zbjResponseData) {
                // A nonzero result code or a null body ends silently; only a denied right shows a
                // toast.
                if (zbjResponseData.getResultCode() == 0) {
                    GetBuyIMStatusResponse response = zbjResponseData.getResponseInnerParams();
                    if (response != null) {
                        if (response.isHaveRight()) {
                            getConsultInfo(pluginModule, ImTargetConversationCache.getInstances().getConversationSessionId());
                        } else {
                            ToastUtils.show(mRongExtension.getContext(), "请先开通多客服权限");
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取询咨id有没有，有则是咨询单，没有则可以直接转接
     *
     * @param sessionId
     */
    private void getConsultInfo(final IPluginModule module, final String sessionId) {
        // Consult ids are cached per session, so a session already known to be a consult order is
        // refused without a network call; a cached empty id counts as absent for TextUtils.isEmpty
        // and triggers the request again.
        String consultId = ImTargetConversationCache.getInstances().getConsultInfoMap().get(sessionId);
        if (!TextUtils.isEmpty(consultId)) {
            ToastUtils.show(mRongExtension.getContext(), "顾问咨询转接功能开发中，敬请期待");
            return;
        }
        GetConsultRequest consultRequest = new GetConsultRequest();
        consultRequest.setSessionId(sessionId);
        mImlogic.getConsultInfo(consultRequest, new ZBJCallback<GetConsultResponse>() {
            @Override
            public void onComplete(ZBJResponseData<GetConsultResponse> zbjResponse) {
                if (zbjResponse.getResultCode() == 0) {
                    GetConsultResponse response = zbjResponse.getResponseInnerParams();
                    if (response != null) {
                        // The result is cached, empty or not, before branching, so the next click
                        // on a consult session takes the early return above.
                        ImTargetConversationCache.getInstances().getConsultInfoMap().put(sessionId, response.getConsultId());
                        if (TextUtils.isEmpty(response.getConsultId())) {
                            Intent intent = new Intent(mRongExtension.getContext(), ContactTransferActivity.class);
                            mRongExtension.startActivityForPluginResult(intent, TRANSFER_RESULT_CODE, module);
                        } else {
                            ToastUtils.show(mRongExtension.getContext(), "顾问咨询转接功能开发中，敬请期待");
                        }
                    }
                }
            }
        });
    }

    /**
     * 发送转接请求
     *
     * @param toSeatId
     * @param message
     */
    private void sendTransfer(String toSeatId, String customId, final String message) {
        ((ZbjBaseConversationFragment) mFragment).setEndConversation(true);

        // The conversation is flagged as ended before the request is sent, and onError clears the
        // flag again so the fragment returns to its normal state.
        ImSendMessage.sendTransfer(customId, toSeatId, new CustomerServiceKit.CustomerServiceResultCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(mRongExtension.getContext(), "转接成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int errorCode) {
                ((ZbjBaseConversationFragment) mFragment).setEndConversation(false);
                // The callback's own error text is preferred; without it the numeric code is
                // shown, e.g. code 5 gives 转接失败（5）.
                if (TextUtils.isEmpty(this.getErrMsg())) {
                    ToastUtils.show(mFragment.getContext(), "转接失败（" + errorCode + "）");
                } else {
                    ToastUtils.show(mFragment.getContext(), this.getErrMsg());
                }
            }
        });
    }

}
