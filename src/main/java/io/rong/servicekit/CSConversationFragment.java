/*
 * Customer-service chat screen built on the RongIM ConversationFragment. onCreateView registers a
 * CustomerServiceKit receive listener, which shows a blocking dialog and then finishes the
 * Activity when an "out" or "end" reception message arrives for this conversation's target;
 * onDestroyView unregisters it. For CUSTOMER_SERVICE conversations, both history methods page
 * through CustomerServiceKit and share the oldestMsgTime cursor. Other conversation types go to
 * RongIMClient or the superclass. getHistoryMessage also filters certain notice types and notifies
 * an optional finished-loading listener.
 */
package io.rong.servicekit;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.servicekit.listener.OnGetHistoryMessagesFinishedListener;
import io.rong.servicekit.message.CSReceptionMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服会话页面。
 */
public class CSConversationFragment extends ConversationFragment {
    /**
     * Holds the sent time of the last message in the latest customer-service history page, and
     * starts at 0. Both history methods pass it to CustomerServiceKit and advance it, so they
     * share one paging position.
     */
    private long oldestMsgTime = 0;
    /**
     * While true, an incoming "end" action is ignored, but an "out" action still closes the
     * screen.
     */
    protected boolean endConversation = false;

    public void setListener(OnGetHistoryMessagesFinishedListener listener) {
        this.listener = listener;
    }

    private OnGetHistoryMessagesFinishedListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        RongIMClient.getInstance().setCustomerAdmin(true);
        // The listener is registered again on each view creation. onDestroyView clears it, so a
        // destroyed view no longer reacts to customer-service messages.
        CustomerServiceKit.setCSOnReceiveMessageListener(new CustomerServiceKit.CSOnReceiveMessageListener() {
            /**
             * 处理结束会话的 CSReceptionMessage：out 为用户结束会话，end 为其他端结束会话，弹窗提示后关闭页面。
             */
            @Override
            public void onCSReceived(Message message, int nLeft) {
                if (message.getContent() instanceof CSReceptionMessage) {
                    if (((CSReceptionMessage) message.getContent()).getAction().equals("out") ||
                            (((CSReceptionMessage) message.getContent()).getAction().equals("end") &&
                                    !endConversation)) {
                        if (getActivity() != null){
                            if (((CSReceptionMessage) message.getContent()).getAction().equals("end") && endConversation) {
                                endConversation = false;
                            }
                            // Only a message whose customer equals this conversation's target id
                            // closes the screen. A reception message for another conversation does
                            // nothing.
                            if (getActivity() != null && ((CSReceptionMessage)message.getContent()).getCustomer().equals(getTargetId())) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                // Because the dialog is not cancelable, the OK button is the only
                                // way out, and it also finishes the hosting Activity.
                                builder.setCancelable(false);
                                final AlertDialog alertDialog = builder.create();
                                alertDialog.show();

                                // The custom layout goes onto the window only after show().
                                // AlertDialog installs its own content when first shown, which
                                // would replace a layout set earlier.
                                Window window = alertDialog.getWindow();
                                window.setContentView(R.layout.dialog_alert_ok_warning);
                                TextView tv = ((TextView) window.findViewById(R.id.cs_msg));
                                if (((CSReceptionMessage) message.getContent()).getAction().equals("out")) {
                                    tv.setText(getActivity().getResources().getString(R.string.cs_user_end_conversation_promt));
                                } else {
                                    tv.setText(getActivity().getResources().getString(R.string.cs_other_terminal_end_conversaiton));
                                }
                                window.findViewById(R.id.cs_btn_ok).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        getActivity().finish();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        CustomerServiceKit.setCSOnReceiveMessageListener(null);
        super.onDestroyView();
    }

    /**
     * For CUSTOMER_SERVICE, paging uses oldestMsgTime and ignores oldestMessageId, count and
     * direction. Other types pass those values straight to RongIMClient.
     */
    @Override
    public void getHistoryMessage(final Conversation.ConversationType conversationType, final String targetId, int oldestMessageId,
                                  int count, ConversationFragment.LoadMessageDirection loadMessageDirection,
                                  final IHistoryDataResultCallback<List<Message>> callback) {
        //如果是客服消息，调用客服单独的历史记录接口，不用融云的
        if (conversationType == Conversation.ConversationType.CUSTOMER_SERVICE) {
            //获取聊天记录接口
            CustomerServiceKit.getInstance().getHistoryMessages(targetId, oldestMsgTime, new CustomerServiceKit.CustomerServiceCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> datas) {
                    if (datas != null && datas.size() > 0) {
                        // Moves the cursor to the last message's sent time; an empty page leaves
                        // the cursor unchanged.
                        oldestMsgTime = datas.get(datas.size() - 1).getSentTime();

                    }
                    List<Message> msgs = new ArrayList<Message>();
                    for (int i = 0; i < datas.size(); i++) {
                        // Drops zbj:sensitiveNotice messages sent by this side. Received ones and
                        // every other object name are kept.
                        if (!datas.get(i).getObjectName().equals("zbj:sensitiveNotice") || datas.get(i).getMessageDirection() != Message.MessageDirection.SEND) {
                            msgs.add(datas.get(i));
                        }
                    }
                    if (listener != null) {
                        listener.onGetHistoryMessagesFinishedLisenter();
                    }
                    callback.onResult(msgs);
                }

                @Override
                public void onError(int errorCode) {
                    if (listener != null) {
                        listener.onGetHistoryMessagesFinishedLisenter();
                    }
                    // Customer-service failures are reported through callback.onError. The RongIM
                    // branch below instead reports failure as onResult(null).
                    callback.onError();
                }
            });
        } else {//否则调用融云接口
            RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, oldestMessageId, count, new RongIMClient.ResultCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> messages) {
                    // With a null callback the page is dropped and the finished listener is not
                    // notified.
                    if (callback != null) {
                        List<Message> msgs = new ArrayList<Message>();
                        for (int i = 0; i < messages.size(); i++) {
                            // Because && binds tighter than ||, a message is kept unless it is a
                            // zbj:groupUpdateNotice or a zbj:groupRemarkNotice. A
                            // zbj:sensitiveNotice passes the first part in either direction.
                            if (!messages.get(i).getObjectName().equals("zbj:groupUpdateNotice") && !messages.get(i).getObjectName().equals("zbj:groupRemarkNotice")
                                    || (messages.get(i).getObjectName().equals("zbj:sensitiveNotice") && messages.get(i).getMessageDirection() == Message.MessageDirection.RECEIVE)) {
                                msgs.add(messages.get(i));
                            }
                        }
                        if (listener != null) {
                            listener.onGetHistoryMessagesFinishedLisenter();
                        }
                        callback.onResult(msgs);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    if (listener != null) {
                        listener.onGetHistoryMessagesFinishedLisenter();
                    }
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            });
        }

    }


    /**
     * The customer-service branch ignores dateTime and count and reuses the oldestMsgTime cursor,
     * so it continues from wherever getHistoryMessage left off. Unlike that method, it passes the
     * page through unfiltered and never notifies the finished listener.
     */
    @Override
    public void getRemoteHistoryMessages(Conversation.ConversationType conversationType, String targetId, long dateTime, int count, final IHistoryDataResultCallback<List<Message>> callback) {
        //如果是客服消息，调用客服单独的历史记录接口，不用融云的
        if (conversationType == Conversation.ConversationType.CUSTOMER_SERVICE) {
            CustomerServiceKit.getInstance().getHistoryMessages(targetId, oldestMsgTime, new CustomerServiceKit.CustomerServiceCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> datas) {
                    if (datas != null && datas.size() > 0) {
                        oldestMsgTime = datas.get(datas.size() - 1).getSentTime();
                    }
                    callback.onResult(datas);
                }

                @Override
                public void onError(int errorCode) {
                    callback.onError();
                }
            });
        } else {
            super.getRemoteHistoryMessages(conversationType, targetId, dateTime, count, callback);
        }
    }

    /**
     * This empty override means the superclass handling for starting a custom service does not
     * run.
     */
    @Override
    public void onStartCustomService(String CSTargetId) {
    }


    /**
     * This empty override means the superclass handling for stopping a custom service does not
     * run.
     */
    @Override
    public void onStopCustomService(String CSTargetId) {
    }

    /**
     * Only the receive listener registered in onCreateView reads this flag, to suppress "end"
     * actions.
     */
    public void setEndConversation(boolean endConversation) {
        this.endConversation = endConversation;
    }
}
