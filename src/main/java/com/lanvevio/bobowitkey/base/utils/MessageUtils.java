/*
 * Converts server-side chat history records, in two record formats, into RongCloud Message objects
 * for display. Each public build method walks its list, skips records with no UID or a null type
 * name, sets direction, status, target and sender from the record, wraps the record's content in
 * JSON, and passes it to the matching private getMessageContent overload, which picks a content
 * class by type name. A null content from that step drops the record, and so does a sensitive
 * notice with send flag 1. For image, voice and location content the overloads also post a decode
 * through the customer-service kit to the main thread using one shared static handler. The two
 * format paths are near copies, so a change to how one format is handled usually has to be made in
 * the other as well.
 */
package com.lanvevio.bobowitkey.base.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lanvevio.bobowitkey.model.ImHistory;
import com.lanvevio.bobowitkey.model.ImHistoryNew;
import com.lanvevio.bobowitkey.msg_type.ConsultCardMessage;
import com.alvatia.bundle.im.ZBJImEvent;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UnknownMessage;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.FileMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.servicekit.CustomerServiceKit;
import io.rong.servicekit.message.CSProductMessage;
import io.rong.servicekit.message.CSReceptionMessage;
import io.rong.servicekit.message_type.CreateOrderMessage;
import io.rong.servicekit.message_type.GroupNoticeMessage;
import io.rong.servicekit.message_type.GroupRemarkNoticeMessage;
import io.rong.servicekit.message_type.HuhuConfirmMessage;
import io.rong.servicekit.message_type.HuhuNoticeMessage;
import io.rong.servicekit.message_type.NoticeMssage;
import io.rong.servicekit.message_type.PublishOrderMessage;
import io.rong.servicekit.message_type.SensitiveMessage;
import io.rong.servicekit.message_type.ServiceMessage;
import io.rong.servicekit.message_type.SystemMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless static helpers; the only shared member is the main-thread handler below, used by both
 * getMessageContent overloads.
 */
public class MessageUtils {

