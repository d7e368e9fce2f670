/*
 * Static helpers that wrap content into a customer-service Message and pass it to RongIM. The
 * sendAllMessage overloads serialise an AllMessageObj to JSON and choose the message class from
 * the runtime type of its extra. The sendRongMessage and sendSimpleMessage methods take ready-made
 * MessageContent. Every path goes through the private sendMessage, with or without the two push
 * strings. sendTransfer reads ids from ImUserCache and hands a seat transfer to
 * CustomerServiceKit.
 */
package com.alvatia.witkey.im.im_ui.send_message;

import com.alvatia.bundle.im.cache.ImUserCache;
import com.alvatia.utils.JSONHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.servicekit.CustomerServiceKit;
import io.rong.servicekit.message_obj.AllMessageObj;
import io.rong.servicekit.message_obj.CreateOrderObj;
import io.rong.servicekit.message_obj.NoticeObj;
import io.rong.servicekit.message_obj.ServiceObj;
import io.rong.servicekit.message_obj.SystemObj;
import io.rong.servicekit.message_type.CreateOrderMessage;
import io.rong.servicekit.message_type.NoticeMssage;
import io.rong.servicekit.message_type.ServiceMessage;
import io.rong.servicekit.message_type.SystemMessage;

/**
 * @描述：发送人工客服消息
 */

public class ImSendMessage {

    public static  <T> void sendAllMessage(String targetId, AllMessageObj<T> messageObj, IRongCallback.ISendMessageCallback callback){
        // The whole AllMessageObj is serialised, not just its extra, and that JSON becomes the
        // body of whichever message type is chosen below.
        String contentData = JSONHelper.objToJson(messageObj);
        MessageContent messageContent = null;
        // The checks run in this order, so the first matching type wins. A null extra fails every
        // instanceof test.
        if (messageObj.getExtra() instanceof NoticeObj) { //通知消息
            // getBytes() uses the platform default charset.
            messageContent = new NoticeMssage(contentData.getBytes());
        } else if (messageObj.getExtra() instanceof CreateOrderObj) { //下单消息
            messageContent = new CreateOrderMessage(contentData.getBytes());
        } else if (messageObj.getExtra() instanceof ServiceObj) { //我的服务
            messageContent = new ServiceMessage(contentData.getBytes());
        } else if (messageObj.getExtra() instanceof SystemObj) { //系统消息
            messageContent = new SystemMessage(contentData.getBytes());
        }else {
            // Any other extra type returns without sending anything and without calling the
            // callback.
            return;
        }
        Message message = Message.obtain(targetId, Conversation.ConversationType.CUSTOMER_SERVICE, messageContent);
        sendMessage(message,  null, null, callback);
    }

    /**
     * Same type dispatch as the overload above. The difference is that jPushTitle and jPushContent
     * are passed on to sendMessage instead of nulls.
     */
    public static  <T> void sendAllMessage(String targetId, String jPushTitle,
                                       String jPushContent,AllMessageObj<T> messageObj, IRongCallback.ISendMessageCallback callback)
    {
        String contentData = JSONHelper.objToJson(messageObj);
        MessageContent messageContent = null;
        if (messageObj.getExtra() instanceof NoticeObj) { //通知消息
            messageContent = new NoticeMssage(contentData.getBytes());
        } else if (messageObj.getExtra() instanceof CreateOrderObj) { //下单消息
            messageContent = new CreateOrderMessage(contentData.getBytes());
        } else if (messageObj.getExtra() instanceof ServiceObj) { //我的服务
            messageContent = new ServiceMessage(contentData.getBytes());
        } else if (messageObj.getExtra() instanceof SystemObj) { //系统消息
            messageContent = new SystemMessage(contentData.getBytes());
        }else {
            return;
        }
        Message message = Message.obtain(targetId, Conversation.ConversationType.CUSTOMER_SERVICE, messageContent);
        sendMessage(message,  jPushTitle, jPushContent, callback);
    }


    public static void sendRongMessage(String targetId, MessageContent messageContent, IRongCallback.ISendMessageCallback callback){
        Message message = Message.obtain(targetId, Conversation.ConversationType.CUSTOMER_SERVICE, messageContent);
        sendMessage(message,  null, null, callback);
    }


    public static void sendRongMessage(String targetId, String jPushTitle,
                                       String jPushContent, MessageContent messageContent, IRongCallback.ISendMessageCallback callback){
        Message message = Message.obtain(targetId, Conversation.ConversationType.CUSTOMER_SERVICE, messageContent);
        sendMessage(message,  jPushTitle, jPushContent, callback);
    }

    /**
     * The only send path where the caller chooses the conversation type. It passes no callback and
     * no push strings.
     */
    public static void sendSimpleMessage(String targetId, MessageContent messageContent, Conversation.ConversationType type){
        Message message = Message.obtain(targetId, type, messageContent);
        sendMessage(message,  null, null, null);
    }

    /**
     * 发送消息
     */
    private static void sendMessage(Message message, String jPushTitle, String jPushContent, IRongCallback.ISendMessageCallback callback) {
        // Passes the two strings straight through as the second and third arguments of
        // RongIM.sendMessage, and they may be null.
        RongIM.getInstance().sendMessage(message,  jPushTitle, jPushContent, callback);
    }

    /**
     * 转接
     */
    public static void sendTransfer(String customId, String toSeatId, CustomerServiceKit.CustomerServiceResultCallback callback) {

        String formId = ImUserCache.getInstances().getCustomerRongId();
        String toId = ImUserCache.getInstances().getRongCloudId();
        // Null ids are replaced with empty strings before the call. Note that formId comes from
        // getCustomerRongId and toId from getRongCloudId.
        if(formId==null){formId="";}
        if(toId==null){toId="";}
        CustomerServiceKit.getInstance().transferSeat(customId, toSeatId,formId,toId, callback);
    }

}
