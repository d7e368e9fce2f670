/*
 * Adds a transfer button that hands the current customer over to another service seat. onClick
 * stores the fragment, extension and an ImLogic, then getBuyIMStatus checks with the server
 * whether the user has multi-agent rights. With rights, getConsultInfo lets the transfer go ahead
 * only when the session has no consult id, and it opens ContactTransferActivity for result code
 * 101. onActivityResult reads the chosen seat and calls sendTransfer, which marks the conversation
 * as ending, closes the activity on success and undoes the mark on error. mImlogic is set in
 * onClick and used in getConsultInfo, so onClick must come first.
 */
package com.alvatia.app.im.plugins;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lanvevio.bobowitkey.base.ZbjBaseConversationFragment;
import com.telnoren.platform.config.ClickElement;
import com.alvatia.app.im.activities.ContactTransferActivity;
import com.alvatia.app.im.im_ui.send_message.ImSendMessage;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.bundle.im.cache.ImTargetConversationCache;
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

public class TransferPlugin extends BasePlugin<Object> implements IPluginModule {
    /**
     * Matched in onActivityResult to recognise the seat-picker's answer.
     */
    public static final int TRANSFER_RESULT_CODE = 101;

    private RongExtension mRongExtension;
    private Fragment mFragment;

    private ImLogic mImlogic;

    /**
     * mTargetId is the seat the customer is transferred from, and mTargetName is used in the
     * notice text.
     */
    private String mTargetId, mTargetName;

    public TransferPlugin(String targetId, String targetName) {
        this.mTargetName = targetName;
        this.mTargetId = targetId;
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
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button","转接"));

        mFragment = currentFragment;
        mRongExtension = extension;
        // getConsultInfo uses this instance; getBuyIMStatus builds its own instance instead.
        mImlogic = new ImLogic((ZBJRequestHostPage) extension.getContext());

        getBuyIMStatus(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TRANSFER_RESULT_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String transferCid = bundle.getString("customerId");
                    String transferName = bundle.getString("nickName");

                    // The picked customerId becomes the destination seat and mTargetId the source.
                    // For example, mTargetName "A" and nickName "B" give the text "系统提示：A已转交给 B".
                    sendTransfer(transferCid, mTargetId, "系统提示：" + mTargetName + "已转交给 " + transferName);
                }
            }
        }
    }

    private void getBuyIMStatus(final IPluginModule pluginModule) {
        ImLogic imLogic = new ImLogic(null);
        imLogic.getBuyIMStatus(new ZBJCallback<GetBuyIMStatusResponse>() {
            @Override
            public void onComplete(ZBJResponseData<GetBuyIMStatusResponse> zbjResponseData) {
                if (zbjResponseData.getResultCode() == 0) {
                    GetBuyIMStatusResponse getBuyIMStatusResponse = zbjResponseData.getResponseInnerParams();
                    if (getBuyIMStatusResponse != null) {
                        boolean haveRight = getBuyIMStatusResponse.isHaveRight();
                        // Without rights the user sees a toast. A non-zero result code or a null
                        // body does nothing.
                        if (haveRight) {
                            getConsultInfo(pluginModule, ImTargetConversationCache.getInstances().getConversationSessionId());
                        } else {
                            ToastUtils.show(mRongExtension.getContext(), "请先开通多客服权限", 3);
                        }
                    }
                }
            }
        });
    }

    private void getConsultInfo(final IPluginModule pluginModule, final String sessionId) {
        // A non-empty cached consult id means a consultant conversation, which shows a toast and
        // is not transferred.
        String consultId = ImTargetConversationCache.getInstances().getConsultInfoMap().get(sessionId);
        if (!TextUtils.isEmpty(consultId)) {
            // TODO 转接咨询
            ToastUtils.show(mRongExtension.getContext(), "顾问咨询转接功能开发中，敬请期待", 3);
        } else {
            GetConsultRequest getConsultRequest = new GetConsultRequest();
            getConsultRequest.setSessionId(sessionId);
            mImlogic.getConsultInfo(getConsultRequest, new ZBJCallback<GetConsultResponse>() {
                @Override
                public void onComplete(ZBJResponseData<GetConsultResponse> zbjResponseData) {
                    if (zbjResponseData.getResultCode() == 0) {
                        GetConsultResponse getConsultResponse = zbjResponseData.getResponseInnerParams();
                        if (getConsultResponse != null) {
                            // 添加缓存
                            ImTargetConversationCache.getInstances().getConsultInfoMap().put(sessionId, getConsultResponse.getConsultId());

                            // The seat picker opens only when the server reports no consult id for
                            // this session.
                            if (TextUtils.isEmpty(getConsultResponse.getConsultId())) {
                                Intent intent = new Intent(mRongExtension.getContext(), ContactTransferActivity.class);
                                mRongExtension.startActivityForPluginResult(intent, TRANSFER_RESULT_CODE, pluginModule);
                            } else {
                                // TODO 转接咨询
                                ToastUtils.show(mRongExtension.getContext(), "顾问咨询转接功能开发中，敬请期待", 3);
                            }
                        }
                    }
                }
            });
        }
    }

    private void sendTransfer(String toSeatId, String fromSeatId, String telePhone){
        ZbjBaseConversationFragment f = (ZbjBaseConversationFragment)mFragment;
        // The flag is raised before the request and lowered again in onError, so a failed transfer
        // leaves the conversation open.
        f.setEndConversation(true);

        ImSendMessage.sendTransfer(fromSeatId, toSeatId, new CustomerServiceKit.CustomerServiceResultCallback() {
            @Override
            public void onSuccess() {
                // On success the activity is finished only while the fragment is still attached to
                // one.
                if((mFragment != null) && (mFragment.getActivity() != null))
                    mFragment.getActivity().finish();
            }

            @Override
            public void onError(int errorCode) {
                ZbjBaseConversationFragment f = (ZbjBaseConversationFragment)mFragment;
                f.setEndConversation(false);
                // The toast shows the numeric error code in brackets.
                ToastUtils.show(mFragment.getContext(), "转接失败（" + errorCode + "）", 1);
            }
        });
    }
}