    /**
     * Bound to the main looper at class load, so Runnables posted from any calling thread run on
     * the UI thread. It is shared by every call and holds only queued decode tasks.
     */
    static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 构造消息内容
     *
     * @param jsonObj           消息实体JSON的内容(详见融云消息格式)
     * @param objectName        融云消息类型
     * @param historyMessageEty ImHistory(服务端消息格式)
     */
    private static MessageContent getMessageContent(JSONObject jsonObj, String objectName, final Message message, ImHistory historyMessageEty) {
        // Picks a content class by objectName and builds it from the JSON bytes, then copies
        // extras and a few fields from the ImHistory record. It returns null for type names whose
        // case only breaks, and for suppressed consult cards; the build loop drops those records.
        // Unlisted type names become UnknownMessage instead of null.
        MessageContent messageContent = null;
        //用户消息内容构建
        if (jsonObj == null) {
            // Both callers in this class always pass a freshly built JSONObject, so this early
            // return does not fire on their paths.
            return null;
        }
        // Every content constructor below receives the same serialized JSON. On Android the
        // default charset used by getBytes is UTF-8.
        byte[] data = jsonObj.toString().getBytes();
        // A switch on a null String throws NullPointerException, so objectName must be non-null
        // here; buildMessageList skips null names before calling. An empty name goes to the
        // default case.
        switch (objectName) {
            case "RC:TxtMsg":  //文本
                // Extras are copied only when the record has one, so a null extra never overwrites
                // what the constructor parsed. The same guard is repeated in most cases below.
                TextMessage textMessage = new TextMessage(data);
                if (historyMessageEty.getExtra() != null)
                    textMessage.setExtra(historyMessageEty.getExtra());
                messageContent = textMessage;
                break;
            case "RC:HsMsg":
                // Like each case that only breaks, this leaves messageContent null, so the record
                // is left out of the built list.
                break;
            case "RC:ImgMsg": //图片
                // Declared final because the posted Runnable captures it and mutates it later on
                // the main thread.
                final ImageMessage imageMessage = new ImageMessage(data);
                // The kit decode is queued, not run inline, so it happens after this method
                // returns. If the caller is on the main thread, it runs only after the whole build
                // loop has finished. By then the message has its content, ids and direction set.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the decode entirely if the kit has no instance yet. The image is
                        // still returned without a decode.
                        if (CustomerServiceKit.getInstance() != null) {
                            try {
                                CustomerServiceKit.getInstance().getImageMessageHandler().decodeMessage(message, imageMessage);
                            } catch (Exception e) {
                                // Only the image decode logs its failure; the voice and location
                                // decodes below discard exceptions silently.
                                Log.e("bug", String.valueOf(e.getMessage()));
                            }
                        }
                    }
                });
                if (historyMessageEty.getExtra() != null)
                    imageMessage.setExtra(historyMessageEty.getExtra());
                imageMessage.setExtra(historyMessageEty.getExtra());
                // Uses the thumbnail URI parsed from the JSON as the local URI, so the image shows
                // a preview before any download.
                if (imageMessage.getThumUri() != null)
                    imageMessage.setLocalUri(imageMessage.getThumUri());
                // The server's image address overrides the media URL parsed from the JSON,
                // whenever the record has one.
                if (historyMessageEty.getImageUri() != null)
                    imageMessage.setMediaUrl(Uri.parse(historyMessageEty.getImageUri()));
                messageContent = imageMessage;
                break;
            case "RC:VcMsg": //语音
                // Same deferred decode pattern as the image case, through the kit's voice handler.
                // Any exception it throws is dropped.
                final VoiceMessage voiceMessage = new VoiceMessage(data);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (CustomerServiceKit.getInstance() != null) {
                            try {
                                CustomerServiceKit.getInstance().getVoiceMessageHandler().decodeMessage(message, voiceMessage);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
                if (historyMessageEty.getExtra() != null)
                    voiceMessage.setExtra(historyMessageEty.getExtra());
                // The record's duration is cast to int here; the ImHistoryNew overload passes its
                // value without a cast.
                voiceMessage.setDuration((int) historyMessageEty.getDuration());
                messageContent = voiceMessage;
                break;
            case "RC:LBSMsg":  //位置
                // Deferred decode through the kit's location handler; no location-specific field
                // is copied from the record beyond extras.
                final LocationMessage locationMessage = new LocationMessage(data);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (CustomerServiceKit.getInstance() != null) {
                            try {
                                CustomerServiceKit.getInstance().getLocationMessageHandler().decodeMessage(message, locationMessage);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
                if (historyMessageEty.getExtra() != null)
                    locationMessage.setExtra(historyMessageEty.getExtra());
                messageContent = locationMessage;
                break;
            case "RC:CsHs":
                break;
            case "RC:CsEva":   //客服评价
                break;
            case "RC:CsPullEva":  //拉取评价
                break;

            case "CS:Product": //跟客服交谈的产品（从产品页面发起的会话所带的产品信息）
                // Customer-service product and reception content is built from the JSON alone; no
                // extra is copied from the record.
                CSProductMessage productMessage = new CSProductMessage(data);
                messageContent = productMessage;
                break;
            case "CS:SPCMsg":  //  对话中，没有动作并结束当前会话或者对话中结束了会话
                CSReceptionMessage csReceptionMessage = new CSReceptionMessage(data);
                messageContent = csReceptionMessage;
                break;

            case "RC:CsEnd": //结束并评价
                break;
            case "RC:CsUpdate":
                break;
            case "RC:InfoNtf":  //提示
                // Extra and text both come from the record: a non-empty server content replaces
                // whatever message text the constructor parsed, and an empty or null one keeps the
                // parsed text.
                InformationNotificationMessage infoNtfMessage = new InformationNotificationMessage(data);
                if (historyMessageEty.getExtra() != null)
                    infoNtfMessage.setExtra(historyMessageEty.getExtra());
                if (!TextUtils.isEmpty(historyMessageEty.getContent())) {
                    infoNtfMessage.setMessage(historyMessageEty.getContent());
                }
                messageContent = infoNtfMessage;
                break;
            case "RC:CmdNtf":  //命令提示
                // Command notifications, and recall notifications below, take no extra from the
                // record.
                CommandNotificationMessage cmdNtfMessage = new CommandNotificationMessage(data);
                messageContent = cmdNtfMessage;
                break;
            case "RC:CmdMsg": //命令
                break;
            case "RC:RcCmd":
                break;
            case "RC:ReadNtf": //已读回执
                break;
            case "RC:SRSMsg":
                break;
            case "RC:PSCmd":
                break;
            case "RC:SpMsg":
                break;
            case "RC:FileMsg":  //文件
                // For file records the caller parses the whole content string as the JSON object,
                // instead of wrapping it under a content key, so the file constructor sees the
                // server's own fields.
                FileMessage fileMessage = new FileMessage(data);
                if (historyMessageEty.getExtra() != null)
                    fileMessage.setExtra(historyMessageEty.getExtra());
                messageContent = fileMessage;
                break;
            case "RC:RcNtf":  //撤回
                RecallNotificationMessage recallNotificationMessage = new RecallNotificationMessage(data);
                messageContent = recallNotificationMessage;
                break;
            case "RC:RecNtf":
                break;
            case "zbj:generateorder":
                // The zbj order, notice, service, system, huhu, group and sensitive cases that
                // follow all share one pattern: construct from the bytes, then copy a non-null
                // extra.
                CreateOrderMessage createOrderMessage = new CreateOrderMessage(data);
                if (historyMessageEty.getExtra() != null)
                    createOrderMessage.setExtra(historyMessageEty.getExtra());
                messageContent = createOrderMessage;
                break;
            case "zbj:publishorder":
                PublishOrderMessage publishOrderMessage = new PublishOrderMessage(data);
                if (historyMessageEty.getExtra() != null)
                    publishOrderMessage.setExtra(historyMessageEty.getExtra());
                messageContent = publishOrderMessage;
                break;
            case "zbj:notice":
                NoticeMssage noticeMssage = new NoticeMssage(data);
                if (historyMessageEty.getExtra() != null)
                    noticeMssage.setExtra(historyMessageEty.getExtra());
                messageContent = noticeMssage;
                break;
            case "zbj:service":
                ServiceMessage serviceMessage = new ServiceMessage(data);
                if (historyMessageEty.getExtra() != null)
                    serviceMessage.setExtra(historyMessageEty.getExtra());
                messageContent = serviceMessage;
                break;
            case "zbj:system":
                SystemMessage systemMessage = new SystemMessage(data);
                if (historyMessageEty.getExtra() != null)
                    systemMessage.setExtra(historyMessageEty.getExtra());
                messageContent = systemMessage;
                break;
            case "RC:RRReqMsg":
                break;
            case "RC:RRRspMsg":
                break;
            case "zbj:huhuConfirm":  //呼呼生成订单确认
                HuhuConfirmMessage huhuConfirmMessage = new HuhuConfirmMessage(data);
                if (historyMessageEty.getExtra() != null)
                    huhuConfirmMessage.setExtra(historyMessageEty.getExtra());
                messageContent = huhuConfirmMessage;
                break;
            case "zbj:huhuNotice": //呼呼生成订单通知
                HuhuNoticeMessage huhuNoticeMessage = new HuhuNoticeMessage(data);
                if (historyMessageEty.getExtra() != null)
                    huhuNoticeMessage.setExtra(historyMessageEty.getExtra());
                messageContent = huhuNoticeMessage;
                break;
            case "zbj:groupNotice": //IM群聊消息
                GroupNoticeMessage groupNoticeMessage = new GroupNoticeMessage(data);
                if (historyMessageEty.getExtra() != null)
                    groupNoticeMessage.setExtra(historyMessageEty.getExtra());
                messageContent = groupNoticeMessage;
                break;
            case "zbj:groupRemarkNotice":
                GroupRemarkNoticeMessage groupRemarkNoticeMessage = new GroupRemarkNoticeMessage(data);
                if (historyMessageEty.getExtra() != null)
                    groupRemarkNoticeMessage.setExtra(historyMessageEty.getExtra());
                messageContent = groupRemarkNoticeMessage;
                break;
            case "RC:GrpNtf": //群组
                GroupNotificationMessage groupNotificationMessage = new GroupNotificationMessage(data);
                if (historyMessageEty.getExtra() != null)
                    groupNotificationMessage.setExtra(historyMessageEty.getExtra());
                messageContent = groupNotificationMessage;
                break;
            case "RC:CSCha":
                break;
            case "RC:CsChaR":
                break;
            case "RC:CsSp":
                break;
            case "zbj:sensitiveNotice":
                SensitiveMessage sensitiveMessage = new SensitiveMessage(data);
                if (historyMessageEty.getExtra() != null)
                    sensitiveMessage.setExtra(historyMessageEty.getExtra());
                messageContent = sensitiveMessage;
                break;
            case "zbj:consultCard": //咨询会话卡
                // 来源为 1002 时不展示咨询卡片
                if (ZBJImEvent.getInstance().getSource() == 1002) {
                    // When ZBJImEvent reports source 1002, consult cards are hidden by returning
                    // null, which drops the record in the build loop. Any other source builds the
                    // card normally.
                    messageContent = null;
                } else {
                    ConsultCardMessage consultCardMessage = new ConsultCardMessage(data);
                    if (historyMessageEty.getExtra() != null)
                        consultCardMessage.setExtra(historyMessageEty.getExtra());
                    messageContent = consultCardMessage;
                }
                break;
            default:
                // Type names not listed above still yield a message, wrapped as UnknownMessage
                // with the raw JSON, rather than being dropped.
                UnknownMessage unknownMessage = new UnknownMessage(data);
                messageContent = unknownMessage;
                break;
        }
        // Null here means the record is skipped; non-null content still gets user info and is
        // attached to the message by the caller.
        return messageContent;
    }


    /**
     * 构造消息内容
     *
     * @param jsonObj           消息实体JSON的内容(详见融云消息格式)
     * @param objectName        融云消息类型
     * @param historyMessageEty ImHistoryNew(服务端消息格式)
     */
    private static MessageContent getMessageContent(JSONObject jsonObj, String objectName, final Message message, ImHistoryNew historyMessageEty) {
        // Same mapping as the ImHistory overload, reading from ImHistoryNew instead. In this body
        // the only difference is that the voice duration is passed without an int cast.
        MessageContent messageContent = null;
        //用户消息内容构建
        if (jsonObj == null) {
            return null;
        }
        byte[] data = jsonObj.toString().getBytes();
        switch (objectName) {
            case "RC:TxtMsg":  //文本
                TextMessage textMessage = new TextMessage(data);
                if (historyMessageEty.getExtra() != null)
                    textMessage.setExtra(historyMessageEty.getExtra());
                messageContent = textMessage;
                break;
            case "RC:HsMsg":
                break;
            case "RC:ImgMsg": //图片
                final ImageMessage imageMessage = new ImageMessage(data);
                // Deferred image decode on the main thread, with the same timing as the first
                // overload: it runs after this call returns and sees the finished message.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (CustomerServiceKit.getInstance() != null) {
                            try {
                                CustomerServiceKit.getInstance().getImageMessageHandler().decodeMessage(message, imageMessage);
                            } catch (Exception e) {
                                Log.e("bug", String.valueOf(e.getMessage()));
                            }
                        }
                    }
                });
                if (historyMessageEty.getExtra() != null)
                    imageMessage.setExtra(historyMessageEty.getExtra());
                imageMessage.setExtra(historyMessageEty.getExtra());
                if (imageMessage.getThumUri() != null)
                    imageMessage.setLocalUri(imageMessage.getThumUri());
                if (historyMessageEty.getImageUri() != null)
                    imageMessage.setMediaUrl(Uri.parse(historyMessageEty.getImageUri()));
                messageContent = imageMessage;
                break;
            case "RC:VcMsg": //语音
                final VoiceMessage voiceMessage = new VoiceMessage(data);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (CustomerServiceKit.getInstance() != null) {
                            try {
                                CustomerServiceKit.getInstance().getVoiceMessageHandler().decodeMessage(message, voiceMessage);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
                if (historyMessageEty.getExtra() != null)
                    voiceMessage.setExtra(historyMessageEty.getExtra());
                // ImHistoryNew's duration is passed straight through, with no narrowing cast.
                voiceMessage.setDuration(historyMessageEty.getDuration());
                messageContent = voiceMessage;
                break;
            case "RC:LBSMsg":  //位置
                final LocationMessage locationMessage = new LocationMessage(data);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (CustomerServiceKit.getInstance() != null) {
                            try {
                                CustomerServiceKit.getInstance().getLocationMessageHandler().decodeMessage(message, locationMessage);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
                if (historyMessageEty.getExtra() != null)
                    locationMessage.setExtra(historyMessageEty.getExtra());
                messageContent = locationMessage;
                break;
            case "RC:CsHs":
                break;
            case "RC:CsEva":   //客服评价
                break;
            case "RC:CsPullEva":  //拉取评价
                break;

            case "CS:Product": //跟客服交谈的产品（从产品页面发起的会话所带的产品信息）
                CSProductMessage productMessage = new CSProductMessage(data);
                messageContent = productMessage;
                break;
            case "CS:SPCMsg":  //  对话中，没有动作并结束当前会话或者对话中结束了会话
                CSReceptionMessage csReceptionMessage = new CSReceptionMessage(data);
                messageContent = csReceptionMessage;
                break;

            case "RC:CsEnd": //结束并评价
                break;
            case "RC:CsUpdate":
                break;
            case "RC:InfoNtf":  //提示
                InformationNotificationMessage infoNtfMessage = new InformationNotificationMessage(data);
                if (historyMessageEty.getExtra() != null)
                    infoNtfMessage.setExtra(historyMessageEty.getExtra());
                // A non-empty server content overrides the notification text parsed from the JSON.
                if (!TextUtils.isEmpty(historyMessageEty.getContent())) {
                    infoNtfMessage.setMessage(historyMessageEty.getContent());
                }
                messageContent = infoNtfMessage;
                break;
            case "RC:CmdNtf":  //命令提示
                CommandNotificationMessage cmdNtfMessage = new CommandNotificationMessage(data);
                messageContent = cmdNtfMessage;
                break;
            case "RC:CmdMsg": //命令
                break;
            case "RC:RcCmd":
                break;
            case "RC:ReadNtf": //已读回执
                break;
            case "RC:SRSMsg":
                break;
            case "RC:PSCmd":
                break;
            case "RC:SpMsg":
                break;
            case "RC:FileMsg":  //文件
                FileMessage fileMessage = new FileMessage(data);
                if (historyMessageEty.getExtra() != null)
                    fileMessage.setExtra(historyMessageEty.getExtra());
                messageContent = fileMessage;
                break;
            case "RC:RcNtf":  //撤回
                RecallNotificationMessage recallNotificationMessage = new RecallNotificationMessage(data);
                messageContent = recallNotificationMessage;
                break;
            case "RC:RecNtf":
                break;
            case "zbj:generateorder":
                CreateOrderMessage createOrderMessage = new CreateOrderMessage(data);
                if (historyMessageEty.getExtra() != null)
                    createOrderMessage.setExtra(historyMessageEty.getExtra());
                messageContent = createOrderMessage;
                break;
            case "zbj:publishorder":
                PublishOrderMessage publishOrderMessage = new PublishOrderMessage(data);
                if (historyMessageEty.getExtra() != null)
                    publishOrderMessage.setExtra(historyMessageEty.getExtra());
                messageContent = publishOrderMessage;
                break;
            case "zbj:notice":
                NoticeMssage noticeMssage = new NoticeMssage(data);
                if (historyMessageEty.getExtra() != null)
                    noticeMssage.setExtra(historyMessageEty.getExtra());
                messageContent = noticeMssage;
                break;
            case "zbj:service":
                ServiceMessage serviceMessage = new ServiceMessage(data);
                if (historyMessageEty.getExtra() != null)
                    serviceMessage.setExtra(historyMessageEty.getExtra());
                messageContent = serviceMessage;
                break;
            case "zbj:system":
                SystemMessage systemMessage = new SystemMessage(data);
                if (historyMessageEty.getExtra() != null)
                    systemMessage.setExtra(historyMessageEty.getExtra());
                messageContent = systemMessage;
                break;
            case "RC:RRReqMsg":
                break;
            case "RC:RRRspMsg":
                break;
            case "zbj:huhuConfirm":  //呼呼生成订单确认
                HuhuConfirmMessage huhuConfirmMessage = new HuhuConfirmMessage(data);
                if (historyMessageEty.getExtra() != null)
                    huhuConfirmMessage.setExtra(historyMessageEty.getExtra());
                messageContent = huhuConfirmMessage;
                break;
            case "zbj:huhuNotice": //呼呼生成订单通知
                HuhuNoticeMessage huhuNoticeMessage = new HuhuNoticeMessage(data);
                if (historyMessageEty.getExtra() != null)
                    huhuNoticeMessage.setExtra(historyMessageEty.getExtra());
                messageContent = huhuNoticeMessage;
                break;
            case "zbj:groupNotice": //IM群聊消息
                GroupNoticeMessage groupNoticeMessage = new GroupNoticeMessage(data);
                if (historyMessageEty.getExtra() != null)
                    groupNoticeMessage.setExtra(historyMessageEty.getExtra());
                messageContent = groupNoticeMessage;
                break;
            case "zbj:groupRemarkNotice":
                GroupRemarkNoticeMessage groupRemarkNoticeMessage = new GroupRemarkNoticeMessage(data);
                if (historyMessageEty.getExtra() != null)
                    groupRemarkNoticeMessage.setExtra(historyMessageEty.getExtra());
                messageContent = groupRemarkNoticeMessage;
                break;
            case "RC:GrpNtf": //群组
                GroupNotificationMessage groupNotificationMessage = new GroupNotificationMessage(data);
                if (historyMessageEty.getExtra() != null)
                    groupNotificationMessage.setExtra(historyMessageEty.getExtra());
                messageContent = groupNotificationMessage;
                break;
            case "RC:CSCha":
                break;
            case "RC:CsChaR":
                break;
            case "RC:CsSp":
                break;
            case "zbj:sensitiveNotice":
                SensitiveMessage sensitiveMessage = new SensitiveMessage(data);
                if (historyMessageEty.getExtra() != null)
                    sensitiveMessage.setExtra(historyMessageEty.getExtra());
                messageContent = sensitiveMessage;
                break;
            case "zbj:consultCard": //咨询会话卡
                // 来源为 1002 时不展示咨询卡片
                if (ZBJImEvent.getInstance().getSource() == 1002) {
                    // Source 1002 suppresses consult cards here too; the returned null makes
                    // buildMessageListNew skip the record.
                    messageContent = null;
                } else {
                    ConsultCardMessage consultCardMessage = new ConsultCardMessage(data);
                    if (historyMessageEty.getExtra() != null)
                        consultCardMessage.setExtra(historyMessageEty.getExtra());
                    messageContent = consultCardMessage;
                }
                break;
            default:
                // Unknown type names are kept as UnknownMessage, not dropped.
                UnknownMessage unknownMessage = new UnknownMessage(data);
                messageContent = unknownMessage;
                break;
        }
        // The result is consumed by buildMessageListNew, which drops the record when this is null.
        return messageContent;
    }


    /**
     * Builds display messages from ImHistoryNew records, keeping input order among those kept.
     * Target ids come from the Rong id fields and the sender id is a numeric id turned into a
     * string. A content string that is not valid JSON in a file record throws JSONException, and
     * the whole list is lost.
     */
    public static List<Message> buildMessageListNew(List<ImHistoryNew> messageListEty, Conversation.ConversationType type) throws JSONException {
        // A new list per call; the input list itself is not modified.
        List<Message> messageList = new ArrayList<Message>();
        //开始构造消息
        for (ImHistoryNew historyMessageEty : messageListEty) {
            // Records without a message UID are skipped before any object is built.
            if (TextUtils.isEmpty(historyMessageEty.getMessageUID())) {
                continue;
            }

            Message message = new Message();
            message.setConversationType(type);
            // The numeric sender id is stringified; the ImHistory path reads the sender id as a
            // string directly.
            message.setSenderUserId(String.valueOf(historyMessageEty.getFromUserId()));
            message.setSentTime(historyMessageEty.getTimestamp());
            //设置消息uid
            message.setUId(historyMessageEty.getMessageUID());
            // Only a null type name skips the record. An empty name passes on without setting
            // objectName and later maps to UnknownMessage.
            if (!TextUtils.isEmpty(historyMessageEty.getObjectName()))
                message.setObjectName(historyMessageEty.getObjectName());
            else if (historyMessageEty.getObjectName() == null)
                continue;

            // Send flag 1 marks an outgoing message whose target is the recipient, and 2 marks an
            // incoming one whose target is the sender. Any other value leaves direction, sent
            // status and target unset, and no user info is attached later.
            if (historyMessageEty.getSendOrReceive() == 1) {
                message.setMessageDirection(Message.MessageDirection.SEND);
                message.setSentStatus(Message.SentStatus.SENT); //状态为发送成功
                message.setTargetId(historyMessageEty.getToRongId());

            } else if (historyMessageEty.getSendOrReceive() == 2) {
                message.setMessageDirection(Message.MessageDirection.RECEIVE);
                message.setSentStatus(Message.SentStatus.RECEIVED); //状态为已接收未查看
                message.setTargetId(historyMessageEty.getFromRongId());
            }
            //语音消息修改消息状态为已听
            if (historyMessageEty.getObjectName().equals("RC:VcMsg")) {
                // Every voice record gets received-status flag 2, whatever its direction, so
                // history voice messages are not flagged as unplayed.
                Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(2);
                message.setReceivedStatus(receivedStatus);
            }
            //文件消息的内容本身为JSON，其余消息放入content字段
            JSONObject messageJson;
            if (historyMessageEty.getObjectName().equals("RC:FileMsg")) {
                // Parsing can throw JSONException on non-JSON content; it is not caught, so it
                // ends the loop and propagates to the caller.
                messageJson = new JSONObject(historyMessageEty.getContent());
            } else {
                messageJson = new JSONObject();
                // All non-file content is wrapped as {"content": value} before being handed to the
                // content constructors.
                messageJson.put("content", historyMessageEty.getContent());
            }
            // The message is passed in so that the image, voice and location decodes posted there
            // can act on this same object later.
            MessageContent messageContent = getMessageContent(messageJson, historyMessageEty.getObjectName(), message, historyMessageEty);
            // A null content means an ignored type or a hidden consult card; the built message is
            // discarded.
            if (messageContent == null) {
                continue;
            }
            // For outgoing messages the user info id is the recipient's Rong id, yet the name and
            // portrait are the record's brand name and sender face URL. For incoming ones the id
            // is the numeric sender id as a string.
            if (historyMessageEty.getSendOrReceive() == 1) {
                messageContent.setUserInfo(new UserInfo(historyMessageEty.getToRongId(), historyMessageEty.getBrandName(), Uri.parse(historyMessageEty.getFromUserFaceUrl())));
            } else if (historyMessageEty.getSendOrReceive() == 2) {
                messageContent.setUserInfo(new UserInfo(String.valueOf(historyMessageEty.getFromUserId()), historyMessageEty.getBrandName(), Uri.parse(historyMessageEty.getFromUserFaceUrl())));
            }
            //赋值messageId
            message.setMessageId((int) historyMessageEty.getMessageId());
            // The message id is the record's id narrowed to int. Content is attached before the
            // check below, so a dropped sensitive notice has still been fully built.
            message.setContent(messageContent); // 消息体
            // Sensitive notices with send flag 1 are left out, while incoming ones (flag 2) are
            // kept.
            if (historyMessageEty.getObjectName().equals("zbj:sensitiveNotice") && historyMessageEty.getSendOrReceive() == 1) {
                continue;
            }
            // Messages are appended in input order; nothing is sorted or de-duplicated, so
            // duplicate UIDs stay duplicated.
            messageList.add(message);
        }

        // May be empty if every record was skipped; it is never null.
        return messageList;

    }

    /**
     * Same loop as buildMessageListNew for ImHistory records, where user ids are already strings
     * and target ids come from the from/to user id fields. The message id is set only when the
     * record's chat message id string is non-empty.
     */
    public static List<Message> buildMessageList(List<ImHistory> messageListEty, Conversation.ConversationType type) throws JSONException {

        List<Message> messageList = new ArrayList<Message>();
        //开始构造消息
        for (ImHistory historyMessageEty : messageListEty) {
            // Records without a UID are skipped before anything is built.
            if (TextUtils.isEmpty(historyMessageEty.getMessageUID()))
                continue;

            Message message = new Message();
            message.setConversationType(type);
            // The sender id is stored as given, with no conversion.
            message.setSenderUserId(historyMessageEty.getFromUserId());
            message.setSentTime(historyMessageEty.getTimestamp());
            //设置消息uid
            message.setUId(historyMessageEty.getMessageUID());
            // A null type name skips the record; an empty one continues and later falls to
            // UnknownMessage.
            if (!TextUtils.isEmpty(historyMessageEty.getObjectName()))
                message.setObjectName(historyMessageEty.getObjectName());
            else if (historyMessageEty.getObjectName() == null)
                continue;

            // Outgoing records target the recipient's user id and incoming records target the
            // sender's. Flags other than 1 and 2 leave these fields unset.
            if (historyMessageEty.getSendOrReceive() == 1) {
                message.setMessageDirection(Message.MessageDirection.SEND);
                message.setSentStatus(Message.SentStatus.SENT); //状态为发送成功
                message.setTargetId(historyMessageEty.getToUserId());

            } else if (historyMessageEty.getSendOrReceive() == 2) {
                message.setMessageDirection(Message.MessageDirection.RECEIVE);
                message.setSentStatus(Message.SentStatus.RECEIVED); //状态为已接收未查看
                message.setTargetId(historyMessageEty.getFromUserId());
            }
            //语音消息修改消息状态为已听
            if (historyMessageEty.getObjectName().equals("RC:VcMsg")) {
                // Marks voice history with received-status flag 2 in both directions, as the other
                // build method does.
                Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(2);
                message.setReceivedStatus(receivedStatus);
            }
            //文件消息的内容本身为JSON，其余消息放入content字段
            JSONObject messageJson;
            if (historyMessageEty.getObjectName().equals("RC:FileMsg")) {
                // File content must itself be a JSON object string; otherwise JSONException leaves
                // this method and no list is returned.
                messageJson = new JSONObject(historyMessageEty.getContent());
            } else {
                messageJson = new JSONObject();
                messageJson.put("content", historyMessageEty.getContent());
            }
            // Dispatches to the ImHistory overload, which may queue a main-thread decode that uses
            // this message.
            MessageContent messageContent = getMessageContent(messageJson, historyMessageEty.getObjectName(), message, historyMessageEty);
            // Unsupported types and hidden consult cards come back as null and are skipped here.
            if (messageContent == null) {
                continue;
            }
            if (historyMessageEty.getSendOrReceive() == 1) {
                // The outgoing user info takes the recipient id with the brand name and sender
                // portrait. The incoming one uses the sender id.
                messageContent.setUserInfo(new UserInfo(historyMessageEty.getToUserId(), historyMessageEty.getBrandName(), Uri.parse(historyMessageEty.getFromUserFaceUrl())));
            } else if (historyMessageEty.getSendOrReceive() == 2) {
                messageContent.setUserInfo(new UserInfo(historyMessageEty.getFromUserId(), historyMessageEty.getBrandName(), Uri.parse(historyMessageEty.getFromUserFaceUrl())));
            }
            //赋值messageId
            if (!TextUtils.isEmpty(historyMessageEty.getRongCloudChatMessageId())) {
                // Integer.parseInt throws NumberFormatException on a non-numeric id. It is
                // unchecked, so it escapes the declared JSONException and aborts the whole build.
                message.setMessageId(Integer.parseInt(historyMessageEty.getRongCloudChatMessageId()));
            }
            message.setContent(messageContent); // 消息体
            // Self-sent sensitive notices (flag 1) are filtered out after building, as in
            // buildMessageListNew.
            if (historyMessageEty.getObjectName().equals("zbj:sensitiveNotice") && historyMessageEty.getSendOrReceive() == 1) {
                continue;
            }
            // Appended in input order without sorting or de-duplication.
            messageList.add(message);
        }

        // An empty list results when no record survives the filters above.
        return messageList;

    }
}
