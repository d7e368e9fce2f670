/*
 * Hands the current chat over to another customer-service seat from the chat input panel. A click
 * logs itself, keeps the fragment and extension, then asks the server whether the account may
 * transfer; if allowed, it checks the session for a consult id, first in the host activity's
 * consultInfoMap and then from the server. Only when the session has no consult id does it open
 * ContactTransferActivity for a result. The chosen seat comes back through onActivityResult, and
 * sendTransfer marks the conversation ended and sends the transfer, finishing the activity on
 * success or undoing the flag on error. onClick must run first, because every later step reads
 * mFragment and mRongExtension.
 */
package com.alvatia.imbundle.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.telnoren.platform.config.ClickElement;
import com.alvatia.app.im.ContactTransferActivity;
import com.alvatia.app.im.ConversationActivity;
import com.alvatia.app.im.im_ui.ImConversationFragment;
import com.alvatia.app.im.im_ui.send_message.ImSendMessage;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.im.GetBuyIMStatusResponse;
import com.alvatia.model.im.GetConsultRequest;
import com.alvatia.model.im.GetConsultResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.servicekit.CustomerServiceKit;

/**
 * Description:转接插件
 */

public class TransferPlugin extends BasePlugin<Object> implements IPluginModule {

    /**
     * 立即转接
     */
    public static final int TRANSFER_RESULT_CODE = 101;

    /**
     * Created on each click from the host page and used for the consult lookup; the permission
     * check builds its own ImLogic instead.
     */
    private ImLogic mImlogic;
    /**
     * Both are null until the first onClick, and each click replaces them; the async callbacks and
     * onActivityResult read whichever values were stored last.
     */
    private Fragment mFragment;
    private RongExtension mRongExtension;

    /**
     * Fixed per plugin instance: the id becomes the customer id of the transfer and the name goes
     * into the notice text.
     */
    private String mTargetName;
    private String mTargetId;

    /**
     * Takes the id first and the name second, the reverse of ZBJExtensionModule's constructor.
     */
    public TransferPlugin(String targetId, String targetName) {
        mTargetName = targetName;
        mTargetId = targetId;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.transfer_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        return "转接";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        // Logged before the permission check, so a tap counts even when the transfer is then
        // refused.
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "转接"));

        mFragment = fragment;
        mRongExtension = rongExtension;
        // The extension's context must be a ZBJRequestHostPage, or this cast throws.
        mImlogic = new ImLogic((ZBJRequestHostPage) rongExtension.getContext());
        //判断是否有sub_account转接权限
        getBuyIMStatus(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so any result from this request that carries an Intent
        // with extras triggers a transfer.
        if (requestCode == TRANSFER_RESULT_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String customerId = bundle.getString("customerId");
                String nickName = bundle.getString("nickName");

                // The chosen customerId becomes toSeatId and mTargetId becomes customId; with
                // mTargetName "A" and nickName "B" the message reads "系统提示：A已转交给 B".
                sendTransfer(customerId, mTargetId, "系统提示：" + mTargetName + "已转交给 " + nickName);
            }
        }
    }

    /**
     * 判断是否有转接权限
     *
     * @param pluginModule
     */
    private void getBuyIMStatus(final IPluginModule pluginModule) {
        ImLogic imLogic = new ImLogic(null);
        imLogic.getBuyIMStatus(new ZBJCallback<GetBuyIMStatusResponse>() {
            @Override
            public void onComplete(ZBJResponseData zbjResponseData) {
                // A non-zero result code or a null response ends the flow without any message to
                // the user.
                if (zbjResponseData.getResultCode() == 0) {
                    GetBuyIMStatusResponse response = (GetBuyIMStatusResponse) zbjResponseData.getResponseInnerParams();
                    if (response != null) {
                        if (response.isHaveRight()) {
                            // Assumes the stored fragment is an ImConversationFragment and uses
                            // its session id as the key for the consult lookup.
                            getConsultInfo(pluginModule, ((ImConversationFragment) mFragment).getSessionId());
                        } else {
                            ToastUtils.show(mRongExtension.getContext(), "请先开通多客服权限", 3);
                        }
                    }
                }
            }
        });
    }

    /**
     * 判断该session是否有私猪咨询信息
     * tip:私猪咨询转接功能暂时不开发
     *
     * @param pluginModule
     * @param sessionId
     */
    private void getConsultInfo(final IPluginModule pluginModule, final String sessionId) {
        // Assumes the context is a ConversationActivity; a non-empty cached id skips the server
        // call and only shows the toast.
        String consultId = ((ConversationActivity) mRongExtension.getContext()).consultInfoMap.get(sessionId);
        if (!TextUtils.isEmpty(consultId)) {
            ToastUtils.show(mRongExtension.getContext(), "顾问咨询转接功能开发中，敬请期待", 3);
        } else {
            GetConsultRequest request = new GetConsultRequest();
            request.setSessionId(sessionId);
            mImlogic.getConsultInfo(request, new ZBJCallback<GetConsultResponse>() {
                @Override
                public void onComplete(ZBJResponseData zbjResponseData) {
                    if (zbjResponseData.getResultCode() == 0) {
                        GetConsultResponse response = (GetConsultResponse) zbjResponseData.getResponseInnerParams();
                        // The server's consult id is cached even when empty, but an empty cached
                        // id still leads to a fresh request on the next click.
                        if (response != null) {
                            ((ConversationActivity) mRongExtension.getContext()).consultInfoMap.put(sessionId, response.getConsultId());
                            if (TextUtils.isEmpty(response.getConsultId())) {
                                Intent intent = new Intent(mRongExtension.getContext(), ContactTransferActivity.class);
                                // Passing the plugin module lets the extension route the result
                                // back to this plugin's onActivityResult under
                                // TRANSFER_RESULT_CODE.
                                mRongExtension.startActivityForPluginResult(intent, TRANSFER_RESULT_CODE, pluginModule);
                            } else {
                                ToastUtils.show(mRongExtension.getContext(), "顾问咨询转接功能开发中，敬请期待", 3);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 發送轉接消息
     *
     * @param toSeatId
     * @param customId
     * @param message
     */
    private void sendTransfer(final String toSeatId, final String customId, final String message) {
        ((ImConversationFragment) mFragment).setEndConversation(true);
        // The conversation is flagged as ended before the call and the flag is set back to false
        // in onError; the arguments go in customer-then-seat order.
        ImSendMessage.sendTransfer(customId, toSeatId, new CustomerServiceKit.CustomerServiceResultCallback() {
            @Override
            public void onSuccess() {
                // The fragment may already be detached when the callback arrives, so the activity
                // is finished only if it is still reachable.
                if (mFragment != null && mFragment.getActivity() != null)
                    mFragment.getActivity().finish();

            }

            @Override
            public void onError(int code) {
                ((ImConversationFragment) mFragment).setEndConversation(false);
                // The error code is shown inside the message, so code 5 gives "转接失败（5）".
                ToastUtils.show(mFragment.getContext(), "转接失败（" + code + "）", 1);
            }
        });
    }
}
