/*
 * Adds an "评价我" (evaluate me) entry that invites the other party to rate the session and then ends
 * the session. onClick logs the tap and shows a toast instead when no conversation session id is
 * cached; otherwise it asks for confirmation. Confirming runs doEvaluateMe, which builds a
 * NoticeObj from the conversation and user caches and sends it directly through sendEvaluate. One
 * second later it asks CustomerServiceKit to end the conversation and finishes the host activity
 * if that succeeds.
 */
package com.alvatia.app.im.plugins;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.BaseNoticeWindow;
import com.telnoren.platform.widget.ZBJMessageBox;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.BaseActivity;
import com.alvatia.bundle.im.cache.ImTargetConversationCache;
import com.alvatia.bundle.im.cache.ImUserCache;
import com.alvatia.bundle.im.fragment.ZbjConversationPageFragment;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.R;
import com.alvatia.witkey_utils.ToastUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.servicekit.CustomerServiceKit;
import io.rong.servicekit.message_obj.AllMessageObj;
import io.rong.servicekit.message_obj.NoticeObj;

public class EvaluateMePlugin extends BasePlugin<NoticeObj> implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.evaluate_me_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        return "评价我";
    }

    @Override
    public void onClick(final Fragment fragment, final RongExtension rongExtension) {

        // The tap is logged before any check, so it is recorded even when the action is refused.
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "评价我"));
        //是否已经与顾主开始会话
        if (TextUtils.isEmpty(ImTargetConversationCache.getInstances().getConversationSessionId())) {
            ToastUtils.show(rongExtension.getContext(),
                    "请和雇主聊天后再操作", 3);
        } else {
            // Of the two buttons, only confirm has an effect; cancel and dismiss leave the chat
            // unchanged.
            String[] arrText = {"确定", "取消"};
            // The dialog warns that starting an evaluation automatically ends the current session.
            ZBJMessageBox messageBoxWindow = new ZBJMessageBox.Builder(fragment.getContext())
                    .setText("发起评价后本次会话将自动结束，确认发起？").setButtonText(arrText).
                            setListener(new BaseNoticeWindow.OnButtonListener() {
                                @Override
                                public void onSureListener(View view) {
                                    doEvaluateMe(fragment, rongExtension);
                                }

                                @Override
                                public void onDiscardListener(View view) {

                                }

                                @Override
                                public void onDismissListener(View view, int i) {

                                }
                            }).build();
            messageBoxWindow.showBox();
        }
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }

    private void doEvaluateMe(final Fragment fragment, RongExtension rongExtension) {
        // The toast is shown before the message is built, so it appears even if the send later
        // fails.
        ToastUtils.show(rongExtension.getContext(), "已发起评价邀请", 2);

        //sendMessage
        final String consultIdStr = ImTargetConversationCache.getInstances().getConsultId();
        AllMessageObj<NoticeObj> messageObj = new AllMessageObj<NoticeObj>();
        NoticeObj mm = new NoticeObj();
        mm.setSeatId(RongIMClient.getInstance().getCurrentUserId());
        mm.setUserIdentity(-1);
        mm.setCSID(UserCache.getInstance().getCustomerRongId());
        mm.setCustomerId(rongExtension.getTargetId());
        mm.setUser_advisory_id(consultIdStr);
        // Only Config.type 2 and 4 set a wap URL. Each uses its own base address plus the consult
        // id, or an empty string when there is no consult id; any other type leaves the URL unset.
        if (Config.type == 2) {
            if (TextUtils.isEmpty(consultIdStr)) {
                mm.setWapUrl("");
            } else {
                mm.setWapUrl("http://wen.test.example/contact/evaluation/" + consultIdStr);
            }
        } else if (Config.type == 4) {
            if (TextUtils.isEmpty(consultIdStr)) {
                mm.setWapUrl("");
            } else {
                mm.setWapUrl("http://wen.example/contact/evaluation/" + consultIdStr);
            }
        }
        mm.setEvaluate(0);
        mm.initDeviceInfo();
        // This is the same cached session id that onClick required to be non-empty.
        mm.setSessionId(ImTargetConversationCache.getInstances().getConversationSessionId());
        mm.setKefuId(ImUserCache.getInstances().getCustomerRongId());
        messageObj.setExtra(mm);
        // Sent to the cached current conversation target with push text "[评价邀请]" and push data
        // "notice", without the group-id lookup.
        sendEvaluate(fragment, ImTargetConversationCache.getInstances().getCurrentConversationTargetId(),
                "[评价邀请]", "notice", messageObj);

        //end service
        fragment.getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                CustomerServiceKit.getInstance().endConversation(
                        ImTargetConversationCache.getInstances().getCurrentConversationTargetId(),
                        new CustomerServiceKit.CustomerServiceResultCallback() {
                            @Override
                            public void onSuccess() {
                                // The null check covers a fragment detached during the delay. The
                                // context is cast to BaseActivity so the chat screen can be
                                // finished.
                                if (fragment.getContext() != null) {
                                    ((BaseActivity) fragment.getContext()).finish();
                                }
                            }

                            @Override
                            public void onError(int code) {
                                ((ZbjConversationPageFragment)fragment).setEndConversation(false);
                                ToastUtils.show(fragment.getContext(),
                                        "评价失败（" + code + "）", 1);
                            }
                        });
            }
        }, 1000);
    }
}
