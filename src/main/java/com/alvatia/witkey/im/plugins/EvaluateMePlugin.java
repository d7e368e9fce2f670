/*
 * Adds an evaluate-me entry to the chat extension panel that lets the current user invite the
 * other party in the conversation to leave an evaluation. A click logs the button press and then
 * asks the server whether this session has already been evaluated. Only when the check succeeds
 * with a false data flag is a confirmation box shown, and confirming calls doEvaluateMe to send
 * the invitation. Both requests read the user and target ids from ImUserCache and
 * ImTargetConversationCache at the moment they run. Results are reported with toasts, except a
 * failed check request, which is ignored.
 */
package com.alvatia.witkey.im.plugins;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.utils.ToastUtils;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.temp.IMSdkTina;
import com.alvatia.bundle.im.cache.ImTargetConversationCache;
import com.alvatia.bundle.im.cache.ImUserCache;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.im.R;
import com.alvatia.witkey.im.module.CheckIsEvaluateRequest;
import com.alvatia.witkey.im.module.CheckIsEvaluateResponse;
import com.alvatia.witkey.im.module.InvitationEvaluationRequest;
import com.alvatia.witkey.im.module.InvitationEvaluationResponse;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.servicekit.message_obj.NoticeObj;

public class EvaluateMePlugin extends BasePlugin<NoticeObj> implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return  context.getResources().getDrawable(R.drawable.bundle_im_evaluate_me_icon);
    }

    @Override
    public String obtainTitle(Context context) {

        return "评价我";
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        // The press is recorded as a click event before any network call, so it is logged even if
        // the check later fails.
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "评价我"));
//点击进入检测是否为第一次评价
        CheckIsEvaluateRequest checkIsEvaluateRequest = new CheckIsEvaluateRequest();
        // The conversation target is sent as the employer and the current user as the server,
        // scoped to the current session id.
        checkIsEvaluateRequest.setEmployerUserId(ImTargetConversationCache.getInstances().getZbjId());
        checkIsEvaluateRequest.setServerUserId(ImUserCache.getInstances().getUserId());
        checkIsEvaluateRequest.setSessionId(ImTargetConversationCache.getInstances().getConversationSessionId());
        checkIsEvaluateRequest.assemble();
        IMSdkTina.build()
                .call(checkIsEvaluateRequest)
                .callBack(new TinaSingleCallBack<CheckIsEvaluateResponse>() {
                    @Override
                    public void onSuccess(CheckIsEvaluateResponse checkIsEvaluateResponse) {
                        // There are three outcomes. A failed check shows a query-failure toast. A
                        // successful check with a false data flag opens the confirmation box.
                        // Anything else, including a true flag or a null response, shows a
                        // do-not-repeat toast.
                        if(checkIsEvaluateResponse!=null&&!checkIsEvaluateResponse.getSuccess()){
                            ToastUtils.show(extension.getContext(),"查询评价历史失败");
                        }else if(checkIsEvaluateResponse!=null&&!checkIsEvaluateResponse.isData()){
                            String strButton[] = new String[]{"确定", "取消"};
                            // The box is built from the fragment's context, while the toasts use
                            // the extension's context.
                            ZBJMessageBox.Builder builder = new ZBJMessageBox.Builder(currentFragment.getContext()
                            ).setText("是否发起评价？")
                                    .setButtonText(strButton)
                                    .setListener(new BaseNoticeWindow.OnButtonListener() {
                                                     @Override
                                                     public void onDismissListener(View v, int nType) {

                                                     }

                                                     @Override
                                                     public void onSureListener(View v) {
                                                         // Only the confirm button sends the invitation;
                                                         // dismissing or discarding the box does nothing.
                                                         doEvaluateMe(currentFragment,extension);
                                                     }

                                                     @Override
                                                     public void onDiscardListener(View v) {

                                                     }
                                                 }
                                    );

                            ZBJMessageBox box = builder.build();

                            box.showBox();
                        }else{
                            ToastUtils.show(extension.getContext(),"请勿重复操作");
                        }



                    }

                    // A failed check request is ignored, with no toast and no box, so the click
                    // appears to do nothing.
                    @Override
                    public void onFail(TinaException e) {

                    }
                }).request();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void doEvaluateMe(final Fragment currentFragment, final RongExtension extension) {
        // The advisory id is read once and used both as a request field and to build the
        // evaluation page address below.
        final String userAdvisoryId = ImTargetConversationCache.getInstances().getUserAdvisoryId();
        InvitationEvaluationRequest invitationEvaluationRequest = new InvitationEvaluationRequest();
        invitationEvaluationRequest.setTrueUserId(ImUserCache.getInstances().getUserId());
        invitationEvaluationRequest.setToUserId(ImTargetConversationCache.getInstances().getZbjId());
        invitationEvaluationRequest.setUserIdentity("-1");
        invitationEvaluationRequest.setUserAdvisoryId(userAdvisoryId);

        // The page address depends on Config.type. For 2 and 4, an empty advisory id gives an
        // empty address; otherwise the id is appended to a base address chosen by type. For any
        // other type the address is not set at all.
        if(Config.type==2){
            if(TextUtils.isEmpty(userAdvisoryId))
                invitationEvaluationRequest.setWapUrl("");
            else
                invitationEvaluationRequest.setWapUrl("http://wen.test.marketplace.example/contact/evaluation/"+userAdvisoryId);
        }else if(Config.type==4){
            if(TextUtils.isEmpty(userAdvisoryId))
                invitationEvaluationRequest.setWapUrl("");
            else
                invitationEvaluationRequest.setWapUrl("http://wen.marketplace.example/contact/evaluation/"+userAdvisoryId);

        }
        invitationEvaluationRequest.setToUserType(1);


        invitationEvaluationRequest.assemble();
        IMSdkTina.build()
                .call(invitationEvaluationRequest)
                .callBack(new TinaSingleCallBack<InvitationEvaluationResponse>() {
                    @Override
                    public void onSuccess(InvitationEvaluationResponse invitationEvaluationResponse) {
                        // A failed response shows a start-failed toast, and a successful one with
                        // a true data flag confirms the invitation was sent. Every other case,
                        // including a null response or a false flag, shows a generic failure
                        // toast, as does a failed request.
                        if(invitationEvaluationResponse!=null&&!invitationEvaluationResponse.getSuccess()){
                            ToastUtils.show(extension.getContext(),"发起评价失败");
                        }else if(invitationEvaluationResponse!=null&&invitationEvaluationResponse.isData()){
                            ToastUtils.show(extension.getContext(),"已发起评价邀请");
                        }else{
                            ToastUtils.show(extension.getContext(),"评价失败");
                        }

        }
                    @Override
                    public void onFail(TinaException exception) {
                        ToastUtils.show(extension.getContext(),"评价失败");
                    }
                }).request();
    }
}
